/*
 * Poster loader callback for the protocol screen. Only a successful load acts, storing the
 * activity's interstitial poster in bouncePosterBeanTmp; failure and duplicate outcomes leave it
 * untouched.
 */
package ads;

import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.ui.activity.BounceProtocolActivity;

// To manage ad flow for the protocols screen
public final class ProtocolAdCallback implements PosterAdLoader.LoadCallback {

    public final BounceProtocolActivity activity;

    public ProtocolAdCallback(BounceProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.bouncePosterBeanTmp = activity.getBounceHwAdsInterPosterBean();
    }

    @Override
    public void onFailure() {}

    @Override
    public void onDuplicate() {}
}
