// Stand-in for the Google Mobile Ads SDK (not served here): sends a signal-generation ping, here
// to the log.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.util.Log;
import android.util.Pair;

import java.util.Arrays;

public final class kkzjkk_2 {
    public static void hjjzjz(Object reporter, Object context, String action, Pair... extras) {
        Log.i("Ads", action + " " + Arrays.toString(extras));
    }
}
