/*
 * Receives the native ad for a request started by PosterAdLoader.loadHwNative. It reports an
 * ads_crave_do event, clears the loader's in-flight native key, and stores the ad and its load
 * time in the BounceHwAdsPosterBean shared with NativeAdListener. That bean is then published in
 * BounceAppState. The success goes to PosterAdLoader.pendingCallback when one is set, which is
 * cleared afterwards, or else to this request's own callback.
 */
package vpn.store.bounce.appManager;

import android.util.Log;

import com.huawei.hms.ads.nativead.NativeAd;

import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils;
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean;
import vpn.store.bounce.okhttp.addata.BouncePosterBean;

public final class NativeLoadedListener implements NativeAd.NativeAdLoadedListener {
    public final BounceHwAdsPosterBean hwPosterBean;
    public final PosterAdLoader manager;
    public final BouncePosterBean posterBean;
    public final PosterAdLoader.LoadCallback callback;

    public NativeLoadedListener(PosterAdLoader.LoadCallback loadCallback, PosterAdLoader manager, BounceHwAdsPosterBean bounceHwAdsPosterBean, BouncePosterBean adObj) {
        this.manager = manager;
        this.callback = loadCallback;
        this.hwPosterBean = bounceHwAdsPosterBean;
        this.posterBean = adObj;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        BounceOkhttpReDataUtils.getInstance(this.manager.context).reportPosterEvent("ads_crave_do", this.posterBean, "native request success::");
        Log.i("bounce_test_log", "loadNativeData:: 请求" + (PosterAdLoader.isConnected(this.posterBean.getAdslie()) ? "已" : "未") + "连接原生成功");
        this.manager.loadingNativeKey = "";
        this.hwPosterBean.setNativeAd(nativeAd);
        // The load time is taken when the ad arrives, not when the request began.
        this.hwPosterBean.setCreateAdTime(System.currentTimeMillis());
        // Connected positions fill connectedNativePoster and the rest nativePoster, as AdLoader
        // does, replacing what was there.
        if (PosterAdLoader.isConnected(this.posterBean.getAdslie())) {
            BounceAppState.connectedNativePoster = this.hwPosterBean;
        } else {
            BounceAppState.nativePoster = this.hwPosterBean;
        }
        // When a pending callback answers, this request's own callback is never called.
        if (PosterAdLoader.pendingCallback == null) {
            PosterAdLoader.LoadCallback loadCallback = this.callback;
            if (loadCallback != null) {
                loadCallback.onLoaded();
                return;
            }
            return;
        }
        PosterAdLoader.pendingCallback.onLoaded();
        // Reset so a waiting callback receives at most one result.
        PosterAdLoader.pendingCallback = null;
    }
}
