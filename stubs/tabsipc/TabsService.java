// Stand-in for the Custom Tabs service interface of a browser (a device's browser, not here): the
// calls a client makes on it.
package tabsipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface TabsService extends IInterface {
    String DESCRIPTOR = "tabsipc.TabsService";

    boolean warmup(long flags) throws RemoteException;
}
