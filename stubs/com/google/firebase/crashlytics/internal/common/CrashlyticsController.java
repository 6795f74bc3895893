// Stand-in for Firebase Crashlytics' controller (not served here): the sender of the unsent
// reports and the completion of the unsent-reports task.
package com.google.firebase.crashlytics.internal.common;

import android.util.Log;

import java.util.concurrent.Executor;

public class CrashlyticsController {
    public final ReportSender jhhkjkkh = new ReportSender();
    public final Completion jjjhk = new Completion();

    public static class ReportSender {
        public void kkzkkkhz(String appQualitySessionId, Executor executor) {
            executor.execute(() -> Log.i("FirebaseCrashlytics", "no unsent reports to send"));
        }
    }

    public static class Completion {
        public volatile boolean done;

        public void hjjzjz(Object result) {
            done = true;
        }
    }
}
