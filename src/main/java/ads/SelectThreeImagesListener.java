/*
 * Click handler that closes the dialog and marks all three given images as selected. It then opens
 * the app market through the connection screen's static helper, passing the activity as context.
 */
package ads;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import vpn.store.bounce.ui.activity.BounceVpnConnActivity;

// Three image selections
public final class SelectThreeImagesListener implements View.OnClickListener {

    public final BounceVpnConnActivity activity;
    public final AlertDialog dialog;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;

    public SelectThreeImagesListener(BounceVpnConnActivity activity, AlertDialog dialog, ImageView firstImage, ImageView secondImage, ImageView thirdImage) {
        this.activity = activity;
        this.dialog = dialog;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        firstImage.setSelected(true);
        secondImage.setSelected(true);
        thirdImage.setSelected(true);
        // The market is opened last, after the images are updated. Because the helper is static,
        // the activity has to be passed in explicitly.
        BounceVpnConnActivity.openAppMarket(activity);
    }
}
