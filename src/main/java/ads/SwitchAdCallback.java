package ads;

import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.ui.activity.BounceVpnConnActivity;

// Switch ad loaded during a connect: when infinite, a load or a failure queues the interstitial
// message as the cached branch does; otherwise the connect ad or the delayed message goes on.
public final class SwitchAdCallback implements PosterAdLoader.LoadCallback {

    public final BounceVpnConnActivity activity;
    public final boolean infinite;

    public SwitchAdCallback(BounceVpnConnActivity activity, boolean infinite) {
        this.activity = activity;
        this.infinite = infinite;
    }

    @Override
    public void onLoaded() {
        // Only infinite mode acts here; removing first keeps a single interstitial message queued,
        // not two.
        if (infinite) {
            activity.handler.removeMessages(activity.interstitialMsg);
            activity.handler.sendEmptyMessage(activity.interstitialMsg);
        }
    }

    @Override
    public void onFailure() {
        onLoaded();
    }

    @Override
    public void onDuplicate() {
    }
}
