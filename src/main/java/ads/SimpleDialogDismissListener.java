/*
 * Accepts any android.app.Dialog, not only an AlertDialog, and on click simply dismisses it,
 * ignoring the clicked view.
 */
package ads;

import android.app.Dialog;
import android.view.View;

// To dismiss the dialog
public final class SimpleDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public SimpleDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
