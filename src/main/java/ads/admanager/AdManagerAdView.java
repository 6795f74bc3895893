/*
 * Abstract ad view type with a static load entry point that rejects a null context, ad unit id or
 * request builder, plus an abstract getter and setter for an app-event listener.
 */
package ads.admanager;

import android.content.Context;

public abstract class AdManagerAdView extends adformat.LoadableAd {

    public static void load(Context context,
                            String adUnitId,
                            AdRequestBuilder adRequestBuilder,
                            AdRequestBase loadCallback) {
        // The checks run in order, so the first null argument picks the message; loadCallback
        // itself is never checked.
        if (context == null) {
            throw new NullPointerException("Context cannot be null.");
        }
        if (adUnitId == null) {
            throw new NullPointerException("AdUnitId cannot be null.");
        }
        if (adRequestBuilder == null) {
            throw new NullPointerException("AdManagerAdRequest cannot be null.");
        }
    }

    public abstract void setAppEventListener(AppEventListener appEventListener);

    public abstract AppEventListener getAppEventListener();
}
