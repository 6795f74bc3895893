// Stand-in for the Google Mobile Ads SDK (not served here): a future's success and failure callback.
package com.google.android.gms.internal.ads;

public interface zzfya {
    void zza(zzaly result);

    void zza(Throwable failure);
}
