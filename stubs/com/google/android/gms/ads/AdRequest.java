// Stand-in for the Google Mobile Ads SDK (not served here): an ad request, under the package its callers import.
package com.google.android.gms.ads;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
