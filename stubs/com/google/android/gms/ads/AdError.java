// Stand-in for the Google Mobile Ads SDK (not served here): an ad error (domain, code, message).
package com.google.android.gms.ads;

public class AdError {
    private final String domain;
    private final int code;
    private final String message;

    public AdError(String domain, int code, String message) {
        this.domain = domain;
        this.code = code;
        this.message = message;
    }

    public String getDomain() {
        return domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
