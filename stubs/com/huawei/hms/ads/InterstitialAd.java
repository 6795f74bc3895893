// Stand-in for Huawei's HMS Ads Kit (not served here): an interstitial. A load with an ad id reports
// loaded on the main thread (an empty id fails with code 1, the kit's invalid request); show()
// reports opened, impression and closed in turn.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (adId == null || adId.isEmpty()) listener.onAdFailed(1);
            else listener.onAdLoaded();
        });
    }

    public void show(Activity activity) {
        // Without a listener nothing is shown here, unlike the kit.
        if (listener == null) return;
        listener.onAdOpened();
        listener.onAdImpression();
        new Handler(Looper.getMainLooper()).post(listener::onAdClosed);
    }
}
