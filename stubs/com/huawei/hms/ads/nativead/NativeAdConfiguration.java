// Stand-in for Huawei's HMS Ads Kit (not served here): native ad options; this stand-in reads none.
package com.huawei.hms.ads.nativead;

public class NativeAdConfiguration {
    public static class Builder {
        public Builder setMediaAspect(int aspect) {
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}
