// Stand-in for Huawei's PPS ad kit (not served here): hands out the portrait helper.
package com.huawei.openalliance.ad.ppskit.handlers;

import android.content.Context;

import com.huawei.openalliance.ad.ppskit.kd;

public final class w {
    public static kd a(Context context) {
        return new kd();
    }
}
