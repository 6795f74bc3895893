/*
 * Retry button of a sign-screen dialog. After closing the dialog it runs initData again on the
 * same activity, the same call the continue handler makes when already connected.
 */
package ads;

import android.app.AlertDialog;
import android.view.View;

import vpn.store.bounce.ui.activity.BounceSignActivity;

// Dismisses the dialog and reloads the sign screen data
public final class SignRetryListener implements View.OnClickListener {

    public final BounceSignActivity activity;
    public final AlertDialog dialog;

    public SignRetryListener(BounceSignActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.initData();
    }
}
