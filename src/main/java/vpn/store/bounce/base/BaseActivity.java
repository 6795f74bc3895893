package vpn.store.bounce.base;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.ads.nativead.NativeView;

import app.shimmer.ShimmerAttachListener;
import app.shimmer.ShimmerConfig;
import io.supercharge.shimmerlayout.ShimmerLayout;
import com.google.android.gms.ads.nativead.NativeAdView;
import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.appManager.BounceHwAdsLimitManager;
import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils;
import vpn.store.bounce.okhttp.InitListener;
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean;

/**
 * Base of every screen: onCreate sets the layout of initLayout, then runs initView and initData.
 * It also shows the cached ads: the skeleton while a native ad loads, the native ad in
 * frameLayout and the interstitials, counting each show and click against the daily limits.
 */
public abstract class BaseActivity extends AppCompatActivity {

    // Container of the native ad (R.id.native_fra), set by the screens that show one.
    public FrameLayout frameLayout;

    // The skeleton shown while a native ad loads, hidden by showNative.
    public ShimmerConfig viewSkeletonScreen;

    public abstract int initLayout();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView, so initView can look up its views.
        setContentView(initLayout());
        initView();
        initData();
    }

    // The cached interstitial: the connected one while connected, else the disconnected one.
    public BounceHwAdsPosterBean getBounceHwAdsInterPosterBean() {
        return BounceAppState.vpnConnected ? BounceAppState.connectedInterstitialPoster : BounceAppState.interstitialPoster;
    }

    // The cached native ad: the connected one while connected, else the disconnected one.
    public BounceHwAdsPosterBean getBounceHwAdsNativePosterBean() {
        return BounceAppState.vpnConnected ? BounceAppState.connectedNativePoster : BounceAppState.nativePoster;
    }

    /**
     * Fills frameLayout with a shimmering placeholder, large or small, until showNative replaces
     * it; null without a container.
     */
    public ShimmerConfig showSkeletonView(boolean large) {
        // With no container there is no skeleton. Callers store the null in viewSkeletonScreen,
        // and showNative then skips the removal.
        if (frameLayout == null) return null;
        ShimmerConfig config = new ShimmerConfig(new ShimmerConfig.Builder(frameLayout));
        ShimmerLayout shimmer = new ShimmerLayout(this);
        shimmer.setShimmerColor(config.color);
        shimmer.setShimmerAnimationDuration(config.duration);
        shimmer.setShimmerAngle(config.angle);
        View block = new View(this);
        block.setBackgroundColor(0xFFE0E0E0);
        // Converts 250 or 120 dp to pixels for this screen; at a density of 2.0, 250 dp is 500 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, large ? 250 : 120, getResources().getDisplayMetrics());
        shimmer.addView(block, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        shimmer.addOnAttachStateChangeListener(new ShimmerAttachListener(shimmer));
        // The container holds one child at a time, so an earlier ad or skeleton is dropped here.
        frameLayout.removeAllViews();
        frameLayout.addView(shimmer);
        // showNative finds and removes the placeholder through these two fields.
        config.targetHolder.parent = frameLayout;
        config.targetHolder.placeholderView = shimmer;
        return config;
    }

    /**
     * Replaces the skeleton with the bean's native ad (Huawei or AdMob) and counts the show; a
     * null bean only clears the skeleton. The shown ad leaves the cache.
     */
    public void showNative(BounceHwAdsPosterBean bean, int adType) {
        // The skeleton is cleared before the null checks, so a null or empty bean still ends the
        // shimmer.
        if (viewSkeletonScreen != null && viewSkeletonScreen.targetHolder.placeholderView != null) {
            ((ShimmerLayout) viewSkeletonScreen.targetHolder.placeholderView).stopShimmerAnimation();
            viewSkeletonScreen.targetHolder.parent.removeView(viewSkeletonScreen.targetHolder.placeholderView);
            viewSkeletonScreen = null;
        }
        if (bean == null || frameLayout == null) return;
        View adView;
        if (bean.getNativeAd() != null) {
            NativeView nativeView = new NativeView(this);
            nativeView.setNativeAd(bean.getNativeAd());
            adView = nativeView;
        } else if (bean.getNativeAdmobAd() != null) {
            NativeAdView nativeAdView = new NativeAdView(this);
            nativeAdView.setNativeAd(bean.getNativeAdmobAd());
            adView = nativeAdView;
        } else {
            // A bean with neither native ad leaves the container empty, stays in the cache and
            // counts no show.
            return;
        }
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        // Both cache slots are cleared by identity. The bean may sit in either, and a newer ad in
        // the other slot is kept.
        if (BounceAppState.connectedNativePoster == bean) BounceAppState.connectedNativePoster = null;
        if (BounceAppState.nativePoster == bean) BounceAppState.nativePoster = null;
        // A native show is counted when it is placed. An interstitial is counted only in
        // onAdOpened.
        BounceHwAdsLimitManager.getInstance(this).recordAdShow(adType);
    }

    /**
     * Shows the bean's interstitial when the limits allow adType; its opening and clicks are
     * counted through BaseActivityAdCallback. The shown ad leaves the cache.
     */
    public void showInterstitial(BounceHwAdsPosterBean bean, int adType) {
        // A refused bean, or one holding no interstitial, stays in the cache for a later try.
        if (bean == null || !BounceHwAdsLimitManager.getInstance(this).canShowAd(adType)) return;
        if (bean.getInterstitialAd() == null && bean.getInterstitialAdmobAd() == null) return;
        // The listener is set before show, so the open and click callbacks reach it.
        bean.setBounceAdsListener(new BaseActivityAdCallback(this, bean, adType));
        // The cache is cleared before show, so this ad is never shown twice, even if show fails.
        if (BounceAppState.connectedInterstitialPoster == bean) BounceAppState.connectedInterstitialPoster = null;
        if (BounceAppState.interstitialPoster == bean) BounceAppState.interstitialPoster = null;
        // When a bean holds both ads, the Huawei one is shown.
        if (bean.getInterstitialAd() != null) {
            bean.getInterstitialAd().show(this);
        } else {
            bean.getInterstitialAdmobAd().show(this);
        }
    }

    /**
     * Listener of a shown interstitial, called by both ad SDKs: counts the show and the clicks of
     * adType and reports the clicks.
     */
    public static class BaseActivityAdCallback implements InitListener {
        private final BaseActivity activity;
        private final BounceHwAdsPosterBean bean;
        private final int adType;

        public BaseActivityAdCallback(BaseActivity activity, BounceHwAdsPosterBean bean, int adType) {
            this.activity = activity;
            this.bean = bean;
            this.adType = adType;
        }

        public void onAdOpened() {
            BounceHwAdsLimitManager.getInstance(activity).recordAdShow(adType);
        }

        public void onAdClicked() {
            // Each click is reported with the poster behind the ad, then counted against adType's
            // click limit.
            BounceOkhttpReDataUtils.getInstance(activity).reportPosterEvent("save_ads_click", bean.getBouncePosterBean(), "");
            BounceHwAdsLimitManager.getInstance(activity).recordAdClick(adType);
        }
    }
}
