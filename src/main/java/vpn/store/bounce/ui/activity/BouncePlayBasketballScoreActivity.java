/*
 * Shows the stored basketball score records, highest total first, along with a sign-in badge, a
 * native ad slot and interstitial ads on leaving the screen or opening sign-in. initData reads
 * adapter.dataList, so initView must have run first to create the adapter. On each onResume, while
 * needNativeAd is true, the screen either shows BounceAppState.connectedNativePoster through
 * showNativeAd or starts a native load with BasketballAdCallback for the first poster whose adslie
 * is 6 or 5, depending on VPN state. frameLayout, viewSkeletonScreen, showNative and
 * showInterstitial come from BaseActivity and are shared with that flow.
 */
package vpn.store.bounce.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.profile.result.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;

import ads.BasketballAdCallback;

import adapter.ScoreListAdapter;

import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.appManager.BounceHwAdsLimitManager;
import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.base.BaseActivity;
import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils;
import vpn.store.bounce.okhttp.RefreshListener;
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean;
import vpn.store.bounce.okhttp.addata.BouncePosterBean;
import vpn.store.bounce.okhttp.data.BouncePlayBasketballBean;

public class BouncePlayBasketballScoreActivity extends BaseActivity implements View.OnClickListener {
    public ScoreListAdapter adapter;
    public RecyclerView recyclerView;
    public ImageView closeImg;
    public TextView signCount;

    @Override
    public final void initData() {
        BounceHwAdsLimitManager manager = BounceHwAdsLimitManager.getInstance(this);
        ArrayList<BouncePlayBasketballBean> list = manager.getPlayBasketballData();
        // Sorts the returned list itself, in descending total score, before copying it. For
        // example, totals 40, 90 and 65 end up as 90, 65, 40.
        list.sort(new ScoreComparator());
        ArrayList<BouncePlayBasketballBean> dataList = adapter.dataList;
        // Clear then addAll replaces the adapter's contents in place, so repeated initData calls
        // never append duplicates. The full notify that follows redraws every row.
        dataList.clear();
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final int initLayout() {
        return R.layout.score_activity;
    }

    @Override
    public final void initView() {
        closeImg = findViewById(R.id.map_left_close);
        // frameLayout is the inherited ad container; onResume empties it when canClickAd(86)
        // refuses.
        frameLayout = findViewById(R.id.native_fra);
        recyclerView = findViewById(R.id.score_recycle);
        adapter = new ScoreListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        closeImg.setOnClickListener(this);
        signCount = findViewById(R.id.sign_times);
        RelativeLayout relativeLayout = findViewById(R.id.sign_times_rl);
        relativeLayout.setOnClickListener(this);
    }

    /**
     * Stays true until showNativeAd runs, so every onResume retries the show-or-load step until an
     * ad has been handed to showNativeAd.
     */
    public boolean needNativeAd = true;
    /**
     * Makes the click callback act once per activity instance; later clicks on the same ad neither
     * report nor count again.
     */
    public boolean nativeClicked = false;

    public final void showNativeAd(BounceHwAdsPosterBean posterBeanTmp) {
        // Cleared before the null check, so even a null poster stops later onResume calls from
        // loading again.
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
                    // The first poster with adslie 86 is the one reported. If none exists, null is
                    // passed to reportPosterEvent.
                    for (BouncePosterBean posterBean2 : BounceAppState.posterList) {
                        if (posterBean2.getAdslie() == 86) {
                            posterBean = posterBean2;
                            break;
                        }
                    }
                    BounceOkhttpReDataUtils.getInstance(getBaseContext()).reportPosterEvent("save_ads_click", posterBean, "");
                    BounceHwAdsLimitManager.getInstance(getBaseContext()).recordAdClick(86);
                }
            });
        }
        // Called even when posterBeanTmp is null, always with slot 86.
        showNative(posterBeanTmp, 86);
    }

    @Override
    public final void onBackPressed() {
        // The interstitial is requested before super.onBackPressed finishes the activity.
        showInterstitialAd(87);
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
            // Routed through onBackPressed so the close icon also triggers interstitial 87.
            onBackPressed();
        } else if (viewId == R.id.sign_times_rl) {
            Intent intent = new Intent(this, BounceSignActivity.class);
            startActivity(intent);
            // The sign-in screen is started first and the interstitial requested afterwards, so
            // the ad goes over the new screen.
            showInterstitialAd(111);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        CalendarDay selectedDay = BounceAppState.selectedDay;
        CalendarDay today = CalendarDay.today();
        if (selectedDay == null) {
            signCount.setVisibility(View.VISIBLE);
            // With no selected day recorded, the badge shows 1.
            signCount.setText(String.valueOf(1));
        } else {
            // Days between the two dates; for example the 12th after the 9th shows 3, while zero
            // or a negative value hides the badge.
            int result = (int) (today.getDate().toEpochDay() - selectedDay.getDate().toEpochDay());
            if (result > 0) {
                signCount.setVisibility(View.VISIBLE);
                signCount.setText(String.valueOf(result));
            } else {
                signCount.setVisibility(View.GONE);
            }
        }
        // Native ads are handled only while adShowing is false.
        if (!BounceAppState.adShowing) {
            BounceHwAdsLimitManager manager = BounceHwAdsLimitManager.getInstance(this);
            // When the limit manager refuses slot 86, any ad already shown is removed and the ad
            // steps are skipped entirely.
            if (!manager.canClickAd(86)) {
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                }
                return;
            } else if (needNativeAd) {
                // A skeleton placeholder is shown while the native ad is fetched or shown.
                viewSkeletonScreen = showSkeletonView(false);
                boolean vpnConnected = BounceAppState.vpnConnected;
                BouncePosterBean posterBean = null;
                BounceHwAdsPosterBean posterBeanTmp = BounceAppState.connectedNativePoster;
                int type = vpnConnected ? 6 : 5;
                if (posterBeanTmp == null) {
                    for (BouncePosterBean posterBean2 : BounceAppState.posterList) {
                        if (posterBean2.getAdslie() == type) {
                            posterBean = posterBean2;
                            break;
                        }
                    }
                    // If no poster has the wanted adslie, null is passed to the loader.
                    PosterAdLoader.getInstance(this).loadNativePosterAd(posterBean, new BasketballAdCallback(this));
                } else {
                    showNativeAd(posterBeanTmp);
                }
            }
        }
    }

    /**
     * Does nothing unless vpnConnected is set. With no cached connected interstitial, it starts a
     * load of the first adslie 3 poster with a listener that ignores every outcome. Unless a
     * connection is in progress, it then shows whatever getBounceHwAdsInterPosterBean returns at
     * that moment, under the given index.
     */
    public final void showInterstitialAd(int index) {
        BounceHwAdsPosterBean posterBeanTmp = BounceAppState.connectedInterstitialPoster;
        // Nothing is loaded or shown unless vpnConnected is set.
        if (!BounceAppState.vpnConnected)
            return;
        if (posterBeanTmp == null) {
            BouncePosterBean posterBean = null;
            for (BouncePosterBean posterBean2 : BounceAppState.posterList) {
                if (posterBean2.getAdslie() == 3) {
                    posterBean = posterBean2;
                    break;
                }
            }
            PosterAdLoader.getInstance(this).loadPosterAd(posterBean, new EmptyAdListener());
        }

        // Placed after the load, so while connecting the interstitial is still fetched but not
        // shown.
        if (BounceAppState.vpnConnecting) return;
        BounceHwAdsPosterBean posterBean = getBounceHwAdsInterPosterBean();
        showInterstitial(posterBean, index);
    }


}
