/*
 * Shows the result screen after a connect or disconnect: initData picks the success or
 * disconnected layout from the "conn_vpn_jump_report_type_key" extra and fills the node flag,
 * name, IP and ping from BounceAppState.findCountryNode(). While registered with VpnStatus,
 * updateByteCount writes traffic totals onto the upload and download labels on the UI thread.
 * onResume drives the native ad through loadAd and showNativeAd, reusing a cached poster from
 * BounceAppState when one exists, while back press and a successful QR scan try an interstitial.
 * The QR text runs a camera-permission check, then the capture screen, whose result is forwarded
 * to BounceQRActivity.
 */
package vpn.store.bounce.ui.activity

import ads.BackPressAdListener
import ads.ReportAdCallback
import ads.ReportConfirmListener
import ads.DialogDismissListener
import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import com.king.zxing.CaptureActivity
import com.profile.result.R
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.VpnStatus
import java.util.Locale
import vpn.store.bounce.appManager.BounceAppState
import vpn.store.bounce.appManager.BounceHwAdsLimitManager
import vpn.store.bounce.appManager.PosterAdLoader
import vpn.store.bounce.base.BaseActivity
import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils
import vpn.store.bounce.okhttp.RefreshListener
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean
import vpn.store.bounce.okhttp.addata.BouncePosterBean

/**
 * Serves as its own click listener for the four views wired in initView and as a VpnStatus
 * byte-count listener.
 */
class BounceReportActivity : BaseActivity(), View.OnClickListener,
    VpnStatus.ByteCountListener {

    lateinit var nodeNameText: TextView

    lateinit var flagImage: ImageView
    lateinit var ipText: TextView
    lateinit var qrText: TextView
    lateinit var mascotImage: ImageView
    /**
     * Refreshed from BounceAppState.connectedInterstitialPoster before each interstitial attempt
     * in onBackPressed and onActivityResult; null means none was cached.
     */
    @JvmField var interstitialPoster: BounceHwAdsPosterBean? = null
    /**
     * Set on the first native ad click, so the click report and recordAdClick(6) happen at most
     * once per activity instance.
     */
    var nativeClicked = false
    lateinit var closeButton: ImageView
    /**
     * Holds the intent extra; "1" selects the success layout and enables the back-press
     * interstitial and the dialog branch in onResume, while any other value, including null, gives
     * the disconnected layout.
     */
    var reportType: String? = ""
    lateinit var connectButton: TextView
    lateinit var titleText: TextView
    lateinit var pingText: TextView

    /**
     * Read in onResume for success reports with pendingCount 1: true loads the native ad, false
     * shows the dialog instead.
     */
    @JvmField var canShowAds = false

    lateinit var downloadText: TextView
    lateinit var uploadText: TextView




    lateinit var scoreButton: ImageView

    /**
     * Cleared by showNativeAd, so once a native ad (or null) has been handed on, later onResume
     * calls start no new load.
     */
    var nativeAdPending = true

    /**
     * Order matters: when the limit manager refuses slot 6 the ad container is emptied even if an
     * ad was shown earlier, and only then is nativeAdPending checked. The skeleton placeholder
     * goes up before any cached or loaded ad replaces it.
     */
    fun loadAd() {
        val limitManager = BounceHwAdsLimitManager.getInstance(this)
        if (!limitManager.canClickAd(6)) {
            frameLayout?.removeAllViews()
            return
        }
        if (!nativeAdPending) return
        viewSkeletonScreen = showSkeletonView(false)
        val vpnConnected = BounceAppState.vpnConnected
        val cachedNative = BounceAppState.connectedNativePoster
        if (cachedNative != null) {
            showNativeAd(cachedNative)
            return
        }
        // Example: with the VPN disconnected the loop takes the first poster whose adslie is 5,
        // otherwise the first with 6; if none matches, null is passed to the loader.
        var fallbackSlot = 6
        if (!vpnConnected) fallbackSlot = 5
        var fallbackPoster: BouncePosterBean? = null
        for (poster in BounceAppState.posterList) {
            if (poster?.adslie == fallbackSlot) {
                fallbackPoster = poster
                break
            }
        }
        PosterAdLoader.getInstance(this).loadNativePosterAd(fallbackPoster, object : PosterAdLoader.LoadCallback {
            override fun onLoaded() {
                showNativeAd(bounceHwAdsNativePosterBean)
            }

            // On a duplicate request nothing is shown now; this callback is stored in
            // PosterAdLoader.pendingCallback, and when invoked, success and failure both call
            // showNativeAd with bounceHwAdsNativePosterBean.
            override fun onDuplicate() {
                PosterAdLoader.pendingCallback =
                    object : PosterAdLoader.LoadCallback {
                        override fun onLoaded() {
                            showNativeAd(bounceHwAdsNativePosterBean)
                        }
                        override fun onFailure() {
                            showNativeAd(bounceHwAdsNativePosterBean)
                        }
                        override fun onDuplicate() {}
                    }
            }

            // Failure still goes through showNativeAd, which clears nativeAdPending, so later
            // resumes do not retry.
            override fun onFailure() {
                showNativeAd(bounceHwAdsNativePosterBean)
            }
        })
    }


    /**
     * Attaches a click hook only to a non-null poster, then always delegates rendering to
     * showNative with slot 6, even when poster is null.
     */
    fun showNativeAd(poster: BounceHwAdsPosterBean?) {
        nativeAdPending = false
        if (poster != null) {
            poster.nativeClickCallBack = object : RefreshListener {
                override fun onRefresh() {
                    if (nativeClicked) return
                    nativeClicked = true
                    val posterBean = poster.bouncePosterBean
                    if (posterBean != null) {
                        val connected = PosterAdLoader.getInstance(baseContext).isConnectedAdType(posterBean.adslie)
                        Log.i("bounce_test_log", "showNativeActView:: " + "点击" + (if (connected) "已" else "未") + "连接原生")
                    }
                    // On click, lastAdRefreshTime is reset to 0, "save_ads_click" is reported
                    // against the first poster with adslie 6, and the click is counted for slot 6,
                    // which loadAd checks through canClickAd on its next call.
                    BounceAppState.lastAdRefreshTime = 0L
                    val reDataUtils = BounceOkhttpReDataUtils.getInstance(baseContext)
                    var clickedPoster: BouncePosterBean? = null
                    for (it in BounceAppState.posterList) {
                        if (it?.adslie == 6) {
                            clickedPoster = it
                            break
                        }
                    }
                    reDataUtils.reportPosterEvent(
                        "save_ads_click",
                        clickedPoster,
                        ""
                    )
                    BounceHwAdsLimitManager.getInstance(baseContext).recordAdClick(6)
                }
            }
        }
        showNative(poster, 6)
    }

    override fun initData() {
        reportType = intent.getStringExtra("conn_vpn_jump_report_type_key")

        if ("1" == reportType) {
            titleText.setText(R.string.reprot_success_title)
            qrText.setVisibility(View.VISIBLE)
            connectButton.setVisibility(View.GONE)
            scoreButton.setVisibility(View.VISIBLE)

            mascotImage.setImageResource(R.mipmap.success_xiaoxiong)
        } else {
            titleText.setText(R.string.reprot_dis_title)
            qrText.setVisibility(View.GONE)
            connectButton.setVisibility(View.VISIBLE)
            scoreButton.setVisibility(View.GONE)
            mascotImage.setImageResource(R.mipmap.fail_xiaoxiong)
        }

        // Paired with removeByteCountListener in onDestroy; every traffic update then arrives in
        // updateByteCount.
        VpnStatus.addByteCountListener(this)
        val host = BounceAppState.findCountryNode()

        if (host != null) {
            val guogeStr = host.designationEn
            var code_vpn_photo: Int
            // Example: designationEn "US-East" becomes the mipmap name "us_east"; an empty value
            // or "N/A" gives 0, and getIdentifier also returns 0 when no resource has that name.
            if (!TextUtils.isEmpty(guogeStr) && guogeStr != "N/A") {
                val guogeStrT = guogeStr.lowercase(Locale.ROOT).replace("-", "_")

                code_vpn_photo =
                    resources.getIdentifier(guogeStrT, "mipmap", this.packageName)
            } else {
                code_vpn_photo = 0
            }

            // 国家图片设置
            flagImage.setImageResource(code_vpn_photo)
            // The node name is taken from pointNames under the key "en"; the IP and ping come
            // straight from the node, the ping formatted through R.string.reprot_ping.
            nodeNameText.text = host.pointNames["en"]
            ipText.text = host.locationIp
            pingText.text = this.getString(R.string.reprot_ping, host.pingData)
        }
    }

    override fun initLayout(): Int {
        return R.layout.report_activity
    }

    /**
     * Unregisters the byte-count listener added in initData so VpnStatus stops calling into this
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        VpnStatus.removeByteCountListener(this)
    }


    override fun initView() {
        closeButton = findViewById(R.id.map_left_close)
        titleText = findViewById(R.id.reprot_title)
        qrText = findViewById(R.id.report_qr)
        connectButton = findViewById(R.id.qr_btn_connect)
        downloadText = findViewById(R.id.report_download)
        // frameLayout is the inherited ad container that loadAd clears when the click limit is
        // reached.
        frameLayout = findViewById<FrameLayout>(R.id.native_fra)
        uploadText = findViewById(R.id.report_upload)
        val countryLayout = findViewById<LinearLayout>(R.id.map_country_ll)
        flagImage = findViewById(R.id.map_vpn_code_guoqi)
        nodeNameText = findViewById(R.id.map_vpn_code_name)
        mascotImage = findViewById(R.id.reprot_xiaoxiong)
        ipText = findViewById(R.id.map_ip)
        pingText = findViewById(R.id.map_lat)
        val latLayout = findViewById<LinearLayout>(R.id.map_lat_ll)
        scoreButton = findViewById(R.id.vpn_score) // 篮球分数活动入口
        val dataLayout = findViewById<RelativeLayout>(R.id.reprot_data_rl)

        // 监听
        closeButton.setOnClickListener(this)
        qrText.setOnClickListener(this)
        connectButton.setOnClickListener(this)
        scoreButton.setOnClickListener(this) // 篮球分数活动入口
    }


    /**
     * This listener is registered through VpnStatus in initData; outBytes (sent) fills the upload
     * label and inBytes (received) the download label.
     */
    override fun updateByteCount(
        inBytes: Long,
        outBytes: Long,
        diffIn: Long,
        diffOut: Long
    ) {
        // Formatting happens on the calling thread; only the setText calls are posted with
        // runOnUiThread, because views may only be changed on the UI thread.
        val uploadByteValue = OpenVPNService.humanReadableByteCount(outBytes, false, resources)
        val downloadByteValue = OpenVPNService.humanReadableByteCount(inBytes, false, resources)
        runOnUiThread( object : Runnable {
            override fun run() {
                // 更新 UI
                if (uploadText != null) {
                    uploadText.setText(uploadByteValue)
                }
                if (downloadText != null) {
                    downloadText.setText(downloadByteValue)
                }
            }
        });
    }
    override fun onClick(view: View) {
        when (view.id) {
            // The close button goes through onBackPressed, so it gets the same interstitial
            // handling as the system back key.
            R.id.report_qr -> startScan()

            R.id.map_left_close -> onBackPressed()
            // Passes the current node's designationEn to BounceVpnConnActivity when a node exists,
            // then finishes this screen so back does not return to it.
            R.id.qr_btn_connect -> {
                val intent =
                    Intent(this, BounceVpnConnActivity::class.java)
                val host = BounceAppState.findCountryNode()
                if (host != null) {
                    intent.putExtra("conn_vpn_jump_bean_key", host.designationEn)
                }
                startActivity(intent)
                finish()
            }


            R.id.vpn_score -> startActivity(
                Intent(
                    this@BounceReportActivity,
                    BouncePlayBasketballScoreActivity::class.java
                )
            )


            else -> {
            }
        }
    }

    /**
     * Request code 1 matches the check in onRequestPermissionsResult, which calls startScan again
     * once the permission is granted; request code 2 matches the branch in onActivityResult.
     */
    fun startScan() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA),
                1
            )
        } else {
            val intent = Intent(this, CaptureActivity::class.java)
            val animIn = R.anim.pop_in_anim
            val animOut = R.anim.pop_out_anim
            val options =
                ActivityOptionsCompat.makeCustomAnimation(
                    this, animIn, animOut
                )

            ActivityCompat.startActivityForResult(this, intent, 2, options.toBundle())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with data is handled; the "SCAN_RESULT" text, possibly null, is
        // forwarded unchanged.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                val content = data.getStringExtra("SCAN_RESULT")
                when (requestCode) {
                    2 -> {
                        val scanCodeIntent =
                            Intent(this, BounceQRActivity::class.java)
                        scanCodeIntent.putExtra("qr_scanning_test_key", content)
                        startActivity(scanCodeIntent)
                        // BounceQRActivity starts before the interstitial attempt. With no cached
                        // interstitial, a load for the first poster with adslie 3 starts with
                        // ReportAdCallback, and showInterstitial is still called at once with the
                        // field's current value and code 32.
                        interstitialPoster = BounceAppState.connectedInterstitialPoster
                        if (interstitialPoster == null) {
                            var scanPoster: BouncePosterBean? = null
                            for (poster in BounceAppState.posterList) {
                                if (poster?.adslie == 3) {
                                    scanPoster = poster
                                    break
                                }
                            }
                            PosterAdLoader.getInstance(this).loadPosterAd(scanPoster, ReportAdCallback(this))
                        }
                        showInterstitial(interstitialPoster, 32)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Only success reports with the VPN connected try an interstitial, with code 7, loading one
     * for the adslie 3 poster when none is cached; super.onBackPressed runs in every case, so the
     * screen always closes.
     */
    override fun onBackPressed() {
        if ("1" == reportType) {
            interstitialPoster = BounceAppState.connectedInterstitialPoster
            val cachedPoster = interstitialPoster
            if (BounceAppState.vpnConnected) {
                if (cachedPoster == null) {
                    var poster: BouncePosterBean? = null
                    for (it in BounceAppState.posterList) {
                        if (it?.adslie == 3) {
                            poster = it
                            break
                        }
                    }
                    PosterAdLoader.getInstance(this).loadPosterAd(poster, BackPressAdListener(this))
                }
                showInterstitial(interstitialPoster, 7)
            }
        }
        super.onBackPressed()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 如果请求被允许，则grantResult数组长度大于0且第一个元素为0
        if (requestCode == 1 && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Re-entering startScan now takes the granted branch and opens the capture screen.
            startScan()
        }
    }

    /**
     * When isPerfect is set, all ad work is skipped. For success reports with pendingCount exactly
     * 1, canShowAds chooses between loading the ad and a dialog that cannot be cancelled; every
     * other case calls loadAd directly, subject to its limit and pending checks.
     */
    override fun onResume() {
        super.onResume()
        if (BounceAppState.isPerfect) return

        val pendingCount = BounceAppState.pendingCount
        if ("1" == reportType && pendingCount == 1
        ) {
            if (this.canShowAds) {
                loadAd()
            } else {
                val dialog = View.inflate(
                    this,
                    R.layout.dialog_alert,
                    null
                )
                val alertDialog = AlertDialog.Builder(this).setView(dialog).create()
                dialog.findViewById<TextView>(R.id.dialog_test_content).setText(R.string.perfect_content)
                alertDialog.setCancelable(false)
                alertDialog.setCanceledOnTouchOutside(false)
                // The cancel area gets ReportConfirmListener and the confirm button
                // DialogDismissListener, each holding this dialog.
                dialog.findViewById<View>(R.id.cancel_btn_ll)
                    .setOnClickListener(ReportConfirmListener(this, alertDialog))
                dialog.findViewById<View>(R.id.sure_btn)
                    .setOnClickListener(DialogDismissListener(alertDialog))
                alertDialog.show()
                val window = alertDialog.window
                if (window != null) {
                    // The window background is made transparent after show(), so only the inflated
                    // dialog layout's own background is visible.
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            }
        } else {
            loadAd()
        }
    }
}
