package customtabs.session;

import android.os.Binder;
import android.os.IBinder;

import tabsipc.TabsCallback;

/** The callback a session hands to the browser; it tells its listener of the browser's events. */
public final class ClientCallback implements TabsCallback {
    public final Listener listener;
    /**
     * One Binder per callback, so asBinder returns the same object for this instance every time.
     */
    private final Binder binder = new Binder();

    public ClientCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /** The events a session's client is told of. */
    public interface Listener {
        void onRelationshipValidationResult();

        void onNavigationEvent();
    }
}
