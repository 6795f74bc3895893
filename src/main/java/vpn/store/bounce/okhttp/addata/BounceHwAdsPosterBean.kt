/*
 * Holds one cached ad slot, such as those kept in BounceAppState: its poster settings, Huawei and
 * AdMob ad objects, the listeners to call back and a creation time.
 */
package vpn.store.bounce.okhttp.addata

import com.huawei.hms.ads.InterstitialAd
import com.huawei.hms.ads.nativead.NativeAd

import com.google.android.gms.ads.interstitial.InterstitialAd as InterstitialAdmobAd
import com.google.android.gms.ads.nativead.NativeAd as NativeAdmobAd
import vpn.store.bounce.okhttp.InitListener
import vpn.store.bounce.okhttp.RefreshListener

class BounceHwAdsPosterBean {

    var bouncePosterBean: BouncePosterBean? = null

    /**
     * The unaliased InterstitialAd and NativeAd types come from Huawei, while the Admob-named
     * fields hold Google's types.
     */
    var interstitialAd: InterstitialAd? = null

    var nativeAdmobAd: NativeAdmobAd? = null

    var nativeClickCallBack: RefreshListener? = null

    var bounceAdsListener: InitListener? = null

    var interstitialAdmobAd: InterstitialAdmobAd? = null

    var nativeAd: NativeAd? = null

    var createAdTime: Long = 0
}
