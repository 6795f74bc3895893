/*
 * Poster loader callback for the QR screen that shows the native poster whether loading succeeds
 * or fails. Either way, the screen gets whatever poster the activity's getter returns.
 */
package ads;

import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.ui.activity.BounceQRActivity;

// Shows the QR native poster; on duplicate, sets a pending callback that does the same
public final class QrAdCallback implements PosterAdLoader.LoadCallback {

    public final BounceQRActivity activity;

    public QrAdCallback(BounceQRActivity activity) {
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
        // For a duplicate load, a new callback with the same success and failure behaviour is
        // stored in the loader's static pendingCallback. This replaces any callback stored there
        // before.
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
