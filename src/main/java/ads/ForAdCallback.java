/*
 * Poster loader callback for the BounceForActivity screen. A successful load stores the poster
 * from the activity's getter in its interPoster field; the other two outcomes do nothing.
 */
package ads;

import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.ui.activity.BounceForActivity;

// To keep the interstitial poster once loaded
public final class ForAdCallback implements PosterAdLoader.LoadCallback {
    public final BounceForActivity activity;

    public ForAdCallback(BounceForActivity activity) {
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
