/*
 * Click handler whose only action is dismissing the AlertDialog it holds; the clicked view plays
 * no part.
 */
package ads;

import android.app.AlertDialog;
import android.view.View;

// To dismiss the dialog
public final class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
