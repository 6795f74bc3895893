package customtabs.session;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import tabsipc.TabsService;

/** A connection to a Custom Tabs service that hands the connected service on as a TabsClient. */
public abstract class TabsServiceConnection implements ServiceConnection {
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        // The binder is wrapped in a new TabsClient on every connect; subclasses only ever see the
        // client.
        onCustomTabsServiceConnected(componentName, new TabsClient((TabsService) binder.queryLocalInterface(TabsService.DESCRIPTOR)));
    }

    /**
     * Called only from onServiceConnected, which is final, so subclasses cannot skip the wrapping.
     */
    public abstract void onCustomTabsServiceConnected(ComponentName componentName, TabsClient client);
}
