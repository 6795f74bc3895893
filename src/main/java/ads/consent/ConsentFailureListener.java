/*
 * Forwards a failed consent-information update to the start-up ConsentCallback, passing the
 * FormError to onConsentDone.
 */
package ads.consent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import vpn.store.bounce.ui.activity.StartUpActivity.ConsentCallback;

public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final ConsentManager.LoadCallback callback;

    public ConsentFailureListener(ConsentCallback callback) {
        this.callback = callback;
    }

    /**
     * The field is declared as LoadCallback, so this cast depends on the constructor having stored
     * a ConsentCallback.
     */
    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        ((ConsentCallback) this.callback).onConsentDone(error);
    }
}
