// Stand-in for Huawei's account kit (a sign-in service, not rebuilt here): a backend sign-in
// request for an app.
package com.huawei.hms.account.sdk.entity;

public class SignInBackendReq {
    public final String appId;
    public final String packageName;
    public final SignInOptions options;

    public SignInBackendReq(String appId, String packageName, SignInOptions options) {
        this.appId = appId;
        this.packageName = packageName;
        this.options = options;
    }
}
