// Stand-in for Huawei's HMS Ads Kit (not served here): initialisation has nothing to set up.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
    }
}
