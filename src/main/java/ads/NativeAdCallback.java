package ads;

import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.ui.activity.BounceVpnConnActivity;

// Shows the VPN screen's native poster; on duplicate, waits as the loader's pending callback
public final class NativeAdCallback implements PosterAdLoader.LoadCallback {

    public final BounceVpnConnActivity activity;

    public NativeAdCallback(BounceVpnConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.showNativeAd(activity.getBounceHwAdsNativePosterBean());
    }

    @Override
    public void onFailure() {
        // A failed load still shows whatever native poster the activity holds, the same way a load
        // does.
        onLoaded();
    }

    @Override
    public void onDuplicate() {
        PosterAdLoader.getInstance(activity);
        // The running load reports to the pending callback, which shows the poster the same way.
        PosterAdLoader.pendingCallback = this;
    }
}
