// Stand-in for Huawei's HMS Ads Kit (not served here): a loaded native ad. A click on the view that
// shows it goes to the AdListener of its load.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;

public class NativeAd {
    private final String title;
    private final AdListener listener;

    NativeAd(String adId, AdListener listener) {
        this.title = "Ad " + adId;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    void performClick() {
        if (listener != null) listener.onAdClicked();
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
