// Stand-in for the Google Mobile Ads SDK (not served here): its error log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzcaa {
    public static void zzk(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void zzh(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void zze(String message) {
        Log.i("Ads", message);
    }
}
