/*
 * Subscribes to App Quality Sessions changes and reports the data-collection state from
 * DataCollectionSettings. Each new session id is recorded as a marker file under the holder's
 * current session. Updates go through a SessionIdHolder guarded by its own monitor.
 */
package crashlytics.tasks;

import android.util.Log;

import com.google.firebase.sessions.api.SessionSubscriber;

import java.io.IOException;
import java.util.Objects;

public final class SessionIdWriter implements SessionSubscriber {
    public final DataCollectionSettings sessionStore;
    public final SessionIdHolder sessionIdHolder;

    public SessionIdWriter(DataCollectionSettings sessionStore, persistence.FileStore fileStore) {
        this.sessionStore = sessionStore;
        this.sessionIdHolder = new SessionIdHolder(fileStore);
    }

    @Override
    public final boolean isDataCollectionEnabled() {
        return sessionStore.isEnabled();
    }

    @Override
    public final void onSessionChanged(SessionSubscriber.SessionDetails event) {
        String message = "App Quality Sessions session changed: " + event;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
        SessionIdHolder holder = sessionIdHolder;
        String sessionId = event.sessionId;
        // Holding the holder's lock keeps the compare, the file write and the field update
        // together against other code that locks the same holder.
        synchronized (holder) {
            // An id equal to the stored one is ignored, so repeated events create no extra file.
            if (!Objects.equals(holder.appQualitySessionId, sessionId)) {
                persistence.FileStore fileStore = holder.fileStore;
                String currentSessionId = holder.sessionId;
                // With no current session, or a null new id, no file is written but the id is
                // still stored; for example, current session s1 and new id a2 create file aqs.a2
                // under s1.
                if (currentSessionId != null && sessionId != null) {
                    try {
                        fileStore.getSessionFile(currentSessionId, "aqs.".concat(sessionId)).createNewFile();
                    } catch (IOException e) {
                        // A failed write is only logged, and the id is still stored, so it is not
                        // retried for that id.
                        Log.w("FirebaseCrashlytics", "Failed to persist App Quality Sessions session id.", e);
                    }
                }
                holder.appQualitySessionId = sessionId;
            }
        }
    }


}
