// Stand-in for Huawei's PPS ad kit (not served here): its logger.
package com.huawei.openalliance.ad.ppskit;

import android.util.Log;

public final class lw {
    public static void c(String tag, String message) {
        Log.w(tag, message);
    }
}
