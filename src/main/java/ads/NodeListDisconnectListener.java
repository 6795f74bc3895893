/*
 * Disconnect confirmation handler. It closes the dialog, marks the connected profile as
 * disconnected, stops the VPN through the activity's service, then notifies the activity.
 */
package ads;

import android.app.AlertDialog;
import android.os.RemoteException;
import android.view.View;

import de.blinkt.openvpn.core.VpnStatus;

import vpn.store.bounce.ui.activity.BounceNodeListActivity;

// to disconnect from vpn
public final class NodeListDisconnectListener implements View.OnClickListener {

    public final BounceNodeListActivity activity;
    public final AlertDialog dialog;

    public NodeListDisconnectListener(BounceNodeListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        de.blinkt.openvpn.core.ProfileManager.setConntectedVpnProfileDisconnected(activity);
        // A null service skips the stop call, and a RemoteException is logged. In both cases
        // onVpnDisconnected still runs.
        if (activity.vpnService != null) {
            try {
                activity.vpnService.stopVPN(false);
            } catch (RemoteException e) {
                VpnStatus.logException(e);
            }
        }

        activity.onVpnDisconnected();
    }
}
