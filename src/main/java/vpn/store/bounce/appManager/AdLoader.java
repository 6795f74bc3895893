/*
 * Loads AdMob interstitial and native ads for a poster bean and stores each loaded ad in a static
 * field of BounceAppState, choosing the field with isConnectedAdSlot. Each load first asks
 * BounceHwAdsLimitManager whether the slot may show an ad. It then records the ad key in
 * interAdKey or nativeAdKey, so a second request for the same key is turned away until the first
 * one completes; that field is cleared in both the success and the failure callback. Request,
 * success and failure are reported through BounceOkhttpReDataUtils. Results reach the caller
 * through PosterAdLoader.LoadCallback or, for native ads, through PosterAdLoader.pendingCallback.
 */
package vpn.store.bounce.appManager;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils;
import vpn.store.bounce.okhttp.RefreshListener;
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean;
import vpn.store.bounce.okhttp.addata.BouncePosterBean;

public final class AdLoader {
    public final Context context;
    /**
     * Key of the interstitial request in flight. It is set just before InterstitialAd.load and
     * reset to empty in either load callback, so it matches a new request's key only while a
     * request with that key is pending.
     */
    public String interAdKey = "";
    /**
     * Native counterpart of interAdKey, set and cleared the same way around the native load.
     */
    public String nativeAdKey = "";
    public static volatile AdLoader instance;

    public AdLoader(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy singleton over the volatile instance field: the context passed by the
     * first caller is kept, and contexts passed on later calls are ignored.
     */
    public static AdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns false for slot ids 0, 1, 2, 5, 111 and 112, the slots shown while disconnected, and
     * true for all others. Callers use the result to choose which cached poster field receives a
     * loaded ad.
     */
    public static boolean isConnectedAdSlot(int adSlotId) {
        switch (adSlotId) {
            case 2:
            case 1:
            case 0:
            case 5:
            case 111:
            case 112:
                return false;
            default:
                return true;
        }
    }

    /**
     * Requests an interstitial for the bean's ad key at index 1. A null bean returns without
     * calling loadCallback. A slot refused by the limit manager, or a key already in flight,
     * reports onFailure at once. On success the ad is wrapped in a new BounceHwAdsPosterBean with
     * its creation time and stored, and onLoaded is called before the paid and full-screen
     * listeners are attached.
     */
    public void loadInterstitialAd(BouncePosterBean bean, PosterAdLoader.LoadCallback loadCallback) {
        if (bean == null) return;
        if (!BounceHwAdsLimitManager.getInstance(context).canShowAd(bean.getAdslie())) {
            if (loadCallback != null) loadCallback.onFailure();
            return;
        }

        // The same key is still loading, so the request is refused rather than queued; two loads
        // for one key never run at once.
        if (interAdKey.equals(bean.getAdsKey(1))) {
            if (loadCallback != null) loadCallback.onFailure();
            return;
        }

        // For slot 5 connectedSlot is false, and a loaded ad later goes to interstitialPoster; for
        // slot 3 it is true, and the ad goes to connectedInterstitialPoster.
        boolean connectedSlot = isConnectedAdSlot(bean.getAdslie());
        String connectedMark = connectedSlot ? "已" : "未";
        Log.i("bounce_test_log", "loadInterstitialAdmobData:: " + "请求" + connectedMark + "连接插页");
        BounceOkhttpReDataUtils.getInstance(context).reportPosterEvent("pos_crave", bean, "inter request");

        BounceHwAdsPosterBean adItem = new BounceHwAdsPosterBean();
        adItem.setBouncePosterBean(bean);
        // Must be set before load so that a repeat call made while this request is loading hits
        // the check above.
        interAdKey = bean.getAdsKey(1);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, interAdKey, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                BounceOkhttpReDataUtils.getInstance(context).reportPosterEvent("ads_crave_do", bean, "inter request success::");
                String connectedMark = isConnectedAdSlot(bean.getAdslie()) ? "已" : "未";
                Log.i("bounce_test_log", "loadInterstitialAdmobData:: " + "请求" + connectedMark + "连接插页成功");
                // Cleared first so that a new request for the same key is accepted once this one
                // has finished.
                interAdKey = "";
                adItem.setInterstitialAdmobAd(interstitialAd);
                adItem.setCreateAdTime(System.currentTimeMillis());

                // Connected slots store the ad in connectedInterstitialPoster and others in
                // interstitialPoster.
                // FullScreenCallback clears the same field when the ad is dismissed.
                if (isConnectedAdSlot(bean.getAdslie())) {
                    BounceAppState.connectedInterstitialPoster = adItem;
                } else {
                    BounceAppState.interstitialPoster = adItem;
                }

                if (loadCallback != null) loadCallback.onLoaded();

                interstitialAd.setOnPaidEventListener(new PaidEventListener(AdLoader.this, bean));
                // FullScreenCallback gets the same adItem and bean, so on dismissal it clears the
                // field that this callback filled.
                interstitialAd.setFullScreenContentCallback(new FullScreenCallback(AdLoader.this, bean, adItem));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A null error yields an empty code string instead of a NullPointerException, and
                // the failure is still reported and logged.
                String code = loadAdError != null ? String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage()) : "";
                BounceOkhttpReDataUtils.getInstance(context).reportPosterEvent("ad_load_failed", bean, code);
                String connectedMark = isConnectedAdSlot(bean.getAdslie()) ? "已" : "未";
                Log.i("bounce_test_log", "loadInterstitialAdmobData:: " + "请求" + connectedMark + "连接插页失败 code:" + code);
                interAdKey = "";
                if (loadCallback != null) loadCallback.onFailure();
            }
        });
    }

    /**
     * Native counterpart of loadInterstitialAd with the same null, limit and in-flight checks,
     * except that a key already loading reports onDuplicate instead of onFailure. A loaded ad is
     * stored the same way as an interstitial. If PosterAdLoader.pendingCallback is set, it takes
     * precedence over loadCallback and is cleared after one use.
     */
    public void loadNativeAd(BouncePosterBean bean, PosterAdLoader.LoadCallback loadCallback) {
        if (bean == null) return;
        if (!BounceHwAdsLimitManager.getInstance(context).canShowAd(bean.getAdslie())) {
            if (loadCallback != null) loadCallback.onFailure();
            return;
        }

        if (nativeAdKey.equals(bean.getAdsKey(1))) {
            if (loadCallback != null) loadCallback.onDuplicate();
            return;
        }

        BounceHwAdsPosterBean adItem = new BounceHwAdsPosterBean();
        adItem.setBouncePosterBean(bean);
        nativeAdKey = bean.getAdsKey(1);

        BounceOkhttpReDataUtils.getInstance(context).reportPosterEvent("pos_crave", bean, "native request ");
        boolean connectedSlot = isConnectedAdSlot(bean.getAdslie());
        String connectedMark = connectedSlot ? "已" : "未";
        Log.i("bounce_test_log", "loadNativeAdmobData:: " + "请求" + connectedMark + "连接原生");

        // nativeAdKey serves both as the in-flight marker and as the ad unit id passed to the
        // builder.
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(context, nativeAdKey);
        NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                BounceOkhttpReDataUtils.getInstance(context).reportPosterEvent("ads_crave_do", bean, "native request success::");

                String connectedMark = isConnectedAdSlot(bean.getAdslie()) ? "已" : "未";
                Log.i("bounce_test_log", "loadNativeAdmobData:: " + "请求" + connectedMark + "连接原生成功");
                nativeAdKey = "";
                adItem.setNativeAdmobAd(nativeAd);
                adItem.setCreateAdTime(System.currentTimeMillis());

                // A connected slot goes to connectedNativePoster and any other to nativePoster.
                if (isConnectedAdSlot(bean.getAdslie())) {
                    BounceAppState.connectedNativePoster = adItem;
                } else {
                    BounceAppState.nativePoster = adItem;
                }

                // A pending callback is consumed once and takes the place of loadCallback, so in
                // that case the loadCallback of this call is not notified.
                if (PosterAdLoader.pendingCallback != null) {
                    PosterAdLoader.pendingCallback.onLoaded();
                    PosterAdLoader.pendingCallback = null;
                } else {
                    if (loadCallback != null) loadCallback.onLoaded();
                }
            }
        };
        builder.forNativeAd(nativeAdLoadedListener);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                String code = loadAdError != null ? String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage()) : "";

                BounceOkhttpReDataUtils.getInstance(context).reportPosterEvent("ad_load_failed", bean, "native request fail code::" + code);
                String connectedMark = isConnectedAdSlot(bean.getAdslie()) ? "已" : "未";
                Log.i("bounce_test_log", "loadNativeAdmobData:: " + "请求" + connectedMark + "连接原生失败 code:" + code);
                nativeAdKey = "";

                if (PosterAdLoader.pendingCallback != null) {
                    PosterAdLoader.pendingCallback.onLoaded();
                    PosterAdLoader.pendingCallback = null;
                } else {
                    if (loadCallback != null) loadCallback.onFailure();
                }
            }

            @Override
            public void onAdClicked() {
                // Clicks go to whatever refresh callback is attached to adItem at the time of the
                // click; with none attached, the click is ignored.
                RefreshListener clickCallback = adItem.getNativeClickCallBack();
                if (clickCallback != null) clickCallback.onRefresh();
            }
        };

        builder.withAdListener(adListener);
        // Native ad options must be set on the builder before build().
        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        com.google.android.gms.ads.AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
