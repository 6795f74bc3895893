/*
 * Reacts to the full-screen lifecycle of one interstitial loaded by AdLoader, holding the bean and
 * the BounceHwAdsPosterBean that AdLoader stored. Show and click events are forwarded to the
 * listener stored on adBean. Dismissal clears the BounceAppState field that AdLoader filled for
 * this slot.
 */
package vpn.store.bounce.appManager;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import vpn.store.bounce.base.BaseActivity;
import vpn.store.bounce.okhttp.InitListener;
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean;
import vpn.store.bounce.okhttp.addata.BouncePosterBean;

/**
 * Full-screen lifecycle callbacks for one loaded interstitial. They toggle
 * BounceAppState.adShowing while the ad is on screen.
 */
public final class FullScreenCallback extends FullScreenContentCallback {

    private final AdLoader loaderCallback;
    private final BounceHwAdsPosterBean adBean;
    private final BouncePosterBean bean;

    public FullScreenCallback(AdLoader loaderCallback, BouncePosterBean bean, BounceHwAdsPosterBean adBean) {
        this.loaderCallback = loaderCallback;
        this.bean = bean;
        this.adBean = adBean;
    }

    @Override
    public void onAdClicked() {
        InitListener listener = adBean.getBounceAdsListener();
        // The stored InitListener must be a BaseActivity.BaseActivityAdCallback, or the cast
        // throws ClassCastException; a null listener is skipped.
        if (listener != null) ((BaseActivity.BaseActivityAdCallback) listener).onAdClicked();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // adShowing is reset to false here, as it also is on dismissal.
        BounceAppState.adShowing = false;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.i("bounce_test_log", "onAdOpened");
        InitListener listener = adBean.getBounceAdsListener();
        // adShowing becomes true only when a listener is attached; with none attached, the show
        // leaves the flag unchanged.
        if (listener != null) {
            BounceAppState.adShowing = true;
            ((BaseActivity.BaseActivityAdCallback) listener).onAdOpened();
        }
    }

    @Override
    public void onAdImpression() {

    }

    // Drops the cached interstitial of this slot.
    @Override
    public void onAdDismissedFullScreenContent() {
        BounceAppState.adShowing = false;

        // Uses the same slot test as AdLoader, so for slot 5 interstitialPoster is cleared and for
        // slot 3 connectedInterstitialPoster.
        if (AdLoader.isConnectedAdSlot(bean.getAdslie())) {
            BounceAppState.connectedInterstitialPoster = null;
        } else {
            BounceAppState.interstitialPoster = null;
        }
    }

}
