// Stand-in for the Google Mobile Ads SDK (not served here): a loaded native ad. A click on the view
// that shows it goes to the AdListener of its load.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;

public class NativeAd {
    private final String headline;
    private final AdListener listener;

    public NativeAd(String adUnitId, AdListener listener) {
        this.headline = "Ad " + adUnitId;
        this.listener = listener;
    }

    public String getHeadline() {
        return headline;
    }

    void performClick() {
        if (listener != null) listener.onAdClicked();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
