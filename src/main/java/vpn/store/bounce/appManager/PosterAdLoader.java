/*
 * Starts interstitial and native ad loads for a poster position, routing each one to AdLoader or
 * to the HMS ads SDK according to isConnected and BounceAppState.connectedAdSource or
 * disconnectedAdSource. The SDK path checks BounceHwAdsLimitManager, refuses a repeat for the ad
 * key already in flight, reports a pos_crave event and starts the SDK load. Listeners later clear
 * the in-flight key, report the outcome, publish the loaded BounceHwAdsPosterBean into
 * BounceAppState and notify the LoadCallback. Native results arrive through NativeLoadedListener
 * and NativeAdListener, and interstitial ones through an anonymous AdListener.
 */
package vpn.store.bounce.appManager;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;

import vpn.store.bounce.base.BaseActivity.BaseActivityAdCallback;
import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils;
import vpn.store.bounce.okhttp.InitListener;
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean;
import vpn.store.bounce.okhttp.addata.BouncePosterBean;

public final class PosterAdLoader {
    public final Context context;
    /**
     * Volatile so the double-checked read in getInstance sees a fully built instance.
     */
    public static volatile PosterAdLoader instance;
    // Waiting callback that gets the next native ad result instead of the request's own callback.
    public static LoadCallback pendingCallback;
    // Ad key of the interstitial request in progress, empty when none.
    public String loadingInterstitialKey = "";
    // Ad key of the native request in progress, empty when none.
    public String loadingNativeKey = "";

    /**
     * Outcome of one load request; within this loader, onDuplicate comes only from the native SDK
     * path, where a request for the key already loading is refused.
     */
    public interface LoadCallback {
        void onLoaded();

        void onFailure();

        void onDuplicate();
    }

    public PosterAdLoader(Context context) {
        this.context = context;
    }

    /**
     * The context of the call that creates the instance is kept, and contexts passed on later
     * calls are ignored. The null check is repeated under the class lock so two threads racing
     * here still create one instance.
     */
    public static PosterAdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (PosterAdLoader.class) {
                if (instance == null) {
                    instance = new PosterAdLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Interstitial entry point. Example: position 3 is not in isConnected's list, so it counts as
     * connected and goes to AdLoader.loadInterstitialAd when connectedAdSource is 1, or to
     * loadHwInterstitial otherwise; position 0 follows disconnectedAdSource the same way.
     */
    public final void loadPosterAd(BouncePosterBean adObj, LoadCallback loadCallback) {
        if (adObj == null) {
            if (loadCallback != null) {
                loadCallback.onFailure();
            }
            return;
        }
        // A source value of 1 hands the request over to AdLoader.
        if (isConnected(adObj.getAdslie())) {
            if (BounceAppState.connectedAdSource == 1) {
                AdLoader.getInstance(this.context).loadInterstitialAd(adObj, loadCallback);
                return;
            } else {
                loadHwInterstitial(adObj, loadCallback);
                return;
            }
        }
        if (BounceAppState.disconnectedAdSource == 1) {
            AdLoader.getInstance(this.context).loadInterstitialAd(adObj, loadCallback);
        } else {
            loadHwInterstitial(adObj, loadCallback);
        }
    }

    /**
     * Requires a non-null adObj, since its position is read first; loadNativePosterAd screens out
     * null before calling here.
     */
    public final void loadHwNative(BouncePosterBean adObj, LoadCallback loadCallback) {
        Context context = this.context;
        // A position refused by the limit manager fails before anything is reported or the
        // in-flight key is touched.
        if (!BounceHwAdsLimitManager.getInstance(context).canShowAd(adObj.getAdslie())) {
            if (loadCallback != null) {
                loadCallback.onFailure();
                return;
            }
            return;
        }
        // A second native request for the key already in flight reports onDuplicate and starts
        // nothing; the first request's listeners still deliver the result.
        if (this.loadingNativeKey.equals(adObj.getAdsKey(0))) {
            if (loadCallback != null) {
                loadCallback.onDuplicate();
                return;
            }
            return;
        }
        // One bean per request, handed to both listeners so the loaded ad and the click listener
        // meet on the same object.
        BounceHwAdsPosterBean hwAdsPosterBean = new BounceHwAdsPosterBean();
        hwAdsPosterBean.setBouncePosterBean(adObj);
        // Set before the SDK load starts so that a second call during the request is caught above;
        // NativeLoadedListener and NativeAdListener reset it to empty.
        this.loadingNativeKey = adObj.getAdsKey(0);
        BounceOkhttpReDataUtils.getInstance(context).reportPosterEvent("pos_crave", adObj, "native request ");
        Log.i("bounce_test_log", "loadNativeData:: 请求" + (isConnected(adObj.getAdslie()) ? "已" : "未") + "连接原生");
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(context, adObj.getAdsKey(0));
        builder.setNativeAdLoadedListener(new NativeLoadedListener(loadCallback, this, hwAdsPosterBean, adObj)).setAdListener(new NativeAdListener(loadCallback, this, hwAdsPosterBean, adObj));
        builder.setNativeAdOptions(new NativeAdConfiguration.Builder().setMediaAspect(0).build());
        NativeAdLoader adLoader = builder.build();
        AdParam adParam = new AdParam.Builder().build();
        adLoader.loadAd(adParam);
    }

    /**
     * Same checks as loadHwNative; adObj must be non-null, which loadPosterAd ensures.
     */
    public final void loadHwInterstitial(BouncePosterBean adObj, LoadCallback loadCallback) {
        Context context = this.context;
        if (!BounceHwAdsLimitManager.getInstance(context).canShowAd(adObj.getAdslie())) {
            if (loadCallback != null) {
                loadCallback.onFailure();
                return;
            }
            return;
        }
        // Unlike the native path, a repeat interstitial request for the key in flight reports
        // onFailure, not onDuplicate.
        if (this.loadingInterstitialKey.equals(adObj.getAdsKey(0))) {
            if (loadCallback != null) {
                loadCallback.onFailure();
                return;
            }
            return;
        }
        Log.i("bounce_test_log", "loadInterstitialData:: 请求" + (isConnected(adObj.getAdslie()) ? "已" : "未") + "连接插页");
        BounceOkhttpReDataUtils.getInstance(context).reportPosterEvent("pos_crave", adObj, "inter request");
        final BounceHwAdsPosterBean hwAdsPosterBean = new BounceHwAdsPosterBean();
        hwAdsPosterBean.setBouncePosterBean(adObj);
        // Held until onAdLoaded or onAdFailed below resets it, so repeat requests in that window
        // fail.
        this.loadingInterstitialKey = adObj.getAdsKey(0);
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdId(adObj.getAdsKey(0));
        interstitialAd.loadAd(new AdParam.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdClosed() {
                Log.i("bounce_test_log", "onAdClosed::");
                // Cleared when the interstitial closes, ending the showing state set in
                // onAdOpened.
                BounceAppState.adShowing = false;
            }

            @Override
            public final void onAdFailed(int errorCode) {
                BounceOkhttpReDataUtils.getInstance(PosterAdLoader.this.context).reportPosterEvent("ad_load_failed", adObj, "inter request fail code::" + errorCode);
                Log.i("bounce_test_log", "loadInterstitialData:: 请求" + (PosterAdLoader.isConnected(adObj.getAdslie()) ? "已" : "未") + "连接插页失败 code:" + errorCode);
                // Cleared before the callback so that a retry from onFailure is not refused as a
                // repeat.
                PosterAdLoader.this.loadingInterstitialKey = "";
                if (loadCallback != null) {
                    loadCallback.onFailure();
                }
            }

            @Override
            public final void onAdOpened() {
                Log.i("bounce_test_log", "onAdOpened");
                // The opened state is recorded only when a listener is attached, and that listener
                // must be a BaseActivityAdCallback for the cast below.
                InitListener bounceAdsListener = hwAdsPosterBean.getBounceAdsListener();
                if (bounceAdsListener != null) {
                    BounceAppState.adShowing = true;
                    ((BaseActivityAdCallback) bounceAdsListener).onAdOpened();
                }
                super.onAdOpened();
            }

            @Override
            public final void onAdLoaded() {
                BounceOkhttpReDataUtils.getInstance(PosterAdLoader.this.context).reportPosterEvent("ads_crave_do", adObj, "inter request success::");
                Log.i("bounce_test_log", "loadInterstitialData:: 请求" + (PosterAdLoader.isConnected(adObj.getAdslie()) ? "已" : "未") + "连接插页成功");
                // Reset before onLoaded, so the callback can start another load for the same key.
                PosterAdLoader.this.loadingInterstitialKey = "";
                hwAdsPosterBean.setInterstitialAd(interstitialAd);
                hwAdsPosterBean.setCreateAdTime(System.currentTimeMillis());
                // Connected positions store into connectedInterstitialPoster and the rest into
                // interstitialPoster, as AdLoader does, replacing any ad held there before.
                if (PosterAdLoader.isConnected(adObj.getAdslie())) {
                    BounceAppState.connectedInterstitialPoster = hwAdsPosterBean;
                } else {
                    BounceAppState.interstitialPoster = hwAdsPosterBean;
                }
                if (loadCallback != null) {
                    loadCallback.onLoaded();
                }
            }

            @Override
            public final void onAdLeave() {
                super.onAdLeave();
                Log.i("bounce_test", "onAdLeave::");
            }

            @Override
            public final void onAdClicked() {
                // Clicks are forwarded only when a listener is set on the bean, with the same
                // BaseActivityAdCallback requirement as onAdOpened.
                InitListener bounceAdsListener = hwAdsPosterBean.getBounceAdsListener();
                if (bounceAdsListener != null) {
                    ((BaseActivityAdCallback) bounceAdsListener).onAdClicked();
                }
                super.onAdClicked();
            }

            // Impressions are ignored; no event is reported for them.
            @Override
            public final void onAdImpression() {
            }
        });
    }

    /**
     * Instance form of isConnected for callers holding the loader.
     */
    public boolean isConnectedAdType(int slie) {
        return isConnected(slie);
    }

    // Positions 0, 1, 2, 5, 111 and 112 are the ones used while not connected.
    public static boolean isConnected(int slie) {
        // Any other value, such as 3 or a negative number, counts as connected.
        return !(slie == 2 || slie == 1 || slie == 0 || slie == 5 || slie == 111 || slie == 112);
    }

    /**
     * Same routing as loadPosterAd, but for native ads; null adObj reports onFailure.
     */
    public final void loadNativePosterAd(BouncePosterBean adObj, LoadCallback loadCallback) {
        if (adObj == null) {
            if (loadCallback != null) {
                loadCallback.onFailure();
                return;
            }
            return;
        }
        // A source value of 1 hands the request over to AdLoader.
        if (isConnected(adObj.getAdslie())) {
            if (BounceAppState.connectedAdSource == 1) {
                AdLoader.getInstance(this.context).loadNativeAd(adObj, loadCallback);
                return;
            } else {
                loadHwNative(adObj, loadCallback);
                return;
            }
        }
        if (BounceAppState.disconnectedAdSource == 1) {
            AdLoader.getInstance(this.context).loadNativeAd(adObj, loadCallback);
        } else {
            loadHwNative(adObj, loadCallback);
        }
    }
}
