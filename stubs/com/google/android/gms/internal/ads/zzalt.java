// Stand-in for the Google Mobile Ads SDK (not served here): a response listener.
package com.google.android.gms.internal.ads;

public interface zzalt {
    void zzb(Object response);
}
