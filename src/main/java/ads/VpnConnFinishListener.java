/*
 * Dialog button handler on the connection screen that closes the dialog, then ends the activity.
 * Dismissing before finish closes the dialog while its activity still exists.
 */
package ads;

import android.app.AlertDialog;
import android.view.View;

import vpn.store.bounce.ui.activity.BounceVpnConnActivity;

// Dismisses the dialog and finishes the activity
public final class VpnConnFinishListener implements View.OnClickListener {

    public final BounceVpnConnActivity activity;
    public final AlertDialog dialog;

    public VpnConnFinishListener(BounceVpnConnActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
