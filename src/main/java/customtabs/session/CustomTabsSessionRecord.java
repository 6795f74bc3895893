/*
 * Holds, without change after construction, a tabs service, the client's callback and the
 * service's component name for one session. The only constructor always sets the pending intent to
 * null.
 */
package customtabs.session;

import android.app.PendingIntent;
import android.content.ComponentName;

import tabsipc.TabsCallback;
import tabsipc.TabsService;

public final class CustomTabsSessionRecord {
    public final TabsService callback;
    public final ComponentName componentName;
    public final TabsCallback owner;
    public final PendingIntent pendingIntent;

    /**
     * The client callback is stored in a TabsCallback field, so ClientCallback must be assignable
     * to TabsCallback.
     */
    public CustomTabsSessionRecord(TabsService tabsService, ClientCallback clientCallback, ComponentName componentName) {
        this.callback = tabsService;
        this.owner = clientCallback;
        this.componentName = componentName;
        this.pendingIntent = null;
    }
}
