// Stand-in for Huawei AGConnect's internal instance holder (not served here): the application
// Context that AGConnect was started with, none while it has not been started.
package com.huawei.agconnect.credential.obs;

import android.content.Context;

public final class ak {
    private static final ak INSTANCE = new ak();

    public static ak a() {
        return INSTANCE;
    }

    public Context b() {
        return null;
    }
}
