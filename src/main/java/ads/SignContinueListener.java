/*
 * Continue button of a sign-screen dialog whose action depends on the connected flag fixed at
 * construction. When the flag is false it opens the connection screen and closes this one;
 * otherwise it reloads the sign screen's data.
 */
package ads;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.okhttp.data.BounceNodeBean;
import vpn.store.bounce.ui.activity.BounceSignActivity;
import vpn.store.bounce.ui.activity.BounceVpnConnActivity;

// continue sign in
public final class SignContinueListener implements View.OnClickListener {

    public final BounceSignActivity activity;
    public final AlertDialog dialog;
    public final boolean connected;

    public SignContinueListener(BounceSignActivity activity, AlertDialog dialog, boolean connected) {
        this.activity = activity;
        this.dialog = dialog;
        this.connected = connected;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (!connected) {
            // findCountryNode may return null; the intent is then sent without the extra.
            // Otherwise the node's English designation is passed under "conn_vpn_jump_bean_key".
            BounceNodeBean autoServerBean = BounceAppState.findCountryNode();
            Intent intent = new Intent(activity, BounceVpnConnActivity.class);
            if (autoServerBean != null) {
                intent.putExtra("conn_vpn_jump_bean_key", autoServerBean.getDesignationEn());
            }
            activity.startActivity(intent);
            // Finishing removes the sign screen from the back stack, so Back from the connection
            // screen does not return to it.
            activity.finish();
        } else {
            activity.initData();
        }
    }
}
