/*
 * Poster loader callback for the report screen. A successful load copies the poster returned by
 * the activity's own getter into its interstitial field.
 */
package ads;

import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.ui.activity.BounceReportActivity;

// To keep the report screen's interstitial poster once loaded
public final class BackPressAdListener implements PosterAdLoader.LoadCallback {

    public final BounceReportActivity activity;

    public BackPressAdListener(BounceReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.interstitialPoster = activity.getBounceHwAdsInterPosterBean();
    }

    /**
     * Failure and duplicate outcomes leave the stored poster as it was.
     */
    @Override
    public void onFailure() {}

    @Override
    public void onDuplicate() {}
}
