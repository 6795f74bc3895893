package crashlytics.tasks;

/** The current session ids and the file store that session files are written to. */
public final class SessionIdHolder {
    public final persistence.FileStore fileStore;
    /**
     * Both ids are public and start null until assigned.
     */
    public String sessionId;
    public String appQualitySessionId;

    public SessionIdHolder(persistence.FileStore fileStore) {
        this.fileStore = fileStore;
    }
}
