/*
 * Shows the splash screen while startup data loads, then opens either BounceVpnConnActivity or
 * BounceProtocolActivity and finishes. It drives a ten-second 0–100% progress animation. initData
 * starts the network work: Remote Config decides whether the UMP consent flow runs before the
 * Mobile Ads SDK starts, and the install referrer lookup leads to the poster list. The node list
 * leads to one node's configuration. The app config result and the consent step open the
 * atomicBoolean gate, and the jump happens at whichever comes later, the animation's end or the
 * gate opening. Ads start only after both the poster list and the config or consent step have
 * reported, through the isPoster and isAppConfig flags, and refresh timers keep fetching app
 * config and posters after the screen is gone.
 */
package vpn.store.bounce.ui.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.widget.TextView

import ads.consent.ConsentFailureListener
import ads.consent.ConsentManager
import ads.consent.ConsentUpdateListener

import com.airbnb.lottie.LottieAnimationView
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.profile.result.R

import util.AdPlacementMapper
import utils.PrefWriter

import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import vpn.store.bounce.appManager.BounceAppState
import vpn.store.bounce.appManager.PosterAdLoader
import vpn.store.bounce.base.BaseActivity
import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils
import vpn.store.bounce.okhttp.DataCallback
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean

class StartUpActivity : BaseActivity() {

    // Result of the consent flow, handed to ads.consent's listeners.
    interface ConsentCallback : ConsentManager.LoadCallback {
        /**
         * Both the success and the failure listener of the consent request receive the same
         * instance; either way it continues to initializeMobileAdsSdk, and a non-null error is
         * only logged.
         */
        fun onConsentDone(consentError: FormError?)
    }


    private lateinit var start_up_anim: LottieAnimationView
    private lateinit var start_up_pro: TextView
    /**
     * Read from the sp_install_first_key preference, false when unset; it picks the next screen in
     * startJumpActivity and the cool-start value in startAd.
     */
    private var isFirstInstall: Boolean = false
    /**
     * Set when the consent step or its skip has finished; together with isPoster it decides when
     * startAd runs, and startAd clears both so another run needs both reports again.
     */
    private var isAppConfig: Boolean = false
    /**
     * Set when the poster list arrives; whichever of this and isAppConfig is set second triggers
     * startAd.
     */
    private var isPoster: Boolean = false
    /**
     * Gate for leaving the splash screen: set once startup data or ad consent has settled, cleared
     * in onPause and set again in onResume. startJumpActivity does nothing while it is false.
     */
    private val atomicBoolean = AtomicBoolean(false)
    // Whether the gate was open when the screen paused.
    private var gateOpenOnPause = false
    /**
     * Keeps the SDK setup to one run per activity instance, since initializeMobileAdsSdk is called
     * both right after the consent request and from its callback.
     */
    private val mobileAdsStarted = AtomicBoolean(false)
    /**
     * Assigned only on the consent path, where ump equals 1. That is also the only path that calls
     * initializeMobileAdsSdk, so it is set before being read.
     */
    private lateinit var umpAdsUtil: ConsentManager

    companion object {
        // The app config and poster list refresh timers of the last launch.
        private val refreshTimers = ArrayList<Timer>()
    }

    override fun initLayout(): Int {
        return R.layout.start_up_activity
    }


    override fun initView() {
        // 打印首次安装日志
        val okHttpUtil = BounceOkhttpReDataUtils.getInstance(this)
        // The flag is written before the report is posted, so a later launch skips the report
        // whatever the post's outcome.
        val sp_install_first_log_key = PrefWriter.read(this, false, "sp_install_first_log_key") as Boolean?
        if (sp_install_first_log_key == null || !sp_install_first_log_key) {
            //第一次安装
            PrefWriter.write(this, true, "sp_install_first_log_key")
            val params = hashMapOf<String, String?>()
            params.put("doName", "u_erect")
            params.put("applyKey", "YOUR_APPLY_KEY")
            params.put("triggerId", AdPlacementMapper.getTriggerId(okHttpUtil.context))
            params.put("iosUuid", "")
            params.put("andPhoneId", AdPlacementMapper.getPhoneId(okHttpUtil.context))
            params.put("ggAdsId", BounceAppState.advertisingId)
            params.put("locality", AdPlacementMapper.getLocality(okHttpUtil.context))
            params.put("language", AdPlacementMapper.getLanguage(okHttpUtil.context))
            params.put("brands", Build.BRAND)
            params.put("phoneNum", Build.MODEL)
            params.put("machineryVer", Build.VERSION.RELEASE)
            params.put("revisons", "1.1.12")
            val jsonObject = JSONObject(params)
            okHttpUtil.postReport(jsonObject.toString())
        }

        val sp_install_first_key = PrefWriter.read(this, false, "sp_install_first_key") as Boolean?
        isFirstInstall = sp_install_first_key ?: false

        start_up_anim = findViewById(R.id.start_up_anim)
        start_up_pro = findViewById(R.id.start_up_pro)
        startUpAnim()

        // Counts 0 to 100 over 10000 ms, so the label advances about one percent every 100 ms; its
        // end is one of the two points that can trigger the jump.
        valueAnimator = ValueAnimator.ofInt(0, 100)
        val animator = valueAnimator!!
        animator.duration = 10000
        animator.addUpdateListener {
            val currentValue = it.animatedValue as Int
            start_up_pro.text = "$currentValue%"
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Does nothing while the gate is closed; the data callbacks then make the jump
                // themselves, because the animator is no longer running.
                startJumpActivity()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * Stays null until initView creates it; the gate callbacks skip the jump while it is null.
     */
    private var valueAnimator: ValueAnimator? = null
    /**
     * 页面跳转
     */
    private fun startJumpActivity() {
        // 起始页的启动结束，查看资源是否请求完成
        if (!atomicBoolean.get()) {
            return
        }

        // With the sp_install_first_key flag set, the VPN screen opens and showInterstitial is
        // called with the posterBean and isCoolStart that startAd prepared. posterBean is still
        // null if no interstitial was ready. Otherwise the protocol screen opens.
        if (isFirstInstall) {
            val intent = Intent(this, BounceVpnConnActivity::class.java)
            startActivity(intent)
            showInterstitial(posterBean,isCoolStart)
        } else {
            val intent = Intent(this, BounceProtocolActivity::class.java)
            startActivity(intent)
        }
        // The splash finishes in both cases, so back navigation does not return to it.
        finish()
    }

    private fun loadRemoteConfig() {
        // Get Remote Config singleton instance
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        settingsBuilder.setMinimumFetchIntervalInSeconds(3600L) // 设置请求间隔为3600秒
        val configSettings = settingsBuilder.build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        // 从 XML 读取默认值
        val appContext = applicationContext
        // Builds the defaults by hand from R.xml.remote_config_firebase, expecting entry elements
        // that each hold one key and one value element. For example,
        // <entry><key>ump</key><value>1</value></entry> becomes defaults["ump"] = "1".
        val defaults = HashMap<String, String>()
        try {
            val resources = appContext.resources
            if (resources == null) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML."
                )
            } else {
                val xml = resources.getXml(R.xml.remote_config_firebase)
                var eventType = xml.eventType
                var tagName: String? = null
                var key: String? = null
                var value: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        // Remembers the open element so the next text event knows whether it is a
                        // key or a value.
                        tagName = xml.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // Closing an entry commits the pair only when both parts were seen; a
                        // missing part drops the entry with a warning. The reset keeps one entry's
                        // key from pairing with the next entry's value.
                        if (xml.name == "entry") {
                            if (key != null && value != null) {
                                defaults[key] = value
                            } else {
                                Log.w(
                                    "FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag."
                                )
                            }
                            key = null
                            value = null
                        }
                        // Any closing tag clears the element name, so text between elements is not
                        // read as a key or value.
                        tagName = null
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        when (tagName) {
                            "key" -> key = xml.text
                            "value" -> value = xml.text
                            else -> Log.w(
                                "FirebaseRemoteConfig",
                                "Encountered an unexpected tag while parsing the defaults XML."
                            )
                        }
                    }
                    eventType = xml.next()
                }
            }
        } catch (e: XmlPullParserException) {
            // A parse error stops the loop; the entries collected before it are still applied as
            // defaults below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        }
        remoteConfig.setDefaultsAsync(defaults)

        // 拉取并激活远程配置
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(object : OnCompleteListener<Boolean> {
                override fun onComplete(task: Task<Boolean>) {
                    try {
                        // A failed fetch changes nothing here, so neither the consent step nor its
                        // gate opening happens; the gate can still open from the app config
                        // callback.
                        if (task.isSuccessful) {
                            val disAd = remoteConfig.getString("Dis_ad")
                            val conAd = remoteConfig.getString("Con_ad")
                            val defaultNode = remoteConfig.getString("default_node")
                            val versionCode = remoteConfig.getString("version_code_value")
                            val ds = remoteConfig.getString("ds")
                            val ppb = remoteConfig.getString("ppb")
                            val ump = remoteConfig.getString("ump")
                            // A version_code_value below 15, e.g. "14", returns before consent,
                            // ads setup and every BounceAppState update. An empty value, or 15 and
                            // above, continues.
                            if (!TextUtils.isEmpty(versionCode) && (versionCode.toInt() < 15)) {
                                return
                            }

                            // ump "1" runs the consent flow; an empty value or any other number
                            // takes the path that opens the gate directly.
                            val consentState =
                                if (TextUtils.isEmpty(ump)) 0 else ump.toInt()
                            loadUMPAdsConsentManager(consentState)

                            val dgText = remoteConfig.getString("Dg_text")
                            BounceOkhttpReDataUtils.getInstance(this@StartUpActivity)
                                .initRemoteConfigData(disAd, conAd,defaultNode,dgText,versionCode)// 使用 Firebase Remote Config 初始化数据
                            // Fallbacks when a key is empty: connected ad source 2, disconnected
                            // ad source 1, country "de", bounce count 0, pending count 0.
                            // Non-numeric values throw and go to the catch.
                            BounceAppState.connectedAdSource =  if (TextUtils.isEmpty(conAd)) 2 else conAd.toInt()
                            BounceAppState.disconnectedAdSource = if (TextUtils.isEmpty(disAd)) 1 else disAd.toInt()
                            BounceAppState.countryCode = if (TextUtils.isEmpty(defaultNode)) "de" else defaultNode
                            BounceAppState.exitPromptText = dgText
                            BounceAppState.bounceCount = if (TextUtils.isEmpty(ppb)) 0 else ppb.toInt()
                            BounceAppState.pendingCount = if (TextUtils.isEmpty(ds)) 0 else ds.toInt()
                            Log.i(
                                "bounce_test",
                                "addOnCompleteListener: configDisString :$disAd configConnString:$conAd"
                            )
                        }
                    } catch (exception: Exception) {
                        // Any thrown exception, such as from a non-numeric string, is reported
                        // through initRemoteConfigData with the exception text as the third
                        // argument. The assignments after the failing line are skipped.
                        BounceOkhttpReDataUtils.getInstance(this@StartUpActivity)
                            .initRemoteConfigData("", "", "Exception::$exception", "", "")
                    }
                }
            })

    }

    private var posterBean: BounceHwAdsPosterBean? = null


    private fun loadUMPAdsConsentManager(consentState: Int) {
        if (consentState == 1) {
            // Creates the shared ConsentManager once; the second null check inside the lock keeps
            // two callers from both creating it.
            if (ConsentManager.instance == null) {
                synchronized(ConsentManager::class.java) {
                    if (ConsentManager.instance == null) {
                        ConsentManager.instance = ConsentManager(this)
                    }
                }
            }
            umpAdsUtil = ConsentManager.instance!!
            val callback = object : ConsentCallback {
                override fun onConsentDone(consentError: FormError?) {
                    if (consentError != null) {
                        Log.e(
                            "UMPAdsUtil",
                            "loadUMPAdsConsentManager : " + String.format(
                                "%s: %s",
                                consentError.errorCode,
                                consentError.message
                            )
                        )
                    }
                    initializeMobileAdsSdk()
                }
            }
            // Set tag for under age of consent. Here false means users are not under age of consent.
            val parametersBuilder = ConsentRequestParameters.Builder()
            parametersBuilder.setTagForUnderAgeOfConsent(false)
            val builder = parametersBuilder.build()
            // The request runs asynchronously, and the listeners receive the callback, whose
            // onConsentDone leads to initializeMobileAdsSdk.
            umpAdsUtil.consentStore.requestConsentInfoUpdate(
                this,
                builder,
                ConsentUpdateListener(
                    this,
                    callback
                ),  // 成功回调
                ConsentFailureListener(
                    callback
                ) // 失败回调
            )
            // Called right away as well, so ads can start without waiting when canRequestAds() is
            // already true from consent gathered earlier; mobileAdsStarted then stops the
            // callback's call from repeating the setup.
            initializeMobileAdsSdk()
        } else {
            // Without the consent flow the gate opens here at once, and the poster and jump checks
            // match those in initializeMobileAdsSdk.
            atomicBoolean.set(true)
            isAppConfig = true
            if (isPoster) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        startAd()
                    }
                })
            }
            if (valueAnimator != null) {
                if (!valueAnimator!!.isRunning()) {
                    startJumpActivity()
                }
            }
        }

    }

    private fun initializeMobileAdsSdk() {
        val consentInformation = umpAdsUtil.consentStore
        // While ads cannot be requested, neither the gate nor isAppConfig is set here. The app
        // config callback can still open the gate, but startAd waits for isAppConfig.
        if (consentInformation.canRequestAds()) {
            // 可以加载广告，初始化 MobileAds SDK
            // The SDK starts once; the splash gate may already be open from the app config.
            if (mobileAdsStarted.getAndSet(true)) {
                return
            }
            atomicBoolean.set(true)
            MobileAds.initialize(this, MobileAdsInitListener())
            isAppConfig = true
            // Runs startAd only if the poster list already arrived; otherwise fetchPosterData
            // starts it when the list comes in.
            if (isPoster) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        startAd()
                    }
                })
            }
            // Jumps now only if the animation already ended, because onAnimationEnd then found the
            // gate closed; while the animation runs, its end makes the jump.
            if (valueAnimator != null) {
                if (!valueAnimator!!.isRunning()) {
                    startJumpActivity()
                }
            }
        }
    }

    /**
     * The three requests run independently. Only the app config result opens the gate here, and
     * the node list result has no effect on leaving the splash.
     */
    private fun startAppData() {
        loadRemoteConfig()
        loadInstallReferrer(this)
        // 请求国家黑白名单
        BounceOkhttpReDataUtils.getInstance(this)
            .fetchAppConfig(object : DataCallback {
                override fun onSuccess(response: String?) {
                    // Success opens the gate; the response text is not read here.
                    atomicBoolean.set(true)
                    if (valueAnimator != null) {
                        if (!valueAnimator!!.isRunning()) {
                            startJumpActivity()
                        }
                    }
                }

                override fun onFailure() {
                    // Failure opens the gate as well, so a failed request does not hold the splash
                    // past the animation.
                    atomicBoolean.set(true)
                    if (valueAnimator != null) {
                        if (!valueAnimator!!.isRunning()) {
                            startJumpActivity()
                        }
                    }
                }

            })
        // 请求节点列表
        BounceOkhttpReDataUtils.getInstance(this)
            .fetchNodeList(object : DataCallback {
                override fun onSuccess(response: String?) {
                    // Matched case-insensitively, e.g. countryCode "DE" matches a node whose
                    // designationEn is "De"; the first match wins, and no match means no
                    // configuration request.
                    val selectedCountryName = BounceAppState.countryCode.lowercase()
                    val nodeList = BounceAppState.nodeList

                    // 从 nodeList 中过滤出目标国家节点
                    val targetNode = if (nodeList.size > 0) {
                        nodeList.find { node -> node.designationEn.lowercase() == selectedCountryName }
                    } else null

                    // 如果找到了对应的节点，用其 bearOut 请求节点数据
                    if (targetNode != null) {
                        val nodeId = targetNode.bearOut
                        BounceOkhttpReDataUtils.getInstance(this@StartUpActivity)
                            .fetchConfiguration(nodeId,null)
                    }
                }

                // A failed node list leaves the node configuration unrequested on this launch.
                override fun onFailure() {

                }

            })
    }

    private fun startTimerData() {
        // 30 × 60 × 1000 = 1800000 ms, and the first run also waits one full interval.
        val fetchInterval = 30 * 60 * 1000L // 30分钟
        // The tasks hold the application context, not this screen.
        val appContext = applicationContext
        // These timers keep running after the activity finishes, until the next launch's timers
        // replace them.
        refreshTimers.forEach { it.cancel() }
        refreshTimers.clear()
        // Each Timer runs on its own background thread; adding it to the shared list lets the next
        // launch cancel it.
        Timer().also { refreshTimers.add(it) }.schedule(object : TimerTask() {
            override fun run() {
                BounceOkhttpReDataUtils.getInstance(appContext)
                    .fetchAppConfig(null)
            }
        }, fetchInterval, fetchInterval)

        Timer().also { refreshTimers.add(it) }.schedule(object : TimerTask() {
            override fun run() {
                BounceOkhttpReDataUtils.getInstance(appContext)
                    .fetchPosterList(null)
            }
        }, 60 * 60 * 1000L, 60 * 60 * 1000L) // Every 60 minutes
    }

    /**
     * 闪屏动画
     */
    private fun startUpAnim() {
        start_up_anim.setImageAssetsFolder("images/")
        start_up_anim.setAnimation(R.raw.access_aa_anim)
        start_up_anim.playAnimation()
    }

    /**
     * Starts the network work and the refresh timers; the splash animation itself is started in
     * initView.
     */
    override fun initData() {
        startAppData()
        startTimerData()
    }

    /**
     * Either 1 or 0, set in startAd and passed with posterBean to showInterstitial.
     */
    private var isCoolStart = 1
    private fun startAd() {
        // Clearing both flags means a later poster-list or consent report runs startAd again only
        // once the other has reported too.
        isPoster = false
        isAppConfig = false
        val vpnConnected = BounceAppState.vpnConnected
        // Recomputed below when no interstitial is cached: the connection then picks both this
        // value and the ad type, 3 while connected and 0 otherwise.
        isCoolStart = if (isFirstInstall) 1 else 0
        // Load interstitial ads
        posterBean = getBounceHwAdsInterPosterBean()
        // 加载广告
        if (posterBean == null) {
            // For example, a first install while disconnected with no cached interstitial ends
            // with isCoolStart 0 and loads the poster whose adslie is 0.
            isCoolStart = if (vpnConnected) 1 else 0
            val interAdType = if (vpnConnected) 3 else 0
            // find returns null when no poster has that adslie, and the null is passed on to
            // loadPosterAd.
            val selectedPoster = BounceAppState.posterList.find { it.adslie == interAdType }
            PosterAdLoader.getInstance(this)
                .loadPosterAd(selectedPoster, object : PosterAdLoader.LoadCallback {
                    override fun onFailure() {
                    }

                    override fun onLoaded() {
                        // Refreshes posterBean so a jump made after the load passes the new
                        // interstitial; a jump already made keeps the older value.
                        posterBean =  getBounceHwAdsInterPosterBean()
                    }

                    override fun onDuplicate() {

                    }
                })
        }

        // Load native ads
        val adsInterPosterBean = getBounceHwAdsNativePosterBean()
        // A cached native ad means no new load; type 6 is used while connected and 5 otherwise.
        if (adsInterPosterBean != null) {
            return
        }
        val nativeAdType = if (vpnConnected) 6 else 5
        val selectedPoster = BounceAppState.posterList.find { it.adslie == nativeAdType }
        // No callback is given, so the outcome of the native load is not tracked here.
        PosterAdLoader.getInstance(this).loadNativePosterAd(selectedPoster, null)
    }

    /**
     * Empty and without a super call, so the back key does nothing while the splash is shown.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        if (start_up_anim.isAnimating) {
            start_up_anim.cancelAnimation()
        }
    }

    fun loadInstallReferrer(context: Context) {
        // A stored referrer is reused when it is non-empty and was saved less than 7776000000 ms
        // ago (90 × 24 × 3600 × 1000, i.e. 90 days). The referrer service is then skipped and only
        // the poster data is fetched.
        val installReferrerClientKey = PrefWriter.read(
            context,
            "",
            "SP_INSTALL_REFERRER_CLIENT_KEY"
        ) as String?
        val installReferrerClientTimeKey = PrefWriter.read(
            context,
            0L,
            "SP_INSTALL_REFERRER_CLIENT_TIME_KEY"
        ) as Long?
        if (!TextUtils.isEmpty(installReferrerClientKey)
            && (installReferrerClientTimeKey != null && installReferrerClientTimeKey != 0L)
            && (System.currentTimeMillis() - installReferrerClientTimeKey) < 7776000000L
        ) {
            fetchPosterData()
            return
        }

        // Otherwise the install referrer service is queried. Both the OK and the other setup
        // results fetch the poster data and close the connection.
        val referrerClient = InstallReferrerClient.newBuilder(context).build()

        referrerClient.startConnection(object : InstallReferrerStateListener {

            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        try {
                            // A RemoteException here skips storing the referrer and time, so the
                            // next launch queries the service again; the posters are still
                            // fetched.
                            val response = referrerClient.installReferrer
                            val referrer = response.installReferrer
                            Log.i("bounce_test", "loadInstallReferrer:referrer :$referrer")
                            PrefWriter.write(
                                context,
                                referrer,
                                "SP_INSTALL_REFERRER_CLIENT_KEY"
                            )
                            PrefWriter.write(
                                context,
                                System.currentTimeMillis(),
                                "SP_INSTALL_REFERRER_CLIENT_TIME_KEY"
                            )
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                        }
                        //开始请求采集数据
                        fetchPosterData()

                        // 断开与安装来源服务的连接
                        referrerClient.endConnection()
                    }
                    // Without a referrer the poster data is still requested, and the connection
                    // is ended.
                    else -> {
                        fetchPosterData()
                        referrerClient.endConnection()
                    }
                }
            }

            // Clearing the stored referrer makes the next launch query the service again; no
            // poster data is requested from this callback.
            override fun onInstallReferrerServiceDisconnected() {
                PrefWriter.write(
                    context,
                    "",
                    "SP_INSTALL_REFERRER_CLIENT_KEY"
                )
            }
        })
    }

    /**
     * 开始请求海外数据
     */
    private fun fetchPosterData() {
        BounceOkhttpReDataUtils.getInstance(this@StartUpActivity)
            .fetchPosterList(object : DataCallback {
                override fun onSuccess(response: String?) {
                    // Marks the poster list as ready. If the config or consent step already
                    // reported, startAd runs on the UI thread; otherwise that step starts it.
                    isPoster = true
                    if (isAppConfig) {
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                startAd()
                            }
                        })

                    }
                }

                // On failure isPoster stays false, so startAd is not reached through this request
                // on this launch.
                override fun onFailure() {
                }
            })
    }
    
    override fun onResume() {
        super.onResume()
        // The gate that onPause closed opens again, and the jump that the animation's end could
        // not make while the screen was in the background is made now.
        if (gateOpenOnPause) {
            atomicBoolean.set(true)
            if (valueAnimator?.isRunning == false) startJumpActivity()
        }
    }

    override fun onPause() {
        super.onPause()
        // Closing the gate makes an animation end during the pause do nothing, and data callbacks
        // arriving while paused can still open it. The recorded value lets onResume reopen only a
        // gate that had been open.
        gateOpenOnPause = atomicBoolean.getAndSet(false)
    }


}
