/*
 * Runs the main VPN screen. A click or an incoming intent calls startConnect, which fetches a node
 * configuration if one is needed, asks for VPN permission and then starts OpenVPN from the parsed
 * profile in onActivityResult. Status reports from VpnStatus arrive in updateState, which moves
 * connState through setConnState. setConnState also copies the state into the vpnConnecting,
 * vpnConnected and lastClickTime fields of BounceAppState, which the click handlers read.
 * ConnHandler messages carry the delayed disconnect, the 60 s timeout and the deferred connect, so
 * ad loading can sit between the CONNECTED report and the switch of the UI to connected. onDestroy
 * undoes the binding, listeners and timer set up in initView.
 */
package vpn.store.bounce.ui.activity

import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.net.VpnService
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.airbnb.lottie.LottieAnimationView
import com.king.zxing.CaptureActivity
import com.profile.result.R
import com.prolificinteractive.materialcalendarview.CalendarDay

import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.ConfigParser
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.IOpenVPNServiceInternal
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.ProfileManager
import de.blinkt.openvpn.core.VpnStatus
import de.blinkt.openvpn.core.VPNLaunchHelper

import java.io.IOException
import java.io.StringReader
import java.util.Locale
import java.util.Timer

import ads.NoOpAdCallbackOne
import ads.VpnConnTimerCallback
import ads.VpnConnChronoTick
import ads.IconSelectClick
import ads.NoOpAdCallbackThree
import ads.VpnConnectClick
import ads.ExitAppDialogListener
import ads.DialogDismissListener
import ads.MonthlyAdRefreshTask
import ads.ClearAdDialogListener
import ads.SelectImageListener
import ads.SelectTwoImagesListener
import ads.VpnConnAdCallback
import ads.SelectThreeImagesListener
import ads.VpnConnFinishListener
import ads.SwitchAdCallback
import ads.NativeAdCallback
import ads.SelectFourIconsListener

import util.AdPlacementMapper

import imagedrawable.ScoreIconDrawable
import imageloader.ScoreIconLoader

import org.threeten.bp.LocalDate

import vpn.store.bounce.appManager.BounceAppState
import vpn.store.bounce.appManager.BounceHwAdsLimitManager
import vpn.store.bounce.appManager.PosterAdLoader
import vpn.store.bounce.base.BaseActivity
import vpn.store.bounce.base.BounceApplication
import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils
import vpn.store.bounce.okhttp.DataCallback
import vpn.store.bounce.okhttp.RefreshListener
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean
import vpn.store.bounce.okhttp.data.BounceNodeBean

/**
 * Main VPN screen — connect/disconnect, scan QR, view stats.
 * Ad placement: native ad, interstitial (on connect/disconnect/scan/sign).
 */
class BounceVpnConnActivity : BaseActivity(), View.OnClickListener, VpnStatus.StateListener, VpnStatus.ByteCountListener {

    lateinit var positionButton: ImageView

    lateinit var codeIcon: ImageView
    lateinit var codeLayout: RelativeLayout
    lateinit var codeName: TextView
    lateinit var menuButton: ImageView
    lateinit var baseAnim: LottieAnimationView
    lateinit var connectPlayIcon: ImageView
    lateinit var handAnim: LottieAnimationView
    lateinit var downloadText: TextView
    lateinit var uploadText: TextView
    lateinit var statusIcon: ImageView
    lateinit var timer: Chronometer
    lateinit var scanButton: ImageView
    lateinit var scoreButton: ImageView
    lateinit var signTimes: TextView
    lateinit var scoreAnim: LottieAnimationView
    /**
     * Created and started in initView. onDestroy stops it and resets its frame and decoder state.
     */
    var ringDrawable: ScoreIconDrawable? = null

    /**
     * Bound in initView and unbound in onDestroy. It fills and clears vpnService.
     */
    val serviceConnection = VpnServiceConnection()
    /**
     * Stays null until the bind to OpenVPNService completes, and becomes null again when the
     * service disconnects. stopVpn only calls it when it is non-null.
     */
    var vpnService: IOpenVPNServiceInternal? = null

    /**
     * Written only inside the UI-thread block of setConnState. updateState, onClick, onNewIntent,
     * onResume and onStop read it to choose their branch.
     */
    @JvmField var connState = INITIAL_STATE
    /**
     * Throttles the "please wait" toast in onClick. It is separate from
     * BounceAppState.lastClickTime, which marks the start of a connected session.
     */
    var lastClickTime = 0L
    /**
     * True from the disconnect click until disconnectMsg runs. While it is true, onClick ignores
     * every button and only shows the throttled toast.
     */
    var disconnecting = false
    /**
     * Set by onNewIntent when the node changes during a connect, so that the NOPROCESS report
     * caused by stopping the old attempt does not reset the UI that the new attempt has just set
     * to CONNECTING. The next NOPROCESS report clears it.
     */
    @JvmField var pendingReconnect = false
    /**
     * Set when the user cancels or the screen stops during a connect. While it is set, connectVpn
     * does nothing, and a WAIT report stops the VPN again and clears it. startConnect also clears
     * it.
     */
    var userStopped = false
    /**
     * Set while a system permission screen (VPN or camera) is open. onStop then leaves the connect
     * running, and onResume skips the native ad refresh once before it clears the flag.
     */
    var awaitingPermission = false
    /**
     * Makes connectVpn run once per attempt, even when an ad callback and the 10 s interstitialMsg
     * fallback both reach it. startConnect resets it.
     */
    var connectRequested = false
    /**
     * The two request codes keep the VPN permission result apart from the scanner result in
     * onActivityResult. The camera permission uses request code 1.
     */
    val vpnRequestCode = 2105
    val scanRequestCode = 2102
    /**
     * Set just before OpenVPN is started. The CONNECTED branch of updateState measures the connect
     * time from it for the star score.
     */
    var connectStartTime = 0L
    /**
     * When true, the next onResume reloads the native ad whatever the refresh interval. connectVpn
     * and a native ad click set it, and onResume clears it after it handles the native ad.
     */
    var adPending = false

    /**
     * The three message codes differ, so removeMessages can cancel one kind of pending work
     * without touching the others.
     */
    @JvmField val disconnectMsg = 7812
    val timeoutMsg = 7813
    @JvmField val interstitialMsg = 7815

    /** Handles the delayed disconnect, the 60s connection timeout and the deferred connect. */
    inner class ConnHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // The disconnect click schedules this after 5 s, or after 2 s when an interstitial
                // is already loaded. It reports code 4, opens the report screen with type "2",
                // shows an interstitial for slot 4 and returns the UI to idle.
                disconnectMsg -> {
                    disconnecting = false
                    stopVpn()
                    BounceOkhttpReDataUtils.getInstance(this@BounceVpnConnActivity).reportFailure(4, "dis connect")
                    val bannerIntent = Intent(this@BounceVpnConnActivity, BounceReportActivity::class.java)
                    bannerIntent.putExtra("conn_vpn_jump_report_type_key", "2")
                    startActivity(bannerIntent)
                    showInterstitial(getBounceHwAdsInterPosterBean(), 4)
                    setConnState(INITIAL_STATE)
                }
                // Fires only when CONNECTING_STATE scheduled it and no later state removed it. It
                // stops the attempt, reports code 3 and opens the failure screen.
                timeoutMsg -> {
                    stopVpn()
                    Toast.makeText(this@BounceVpnConnActivity, R.string.toast_conn_60, Toast.LENGTH_LONG).show()
                    BounceOkhttpReDataUtils.getInstance(this@BounceVpnConnActivity).reportFailure(3, "conn timeout")
                    startActivity(Intent(this@BounceVpnConnActivity, BounceFailActivity::class.java))
                    setConnState(INITIAL_STATE)
                }
                // Sent either as the 10 s fallback after a CONNECTED report or at once by
                // showConnectAd or showSwitchAd. A repeat does nothing once connectRequested is
                // set.
                interstitialMsg -> {
                    connectVpn(this@BounceVpnConnActivity, "")
                }
            }
        }
    }

    /**
     * Built on the main looper, so each delayed action runs on the UI thread and can touch views
     * directly.
     */
    @JvmField val handler = ConnHandler()

    // Runs MonthlyAdRefreshTask; cancelled in onDestroy.
    val refreshTimer = Timer()

    override fun initLayout(): Int {
        return R.layout.vpn_conn_activity
    }

    override fun initView() {
        // The bind is asynchronous. vpnService is only set later, in
        // VpnServiceConnection.onServiceConnected.
        val intent = Intent(this, OpenVPNService::class.java)
        intent.action = "de.blinkt.openvpn.START_SERVICE"
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        positionButton = findViewById(R.id.vpn_position)
        frameLayout = findViewById(R.id.native_fra)
        codeIcon = findViewById(R.id.vpn_code_icon)
        codeLayout = findViewById(R.id.vpn_code_rl)
        codeName = findViewById(R.id.vpn_code_name)
        val vpnRingHotIcon = findViewById<ImageView>(R.id.ring_hot_icon)
        menuButton = findViewById(R.id.vpn_menu)
        baseAnim = findViewById(R.id.vpn_base_bao_anim)
        connectPlayIcon = findViewById(R.id.connect_play_test)
        handAnim = findViewById(R.id.vpn_hand)
        downloadText = findViewById(R.id.vpn_download)
        uploadText = findViewById(R.id.vpn_upload)
        statusIcon = findViewById(R.id.vpn_conn_status)
        timer = findViewById(R.id.vpn_chronometer)
        scanButton = findViewById(R.id.vpn_scan_code)
        scoreButton = findViewById(R.id.vpn_score)
        signTimes = findViewById(R.id.sign_times)
        val signTimesRl = findViewById<RelativeLayout>(R.id.sign_times_rl)
        signTimesRl.setOnClickListener(this)
        scoreAnim = findViewById(R.id.vpn_3)

        positionButton.setOnClickListener(this)
        codeLayout.setOnClickListener(this)
        menuButton.setOnClickListener(this)
        baseAnim.setOnClickListener(this)
        scanButton.setOnClickListener(this)
        scoreButton.setOnClickListener(this)

        // Both listeners stay registered for the life of the screen and are removed in onDestroy.
        // Their callbacks pass UI work to runOnUiThread.
        VpnStatus.addStateListener(this)
        VpnStatus.addByteCountListener(this)

        // The ring icon on the score button plays automatically from the moment it is set up.
        val mDrawable = ScoreIconLoader(this)
        ringDrawable = ScoreIconDrawable(mDrawable)
        scoreButton.setImageDrawable(ringDrawable)
        ringDrawable!!.autoPlay = true
        ringDrawable!!.start()

        // Runs the refresh task every three hours
        refreshTimer.schedule(MonthlyAdRefreshTask(this), 0, 3 * 60 * 60 * 1000L)
    }

    override fun initData() {
        // The elapsed time since the saved session start is passed to the tick listener only while
        // connected. For example, a session that began 90 s ago gives a diff of 90000 ms, and the
        // value is 0 otherwise.
        val diff = if (BounceAppState.vpnConnected) System.currentTimeMillis() - BounceAppState.lastClickTime else 0L
        timer.base = SystemClock.elapsedRealtime()
        timer.onChronometerTickListener = VpnConnChronoTick(this, diff)
    }

    /**
     * Connection state machine: IDLE(0) → CONNECTING(1) → CONNECTED(2) → DISCONNECTING(3)
     * Sets up animations, status icons, and timer per state.
     */
    fun setConnState(state: Int) {
        // Called on the UI thread, runOnUiThread runs the block at once. From another thread the
        // views and connState change only later, so the caller cannot read the new state straight
        // away.
        runOnUiThread {
            when (state) {
                INITIAL_STATE -> {
                    if (baseAnim.isAnimating) baseAnim.cancelAnimation()
                    handAnim.visibility = View.VISIBLE
                    handAnim.setImageAssetsFolder("images/")
                    handAnim.setAnimation(R.raw.main_hand_anim)
                    handAnim.playAnimation()
                    // Stops the chronometer, which CONNECTED_STATE restarts from zero.
                    timer.stop()
                    handler.removeMessages(timeoutMsg)
                    // The shared flags follow the state: vpnConnecting is true only while connecting,
                    // and vpnConnected is true only while connected.
                    BounceAppState.vpnConnecting = false
                    BounceAppState.vpnConnected = false
                    BounceAppState.lastClickTime = 0L
                    baseAnim.setImageResource(R.mipmap.vpn_unconnect_icon)
                    connectPlayIcon.setImageResource(R.mipmap.connect_play_test)
                    statusIcon.setImageResource(R.mipmap.vpn_unconnect)
                }

                CONNECTING_STATE -> {
                    // Connecting and disconnecting share the home animation and differ only in the
                    // status and play icons.
                    setHomeAnimation(this@BounceVpnConnActivity)
                    // If no CONNECTED or DISCONNECTED report arrives within 60 s, timeoutMsg stops
                    // the attempt. CONNECTED_STATE and INITIAL_STATE remove the message, and so does
                    // a new attempt, for the one it interrupts.
                    handler.removeMessages(timeoutMsg)
                    handler.sendEmptyMessageDelayed(timeoutMsg, 60_000L)
                    BounceAppState.vpnConnecting = true
                    BounceAppState.vpnConnected = false
                    BounceAppState.lastClickTime = 0L
                    connectPlayIcon.setImageResource(R.mipmap.connect_play_test)
                    statusIcon.setImageResource(R.mipmap.vpn_connecting_test)
                }

                // The session start in BounceAppState.lastClickTime is not touched here.
                // connectVpn sets it after this state is applied.
                CONNECTED_STATE -> {
                    if (baseAnim.isAnimating) baseAnim.cancelAnimation()
                    // The chronometer base is reset, so the shown duration starts at zero on each
                    // connect.
                    timer.base = SystemClock.elapsedRealtime()
                    timer.start()
                    handler.removeMessages(timeoutMsg)
                    BounceAppState.vpnConnecting = false
                    BounceAppState.vpnConnected = true
                    baseAnim.setImageResource(R.mipmap.vpn_basebao_icon_connected)
                    connectPlayIcon.setImageResource(R.mipmap.disconnect_play_test)
                    statusIcon.setImageResource(R.mipmap.vpn_connected_test)
                }

                DISCONNECTING_STATE -> {
                    setHomeAnimation(this@BounceVpnConnActivity)
                    BounceAppState.vpnConnecting = false
                    BounceAppState.vpnConnected = false
                    BounceAppState.lastClickTime = 0L
                    connectPlayIcon.setImageResource(R.mipmap.disconnect_play_test)
                    // The disconnect itself happens later in disconnectMsg. This state only shows
                    // the wait.
                    statusIcon.setImageResource(R.mipmap.vpn_disconnecting_test)
                }
            }
            // Assigned after the views change, inside the same UI-thread block, so the readers of
            // connState see it only once the screen matches it.
            connState = state
        }
    }

    fun stopVpn() {
        // The saved profile is marked disconnected first. When the service is not bound yet, this
        // is the only effect of the call.
        ProfileManager.setConntectedVpnProfileDisconnected(this)
        vpnService?.let {
            try {
                // A RemoteException is only logged, and the caller's state change goes ahead
                // anyway.
                it.stopVPN(false)
            } catch (e: RemoteException) {
                VpnStatus.logException(e)
            }
        }
    }

    fun openScanner() {
        try {
            // Without camera permission, the request uses code 1, and onRequestPermissionsResult
            // calls this method again once the permission is granted. When the permission is
            // granted, the capture screen opens for a result under scanRequestCode.
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                awaitingPermission = true
                requestPermissions(arrayOf(Manifest.permission.CAMERA), 1)
            } else {
                val options = ActivityOptions.makeCustomAnimation(this, R.anim.pop_in_anim, R.anim.pop_out_anim)
                val intent = Intent(this, CaptureActivity::class.java)
                startActivityForResult(intent, scanRequestCode, options.toBundle())
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows a bottom sheet that cannot be dismissed by back or by an outside touch. It holds the
     * node card for the current country code and offers to connect. The scan and score buttons use
     * it while no VPN is connected.
     */
    fun showConfirmDialog(strId: Int) {
        val dialog = Dialog(this, R.style.DialogTheme)
        val defaultView = View.inflate(this, R.layout.dialog_bottom, null)
        dialog.setContentView(defaultView)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.dialog_animStyle)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
        val dialogTitle = defaultView.findViewById<TextView>(R.id.dialog_button_content)
        dialogTitle.setText(strId)
        // When a node matches the lowercased country code, it becomes BounceAppState.matchedNode
        // as soon as the dialog opens, whichever button is pressed later.
        val bean = AdPlacementMapper.findNodeByCode(BounceAppState.countryCode.lowercase(Locale.ROOT))
        if (bean != null) {
            BounceAppState.matchedNode = bean
            val guoqi = defaultView.findViewById<ImageView>(R.id.services_code_guoqi)
            val cardServicesName = defaultView.findViewById<TextView>(R.id.services_code_name)
            val speedTxt = defaultView.findViewById<TextView>(R.id.services_speed_text)
            val res = AdPlacementMapper.flagResource(this, bean.designationEn)
            guoqi.setImageResource(res)
            // The display name comes from the "en" entry of pointNames, and the speed text from
            // the node's pingData.
            cardServicesName.text = bean.pointNames["en"]
            speedTxt.text = bean.pingData
        }

        // Cancel only dismisses the dialog, and matchedNode keeps any value set above.
        dialog.findViewById<View>(R.id.qr_btn_cancel).setOnClickListener(DismissOnClickListener(dialog))
        dialog.findViewById<View>(R.id.qr_btn_connect).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
                updateCodeView()
                // Refreshes the node view before connecting, so the screen shows the node that
                // startConnect will look up.
                startConnect()
            }
        })
    }

    /**
     * Dismisses the given dialog on any click and does nothing else.
     */
    class DismissOnClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Called by VpnStatus with a state name. Only four names are acted on, and any other name maps
     * to -1 and is ignored.
     */
    override fun updateState(state: String, msg: String, resId: Int, level: ConnectionStatus, intent: Intent?) {
        Log.i("bounce_test", "updateState::$state")
        runOnUiThread {
            val stateNum = when (state) {
                "CONNECTED" -> 0
                "WAIT" -> 1
                "DISCONNECTED" -> 2
                "NOPROCESS" -> 3
                else -> -1
            }
            val description = msg
            when (stateNum) {
                0 -> {
                    if (connState == CONNECTING_STATE) {
                        // When connectStartTime was never set, the start is now, so the connect
                        // time is 0 s and scores 3 stars.
                        val start = if (connectStartTime != 0L) connectStartTime else System.currentTimeMillis()
                        val connectTimeSecond = (System.currentTimeMillis() - start) / 1000

                        // Under 5 s gives 3 stars, 5 to 9 s gives 2, and 10 s or more gives 1. For
                        // example, a 7 s connect gives 2 stars.
                        val starsLevel = if (connectTimeSecond < 5) {
                            3
                        } else if (connectTimeSecond < 10) {
                            2
                        } else {
                            1
                        }

                        // Show the score for the connection time
                        val (lottieRes, toastRes) = when (starsLevel) {
                            1 -> R.raw.play_score_1 to R.string.score_toast_content1
                            2 -> R.raw.play_score_2 to R.string.score_toast_content2
                            else -> R.raw.play_score_3 to R.string.score_toast_content3
                        }

                        Toast.makeText(this@BounceVpnConnActivity, toastRes, Toast.LENGTH_LONG).show()

                        scoreAnim.visibility = View.VISIBLE

                        scoreAnim.setImageAssetsFolder("images/")
                        scoreAnim.setAnimation(lottieRes)
                        // repeatCount 2 plays the score animation three times in total. onStop
                        // hides it again.
                        scoreAnim.repeatCount = 2
                        scoreAnim.playAnimation()

                        // Record the result in the limit manager
                        val limitMgr = BounceHwAdsLimitManager.getInstance(this@BounceVpnConnActivity)
                        // A successful connect passes (stars, 0, 1), while the DISCONNECTED branch
                        // passes (0, 1, 0) for a failed one.
                        limitMgr.recordBasketballResult(starsLevel, 0, 1)

                        // Show ads if eligible
                        val shouldShowAd = limitMgr.run {
                            hasShowQuota() && hasClickQuota()
                        }
                        if (shouldShowAd) {
                            // Each ad slot must be enabled as a type and have at least one enabled
                            // poster. Slot 3 is the connect ad and slot 6 the switch ad.
                            val adTypeConnect = BounceHwAdsLimitManager.isAdTypeEnabled(3)
                                && limitMgr.isAnyPosterEnabled(3)
                            val adTypeSwitch = BounceHwAdsLimitManager.isAdTypeEnabled(6)
                                && limitMgr.isAnyPosterEnabled(6)

                            when {
                                adTypeConnect && adTypeSwitch -> {
                                    // Both ads: load them and connect after at most 10s
                                    handler.sendEmptyMessageDelayed(interstitialMsg, 10_000)
                                    showConnectAd(this@BounceVpnConnActivity)
                                    // With infinite false, a switch ad that is already loaded does
                                    // not itself trigger the connect. The connect ad or the 10 s
                                    // fallback does.
                                    showSwitchAd(this@BounceVpnConnActivity, false)
                                }

                                adTypeConnect -> {
                                    // Only connect ad
                                    handler.sendEmptyMessageDelayed(interstitialMsg, 10_000)
                                    showConnectAd(this@BounceVpnConnActivity)
                                }

                                adTypeSwitch -> {
                                    // Only switch ad
                                    handler.sendEmptyMessageDelayed(interstitialMsg, 10_000)
                                    // With infinite true, a switch ad that is already loaded posts
                                    // interstitialMsg at once, so the connect does not wait for
                                    // the fallback.
                                    showSwitchAd(this@BounceVpnConnActivity, true)
                                }

                                else -> {
                                    // No ads left → direct connect
                                    connectVpn(this@BounceVpnConnActivity, description)
                                }
                            }
                        } else {
                            // No ads quota → direct connect
                            connectVpn(this@BounceVpnConnActivity, description)
                        }
                    } else {
                        // A CONNECTED report outside a user connect, such as for a tunnel that is
                        // already running, only moves the UI to connected. It scores nothing and
                        // shows no ads.
                        setConnState(CONNECTED_STATE)
                    }
                }

                // A WAIT report after the user stopped a connect stops the VPN again and clears
                // the flag, so one stop is sent per stopped attempt.
                1 -> {
                    if (userStopped) {
                        userStopped = false
                        stopVpn()
                    }
                }

                // Only a drop during a connect counts as a failure and opens the failure screen. A
                // drop from any state returns the UI to idle.
                2 -> {
                    if (connState == CONNECTING_STATE) {
                        BounceHwAdsLimitManager.getInstance(this@BounceVpnConnActivity)
                            .recordBasketballResult(0, 1, 0)
                        BounceOkhttpReDataUtils.getInstance(this@BounceVpnConnActivity).reportFailure(3, description)
                        startActivity(Intent(this@BounceVpnConnActivity, BounceFailActivity::class.java))
                    }
                    setConnState(INITIAL_STATE)
                }

                // During a node switch, the idle reset is skipped once, so the new attempt keeps
                // CONNECTING_STATE.
                3 -> {
                    timer.stop()
                    if (!pendingReconnect) {
                        setConnState(INITIAL_STATE)
                    }
                    pendingReconnect = false
                }
            }
        }
    }

    /**
     * Left empty, so the connected profile's UUID is not used by this screen.
     */
    override fun setConnectedVPN(uuid: String) {}

    override fun updateByteCount(inByte: Long, outByte: Long, diffIn: Long, diffOut: Long) {
        // The upload label shows the bytes sent (outByte) and the download label the bytes
        // received (inByte).
        val upload = OpenVPNService.humanReadableByteCount(outByte, false, resources)
        val download = OpenVPNService.humanReadableByteCount(inByte, false, resources)
        runOnUiThread {
            uploadText?.text = upload
            downloadText?.text = download
        }
    }

    /**
     * Clears userStopped and connectRequested, so connectVpn may finish this new attempt once.
     * CONNECTING_STATE starts the 60 s timeout before any network or permission step.
     */
    fun startConnect() {
        userStopped = false
        connectRequested = false
        setConnState(CONNECTING_STATE)
        // The cached configuration is reused only when its nodeId equals the bearOut of the
        // current country node.
        if (BounceAppState.configuration != null
            && BounceAppState.configuration?.nodeId == BounceAppState.findCountryNode()?.bearOut) {
            requestVpnPermission()
        } else {
            // With no cached configuration for the current node (none, or another node's), it is
            // fetched for the current node first. If there is no current node, nothing is fetched
            // and the UI stays in CONNECTING until the 60 s timeout.
            BounceAppState.findCountryNode()?.let {
                // On success the permission step runs with the newly fetched configuration. On
                // failure the UI returns to idle on the UI thread.
                BounceOkhttpReDataUtils.getInstance(this).fetchConfiguration(it.bearOut, object : DataCallback {
                    override fun onSuccess(data: String?) {
                        requestVpnPermission()
                    }

                    override fun onFailure() {
                        runOnUiThread { setConnState(INITIAL_STATE) }
                    }
                })
            }
        }
    }

    /**
     * Handles the VPN permission result, which requestVpnPermission also calls directly when
     * permission is already held, and the result of the QR scanner.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == vpnRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The configuration text in skinnyParam is parsed into an OpenVPN profile, stored
                // through ProfileManager and launched. A parse or read error, or a missing
                // configuration, returns the UI to idle.
                BounceAppState.configuration?.let { config ->
                    val cp = ConfigParser()
                    val reader = StringReader(config.skinnyParam)
                    try {
                        cp.parseConfig(reader)
                        val vp: VpnProfile = cp.convertProfile()
                        ProfileManager.getInstance(this@BounceVpnConnActivity).addProfile(vp)
                        ProfileManager.getInstance(this@BounceVpnConnActivity).saveProfileList(this@BounceVpnConnActivity)
                        ProfileManager.saveProfile(this@BounceVpnConnActivity, vp)
                        // Marks the connect start for the star score in updateState.
                        connectStartTime = System.currentTimeMillis()
                        VPNLaunchHelper.startOpenVpn(vp, this@BounceVpnConnActivity, "")
                    } catch (e: IOException) {
                        setConnState(INITIAL_STATE)
                    } catch (e: ConfigParser.ConfigParseError) {
                        setConnState(INITIAL_STATE)
                    }
                } ?: setConnState(INITIAL_STATE)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A refused permission is published as a status string, reported with code 3 and
                // returns the UI to idle. Any other result code leaves the state as it is.
                VpnStatus.updateStateString(
                    "USER_VPN_PERMISSION_CANCELLED", "", R.string.state_user_vpn_permission_cancelled,
                    ConnectionStatus.LEVEL_NOTCONNECTED
                )
                BounceOkhttpReDataUtils.getInstance(this).reportFailure(3, "USER_VPN_PERMISSION_CANCELLED")
                setConnState(INITIAL_STATE)
            }
        } else if (requestCode == scanRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // The scanned text is passed to the QR screen under "qr_scanning_test_key". A slot 3
            // interstitial is loaded if none is cached, and one is shown with code 32 only while
            // connected.
            val result: String? = data.getStringExtra("SCAN_RESULT")
            val intent = Intent(this, BounceQRActivity::class.java)
            intent.putExtra("qr_scanning_test_key", result)
            startActivity(intent)
            val connectedInterstitialPoster = BounceAppState.connectedInterstitialPoster
            val vpnConnected = BounceAppState.vpnConnected
            if (connectedInterstitialPoster == null) {
                val bounceHwAdsPosterBean =
                    BounceAppState.posterList.firstOrNull { it.adslie == 3 }
                PosterAdLoader.getInstance(this).loadPosterAd(bounceHwAdsPosterBean, NoOpAdCallbackThree())
            }
            if (vpnConnected) {
                // The poster is read again after the load call, so a load that finished at once is
                // used here.
                showInterstitial(BounceAppState.connectedInterstitialPoster, 32)
            }
        }
    }

    /**
     * With no exit prompt configured, back closes the screen at once. Otherwise a bottom dialog
     * shows the prompt with five selectable icons.
     */
    override fun onBackPressed() {
        val exitPromptText = BounceAppState.exitPromptText
        if (TextUtils.isEmpty(exitPromptText)) {
            finish()
        } else {
            val defaultView = View.inflate(this, R.layout.dialog_back, null)
            val alertDialog = AlertDialog.Builder(this).setView(defaultView).create()
            val window = alertDialog?.window
            if (window != null) {
                window.setGravity(Gravity.BOTTOM)
                window.setWindowAnimations(R.style.dialog_animStyle)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val dialogTestContent = defaultView.findViewById<TextView>(R.id.dialog_test_content)
            dialogTestContent.text = exitPromptText
            val sIv1 = defaultView.findViewById<ImageView>(R.id.score_select_shape_1)
            val sIv2 = defaultView.findViewById<ImageView>(R.id.score_select_shape_2)
            val sIv3 = defaultView.findViewById<ImageView>(R.id.score_select_shape_3)
            val sIv4 = defaultView.findViewById<ImageView>(R.id.score_select_shape_4)
            val sIv5 = defaultView.findViewById<ImageView>(R.id.score_select_shape_5)
            defaultView.findViewById<View>(R.id.cancel_btn_ll).setOnClickListener(
                DialogDismissListener(
                    alertDialog
                )
            )
            // The listener of the n-th icon receives icons 1 to n. From the third icon on, it also
            // receives the activity and the dialog.
            sIv1.setOnClickListener(SelectImageListener(sIv1))
            sIv2.setOnClickListener(SelectTwoImagesListener(sIv1, sIv2))
            sIv3.setOnClickListener(SelectThreeImagesListener(this, alertDialog, sIv1, sIv2, sIv3))
            sIv4.setOnClickListener(SelectFourIconsListener(this, alertDialog, sIv1, sIv2, sIv3, sIv4))
            sIv5.setOnClickListener(
                IconSelectClick(
                    this, alertDialog, sIv1, sIv2, sIv3, sIv4, sIv5
                )
            )
            // The confirm button is wired to VpnConnFinishListener, and the cancel button only
            // dismisses the dialog.
            defaultView.findViewById<View>(R.id.sure_btn).setOnClickListener(VpnConnFinishListener(this, alertDialog))
            alertDialog.show()
        }
    }

    /**
     * Routes every button of the screen. While connecting or disconnecting, all of them are
     * ignored and a toast appears at most once per second.
     */
    override fun onClick(v: View) {
        if (disconnecting || connState == CONNECTING_STATE) {
            var needToast = false
            // For example, clicks at 0 ms, 400 ms and 1200 ms show the toast on the first and
            // third click only. The first click always passes, because lastClickTime starts at 0.
            if (System.currentTimeMillis() - lastClickTime > 1000) {
                lastClickTime = System.currentTimeMillis()
                needToast = true
            }
            if (needToast) {
                Toast.makeText(this, "Connecting, please wait!", Toast.LENGTH_LONG).show()
            }
            return
        }
        when (v.id) {
            // The main button starts a connect from idle and schedules a disconnect when
            // connected.
            R.id.vpn_base_bao_anim -> {
                if (connState == INITIAL_STATE) {
                    startConnect()
                } else if (connState == CONNECTING_STATE) {
                    BounceOkhttpReDataUtils.getInstance(this).reportFailure(2, "self cancel")
                    userStopped = true
                    stopVpn()
                    startActivity(Intent(this, BounceFailActivity::class.java))
                    setConnState(INITIAL_STATE)
                } else if (connState == CONNECTED_STATE) {
                    // The disconnect is delayed, so an interstitial can load. Setting
                    // disconnecting first blocks further clicks until disconnectMsg runs.
                    disconnecting = true
                    setConnState(DISCONNECTING_STATE)
                    handler.sendEmptyMessageDelayed(disconnectMsg, 5000)
                    // Preloads the slot 6 native ad if none is cached, with no callback.
                    if (BounceAppState.connectedNativePoster == null) {
                        PosterAdLoader.getInstance(this).loadNativePosterAd(
                            BounceAppState.posterList.firstOrNull { it.adslie == 6 },
                            null
                        )
                    }
                    // With a cached interstitial, the 5 s wait is cut to 2 s. Otherwise a slot 4
                    // interstitial is loaded, and its callback gets the activity.
                    if (BounceAppState.connectedInterstitialPoster != null) {
                        handler.removeMessages(disconnectMsg)
                        handler.sendEmptyMessageDelayed(disconnectMsg, 2_000)
                    } else {
                        PosterAdLoader.getInstance(this).loadPosterAd(
                            BounceAppState.posterList.firstOrNull { it.adslie == 4 },
                            VpnConnTimerCallback(this)
                        )
                    }
                }
            }

            R.id.vpn_scan_code -> {
                // vpnConnected is true only in CONNECTED_STATE. When not connected, a dialog is
                // shown first that offers to connect.
                if (BounceAppState.vpnConnected) {
                    // Scanning is open only while connected. Otherwise the connect dialog explains
                    // why and offers to connect.
                    openScanner()
                } else {
                    showConfirmDialog(R.string.create_qr_conn_content)
                }
            }

            R.id.vpn_score -> {
                if (BounceAppState.vpnConnected) {
                    // The score screen follows the same rule as the scanner: it opens only while
                    // connected, and the connect dialog appears otherwise.
                    startActivity(Intent(this, BouncePlayBasketballScoreActivity::class.java))
                } else {
                    showConfirmDialog(R.string.create_rank_conn_content)
                }
            }

            R.id.vpn_position -> {
                startActivity(Intent(this, BouncePositionActivity::class.java))
            }

            R.id.vpn_menu -> {
                startActivity(Intent(this, BounceMenuActivity::class.java))
            }

            R.id.vpn_code_rl -> {
                startActivity(Intent(this, BounceNodeListActivity::class.java))
            }

            R.id.sign_times_rl -> {
                // The sign screen opens first, and the interstitial is then loaded or shown over
                // the flow.
                startActivity(Intent(this@BounceVpnConnActivity, BounceSignActivity::class.java))
                val hwInterPoster = getBounceHwAdsInterPosterBean()
                val vpnConnected = BounceAppState.vpnConnected
                if (hwInterPoster == null) {
                    // Ad slot 111 is used while not connected and slot 3 while connected. The
                    // interstitial is skipped while vpnConnecting is set, which CONNECTING_STATE
                    // does.
                    val adslie = if (!vpnConnected) 111 else 3
                    val bounceHwAdsPosterBean =
                        BounceAppState.posterList.firstOrNull { it.adslie == adslie }
                    PosterAdLoader.getInstance(this@BounceVpnConnActivity)
                        .loadPosterAd(bounceHwAdsPosterBean, NoOpAdCallbackOne())
                }
                if (!BounceAppState.vpnConnecting) {
                    showInterstitial(getBounceHwAdsInterPosterBean(), 111)
                }
            }
        }
    }

    /**
     * Unbinding and removing listeners undo the setup in initView. The ring drawable is stopped
     * and its frame and decoder fields are reset.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Pending disconnect, timeout and connect messages, the status listeners and the refresh
        // timer are dropped so they cannot act on a destroyed screen.
        unbindService(serviceConnection)
        handler.removeCallbacksAndMessages(null)
        VpnStatus.removeStateListener(this)
        VpnStatus.removeByteCountListener(this)
        refreshTimer.cancel()
        ringDrawable?.let {
            it.stop()
            // Clear the last frame and reset the decoder state
            val bitmap = it.bitmap
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.eraseColor(Color.TRANSPARENT)
            }
            val decoder = it.frameSeqDecoder
            decoder.loopCount = 0
            decoder.frameIndex = -1
            decoder.finished = false
        }
    }

    /**
     * Handles an intent that picks a node by country code. An intent with a non-empty
     * "bounce_service" extra is ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        var countryTestCode = intent.getStringExtra("conn_vpn_jump_bean_key")
        val stringExtra = intent.getStringExtra("bounce_service")
        if (!TextUtils.isEmpty(stringExtra)) {
            return
        }
        // If no country code is passed, the current country code is used. Matching ignores case on
        // both sides, and an unknown code does nothing.
        if (TextUtils.isEmpty(countryTestCode)) {
            countryTestCode = BounceAppState.countryCode.lowercase(Locale.ROOT)
        }
        var nodeBean: BounceNodeBean? = null
        // The first node whose designationEn matches, ignoring case, is chosen. Nodes with a null
        // designationEn never match a non-null code.
        for (node in BounceAppState.nodeList) {
            if (countryTestCode?.lowercase(Locale.ROOT) == node.designationEn?.lowercase(Locale.ROOT)) {
                nodeBean = node
                break
            }
        }
        if (nodeBean == null) {
            return
        }
        // From idle, the node is selected and the connect starts at once.
        if (connState == INITIAL_STATE) {
            BounceAppState.matchedNode = nodeBean
            updateCodeView()
            startConnect()
        } else if (connState == CONNECTING_STATE) {
            // During a connect, the old attempt is stopped and a new one started. pendingReconnect
            // keeps the resulting NOPROCESS report from resetting the new attempt's state.
            pendingReconnect = true
            stopVpn()
            BounceAppState.matchedNode = nodeBean
            updateCodeView()
            startConnect()
        } else if (connState == CONNECTED_STATE) {
            // While connected, a dialog that cannot be dismissed asks first. Its confirm button
            // receives the chosen node.
            val defaultView = View.inflate(this, R.layout.dialog_alert, null)
            val alertDialog = AlertDialog.Builder(this).setView(defaultView).create()
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.setCancelable(false)
            val dialogTestContent = defaultView.findViewById<TextView>(R.id.dialog_test_content)
            dialogTestContent.setText(R.string.vpn_dialog_dis_conn_content)
            defaultView.findViewById<View>(R.id.cancel_btn_ll).setOnClickListener(
                ClearAdDialogListener(
                    alertDialog
                )
            )
            defaultView.findViewById<View>(R.id.sure_btn).setOnClickListener(VpnConnectClick(this, alertDialog, nodeBean))
            alertDialog.show()
            val window = alertDialog?.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    /**
     * Only request code 1, the camera request from openScanner, is handled. A denied or empty
     * result does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openScanner()
            }
        }
    }

    /**
     * Checks the region, refreshes the native ad, restarts the background service when idle,
     * updates the sign counter and the node view, then clears awaitingPermission.
     */
    override fun onResume() {
        super.onResume()
        // The configured list is used, or "CN,IR" when no configuration is loaded. The test is a
        // substring check on that comma-separated text.
        val blockedRegions = BounceAppState.appConfig?.damageNation ?: "CN,IR"
        val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The SIM country is preferred. Without one, the country of the first system locale is
        // used, and both are uppercased.
        val countryIso =
            if (!tm.simCountryIso.isNullOrEmpty()) tm.simCountryIso.uppercase(Locale.ROOT
            ) else resources.configuration.locales[0].country.uppercase(Locale.ROOT
            )
        if (!TextUtils.isEmpty(countryIso) && blockedRegions.contains(countryIso)) {
            // In a listed region, a dialog that cannot be dismissed is shown with only its confirm
            // button wired, and no ad is loaded.
            val defaultView = View.inflate(this, R.layout.dialog_alert_two_btn, null)
            val alertDialog = AlertDialog.Builder(this).setView(defaultView).create()
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.setCancelable(false)
            defaultView.findViewById<View>(R.id.sure_btn).setOnClickListener(ExitAppDialogListener(alertDialog))
            alertDialog.show()
            val window = alertDialog?.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        } else {
            Log.i("bounce_test", "showNativeView begin::")
            // No native ad work runs while another ad is showing or while returning from a
            // permission screen.
            if (!BounceAppState.adShowing && !awaitingPermission) {
                // Check the native ad limit before showing the native ad panel
                val nativeLimitMgr = BounceHwAdsLimitManager.getInstance(this)
                // When the click limit for slot 5 is reached, the native panel is emptied, and
                // adPending stays set for a later resume.
                val canClickNative = nativeLimitMgr.canClickAd(5)
                if (!canClickNative) {
                    // Clear native ad panel if limits exceeded
                    frameLayout?.removeAllViews()
                } else {
                    // The native ad is reloaded only when more than refreshTime seconds have
                    // passed since lastAdRefreshTime, or when a click or connect set adPending.
                    // The default is 20 s, so for example 25 s since the last refresh triggers a
                    // reload.
                    val refreshTime = BounceAppState.appConfig?.placardReinvigorateTime ?: 20
                    val interval = System.currentTimeMillis() - BounceAppState.lastAdRefreshTime
                    val shouldRefreshAd = interval > refreshTime * 1000L || adPending
                    if (shouldRefreshAd) {
                        // The skeleton placeholder is shown while a native ad is loaded or placed.
                        viewSkeletonScreen = showSkeletonView(true)
                        val vpnConnected = BounceAppState.vpnConnected
                        var bounceHwAdsNativePosterBean = getBounceHwAdsNativePosterBean()
                        if (bounceHwAdsNativePosterBean == null) {
                            // When no native ad is cached, slot 5 is loaded while not connected
                            // and slot 6 while connected. A cached one is shown directly.
                            val adslie = if (!vpnConnected) 5 else 6
                            val bounceHwAdsPosterBean = BounceAppState
                                .posterList
                                .firstOrNull { it.adslie == adslie }
                            PosterAdLoader.getInstance(this).loadNativePosterAd(
                                bounceHwAdsPosterBean,
                                NativeAdCallback(this)
                            )
                        } else {
                            showNativeAd(bounceHwAdsNativePosterBean)
                        }
                    }
                    adPending = false
                }
            }
        }

        // BounceService is started only when no connect is running or up, and its intent is stored
        // in AdPlacementMapper.serviceIntent.
        if (connState != CONNECTING_STATE && connState != CONNECTED_STATE) {
            val bounceServiceIntent = Intent(this, BounceService::class.java)
            AdPlacementMapper.serviceIntent = bounceServiceIntent
            startService(bounceServiceIntent)
        }

        // With no selected day, the counter shows 1. Otherwise it shows the days since that day,
        // for example "3" when it was three days ago, and it is hidden when the day is today or
        // later.
        val selectedDay = BounceAppState.selectedDay
        val nowDay = CalendarDay.from(LocalDate.now())
        if (selectedDay == null) {
            signTimes.visibility = View.VISIBLE
            signTimes.text = 1.toString()
        } else {
            val day: Int = (nowDay.date.toEpochDay() - selectedDay.date.toEpochDay()).toInt()
            if (day > 0) {
                signTimes.visibility = View.VISIBLE
                signTimes.text = day.toString()
            } else {
                signTimes.visibility = View.GONE
            }
        }
        updateCodeView()
        // Cleared last, so the native ad check above still skips once after a permission screen.
        awaitingPermission = false
    }

    /**
     * Leaving the screen during a connect cancels it, unless an ad or a permission screen caused
     * the stop. userStopped then makes the WAIT report stop the VPN again.
     */
    override fun onStop() {
        super.onStop()
        scoreAnim.visibility = View.INVISIBLE
        if (scoreAnim.isAnimating) scoreAnim.cancelAnimation()
        if (connState == CONNECTING_STATE && !BounceAppState.adShowing && !awaitingPermission) {
            userStopped = true
            stopVpn()
        }
    }

    fun requestVpnPermission() {
        // VpnService.prepare returns null when permission is already held. The result path then
        // runs directly with RESULT_OK and no data.
        val intent = VpnService.prepare(this)
        if (intent == null) {
            onActivityResult(vpnRequestCode, Activity.RESULT_OK, null)
        } else {
            awaitingPermission = true
            VpnStatus.updateStateString(
                "USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission,
                ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT
            )
            // Without a system activity to grant VPN permission, an error is logged and the UI
            // returns to idle.
            try {
                startActivityForResult(intent, vpnRequestCode)
            } catch (e: ActivityNotFoundException) {
                VpnStatus.logError(R.string.no_vpn_support_image)
                setConnState(INITIAL_STATE)
            }
        }
    }

    /**
     * Shows the flag and English name of the current country node, and leaves the views unchanged
     * when there is no node.
     */
    fun updateCodeView() {
        val nodeBean = BounceAppState.findCountryNode()
        if (nodeBean != null) {
            val code = nodeBean.designationEn
            val resId = if (code.isNullOrEmpty() || code == "N/A") {
                0
            } else {
                // The mipmap name is the lowercased designation with '-' replaced by '_', so
                // "US-East" looks for "us_east". getIdentifier returns 0 when no such resource
                // exists.
                val resourceName: String = code.lowercase(Locale.ROOT).replace("-", "_")
                resources.getIdentifier(resourceName, "mipmap", packageName)
            }
            codeIcon.setImageResource(resId)
            codeName.text = nodeBean.pointNames["en"]
        }
    }

    /**
     * Attaches a click callback to the ad and places it in the panel under code 5. A null bean is
     * still passed to showNative.
     */
    fun showNativeAd(bean: BounceHwAdsPosterBean?) {
        if (bean != null) {
            bean.nativeClickCallBack = object : RefreshListener {
                override fun onRefresh() {
                    val bouncePosterBean = bean.bouncePosterBean
                    if (bouncePosterBean != null) {
                        PosterAdLoader.getInstance(baseContext)
                        val adslie = bouncePosterBean.adslie
                        Log.i(
                            "bounce_test_log", "showNativeActView:: 点击" +
                                (if (PosterAdLoader.isConnected(adslie)) "已" else "未") + "连接原生"
                        )
                    }
                    // A click forces the next onResume to reload the native ad, through adPending
                    // and a zeroed refresh time.
                    adPending = true
                    BounceAppState.lastAdRefreshTime = 0L
                    BounceOkhttpReDataUtils.getInstance(baseContext).reportPosterEvent(
                        "save_ads_click",
                        BounceAppState.posterList.firstOrNull { it.adslie == 5 },
                        ""
                    )
                    // Record native ad click for limit tracking
                    BounceHwAdsLimitManager.getInstance(baseContext).recordAdClick(5)
                }
            }
        }
        showNative(bean, 5)
    }

    companion object {
        /**
         * INITIAL_STATE is public, while the other three states are private to this class.
         */
        const val INITIAL_STATE = 0
        private const val CONNECTING_STATE = 1
        private const val CONNECTED_STATE = 2
        private const val DISCONNECTING_STATE = 3

        /**
         * Loads the slot 3 interstitial when none is cached, with a callback that gets the
         * activity. With one cached, it drops the pending fallback and posts interstitialMsg at
         * once, which finishes the connect.
         */
        @JvmStatic
        fun showConnectAd(activity: BounceVpnConnActivity) {
            if (BounceAppState.connectedInterstitialPoster == null) {
                val bounceHwAdsPosterBean =
                    BounceAppState.posterList.firstOrNull { it.adslie == 3 }
                PosterAdLoader.getInstance(activity)
                    .loadPosterAd(bounceHwAdsPosterBean, VpnConnAdCallback(activity))
            } else {
                val mHandler = activity.handler
                val adKey = activity.interstitialMsg
                mHandler.removeMessages(adKey)
                mHandler.sendEmptyMessage(adKey)
            }
        }

        /**
         * Loads the slot 6 native ad when none is cached. With one cached, only the infinite case
         * posts interstitialMsg at once, and otherwise the connect ad or the 10 s fallback
         * finishes the connect.
         */
        @JvmStatic
        fun showSwitchAd(activity: BounceVpnConnActivity, infinite: Boolean) {
            if (BounceAppState.connectedNativePoster == null) {
                val bounceHwAdsPosterBean =
                    BounceAppState.posterList.firstOrNull { it.adslie == 6 }
                PosterAdLoader.getInstance(activity)
                    .loadNativePosterAd(bounceHwAdsPosterBean, SwitchAdCallback(activity, infinite))
            } else if (infinite) {
                val mHandler = activity.handler
                val adKey = activity.interstitialMsg
                mHandler.removeMessages(adKey)
                mHandler.sendEmptyMessage(adKey)
            }
        }

        /**
         * Opens the store page for this package through a market URI in a new task. A failure,
         * such as no app for the URI, is only printed.
         */
        @JvmStatic
        fun openAppMarket(activity: BounceVpnConnActivity) {
            try {
                val localIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(localIntent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Hides and stops the hand animation, then plays the home animation on the main button.
         * Connecting and disconnecting both use it.
         */
        @JvmStatic
        fun setHomeAnimation(activity: BounceVpnConnActivity) {
            activity.handAnim.visibility = View.GONE
            if (activity.handAnim.isAnimating) activity.handAnim.cancelAnimation()
            activity.baseAnim.setImageAssetsFolder("images/")
            activity.baseAnim.setAnimation(R.raw.main_home_anim)
            activity.baseAnim.playAnimation()
        }

        /**
         * Finishes a connect once per attempt. It does nothing when connectRequested or
         * userStopped is already set, so the ad callbacks and the 10 s fallback may all call it.
         */
        @JvmStatic
        fun connectVpn(context: BounceVpnConnActivity, description: String) {
            if (!context.connectRequested && !context.userStopped) {
                context.connectRequested = true
                // Dropping the pending fallback keeps a later interstitialMsg from arriving after
                // the UI is already connected.
                context.handler.removeMessages(context.interstitialMsg)
                context.setConnState(CONNECTED_STATE)

                // This sets the start of the connected session. initData reads it back to offset
                // the chronometer when vpnConnected is true.
                BounceAppState.lastClickTime = System.currentTimeMillis()
                // Forces the next onResume to reload the native ad, which becomes slot 6 now that
                // vpnConnected is true.
                BounceAppState.lastAdRefreshTime = 0L
                context.adPending = true
                // A successful connect reports code 1 with the status message, or with an empty
                // one when the fallback triggered it.
                BounceOkhttpReDataUtils.getInstance(context).reportFailure(1, description)
                val bannerIntent = Intent(context, BounceReportActivity::class.java)
                bannerIntent.putExtra("conn_vpn_jump_report_type_key", "1")
                context.startActivity(bannerIntent)
                // Opens the report screen with type "1", then shows the connect interstitial under
                // code 3.
                context.showInterstitial(BounceAppState.connectedInterstitialPoster, 3)
            }
        }
    }

    /**
     * Turns the binder of the bound OpenVPNService into the interface used by stopVpn, and drops
     * it when the service goes away.
     */
    inner class VpnServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            vpnService = IOpenVPNServiceInternal.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            vpnService = null
        }
    }
}
