// Stand-in for Huawei AGConnect's datastore (not served here): the shared-preferences helper
// singleton.
package com.huawei.agconnect.datastore.core;

public final class SharedPrefUtil {
    private static final SharedPrefUtil INSTANCE = new SharedPrefUtil();

    public static SharedPrefUtil getInstance() {
        return INSTANCE;
    }
}
