/*
 * Poster loader callback for the menu screen. On a successful load it stores the activity's
 * interstitial poster in interPoster; failure and duplicate outcomes leave the earlier value in
 * place.
 */
package ads;

import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.ui.activity.BounceMenuActivity;

// To manage menu ad loading
public final class MenuAdCallback implements PosterAdLoader.LoadCallback {
    public final BounceMenuActivity activity;

    public MenuAdCallback(BounceMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.interPoster = activity.getBounceHwAdsInterPosterBean();
    }

    @Override
    public void onFailure() {}

    @Override
    public void onDuplicate() {}
}
