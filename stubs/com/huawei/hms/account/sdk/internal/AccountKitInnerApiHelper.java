// Stand-in for Huawei's account kit (a sign-in service, not rebuilt here): hands out its API.
package com.huawei.hms.account.sdk.internal;

import android.content.Context;

import com.huawei.hms.account.sdk.AccountKitInnerApi;

public final class AccountKitInnerApiHelper {
    public static AccountKitInnerApi getApi(Context context, String caller) {
        return new AccountKitInnerApi();
    }
}
