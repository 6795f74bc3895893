/*
 * On click, closes the sign screen's dialog and then reruns the activity's initData, so the screen
 * reloads after the dialog is gone.
 */
package ads;

import android.app.AlertDialog;
import android.view.View;

import vpn.store.bounce.ui.activity.BounceSignActivity;

public final class SignDialogClick implements View.OnClickListener {
    public final BounceSignActivity activity;
    public final AlertDialog dialog;

    public SignDialogClick(BounceSignActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.initData();
    }
}
