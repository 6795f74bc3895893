/*
 * Refreshes the fail screen's native ad when a poster ad load ends, calling showNativeAd with the
 * activity's current poster bean whether the load succeeded or failed. On a duplicate report it
 * puts a new callback in the loader's static pendingCallback slot, which does the same display
 * work once the load already in progress finishes.
 */
package ads;

import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.ui.activity.BounceFailActivity;

public final class FailAdCallback implements PosterAdLoader.LoadCallback {
    public final BounceFailActivity activity;

    public FailAdCallback(BounceFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.showNativeAd(activity.getBounceHwAdsNativePosterBean());
    }

    @Override
    public void onFailure() {
        // Failure takes the same path as success, so the fail screen is refreshed either way.
        activity.showNativeAd(activity.getBounceHwAdsNativePosterBean());
    }

    @Override
    public void onDuplicate() {
        PosterAdLoader.getInstance(activity);
        // Register a callback for the load already in progress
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
            public void onDuplicate() {
            }
        };
    }
}
