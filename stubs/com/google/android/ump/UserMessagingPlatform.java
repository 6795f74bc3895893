// Stand-in for Google's User Messaging Platform (not served here): the consent form is a plain
// dialog; either answer is kept and lets ads be requested from then on.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class UserMessagingPlatform {

    static SharedPreferences store(Context context) {
        return context.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    /**
     * Any stored answer skips the form; otherwise this stub always shows a plain dialog, unlike
     * the real platform, which shows the app's configured form only when consent is required.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (store(activity).getBoolean("answered", false)) {
            listener.onConsentFormDismissed(null);
            return;
        }
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        TextView question = new TextView(activity);
        question.setText("Allow personalised ads?");
        form.addView(question);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(form).setCancelable(false).create();
        for (String choice : new String[] {"Consent", "Decline"}) {
            TextView button = new TextView(activity);
            button.setText(choice);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                answer(activity, choice.equals("Consent"), listener);
            });
            form.addView(button);
        }
        dialog.show();
    }

    private static void answer(Activity activity, boolean consent, ConsentForm.OnConsentFormDismissedListener listener) {
        store(activity).edit().putBoolean("answered", true).putBoolean("consent", consent).apply();
        listener.onConsentFormDismissed(null);
    }
}
