/*
 * Handles the failure and click events of a native ad request started by
 * PosterAdLoader.loadHwNative, and shares that request's poster bean with NativeLoadedListener. A
 * failure reports an ad_load_failed event with the SDK error code and logs whether the position
 * counts as connected. It then clears the loader's in-flight native key and notifies either the
 * static pending callback or this request's own callback. A click runs the refresh listener held
 * on the shared BounceHwAdsPosterBean.
 */
package vpn.store.bounce.appManager;

import android.util.Log;

import com.huawei.hms.ads.AdListener;

import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils;
import vpn.store.bounce.okhttp.RefreshListener;
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean;
import vpn.store.bounce.okhttp.addata.BouncePosterBean;

public final class NativeAdListener extends AdListener {
    public final PosterAdLoader.LoadCallback callback;
    public final BounceHwAdsPosterBean hwPosterBean;
    public final BouncePosterBean posterBean;
    public final PosterAdLoader manager;

    public NativeAdListener(PosterAdLoader.LoadCallback loadCallback, PosterAdLoader manager, BounceHwAdsPosterBean bounceHwAdsPosterBean, BouncePosterBean adObj) {
        this.manager = manager;
        this.hwPosterBean = bounceHwAdsPosterBean;
        this.posterBean = adObj;
        this.callback = loadCallback;
    }

    @Override
    public final void onAdFailed(int code) {
        BounceOkhttpReDataUtils.getInstance(this.manager.context).reportPosterEvent("ad_load_failed", this.posterBean, "native request fail code::" + code);
        Log.i("bounce_test_log", "loadNativeData:: 请求" + (PosterAdLoader.isConnected(this.posterBean.getAdslie()) ? "已" : "未") + "连接原生失败 code:" + code);
        // Cleared so the next native request for this key is not answered with onDuplicate.
        this.manager.loadingNativeKey = "";
        // A waiting callback is released with onLoaded even when the request failed.
        if (PosterAdLoader.pendingCallback == null) {
            // The request's own callback hears of the failure only when nothing is pending; a null
            // callback means no one is told.
            PosterAdLoader.LoadCallback loadCallback = this.callback;
            if (loadCallback != null) {
                loadCallback.onFailure();
                return;
            }
            return;
        }
        PosterAdLoader.pendingCallback.onLoaded();
        PosterAdLoader.pendingCallback = null;
    }

    @Override
    public final void onAdClicked() {
        // Read at click time, so a listener set on the bean after the request started is still
        // run.
        RefreshListener nativeClickCallBack = this.hwPosterBean.getNativeClickCallBack();
        if (nativeClickCallBack != null) {
            nativeClickCallBack.onRefresh();
        }
    }
}
