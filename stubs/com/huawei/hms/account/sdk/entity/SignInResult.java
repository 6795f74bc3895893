// Stand-in for Huawei's account kit (a sign-in service, not rebuilt here): a sign-in result.
package com.huawei.hms.account.sdk.entity;

public class SignInResult {
}
