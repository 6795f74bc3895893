/*
 * Confirm button of a report-screen dialog. It closes the dialog, then enables ads on the activity
 * and starts loading one.
 */
package ads;

import android.app.AlertDialog;
import android.view.View;

import vpn.store.bounce.ui.activity.BounceReportActivity;

// To request for report ads
public final class ReportConfirmListener implements View.OnClickListener {

    public final BounceReportActivity activity;
    public final AlertDialog dialog;

    public ReportConfirmListener(BounceReportActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // canShowAds is set before loadAd is called, so it is already true when loading starts.
        activity.canShowAds = true;
        activity.loadAd();
    }
}
