/*
 * Runs a launch screen: it plays a Lottie animation, counts a progress label from 0% to 100% over
 * 3000 ms, then offers the interstitial for slot 1, clears BounceAppState.adShowing and finishes.
 * initData takes a cached interstitial or, when none is cached, asks PosterAdLoader to load one
 * with a ForAdCallback. The animation end reads interPoster, so it shows whatever has been
 * assigned by then.
 */
package vpn.store.bounce.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.profile.result.R;

import ads.ForAdCallback;
import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.base.BaseActivity;
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean;
import vpn.store.bounce.okhttp.addata.BouncePosterBean;

public class BounceForActivity extends BaseActivity {

    public LottieAnimationView animationView;
    public TextView progressText;
    /**
     * Assigned in initData from the cache; it may still be null when the progress animation ends.
     */
    public BounceHwAdsPosterBean interPoster;

    @Override
    public final int initLayout() {
        return R.layout.start_up_activity;
    }

    @Override
    public final void initData() {
        this.interPoster = this.getBounceHwAdsInterPosterBean();
        if (null == interPoster) {
            boolean successAd = BounceAppState.vpnConnected;
            // vpnConnected picks the interstitial slot: 3 when true, 1 when false.
            int adslie = successAd ? 3 : 1;
            // A null poster goes to the loader when posterList has no entry for the slot.
            BouncePosterBean bouncePosterBean = null;
            for (BouncePosterBean bean : BounceAppState.posterList) {
                if (bean.getAdslie() == adslie) {
                    bouncePosterBean = bean;
                    break;
                }
            }
            PosterAdLoader.getInstance(this).loadPosterAd(bouncePosterBean, new ForAdCallback(this));
        }
    }

    private void resourceDownLoadComplete() {
        // Progress runs on its own timer, apart from the Lottie animation; the 3000 ms duration is
        // what delays the interstitial and the finish.
        ValueAnimator animator = ValueAnimator.ofInt(0, 100); // 创建一个ValueAnimator，将进度值从0到100
        animator.setDuration(3000); // 设置动画持续时间为3秒
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                // Each update writes the current value as text, so 42 becomes 42%.
                progressText.setText(animatedValue + "%"); // 更新进度文字
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                showInterstitial(interPoster, 1);
                // adShowing is cleared only after the launch interstitial, which lets the native
                // slot on other screens load.
                BounceAppState.adShowing = false;
                BounceForActivity.this.finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }

    @Override
    public final void initView() {
        animationView = findViewById(R.id.start_up_anim);
        progressText = findViewById(R.id.start_up_pro);

        // The assets folder is set before the animation so that the image references inside
        // access_aa_anim can be resolved.
        animationView.setImageAssetsFolder("images/");
        animationView.setAnimation(R.raw.access_aa_anim);
        animationView.playAnimation();
        resourceDownLoadComplete();
    }

    @Override
    public final void onBackPressed(){
        //启动页不响应返回键
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the Lottie animation if it is still running when the activity is destroyed.
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
    }

}
