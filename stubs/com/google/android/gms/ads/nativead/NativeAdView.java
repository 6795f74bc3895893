// Stand-in for the Google Mobile Ads SDK (not served here): the view that shows a native ad (its
// headline) and reports clicks on it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    /**
     * This stub adds its own headline view, whereas the SDK's view leaves the asset views to the
     * app.
     */
    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        TextView headline = new TextView(getContext());
        headline.setText(nativeAd.getHeadline());
        addView(headline);
        setOnClickListener(v -> nativeAd.performClick());
    }
}
