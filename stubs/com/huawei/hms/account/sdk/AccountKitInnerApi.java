// Stand-in for Huawei's account kit (a sign-in service, not rebuilt here): a backend sign-in is
// not available, so a request is only logged and no result is delivered.
package com.huawei.hms.account.sdk;

import android.util.Log;

import com.huawei.hms.account.sdk.callback.CloudAccountInnerCallback;
import com.huawei.hms.account.sdk.entity.SignInBackendReq;

public class AccountKitInnerApi {
    public void signInBackend(SignInBackendReq request, CloudAccountInnerCallback<?> callback) {
        Log.w("AccountKit", "sign-in is not available: " + request.appId);
    }
}
