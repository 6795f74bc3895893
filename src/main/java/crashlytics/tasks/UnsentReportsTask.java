package crashlytics.tasks;

import com.google.firebase.crashlytics.internal.common.CrashlyticsController;

/** Holds the controller whose unsent reports are sent. */
public final class UnsentReportsTask {
    /**
     * Final, so the task always acts on one controller.
     */
    public final CrashlyticsController controller;

    public UnsentReportsTask(CrashlyticsController controller) {
        this.controller = controller;
    }
}
