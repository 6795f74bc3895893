// Stand-in for the Google Mobile Ads SDK (not served here): the native ad loader. A load with an ad
// unit id hands a native ad to the listener on the main thread; an empty id fails as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = builder.adListener;
            if (builder.adUnitId == null || builder.adUnitId.isEmpty()) {
                if (listener != null) listener.onAdFailedToLoad(new LoadAdError("com.google.android.gms.ads", 1, "Invalid ad unit id"));
            } else if (builder.loadedListener != null) {
                builder.loadedListener.onNativeAdLoaded(new NativeAd(builder.adUnitId, listener));
            }
        });
    }

    public static class Builder {
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener loadedListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are ignored in this stub, while the SDK applies them to the native ads it
         * loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
