// Stand-in for Huawei's account kit (a sign-in service, not rebuilt here): the callback of a
// sign-in request.
package com.huawei.hms.account.sdk.callback;

public interface CloudAccountInnerCallback<T> {
}
