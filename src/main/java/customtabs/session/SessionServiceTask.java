/*
 * Runnable that, when run, passes a navigation event to the owning client callback's listener; the
 * int and Bundle constructor arguments are not kept.
 */
package customtabs.session;

import android.os.Bundle;

public final class SessionServiceTask implements Runnable {
    public final ClientCallback owner;

    public SessionServiceTask(ClientCallback clientCallback, int i, Bundle bundle) {
        this.owner = clientCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.listener.onNavigationEvent();
        throw null;
    }
}
