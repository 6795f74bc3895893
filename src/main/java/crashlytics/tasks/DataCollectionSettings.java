package crashlytics.tasks;

/** Whether automatic data collection is enabled. */
public final class DataCollectionSettings {
    /**
     * Fixed at construction; there is no setter.
     */
    private final boolean enabled;

    public DataCollectionSettings(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
