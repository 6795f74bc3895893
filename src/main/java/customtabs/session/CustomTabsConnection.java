/*
 * Binds to a custom tabs service only long enough to ask it to warm up, then unbinds itself. The
 * context given to the constructor is the one used for that unbind call.
 */
package customtabs.session;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

public final class CustomTabsConnection extends TabsServiceConnection {
    public final Context context;

    public CustomTabsConnection(Context context) {
        this.context = context;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
    }

    @Override // customtabs.TabsServiceConnection
    public final void onCustomTabsServiceConnected(ComponentName componentName, TabsClient client) {
        client.getClass();
        try {
            // The warmup flag is zero. A RemoteException from the remote side is swallowed so the
            // unbind below still runs.
            client.service.warmup(0L);
        } catch (RemoteException unused) {
        }
        this.context.unbindService(this);
    }
}
