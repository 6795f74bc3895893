// Stand-in for the Google Mobile Ads SDK (not served here): the sink of an SDK ping's parameters,
// holding the base parameters and logging each ping handed to it.
package com.google.android.gms.internal.ads;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class zzdrm {
    private final Map<String, String> base = new HashMap<>();

    public Map<String, String> zzc() {
        return new HashMap<>(base);
    }

    public void zze(Map<String, String> params) {
        Log.i("Ads", "ping " + params);
    }
}
