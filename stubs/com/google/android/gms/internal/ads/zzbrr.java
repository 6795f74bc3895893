// Stand-in for the Google Mobile Ads SDK (not served here): the wrapper of a native-loaded listener.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public class zzbrr {
    public final NativeAd.OnNativeAdLoadedListener listener;

    public zzbrr(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
