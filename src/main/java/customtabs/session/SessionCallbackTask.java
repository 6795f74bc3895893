/*
 * Runnable that, when run, hands a relationship-validation result to the owning client callback's
 * listener. Only the callback is kept from the constructor arguments.
 */
package customtabs.session;

import android.net.Uri;
import android.os.Bundle;

public final class SessionCallbackTask implements Runnable {
    public final ClientCallback owner;

    public SessionCallbackTask(ClientCallback clientCallback, int i, Uri uri, boolean z, Bundle bundle) {
        this.owner = clientCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.listener.onRelationshipValidationResult();
        throw null;
    }
}
