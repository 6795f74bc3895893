// Stand-in for Huawei's HMS Ads Kit (not served here): ad events.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdLeave() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
