/*
 * Poster loader callback that passes both success and failure to the connection screen's Handler
 * as its interstitial message. The activity's handler then decides what follows.
 */
package ads;

import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.ui.activity.BounceVpnConnActivity;

// Callback to manage ad flow for the VPN connection screen
public final class VpnConnAdCallback implements PosterAdLoader.LoadCallback {

    public final BounceVpnConnActivity activity;

    public VpnConnAdCallback(BounceVpnConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        // Removing any queued copy first leaves at most one interstitial message pending, so
        // repeated outcomes are not handled twice.
        activity.handler.removeMessages(activity.interstitialMsg);
        activity.handler.sendEmptyMessage(activity.interstitialMsg);
    }

    @Override
    public void onFailure() {
        activity.handler.removeMessages(activity.interstitialMsg);
        activity.handler.sendEmptyMessage(activity.interstitialMsg);
    }

    @Override
    public void onDuplicate() {
    }
}
