/*
 * Switches the VPN to a node chosen in a dialog. After closing the dialog it marks a reconnect as
 * pending, stops the current connection, stores the node in BounceAppState.matchedNode, refreshes
 * the code view and starts connecting.
 */
package ads;

import android.app.AlertDialog;
import android.view.View;

import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.okhttp.data.BounceNodeBean;
import vpn.store.bounce.ui.activity.BounceVpnConnActivity;

public final class VpnConnectClick implements View.OnClickListener {
    public final BounceVpnConnActivity activity;
    public final AlertDialog dialog;
    public final BounceNodeBean bean;

    public VpnConnectClick(BounceVpnConnActivity activity, AlertDialog dialog, BounceNodeBean bean) {
        this.activity = activity;
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // pendingReconnect is set before stopVpn runs, so it is already true while the stop is
        // carried out.
        activity.pendingReconnect = true;
        activity.stopVpn();
        // The node is stored before updateCodeView and startConnect, so both of those calls see
        // the new node.
        BounceAppState.matchedNode = bean;
        activity.updateCodeView();
        activity.startConnect();
    }
}
