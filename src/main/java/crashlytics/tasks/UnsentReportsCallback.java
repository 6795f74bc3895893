package crashlytics.tasks;

/** The step that sends the unsent reports, belonging to its task. */
public final class UnsentReportsCallback {
    /**
     * Final, so the callback always acts for one task.
     */
    public final UnsentReportsTask owner;

    public UnsentReportsCallback(UnsentReportsTask owner) {
        this.owner = owner;
    }
}
