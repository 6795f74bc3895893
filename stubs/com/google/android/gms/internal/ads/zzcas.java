// Stand-in for the Google Mobile Ads SDK (not served here): a settable future holding its value.
package com.google.android.gms.internal.ads;

public class zzcas {
    public volatile zzaly value;

    public boolean zzd(zzaly result) {
        if (value != null) return false;
        value = result;
        return true;
    }
}
