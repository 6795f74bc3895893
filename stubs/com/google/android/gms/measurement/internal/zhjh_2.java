// Stand-in for Google's measurement SDK (not served here): logs an event with its origin and time.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.util.Log;

public class zhjh_2 {
    public Object jjzhjjj;
    private final clock.WallClock clock = System::currentTimeMillis;

    public Object zzb() {
        return clock;
    }

    public void jzzkkhkzzk(String origin, String name, Bundle params, boolean a, boolean b, long timestamp) {
        Log.i("Measurement", origin + " " + name + " " + params + " at " + timestamp);
    }
}
