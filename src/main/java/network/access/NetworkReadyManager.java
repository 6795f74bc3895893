/*
 * Shared manager holding a copy-on-write list of listeners and a context obtained from ak.a().b()
 * when the instance is created.
 */
package network.access;

import android.content.Context;

import com.huawei.agconnect.credential.obs.ak;

import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkReadyManager extends NetworkReadyRegistry {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final Context appContext = ak.a().b();
}
