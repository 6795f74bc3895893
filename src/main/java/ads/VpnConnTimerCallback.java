/*
 * Schedules the VPN connection screen's disconnect message after a poster ad load. A successful
 * load sends it at once, and a failed load sends it after 2000 ms.
 */
package ads;

import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.ui.activity.BounceVpnConnActivity;

public final class VpnConnTimerCallback implements PosterAdLoader.LoadCallback {
    public final BounceVpnConnActivity activity;

    public VpnConnTimerCallback(BounceVpnConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        // Any pending copy is removed first, so exactly one disconnect message stays queued even
        // if an earlier delayed one was waiting.
        activity.handler.removeMessages(activity.disconnectMsg);
        activity.handler.sendEmptyMessage(activity.disconnectMsg);
    }

    @Override
    public void onFailure() {
        activity.handler.removeMessages(activity.disconnectMsg);
        activity.handler.sendEmptyMessageDelayed(activity.disconnectMsg, 2000L);
    }

    @Override
    public void onDuplicate() {
    }
}
