/*
 * Closes a node dialog on the menu screen and opens the VPN connection screen. The chosen node's
 * English designation travels under the extra key "conn_vpn_jump_bean_key", and the menu activity
 * then finishes.
 */
package ads;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import vpn.store.bounce.okhttp.data.BounceNodeBean;
import vpn.store.bounce.ui.activity.BounceMenuActivity;
import vpn.store.bounce.ui.activity.BounceVpnConnActivity;

public final class MenuNodeDialogClick implements View.OnClickListener {
    public final BounceMenuActivity activity;
    public final Dialog dialog;
    public final BounceNodeBean bean;

    public MenuNodeDialogClick(BounceMenuActivity activity, Dialog dialog, BounceNodeBean bean) {
        this.activity = activity;
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(activity, BounceVpnConnActivity.class);
        // With a null bean the intent carries no extra, so the connection screen has to handle
        // that extra being absent.
        if (bean != null) {
            intent.putExtra("conn_vpn_jump_bean_key", bean.getDesignationEn());
        }
        activity.startActivity(intent);
        // Finishing the menu removes it from the back stack, so pressing back on the connection
        // screen does not return here.
        activity.finish();
    }
}
