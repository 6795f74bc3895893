package ads.consent;

import android.content.Context;

import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzl;

public final class ConsentManager {

    public volatile static ConsentManager instance;

    public final zzl consentStore;

    public interface LoadCallback {
    }

    public ConsentManager(Context context) {
        zzc component = zzc.zza(context);
        this.consentStore = component.zzb();
    }

}
