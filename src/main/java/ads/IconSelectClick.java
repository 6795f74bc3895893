/*
 * Handles a click in a dialog on the VPN connection screen. It closes the dialog, marks all five
 * icon views as selected, and then calls the activity's static openAppMarket with the activity.
 * The dialog and the five views are fixed at construction, so one instance serves one dialog.
 */
package ads;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import vpn.store.bounce.ui.activity.BounceVpnConnActivity;

public final class IconSelectClick implements View.OnClickListener {
    public final BounceVpnConnActivity activity;
    public final AlertDialog dialog;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final ImageView iconFive;

    public IconSelectClick(
            BounceVpnConnActivity activity,
            AlertDialog dialog,
            ImageView iconOne,
            ImageView iconTwo,
            ImageView iconThree,
            ImageView iconFour,
            ImageView iconFive
    ) {
        this.activity = activity;
        this.dialog = dialog;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it is already gone when openAppMarket runs.
        dialog.dismiss();
        // All five icons are selected no matter which view was clicked, because the clicked view v
        // is never read.
        iconOne.setSelected(true);
        iconTwo.setSelected(true);
        iconThree.setSelected(true);
        iconFour.setSelected(true);
        iconFive.setSelected(true);
        BounceVpnConnActivity.openAppMarket(activity);
    }
}
