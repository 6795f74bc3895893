package ads;

import android.app.AlertDialog;
import android.view.View;

import vpn.store.bounce.ui.activity.BounceReportActivity;

// Confirm button of the report screen's rating dialog: closes it
public final class SureDialogListener implements View.OnClickListener {

    public final BounceReportActivity activity;
    public final AlertDialog dialog;

    public SureDialogListener(BounceReportActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
