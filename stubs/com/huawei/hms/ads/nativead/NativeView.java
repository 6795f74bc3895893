// Stand-in for Huawei's HMS Ads Kit (not served here): the view that shows a native ad (its title)
// and reports clicks on it.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeView extends FrameLayout {
    public NativeView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(nativeAd.getTitle());
        addView(title);
        setOnClickListener(v -> nativeAd.performClick());
    }
}
