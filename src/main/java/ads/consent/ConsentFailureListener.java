package ads.consent;

import com.google.android.ump.ConsentInformation;

import vpn.store.bounce.ui.activity.StartUpActivity$ConsentCallback;

public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final ConsentManager.LoadCallback callback;

    public ConsentFailureListener(StartUpActivity$ConsentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConsentInfoUpdateFailure(consentform.ConsentFormError error) {
        ((StartUpActivity$ConsentCallback) this.callback).onConsentDone(error);
    }
}
