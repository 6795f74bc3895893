/*
 * Shows where the device appears to be on the map, and a native ad, on one screen. initView binds
 * the views and sets up the map WebView. initData asks BounceOkhttpReDataUtils for geo-IP data,
 * then fills the text, flag and map on the main thread. onResume shows a cached native poster or
 * starts loading one, unless ads are already showing or the click limit for slot 17 is reached.
 * Going back may load and show an interstitial before the activity closes; the close and refresh
 * icons route through onClick.
 */
package vpn.store.bounce.ui.activity

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.GsonBuilder
import com.profile.result.R

import ads.NoOpAdCallbackTwo
import ads.PositionAdCallback

import vpn.store.bounce.appManager.BounceAppState
import vpn.store.bounce.appManager.BounceHwAdsLimitManager
import vpn.store.bounce.appManager.PosterAdLoader
import vpn.store.bounce.base.BaseActivity
import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils
import vpn.store.bounce.okhttp.DataCallback
import vpn.store.bounce.okhttp.RefreshListener
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean
import vpn.store.bounce.okhttp.addata.BouncePosterBean
import vpn.store.bounce.okhttp.data.BounceIpBean
import vpn.store.bounce.okhttp.data.BounceNodeBean

/**
 * 显示位置信息
 */
class BouncePositionActivity : BaseActivity(), View.OnClickListener {
    /**
     * These views are lateinit, so initView must assign them before initData's Runnable runs;
     * reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var closeButton: ImageView
    lateinit var refreshIcon: ImageView
    lateinit var countryCodeText: TextView
    lateinit var cityText: TextView
    lateinit var flagImage: ImageView
    lateinit var codeNameText: TextView
    lateinit var ipText: TextView
    lateinit var latText: TextView
    lateinit var lngText: TextView
    lateinit var mapWebView: WebView
    /**
     * Cleared by showNativeAd and never set back to true here, so later onResume calls do not show
     * or load another native ad.
     */
    var canShowNative: Boolean = true

    /**
     * 标记原生广告是否已被点击，防止重复上报
     */
    var nativeClicked: Boolean = false

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    /**
     * When clicks on slot 17 are not allowed, frameLayout is emptied instead. Otherwise a native
     * ad is shown or loaded, but only while canShowNative is still true.
     */
    override fun onResume() {
        super.onResume()
        // When adShowing is true this returns early, so no native ad is loaded or cleared.
        if (BounceAppState.adShowing) return
        if (!BounceHwAdsLimitManager.getInstance(this).canClickAd(17)) {
            frameLayout?.removeAllViews()
        } else if (canShowNative) {
            // A null result means no native poster is ready yet, so a skeleton is shown while the
            // loader fetches the poster chosen below.
            val nativePosterBean = getBounceHwAdsNativePosterBean()
            if (nativePosterBean == null) {
                viewSkeletonScreen = showSkeletonView(false)
                // The fallback poster is chosen by adslie: 6 when vpnConnected is set, 5
                // otherwise.
                val sign = if (BounceAppState.vpnConnected) 6 else 5
                val bouncePosterBean: BouncePosterBean? =
                    BounceAppState.posterList.find { it?.adslie == sign }
                // bouncePosterBean may be null when posterList has no entry with the matching
                // adslie; it is passed on as is.
                PosterAdLoader.getInstance(this).loadNativePosterAd(
                    bouncePosterBean, PositionAdCallback(this)
                )
            } else {
                showNativeAd(nativePosterBean)
            }
        }
    }

    override fun initData() {
        // With no country node, or with vpnConnected false, the empty string is passed.
        var ip: String? = ""
        val countryNode: BounceNodeBean? = BounceAppState.findCountryNode()
        // The node's IP is used only when vpnConnected is set; otherwise an empty IP is passed to
        // fetchGeoIp.
        if (countryNode != null && BounceAppState.vpnConnected) {
            ip = countryNode.locationIp
        }
        BounceOkhttpReDataUtils.getInstance(this).fetchGeoIp(ip ?: "", object : DataCallback {
            override fun onSuccess(data: String?) {
                val gson = GsonBuilder().create()
                // Gson returns null for null or empty input, and in that case the method stops
                // without touching the views.
                val bean = gson.fromJson(data, BounceIpBean::class.java) ?: return
                // Views are updated only inside this Runnable, which runOnUiThread runs on the
                // main thread.
                val r = Runnable {
                    countryCodeText.text = bean.nationCode
                    cityText.text = bean.conurbation
                    var sign: Int = 0
                    // sign stays 0 when nationCode is empty or "N/A".
                    if (!TextUtils.isEmpty(bean.nationCode) &&
                        bean.nationCode != "N/A"
                    ) {
                        // 国旗资源名：国家代码小写，并将 - 换成 _
                        val code = bean.nationCode?.lowercase()?.replace("-", "_")
                        // The code "ab-cd" becomes "ab_cd" and is looked up as a mipmap;
                        // getIdentifier returns 0 when no resource has that name.
                        sign = resources.getIdentifier(code, "mipmap", packageName)
                    }
                    flagImage.setImageResource(sign)
                    codeNameText.text = bean.commonwealth
                    ipText.text = bean.zoneAddress
                    // heiLevel is formatted into map_lat and rightSides into map_lng, and the map
                    // URL below uses them in that same order at zoom 11.
                    latText.text = getString(R.string.map_lat, bean.heiLevel)
                    lngText.text = getString(R.string.map_lng, bean.rightSides)
                    mapWebView.loadUrl("https://www.google.com/maps/@${bean.heiLevel},${bean.rightSides},11z")
                }
                runOnUiThread(r)
            }

            override fun onFailure() {
            }
        })
    }

    override fun initLayout(): Int {
        return R.layout.position_activity
    }

    override fun initView() {
        closeButton = findViewById(R.id.map_left_close)
        refreshIcon = findViewById(R.id.map_refresh_icon)
        countryCodeText = findViewById(R.id.map_country_code)
        cityText = findViewById(R.id.map_country_city)
        val countryLayout: LinearLayout = findViewById(R.id.map_country_ll)
        frameLayout = findViewById<FrameLayout>(R.id.native_fra)
        flagImage = findViewById(R.id.map_vpn_code_guoqi)
        codeNameText = findViewById(R.id.map_vpn_code_name)
        ipText = findViewById(R.id.map_ip)
        latText = findViewById(R.id.map_lat)
        lngText = findViewById(R.id.map_lng)
        val latLayout: LinearLayout = findViewById(R.id.map_lat_ll)

        mapWebView = findViewById(R.id.map_ditu_load)
        // The map page needs JavaScript. Setting a WebViewClient makes the WebView load the page
        // itself rather than handing it to another app.
        mapWebView.settings.javaScriptEnabled = true
        // 设置WebChromeClient
        mapWebView.webChromeClient = WebChromeClient()
        // 设置WebViewClient
        mapWebView.webViewClient = WebViewClient()

        closeButton.setOnClickListener(this)
        refreshIcon.setOnClickListener(this)
    }

    /**
     * Attaches a click callback to the poster, then shows it in slot 17. A null poster is still
     * passed to showNative.
     */
    fun showNativeAd(bounceHwAdsPosterBean: BounceHwAdsPosterBean?) {
        canShowNative = false
        bounceHwAdsPosterBean?.nativeClickCallBack = object : RefreshListener {
            override fun onRefresh() {
                // nativeClicked is never reset, so only the first click on this activity instance
                // is logged, reported and counted.
                if (nativeClicked) return
                nativeClicked = true
                val posterBean = bounceHwAdsPosterBean.bouncePosterBean
                if (posterBean != null) {
                    Log.i(
                        "bounce_test_log",
                        "showNativeActView:: 点击" + (if (PosterAdLoader.getInstance(baseContext)
                                .isConnectedAdType(posterBean.adslie)
                        ) "已" else "未") + "连接原生"
                    )
                }
                // Sets lastAdRefreshTime to 0 after a click.
                BounceAppState.lastAdRefreshTime = 0L
                // The event is reported with the poster whose adslie is 17, and this is done
                // before recordAdClick updates the limit manager.
                BounceOkhttpReDataUtils.getInstance(baseContext).reportPosterEvent(
                    "save_ads_click",
                    BounceAppState.posterList.find { it?.adslie == 17 },
                    ""
                )
                BounceHwAdsLimitManager.getInstance(baseContext).recordAdClick(17)

            }
        }
        showNative(bounceHwAdsPosterBean, 17)
    }

    /**
     * The interstitial lookup is repeated after the load attempt rather than reusing the first
     * result. If a poster has become available in the meantime, it is the one passed to
     * showInterstitial.
     */
    override fun onBackPressed() {
        if (getBounceHwAdsInterPosterBean() == null) {
            // Interstitial poster selection: adslie 3 when vpnConnected is set, 1 otherwise;
            // loading only starts when none is cached.
            val sign: Int = if (BounceAppState.vpnConnected) 3 else 1
            val bouncePosterBean: BouncePosterBean? =
                BounceAppState.posterList.find { it?.adslie == sign }
            PosterAdLoader.getInstance(this).loadPosterAd(
                bouncePosterBean,
                NoOpAdCallbackTwo()
            )
        }
        // The interstitial is shown only if vpnConnecting is false, and super.onBackPressed still
        // runs afterwards in every case.
        if (!BounceAppState.vpnConnecting) {
            showInterstitial(getBounceHwAdsInterPosterBean(), 2)
        }
        super.onBackPressed()
    }

    /**
     * Refresh calls initData again, which sends a new geo-IP request and rewrites every field when
     * the response succeeds.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.map_left_close -> {
                onBackPressed()
            }

            R.id.map_refresh_icon -> {
                initData()
            }
        }
    }
}
