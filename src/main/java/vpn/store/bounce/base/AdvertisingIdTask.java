package vpn.store.bounce.base;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import vpn.store.bounce.appManager.BounceAppState;

/**
 * Start-up task run off the main thread: reads the Google advertising id that the reports send as
 * ggAdsId and ggAdsenseId.
 */
public final class AdvertisingIdTask implements Runnable {
    private final Context context;

    public AdvertisingIdTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // getAdvertisingIdInfo blocks while it asks Play services, which is why this runs off the
        // main thread. On any failure the error is only logged, and advertisingId keeps its
        // earlier value.
        try {
            BounceAppState.advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            Log.e("bounce_test", "advertising id::" + e.getMessage());
        }
    }
}
