// Stand-in for the Google Mobile Ads SDK (not served here): a set of ping attributes.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public class zzdrc {
    private final Map<String, String> attributes = new HashMap<>();

    public Map<String, String> zza() {
        return new HashMap<>(attributes);
    }
}
