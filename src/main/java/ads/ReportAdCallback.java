/*
 * Poster loader callback for the report screen. On a successful load it sets the activity's
 * interstitial poster from the app-wide connectedInterstitialPoster, not from the activity's own
 * getter; other outcomes do nothing.
 */
package ads;

import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.ui.activity.BounceReportActivity;

// To manage report ad loading state
public final class ReportAdCallback implements PosterAdLoader.LoadCallback {

    public final BounceReportActivity activity;

    public ReportAdCallback(BounceReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.interstitialPoster = BounceAppState.connectedInterstitialPoster;
    }

    @Override
    public void onFailure() {}

    @Override
    public void onDuplicate() {}
}
