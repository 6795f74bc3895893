/*
 * Shows the text passed under the qr_scanning_test_key extra, with a native ad slot below it. The
 * ad flow matches the score screen's, with slot 6 used for the click limit, click reporting and
 * showNative. On each onResume, while needNativeAd is true, it either shows
 * BounceAppState.connectedNativePoster or starts a load with QrAdCallback for the first poster
 * whose adslie is 6 when the VPN is connected, or 5 otherwise. Closing or going back only
 * finishes, with no interstitial.
 */
package vpn.store.bounce.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.profile.result.R;

import ads.QrAdCallback;

import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.appManager.BounceHwAdsLimitManager;
import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.base.BaseActivity;
import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils;
import vpn.store.bounce.okhttp.RefreshListener;
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean;
import vpn.store.bounce.okhttp.addata.BouncePosterBean;

public class BounceQRActivity extends BaseActivity implements View.OnClickListener {
    public ImageView closeImg;
    public TextView scanningResultTv;

    @Override
    public final void initData() {
        String scanningContent = getIntent().getStringExtra("qr_scanning_test_key");
        // The extra is shown as is; a missing extra yields null.
        scanningResultTv.setText(scanningContent);
    }

    @Override
    public final int initLayout() {
        return R.layout.scaning_result_activity;
    }

    @Override
    public final void initView() {
        closeImg = findViewById(R.id.map_left_close);
        scanningResultTv = findViewById(R.id.scan_result_test);
        frameLayout = findViewById(R.id.native_fra);
        closeImg.setOnClickListener(this);
    }

    /**
     * Stays true until showNativeAd runs, so each onResume retries until an ad is handed over.
     */
    public boolean needNativeAd = true;
    /**
     * Limits click reporting and counting to the first click per activity instance.
     */
    public boolean nativeClicked = false;

    public final void showNativeAd(BounceHwAdsPosterBean posterBeanTmp) {
        // Cleared before the null check, so a null poster also ends further load attempts.
        needNativeAd = false;
        if (posterBeanTmp != null) {
            posterBeanTmp.setNativeClickCallBack(new RefreshListener() {
                @Override
                public final void onRefresh() {
                    if (nativeClicked) return;
                    nativeClicked = true;
                    BouncePosterBean clickedBean = posterBeanTmp.getBouncePosterBean();
                    if (clickedBean != null) {
                        Log.i("bounce_test_log", "showNativeActView:: 点击" + (PosterAdLoader.getInstance(getBaseContext()).isConnectedAdType(clickedBean.getAdslie()) ? "已" : "未") + "连接原生");
                    }
                    BounceAppState.lastAdRefreshTime = 0;
                    BouncePosterBean posterBean = null;
                    // Reports the first poster whose adslie is 6; if there is none, null is
                    // reported.
                    for (BouncePosterBean posterBean2 : BounceAppState.posterList) {
                        if (posterBean2.getAdslie() == 6) {
                            posterBean = posterBean2;
                            break;
                        }
                    }
                    BounceOkhttpReDataUtils.getInstance(getBaseContext()).reportPosterEvent("save_ads_click", posterBean, "");
                    BounceHwAdsLimitManager.getInstance(getBaseContext()).recordAdClick(6);
                }
            });
        }
        // Called even when posterBeanTmp is null, always with slot 6.
        showNative(posterBeanTmp, 6);
    }

    @Override
    public final void onBackPressed() {
        // Only delegates, so unlike the score screen no interstitial is requested on back.
        super.onBackPressed();
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.map_left_close) {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Native ads are handled only while adShowing is false.
        if (!BounceAppState.adShowing) {
            BounceHwAdsLimitManager manager = BounceHwAdsLimitManager.getInstance(this);
            // When slot 6 is refused, any shown ad is removed and loading is skipped.
            if (!manager.canClickAd(6)) {
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                }
                return;
            } else if (needNativeAd) {
                viewSkeletonScreen = showSkeletonView(false);
                boolean vpnConnected = BounceAppState.vpnConnected;
                BouncePosterBean posterBean = null;
                BounceHwAdsPosterBean posterBeanTmp = BounceAppState.connectedNativePoster;
                // Connected state picks adslie 6 and disconnected picks 5, independent of the slot
                // number used for clicks.
                int type = vpnConnected ? 6 : 5;
                if (posterBeanTmp == null) {
                    for (BouncePosterBean posterBean2 : BounceAppState.posterList) {
                        if (posterBean2.getAdslie() == type) {
                            posterBean = posterBean2;
                            break;
                        }
                    }
                    // If no poster has the wanted adslie, null is handed to the loader.
                    PosterAdLoader.getInstance(this).loadNativePosterAd(posterBean, new QrAdCallback(this));
                } else {
                    showNativeAd(posterBeanTmp);
                }
            }
        }
    }


}
