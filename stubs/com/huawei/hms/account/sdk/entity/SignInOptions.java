// Stand-in for Huawei's account kit (a sign-in service, not rebuilt here): the scopes a sign-in
// asks for.
package com.huawei.hms.account.sdk.entity;

import java.util.LinkedHashSet;
import java.util.Set;

public class SignInOptions {
    private final Set<String> scopes;

    SignInOptions(Set<String> scopes) {
        this.scopes = scopes;
    }

    public Set<String> getScopes() {
        return scopes;
    }

    public static class Builder {
        private final Set<String> scopes = new LinkedHashSet<>();

        public Builder requestAccessToken() {
            scopes.add("access_token");
            return this;
        }

        public Builder requestCountryCode() {
            scopes.add("country_code");
            return this;
        }

        public Builder requestUid() {
            scopes.add("uid");
            return this;
        }

        public SignInOptions build() {
            return new SignInOptions(new LinkedHashSet<>(scopes));
        }
    }
}
