/*
 * Identifies a custom tabs session by a callback binder, a pending intent, or both. Equality and
 * hashing prefer the pending intent: when a token has one, it alone decides. Only tokens without
 * one are compared by their callback's binder.
 */
package customtabs.session;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;

import tabsipc.TabsCallback;

public final class TabsSessionToken {
    public final TabsCallback binder;
    public final PendingIntent callback;

    public TabsSessionToken(TabsCallback tabsCallback, PendingIntent pendingIntent) {
        // At least one of the two must be non-null; the other may be null.
        if (tabsCallback != null || pendingIntent != null) {
            this.binder = tabsCallback;
            this.callback = pendingIntent;
        } else {
            throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equals;
        if (!(obj instanceof TabsSessionToken)) {
            return false;
        }
        TabsSessionToken sessionToken = (TabsSessionToken) obj;
        PendingIntent pendingIntent = sessionToken.callback;
        PendingIntent pendingIntent2 = this.callback;
        // A token with a pending intent never equals one without, whatever their binders.
        if ((pendingIntent2 == null) != (pendingIntent == null)) {
            return false;
        }
        if (pendingIntent2 != null) {
            equals = pendingIntent2.equals(pendingIntent);
        } else {
            // Both pending intents are null here, so the constructor guarantees both callbacks
            // exist and getBinder cannot throw.
            equals = getBinder().equals(sessionToken.getBinder());
        }
        return equals;
    }

    @Override
    public final int hashCode() {
        PendingIntent pendingIntent = this.callback;
        if (pendingIntent != null) {
            return pendingIntent.hashCode();
        }
        // Uses the same fallback as equals, so equal tokens share a hash code.
        return getBinder().hashCode();
    }

    /**
     * Returns the callback's underlying binder, and throws IllegalStateException for a token built
     * with only a pending intent.
     */
    public final IBinder getBinder() {
        IInterface iInterface = this.binder;
        if (iInterface != null) {
            return iInterface.asBinder();
        }
        throw new IllegalStateException("CustomTabSessionToken must have valid binder or pending session");
    }
}
