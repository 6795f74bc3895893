/*
 * Task continuation that receives the app settings at startup. When settings are present, it
 * triggers the report controller's steps and passes the given executor to one of them. Otherwise
 * it logs a warning. Both paths finish with a null-result task.
 */
package crashlytics.tasks;

import android.util.Log;

import java.util.concurrent.Executor;

public final class CachedReportSubmitter implements taskapi.ResultContinuation {

    public final UnsentReportsCallback reportManager;
    public final Executor executor;

    public CachedReportSubmitter(UnsentReportsCallback reportManager,
                                 Executor executor) {
        this.reportManager = reportManager;
        this.executor = executor;
    }

    @Override
    public final taskapi.PendingTask then(Object appSettings) throws Exception {
        // The cast only types the null check; nothing else reads the settings object.
        if ((appsettings.AppSettings) appSettings == null) {
            Log.w("FirebaseCrashlytics",
                    "Received null app settings at app startup. Cannot send cached reports",
                    null);
            return taskapi.TaskUtils.forResult(null);
        } else {
            // All three calls act on the controller shared through reportManager.owner; the
            // executor from the constructor goes only to the second call.
            com.google.firebase.crashlytics.internal.common.kkzkkkhz_2.jjjzhk(reportManager.owner.controller);
            UnsentReportsTask owner = reportManager.owner;
            owner.controller.jhhkjkkh.kkzkkkhz(null, executor);
            owner.controller.jjjhk.hjjzjz(null);
            return taskapi.TaskUtils.forResult(null);
        }
    }
}
