/*
 * Click handler that clears the shared app configuration, then closes the dialog it was built
 * with.
 */
package ads;

import android.app.AlertDialog;
import android.view.View;

import vpn.store.bounce.appManager.BounceAppState;

// To clear configuration
public final class ClearAdDialogListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public ClearAdDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The field is static, so code elsewhere that reads it sees null until it is set again.
        BounceAppState.configuration = null;
        dialog.dismiss();
    }
}
