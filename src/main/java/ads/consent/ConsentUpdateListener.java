package ads.consent;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zzbg;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzct;
import com.google.android.gms.internal.consent_sdk.zzl;
import com.google.android.ump.ConsentInformation;

import vpn.store.bounce.ui.activity.StartUpActivity$ConsentCallback;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final Activity activity;
    public final ConsentManager.LoadCallback callback;

    public ConsentUpdateListener(Activity activity,
                                 StartUpActivity$ConsentCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        consentform.ConsentForms.DismissListener callback = new consentform.ConsentForms.DismissListener() {

            @Override
            public final void onDismissed(consentform.ConsentFormError error) {
                ((StartUpActivity$ConsentCallback) ConsentUpdateListener.this.callback).onConsentDone(error);
            }
        };

        final zzl store = zzc.zza(activity).zzb();

        if (store.canRequestAds()) {
            callback.onDismissed(null);
        } else {
            zzbq formLoader = zzc.zza(activity).zzc();
            zzct.zza();

            formLoader.zzb(
                    new zzbg(activity, callback),
                    callback::onDismissed
            );
        }
    }
}
