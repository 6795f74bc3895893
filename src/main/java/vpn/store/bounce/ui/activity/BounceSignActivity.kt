/*
 * Runs a daily sign-in screen that keeps a streak of consecutive days in BounceAppState and shows
 * a native poster ad below the calendar. initData reads the stored days, resets a broken streak,
 * marks the calendar and shows the day count and the number of rings earned. A tap on the sign
 * button appends today, writes the list back, and then opens the ring dialog, re-runs initData or
 * opens a connection dialog. onResume requests an ad for slot 112 unless one is already showing or
 * the click limit is hit, and showPosterAd hooks a one-time click report before display. initData
 * uses the views bound in initView, so they must be bound first.
 */
package vpn.store.bounce.ui.activity

import ads.SignAdCallback
import ads.SignContinueListener
import ads.SignDialogClick
import ads.SignRetryListener
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.profile.result.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import formatter.FormatterFactory
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatterBuilder
import vpn.store.bounce.appManager.BounceAppState
import vpn.store.bounce.appManager.BounceHwAdsLimitManager
import vpn.store.bounce.appManager.PosterAdLoader
import vpn.store.bounce.base.BaseActivity
import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean
import vpn.store.bounce.okhttp.addata.BouncePosterBean

class BounceSignActivity : BaseActivity(), View.OnClickListener {
    lateinit var calendarView: MaterialCalendarView
    lateinit var ringTimesView: TextView
    lateinit var ringDaysView: TextView
    lateinit var closeButton: ImageView
    lateinit var signButton: TextView
    /**
     * Day on which initData last ran; the sign button reads the current date itself.
     */
    lateinit var today: CalendarDay
    /**
     * Streak of signed days loaded from BounceAppState.selectedDays in initData and written back
     * after each sign-in.
     */
    lateinit var listSign: ArrayList<CalendarDay>
    /**
     * Cleared by showPosterAd, so a later onResume does not request another ad for this screen.
     */
    var adPending = true
    /**
     * Lets the ad click callback report and count only the first click.
     */
    var nativeClicked = false

    override fun initData() {
        // Month headers show the year and the two-digit month separated by a slash.
        calendarView.titleFormatter = FormatterFactory(DateTimeFormatterBuilder().appendPattern("yyyy/MM").toFormatter())
        listSign = BounceAppState.selectedDays
        val currentDay = BounceAppState.selectedDay
        today = CalendarDay.from(LocalDate.now())
        // A null last day, or a gap of more than 1 day from today, clears the shared streak list in
        // place, since listSign aliases BounceAppState.selectedDays.
        if (currentDay == null || (today.date.toEpochDay() - currentDay.date.toEpochDay()) > 1) {
            // For example, a last sign-in yesterday gives a gap of 1 and keeps the streak, while
            // one two days ago gives 2 and empties it.
            listSign.clear()
        } else if (listSign.size > 0) {
            // Null entries are skipped when restoring the selection marks.
            listSign.forEach {
                if (it != null) {
                    calendarView.setDateSelected(it, true)
                }
            }
        }
        ringDaysView.text = getString(R.string.sing_in_data, listSign.size.toString())
        // Integer division gives one ring per full three days: 7 days gives 7 / 3 = 2.
        ringTimesView.text = (listSign.size / 3).toString()
    }

    override fun initLayout(): Int = R.layout.sign_activity


    override fun initView() {
        // frameLayout is an inherited field that holds the native ad; onResume empties it when the
        // click limit is reached.
        closeButton = findViewById(R.id.map_left_close)
        val webTitle: TextView = findViewById(R.id.web_title)
        ringTimesView = findViewById(R.id.sign_in_ring_times)
        ringDaysView = findViewById(R.id.sign_in_ring_days)
        signButton = findViewById(R.id.sing_in_btn)
        frameLayout = findViewById(R.id.native_fra)
        calendarView = findViewById(R.id.sign_calendar_View)
        closeButton.setOnClickListener(this)
        signButton.setOnClickListener(this)
    }

    /**
     * Marks the ad as handled, attaches the click callback, then passes the poster to showNative
     * for slot 112. A null poster gets no callback but is still passed on.
     */
    fun showPosterAd(poster: BounceHwAdsPosterBean?) {
        adPending = false
        poster?.nativeClickCallBack = object : vpn.store.bounce.okhttp.RefreshListener {
            override fun onRefresh() {
                if (nativeClicked) return
                nativeClicked = true
                val posterBean = poster.bouncePosterBean
                if (posterBean != null) {
                    // Logs whether the clicked poster's adslie counts as a connected ad type.
                    Log.i(
                        "bounce_test_log",
                        "showNativeActView:: 点击" + (if (PosterAdLoader.getInstance(
                                baseContext
                            ).isConnectedAdType(posterBean.adslie)
                        ) "已" else "未") + "连接原生")
                }
                // Resets the stored refresh time to zero after a click.
                BounceAppState.lastAdRefreshTime = 0L
                val okHttpHelper = BounceOkhttpReDataUtils.getInstance(baseContext)
                var bouncePosterBean: BouncePosterBean? = null
                // The click is reported against the first poster with adslie 86, or against null
                // when none matches.
                for (it in BounceAppState.posterList) {
                    if (it.adslie == 86) {
                        bouncePosterBean = it
                        break
                    }
                }
                okHttpHelper.reportPosterEvent("save_ads_click", bouncePosterBean, "")
                // Counts the click on slot 112, the same slot that canClickAd checks in onResume.
                BounceHwAdsLimitManager.getInstance(
                    baseContext
                ).recordAdClick(112)
            }
        }
        showNative(poster, 112)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.map_left_close -> finish()
            R.id.sing_in_btn -> {
                // A gap of 0 means the user already signed today, and a stored day later than
                // today also blocks the tap.
                val latest = BounceAppState.selectedDay
                val now = CalendarDay.from(LocalDate.now())
                // Already signed in today
                if (latest != null && (now.date.toEpochDay() - latest.date.toEpochDay()) <= 0) {
                    Toast.makeText(this, R.string.sign_toast, Toast.LENGTH_LONG).show()
                    return
                }
                val current =
                    CalendarDay.from(LocalDate.now())
                if (current != null) {
                    calendarView.setDateSelected(current, true)
                }
                // Adds the day of the tap, not `today` as captured in initData, which is stale if
                // the screen stayed open past midnight.
                listSign.add(current)
                // Saving both values lets initData and the next tap see the new streak.
                BounceAppState.selectedDay = current
                BounceAppState.selectedDays = listSign
                // Every third day (3, 6, 9…) opens the ring dialog, and this branch does not
                // refresh the counters itself.
                if (listSign.size % 3 == 0) {
                    val alertDialogView = View.inflate(this, R.layout.dialog_ring, null)
                    val builder = AlertDialog.Builder(this)
                    val alertDialog = builder.setView(alertDialogView).create()
                    val closeSign = alertDialogView.findViewById<ImageView>(R.id.dialog_ring_icon_close)
                    // The close icon and the sure button share the same handler type for this
                    // dialog.
                    closeSign.setOnClickListener(SignDialogClick(this, alertDialog))
                    // The dialog can only be left through its buttons.
                    alertDialog.setCancelable(false)
                    alertDialog.setCanceledOnTouchOutside(false)
                    alertDialogView.findViewById<View>(R.id.sure_btn)
                        .setOnClickListener(SignDialogClick(this, alertDialog))
                    alertDialog.show()
                    val window = alertDialog.window
                    // A transparent window background leaves only the inflated layout visible.
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                } else {
                    val connection = BounceAppState.vpnConnected
                    val reLoadTimer = BounceAppState.pendingCount
                    // With nothing pending, initData redraws the counters. Today is now the stored
                    // day, so the gap is 0 and the streak is kept.
                    if (reLoadTimer == 0) {
                        initData()
                    } else {
                        val alertDialogView = View.inflate(this, R.layout.dialog_alert, null)
                        val builder = AlertDialog.Builder(this)
                        val alertDialog = builder.setView(alertDialogView).create()
                        val titleTest = alertDialogView.findViewById<TextView>(R.id.dialog_test_content)
                        val retryConnection = alertDialogView.findViewById<TextView>(R.id.sure_btn_text)
                        val continueLayout = alertDialogView.findViewById<View>(R.id.cancel_btn_ll)
                        // vpnConnected picks both the message and the button text.
                        titleTest.text =
                            getString(if (connection) R.string.connect_gifts_content else R.string.not_connect_gifts_content)
                        retryConnection.text =
                            getString(if (connection) R.string.perfect_content_btn else R.string.node_btn)
                        alertDialog.setCancelable(false)
                        alertDialog.setCanceledOnTouchOutside(false)
                        // The continue option appears only when vpnConnected is false.
                        continueLayout.visibility = if (connection) View.GONE else View.VISIBLE
                        // The continue area gets SignRetryListener, while sure_btn gets
                        // SignContinueListener with the connection flag.
                        continueLayout.setOnClickListener(SignRetryListener(this, alertDialog))
                        alertDialogView.findViewById<View>(R.id.sure_btn)
                            .setOnClickListener(SignContinueListener(this, alertDialog, connection))
                        alertDialog.show()
                        val window = alertDialog.window
                        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Nothing is loaded while another ad is showing.
        if (!BounceAppState.adShowing) {
            if (!BounceHwAdsLimitManager.getInstance(this).canClickAd(
                    112
                )
            ) {
                frameLayout?.removeAllViews()
                return
            }
            if (adPending) {
                // A skeleton placeholder is kept in viewSkeletonScreen while the ad loads.
                viewSkeletonScreen = showSkeletonView(true)
                val vpnConnected = BounceAppState.vpnConnected
                val posterList = BounceAppState.posterList
                val hwPoster = BounceAppState.connectedNativePoster
                // A ready connected native poster is used directly, without going through the
                // loader.
                if (hwPoster != null) {
                    showPosterAd(hwPoster)
                } else {
                    // Picks adslie 6 when vpnConnected is set, else 5; if no poster matches, null
                    // goes to the loader.
                    val adslie = if (vpnConnected) 6 else 5
                    var bouncePosterBean: BouncePosterBean? = null
                    for (i in posterList.indices) {
                        val item = posterList[i]
                        if (item.adslie == adslie) {
                            bouncePosterBean = item
                            break
                        }
                    }
                    // SignAdCallback receives the load result for this activity.
                    PosterAdLoader.getInstance(baseContext)
                        .loadNativePosterAd(bouncePosterBean, SignAdCallback(this))
                }

            }
        }
    }


}
