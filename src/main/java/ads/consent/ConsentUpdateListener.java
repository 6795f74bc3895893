/*
 * After a successful consent-information update, it either reports completion at once or loads and
 * shows the UMP consent form. In both cases the outcome goes to the start-up ConsentCallback.
 */
package ads.consent;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import vpn.store.bounce.ui.activity.StartUpActivity.ConsentCallback;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final Activity activity;
    public final ConsentManager.LoadCallback callback;

    public ConsentUpdateListener(Activity activity,
                                 ConsentCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // Wraps the stored callback so that both paths end in onConsentDone; this local name
        // shadows the field, hence the qualified ConsentUpdateListener.this.
        ConsentForm.OnConsentFormDismissedListener callback = new ConsentForm.OnConsentFormDismissedListener() {

            @Override
            public final void onConsentFormDismissed(FormError error) {
                ((ConsentCallback) ConsentUpdateListener.this.callback).onConsentDone(error);
            }
        };

        final ConsentInformation store = UserMessagingPlatform.getConsentInformation(activity);

        // When ads can already be requested, no form is needed, so the listener is called directly
        // with null as the error.
        if (store.canRequestAds()) {
            callback.onConsentFormDismissed(null);
        } else {
            // Otherwise UMP decides whether a form is required and calls the listener once it is
            // dismissed or fails.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, callback);
        }
    }
}
