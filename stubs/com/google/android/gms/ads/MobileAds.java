// Stand-in for the Google Mobile Ads SDK (not served here): initialisation completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import jjhzh.jjjzhk_2;

public class MobileAds {
    public static void initialize(Context context, jjjzhk_2 listener) {
        if (listener != null) listener.hzzhjjhkzj();
    }
}
