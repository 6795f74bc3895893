/*
 * Click handler for a dialog button that closes the app outright.
 */
package ads;

import android.app.AlertDialog;
import android.view.View;

// Dismisses the dialog and terminates the process
public final class ExitAppDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public ExitAppDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // System.exit(0) ends the whole process with status 0, so no code runs after this call.
        System.exit(0);
    }
}
