/*
 * Click handler that closes the given dialog, marks all four icon views selected and then sends
 * the user to the app market through the activity.
 */
package ads;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import vpn.store.bounce.ui.activity.BounceVpnConnActivity;

// Four star selections
public final class SelectFourIconsListener implements View.OnClickListener {

    public final BounceVpnConnActivity activity;
    public final AlertDialog dialog;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;

    public SelectFourIconsListener(BounceVpnConnActivity activity, AlertDialog dialog, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon) {
        this.activity = activity;
        this.dialog = dialog;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first and the icons are selected before openAppMarket runs. The market
        // is always opened last, on every click.
        dialog.dismiss();
        firstIcon.setSelected(true);
        secondIcon.setSelected(true);
        thirdIcon.setSelected(true);
        fourthIcon.setSelected(true);
        BounceVpnConnActivity.openAppMarket(activity);
    }
}
