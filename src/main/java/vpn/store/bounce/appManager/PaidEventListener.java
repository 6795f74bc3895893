/*
 * Forwards AdMob paid events for one interstitial to the Facebook app-events logger as a purchase
 * and to the app's own reporting through BounceOkhttpReDataUtils.
 */
package vpn.store.bounce.appManager;

import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

import vpn.store.bounce.base.BounceApplication;
import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils;
import vpn.store.bounce.okhttp.addata.BouncePosterBean;

/**
 * Reports ad revenue only for slots where isConnectedAdSlot is true. Paid events from other slots
 * are ignored.
 */
public final class PaidEventListener implements OnPaidEventListener {

    private final AdLoader loaderCallback;
    private final BouncePosterBean bean;

    public PaidEventListener(AdLoader loaderCallback, BouncePosterBean bean) {
        this.loaderCallback = loaderCallback;
        this.bean = bean;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        boolean connectedSlot = AdLoader.isConnectedAdSlot(bean.getAdslie());
        if (!connectedSlot) return;
        Log.i("bounce_test_log", "onPaidEvent:: " + "插页ip价值");

        AppEventsLogger logger = AppEventsLogger.newLogger(BounceApplication.instance);
        // Micros are scaled to currency units before logging: 25000 micros divided by 1000000
        // gives 0.025. The division always terminates because the divisor is a power of ten.
        logger.logPurchase(new BigDecimal(adValue.getValueMicros()).divide(new BigDecimal(1E06)), Currency.getInstance(adValue.getCurrencyCode()));
        // The raw micros and the precision type are sent as unscaled strings.
        BounceOkhttpReDataUtils.getInstance(BounceApplication.instance).reportAdInfo(bean, adValue.getCurrencyCode(), String.valueOf(adValue.getPrecisionType()), String.valueOf(adValue.getValueMicros()));
    }

}
