/*
 * Click handler that only dismisses the AlertDialog passed to its constructor; which view was
 * clicked is ignored.
 */
package ads;

import android.app.AlertDialog;
import android.view.View;

// To dismiss the dialog
public final class DialogCloseListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogCloseListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
