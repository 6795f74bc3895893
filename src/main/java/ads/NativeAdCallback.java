package ads;

import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.ui.activity.BounceVpnConnActivity;

// Shows the VPN screen's native poster; on duplicate, sets a pending callback that does the same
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
        activity.showNativeAd(activity.getBounceHwAdsNativePosterBean());
    }

    @Override
    public void onDuplicate() {
        PosterAdLoader.getInstance(activity);
        PosterAdLoader.pendingCallback = new PosterAdLoader.LoadCallback() {
            @Override
            public void onLoaded() {
                activity.showNativeAd(activity.getBounceHwAdsNativePosterBean());
            }

            @Override
            public void onFailure() {
                activity.showNativeAd(activity.getBounceHwAdsNativePosterBean());
            }

            @Override
            public void onDuplicate() {}
        };
    }
}
