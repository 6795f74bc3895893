/*
 * Copies the menu screen's interstitial poster bean into activity.interPoster once a poster ad
 * load succeeds, so later menu code can read it from that field.
 */
package ads;

import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.ui.activity.BounceMenuActivity;

public final class MenuAdDataCallback implements PosterAdLoader.LoadCallback {
    public final BounceMenuActivity activity;

    public MenuAdDataCallback(BounceMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.interPoster = activity.getBounceHwAdsInterPosterBean();
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onDuplicate() {
    }
}
