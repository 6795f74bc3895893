/*
 * Cleans up after a session's callback binder dies. It reaches the enclosing CustomTabsService
 * through the holder's this$0 and removes the binder's entry from the service's death-recipient
 * map. The map's lock is held for the whole lookup, unlink and remove sequence.
 */
package customtabs.session;

import android.os.IBinder;
import android.os.IInterface;

import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsService$hzzhjjhkzj;

import java.util.NoSuchElementException;

public final class SessionDeathRecipient implements IBinder.DeathRecipient {
    public final CustomTabsService$hzzhjjhkzj serviceHolder;
    public final TabsSessionToken token;

    public SessionDeathRecipient(CustomTabsService$hzzhjjhkzj serviceHolder, TabsSessionToken sessionToken) {
        this.serviceHolder = serviceHolder;
        this.token = sessionToken;
    }

    // Drops the session's death recipient once its callback binder has died.
    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        TabsSessionToken sessionToken = this.token;
        CustomTabsService service = this.serviceHolder.this$0;
        try {
            synchronized (service.mDeathRecipientMap) {
                IInterface callbackInterface = sessionToken.binder;
                IBinder binder;
                // A token built with only a pending intent has no callback interface, so there is
                // no binder to unlink and the map is left as is.
                if (callbackInterface == null) {
                    binder = null;
                } else {
                    binder = callbackInterface.asBinder();
                }
                if (binder != null) {
                    // The recipient to unlink is read from the map; getOrDefault yields null when
                    // the binder has no entry.
                    binder.unlinkToDeath(service.mDeathRecipientMap.getOrDefault(binder, null), 0);
                    service.mDeathRecipientMap.remove(binder);
                }
            }
        } catch (NoSuchElementException e) {
        }
    }
}
