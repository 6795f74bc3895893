/*
 * Shows the screen after a failed connection, with three choices: close, jump to the node list, or
 * reconnect to the current country's node. It also shows a native ad in a frame. onResume decides
 * whether the ad may show: it clears the frame when canClickAd(6) refuses, and otherwise shows a
 * skeleton and either displays a cached native poster through showNativeAd or asks PosterAdLoader
 * to load one with a FailAdCallback. canLoadNative and nativeClicked are per-instance flags: the
 * first stops repeat loads on later resumes, the second stops a click being reported twice.
 */
package vpn.store.bounce.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.profile.result.R;

import ads.FailAdCallback;
import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.appManager.BounceHwAdsLimitManager;
import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.base.BaseActivity;
import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils;
import vpn.store.bounce.okhttp.RefreshListener;
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean;
import vpn.store.bounce.okhttp.addata.BouncePosterBean;
import vpn.store.bounce.okhttp.data.BounceNodeBean;

public class BounceFailActivity extends BaseActivity implements View.OnClickListener {

    public ImageView map_left_close;
    public TextView qr_btn_connect;
    public TextView qr_btn_cancel;
    /**
     * Cleared by showNativeAd, so once an ad has been handed over, later onResume calls neither
     * show the skeleton nor load again.
     */
    public boolean canLoadNative = true;
    /**
     * Set on the first native click so that the report and the click record happen once per
     * activity instance.
     */
    public boolean nativeClicked = false;

    @Override
    public final int initLayout() {
        return R.layout.fail_activity;
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {
        map_left_close = findViewById(R.id.map_left_close);
        qr_btn_cancel = findViewById(R.id.qr_btn_cancel);
        qr_btn_connect = findViewById(R.id.qr_btn_connect);
        frameLayout = (FrameLayout) findViewById(R.id.native_fra);

        LinearLayout failAll = findViewById(R.id.fail_ll);

        map_left_close.setOnClickListener(this);
        qr_btn_cancel.setOnClickListener(this);
        qr_btn_connect.setOnClickListener(this);
    }

    /**
     * Installs the click callback before handing the poster to showNative with slot 6; a null
     * poster skips the callback but is still passed on.
     */
    public final void showNativeAd(BounceHwAdsPosterBean nativePoster) {
        canLoadNative = false;
        if (null != nativePoster) {
            nativePoster.setNativeClickCallBack(new RefreshListener() {
                @Override
                public void onRefresh() {
                    if (nativeClicked) {
                        return;
                    }
                    nativeClicked = true;
                    BouncePosterBean bouncePosterBean = nativePoster.getBouncePosterBean();
                    if (null != bouncePosterBean) {
                        StringBuilder stringBuilder = new StringBuilder();
                        Log.i("bounce_test_log", stringBuilder.append("showNativeActView:: 点击").append(PosterAdLoader.getInstance(getBaseContext()).isConnectedAdType(bouncePosterBean.getAdslie()) ? "已" : "未").append("连接原生").toString());
                    }
                    // Each reported click resets the shared lastAdRefreshTime in BounceAppState to
                    // 0.
                    BounceAppState.lastAdRefreshTime = 0L;
                    BounceOkhttpReDataUtils reDataUtils = BounceOkhttpReDataUtils.getInstance(getBaseContext());
                    // Reports against the first slot-6 entry in posterList; with no such entry the
                    // event goes out with a null poster.
                    BouncePosterBean clickedPoster = null;
                    for (BouncePosterBean bean : BounceAppState.posterList) {
                        if (bean.getAdslie() == 6) {
                            clickedPoster = bean;
                            break;
                        }
                    }
                    reDataUtils.reportPosterEvent("save_ads_click", clickedPoster, "");
                    //本地缓存点击信息
                    BounceHwAdsLimitManager.getInstance(getBaseContext()).recordAdClick(6);
                }
            });
        }
        showNative(nativePoster, 6);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //关闭
            case R.id.map_left_close:
                this.finish();
                break;
            //取消
            case R.id.qr_btn_cancel:
                // Opens the node list and finishes this screen, so back does not return here.
                startActivity(new Intent(this, BounceNodeListActivity.class));
                this.finish();
                break;
            //重连
            case R.id.qr_btn_connect:
                Intent intent = new Intent(this, BounceVpnConnActivity.class);
                // With no country node the intent starts without the extra.
                BounceNodeBean countryNode = BounceAppState.findCountryNode();
                if (null != countryNode) {
                    //存入
                    intent.putExtra("conn_vpn_jump_bean_key", countryNode.getDesignationEn());
                }
                startActivity(intent);
                this.finish();
                break;
            default:
                break;
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // The native ad flow only runs while adShowing is false.
        if (!BounceAppState.adShowing) {
            //原生
            if (!BounceHwAdsLimitManager.getInstance(this).canClickAd(6)){
                //不允许原生展示
                if (null != frameLayout) {
                    // Empties the ad container when the click limit for slot 6 refuses.
                    frameLayout.removeAllViews();
                }
            } else {
                //允许原生展示
                if (canLoadNative) {
                    // The skeleton is shown before either path, so it is already up when the
                    // loader's callback or showNativeAd runs.
                    viewSkeletonScreen = showSkeletonView(false);
                    // vpnConnected chooses the slot to load: slot 6 when true, slot 5 when false.
                    boolean successAd = BounceAppState.vpnConnected;

                    //没有缓存的原生广告时加载
                    BounceHwAdsPosterBean bounceHwAdsNativePosterBean = this.getBounceHwAdsNativePosterBean();
                    if (null == bounceHwAdsNativePosterBean) {
                        int adslie = successAd ? 6 : 5;
                        BouncePosterBean bouncePosterBean = null;
                        for (BouncePosterBean bean : BounceAppState.posterList) {
                            if (bean.getAdslie() == adslie) {
                                bouncePosterBean = bean;
                                break;
                            }
                        }
                        // If posterList has no entry for the chosen slot, a null poster is passed
                        // to the loader.
                        PosterAdLoader.getInstance(this).loadNativePosterAd(bouncePosterBean, new FailAdCallback(this));
                    } else {
                        // A cached poster is shown straight away, which also clears canLoadNative.
                        showNativeAd(bounceHwAdsNativePosterBean);
                    }
                }
            }
        }
    }


}
