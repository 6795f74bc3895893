// Stand-in for the Google Mobile Ads SDK (not served here): native ad options; this stand-in reads none.
package com.google.android.gms.internal.ads;

public class zzbek {
    public zzbek(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
                 int adChoicesPlacement, Object videoOptions, boolean customMuteThisAd, int mediaAspectRatio,
                 int swipeGestureDirection, boolean tapsAllowed) {
    }
}
