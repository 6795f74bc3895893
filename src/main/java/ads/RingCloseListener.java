package ads;

import android.app.AlertDialog;
import android.view.View;

import vpn.store.bounce.ui.activity.BounceSignActivity;

// Close icon of the ring dialog: closes it and refreshes the sign counters
public final class RingCloseListener implements View.OnClickListener {
    public final BounceSignActivity activity;
    public final AlertDialog dialog;

    public RingCloseListener(BounceSignActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.initData();
    }
}
