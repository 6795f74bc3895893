// Stand-in for the Google Mobile Ads SDK (not served here): the native ad loader. A load with an ad
// unit id hands a native ad to the listener on the main thread; an empty id fails as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import zjzkh.jzhjz_2;

public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = builder.jjjzhk.adListener == null ? null : builder.jjjzhk.adListener.listener;
            if (builder.adUnitId == null || builder.adUnitId.isEmpty()) {
                if (listener != null) listener.onAdFailedToLoad(new LoadAdError("com.google.android.gms.ads", 1, "Invalid ad unit id"));
            } else if (builder.jjjzhk.loaded != null) {
                builder.jjjzhk.loaded.listener.onNativeAdLoaded(new NativeAd(builder.adUnitId, listener));
            }
        });
    }

    public static class Builder {
        public final jzhjz_2 jjjzhk = new jzhjz_2();
        final String adUnitId;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
