/*
 * Poster loader callback for the sign screen that shows the native poster on success and on
 * failure alike. In both cases it passes whatever the activity's getter returns to showPosterAd.
 */
package ads;

import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.ui.activity.BounceSignActivity;

// Callback to manage ad flow for the sign screen
public final class SignAdCallback implements PosterAdLoader.LoadCallback {

    public final BounceSignActivity activity;

    public SignAdCallback(BounceSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.showPosterAd(activity.getBounceHwAdsNativePosterBean());
    }

    @Override
    public void onFailure() {
        activity.showPosterAd(activity.getBounceHwAdsNativePosterBean());
    }

    @Override
    public void onDuplicate() {
        // When the loader reports a duplicate, a fresh callback with the same
        // show-on-success-or-failure behaviour goes into the static pendingCallback. It overwrites
        // any callback already stored there, including one set by the QR screen's callback.
        PosterAdLoader.getInstance(activity);
        PosterAdLoader.pendingCallback = new PosterAdLoader.LoadCallback() {
            @Override
            public void onLoaded() {
                activity.showPosterAd(activity.getBounceHwAdsNativePosterBean());
            }

            @Override
            public void onFailure() {
                activity.showPosterAd(activity.getBounceHwAdsNativePosterBean());
            }

            @Override
            public void onDuplicate() {

            }
        };
    }
}
