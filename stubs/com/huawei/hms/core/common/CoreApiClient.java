// Stand-in for Huawei Mobile Services core (a device service, not rebuilt here): the client of the
// HMS core, which is not on this device, so it holds no context and no app id.
package com.huawei.hms.core.common;

import android.content.Context;

public final class CoreApiClient {
    private static final CoreApiClient INSTANCE = new CoreApiClient();

    public static CoreApiClient getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return null;
    }

    public String getAppID() {
        return "";
    }

    public String getPackageName() {
        return "";
    }
}
