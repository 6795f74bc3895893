/*
 * Shows the shared node list from BounceAppState in a two-column grid, with a header for the node
 * matching the current country code. From here the user can sort nodes by ping, run a speed test,
 * or pick a node to open BounceVpnConnActivity. Data flows from BounceAppState.nodeList through
 * updateNodeList into the nodeList field and the adapter's items. The speed test starts one
 * PingTask thread per node; each thread writes pingData back into the shared bean, and initData
 * re-reads the beans after a fixed delay. While the screen is resumed it stays bound to
 * OpenVPNService through vpnService, and leaving it may show an interstitial ad.
 */
package vpn.store.bounce.ui.activity

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.IBinder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.profile.result.R

import de.blinkt.openvpn.core.IOpenVPNServiceInternal
import de.blinkt.openvpn.core.OpenVPNService

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Collections
import java.util.Locale

import adapters.BounceNodeAdapter
import adapters.OnNodeClickListener

import ads.DialogCloseListener
import ads.NodeListDisconnectListener
import ads.NodeListSearchListener
import ads.SearchExpandListener
import listeners.SearchFocusListener

import util.AdPlacementMapper

import vpn.store.bounce.base.BaseActivity
import vpn.store.bounce.appManager.BounceAppState
import vpn.store.bounce.appManager.PosterAdLoader
import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean
import vpn.store.bounce.okhttp.data.BounceNodeBean

/**
 * Handles clicks on the header and toolbar views through onClick, and row taps from the adapter
 * through onNodeItemClick.
 */
class BounceNodeListActivity : BaseActivity(), View.OnClickListener, OnNodeClickListener {
    lateinit var closeIcon: ImageView
    lateinit var speedTestIcon: ImageView
    lateinit var sortIcon: ImageView
    lateinit var searchView: SearchView
    lateinit var recommendLayout: RelativeLayout
    lateinit var flagIcon: ImageView
    lateinit var codeNameText: TextView
    lateinit var speedText: TextView
    lateinit var emptyView: LinearLayoutCompat
    lateinit var recyclerView: RecyclerView
    lateinit var speedTestAnim: LottieAnimationView
    lateinit var testSpeedLayout: LinearLayoutCompat
    lateinit var adapter: BounceNodeAdapter
    /**
     * Re-read on every showInterstitialAd call, and read again whenever a poster load reports
     * success.
     */
    var interPoster: BounceHwAdsPosterBean? = null
    @JvmField var vpnService: IOpenVPNServiceInternal? = null
    /**
     * This activity's own copy, replaced wholesale by updateNodeList; the local vals named
     * nodeList in initData and onClick shadow it and point at BounceAppState.nodeList.
     */
    val nodeList = ArrayList<BounceNodeBean>()

    override fun initData() {
        val nodeList = BounceAppState.nodeList
        // An empty shared list leaves both the header and the grid as they already were.
        if (nodeList.size > 0) {
            // If no node matches the lowercased country code, the header keeps its old values, but
            // the list is still refreshed below.
            val node = AdPlacementMapper.findNodeByCode(BounceAppState.countryCode.lowercase(Locale.ROOT))
            if (node != null) {
                val flag = AdPlacementMapper.flagResource(this, node.getDesignationEn())
                flagIcon.setImageResource(flag)
                codeNameText.text = node.pointNames["en"]
                speedText.text = node.pingData
            }
            updateNodeList(nodeList)
        }
    }

    override fun initLayout(): Int = R.layout.node_list_activity

    override fun initView() {
        closeIcon = findViewById(R.id.map_left_close)
        speedTestIcon = findViewById(R.id.speed_test_icon)
        sortIcon = findViewById(R.id.sort_icon)
        searchView = findViewById(R.id.search_view)
        val recommendIcon: ImageView = findViewById(R.id.recomment_icon)
        recommendLayout = findViewById(R.id.recommemt_rl)
        flagIcon = findViewById(R.id.services_code_guoqi)
        codeNameText = findViewById(R.id.services_code_name)
        speedText = findViewById(R.id.services_speed_text)
        val recommendButton: TextView = findViewById(R.id.services_recomment_btn)
        val codeLayout: LinearLayout = findViewById(R.id.services_code_ll)
        emptyView = findViewById(R.id.not_search_data)
        speedTestAnim = findViewById(R.id.test_speed_img)
        testSpeedLayout = findViewById(R.id.test_speed_img_ll)
        recyclerView = findViewById(R.id.node_recycler_view)
        // Setting the adapter's clickListener to this activity routes row taps to onNodeItemClick.
        adapter = BounceNodeAdapter()
        adapter.clickListener = this
        // Two spans, and NodeSpanSizeLookup makes every third item full width.
        val layoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = NodeSpanSizeLookup()
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        // The search text field inside the SearchView is recoloured; the safe call skips this if
        // the lookup finds no such view.
        val searchAutoComplete = searchView.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        searchAutoComplete?.apply {
            setTextColor(this@BounceNodeListActivity.getColor(R.color.search_color))
            setHintTextColor(this@BounceNodeListActivity.getColor(R.color.search_hint_color))
        }
        closeIcon.setOnClickListener(this)
        speedTestIcon.setOnClickListener(this)
        sortIcon.setOnClickListener(this)
        recommendLayout.setOnClickListener(this)
        searchView.setOnClickListener(SearchExpandListener(this))
        searchView.setOnQueryTextFocusChangeListener(SearchFocusListener(this))
        searchView.setOnQueryTextListener(NodeListSearchListener(this))
    }

    /**
     * Shows the overlay and plays the Lottie animation, taking its images from the "images/"
     * assets folder, then starts the ping threads without waiting for them.
     */
    fun startSpeedTest() {
        testSpeedLayout.visibility = View.VISIBLE
        speedTestAnim.setImageAssetsFolder("images/")
        speedTestAnim.setAnimation(R.raw.test_speed_anim)
        speedTestAnim.playAnimation()
        run pingLoop@{
            BounceAppState.nodeList.forEach forEach@{
                // Null entries in the shared list are skipped, so no thread starts for them.
                if (it == null) return@forEach
                val thread = Thread(PingTask(it))
                thread.start()
            }
        }
        // Refresh the list once the ping threads have had time to finish
        speedTestAnim.postDelayed({
            // Each ping uses a 2 second deadline, so after 3500 ms most threads have written
            // pingData; any ping still running is not shown until the next refresh.
            initData()
            testSpeedLayout.visibility = View.GONE
            if (speedTestAnim.isAnimating) {
                speedTestAnim.cancelAnimation()
            }
        }, 3500)
    }

    // After the disconnect dialog stopped the VPN: this screen reads as disconnected and the speed
    // test runs.
    fun onVpnDisconnected() {
        BounceAppState.vpnConnected = false
        startSpeedTest()
    }

    /**
     * Clears the field before copying, so set must not be this.nodeList itself, or both lists end
     * up empty; notifyDataSetChanged then redraws every row.
     */
    fun updateNodeList(set: ArrayList<BounceNodeBean>) {
        nodeList.clear()
        nodeList.addAll(set)
        val items = adapter.items
        items.clear()
        items.addAll(nodeList)
        adapter.notifyDataSetChanged()
    }

    override fun onBackPressed() {
        // The ad check runs before super, while the activity is still active.
        showInterstitialAd(false)
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.map_left_close -> onBackPressed()

            R.id.sort_icon -> {
                val nodeList = BounceAppState.nodeList
                // Sorts BounceAppState.nodeList in place, so the new order also holds for every
                // other reader of the shared list; for example "100ms", "N/A", "20ms" becomes
                // "N/A", "20ms", "100ms".
                if (nodeList.size > 0) Collections.sort(nodeList, PingComparator())
                updateNodeList(nodeList)
            }

            R.id.recommemt_rl -> {
                val currentCode = BounceAppState.countryCode.lowercase(Locale.ROOT)
                val nodeList = BounceAppState.nodeList
                var vpnBean: BounceNodeBean? = null
                if (nodeList.size > 0) {
                    for (i in nodeList) {
                        // Takes the first node whose designation matches the current country code,
                        // ignoring case.
                        if (currentCode == i.getDesignationEn().lowercase(Locale.ROOT)) {
                            vpnBean = i
                            break
                        }
                    }
                }
                if (vpnBean != null) {
                    BounceOkhttpReDataUtils.getInstance(this).fetchConfiguration(vpnBean.bearOut, null)
                }
                // Runs even when no node matched, in which case the connection screen opens
                // without a node extra.
                onNodeItemClick(vpnBean)
            }

            R.id.speed_test_icon -> {
                // While vpnConnected is set, the speed test is not started. A confirmation dialog
                // is shown instead, and its confirm button goes to NodeListDisconnectListener.
                val status = BounceAppState.vpnConnected
                if (status) {
                    val contentView = View.inflate(this, R.layout.dialog_alert, null)
                    val alertDialog = AlertDialog.Builder(this).setView(contentView).create()
                    // The cancel area only closes the dialog.
                    contentView.findViewById<View>(R.id.cancel_btn_ll).setOnClickListener(DialogCloseListener(alertDialog))
                    contentView.findViewById<View>(R.id.sure_btn).setOnClickListener(NodeListDisconnectListener(this, alertDialog))
                    alertDialog.show()
                    // A transparent window background lets the inflated layout set the dialog's
                    // visible shape.
                    alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                } else {
                    startSpeedTest()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Unbinding here pairs each binding with the bindService call from the preceding onResume.
        unbindService(serviceConnection)
    }

    override fun onResume() {
        super.onResume()
        val intent = Intent(this, OpenVPNService::class.java)
        intent.action = OpenVPNService.START_SERVICE
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE)
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            vpnService = IOpenVPNServiceInternal.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            vpnService = null
        }
    }

    /**
     * With needPop true (leaving after picking a node), the ad shows only when vpnConnected is
     * set. On back, it shows whenever vpnConnecting is false.
     */
    fun showInterstitialAd(needPop: Boolean) {
        // If no poster is cached, a load is started; onLoaded only refreshes interPoster for later
        // calls, and the showInterstitial call below uses whatever interPoster holds at that
        // moment.
        interPoster = getBounceHwAdsInterPosterBean()
        val vpnConnected = BounceAppState.vpnConnected

        if (interPoster == null) {
            // Picks the poster whose adslie tag is 3 while vpnConnected is set, and 1 otherwise.
            val defaultTag = if (vpnConnected) 3 else 1
            // If no poster has the wanted tag, null is passed to the loader.
            val bouncePosterBean = BounceAppState.posterList.firstOrNull { bean ->
                bean.adslie == defaultTag
            }
            PosterAdLoader.getInstance(this).loadPosterAd(bouncePosterBean, object : PosterAdLoader.LoadCallback {
                override fun onLoaded() {
                    interPoster = getBounceHwAdsInterPosterBean()
                }

                override fun onFailure() {
                }

                override fun onDuplicate() {
                }

            })
        }
        // No ad is shown while a connection attempt is in progress, whatever needPop is.
        if (BounceAppState.vpnConnecting) return
        if (needPop && !vpnConnected) return
        showInterstitial(interPoster, 2)
    }

    private class PingComparator : Comparator<BounceNodeBean> {
        override fun compare(o1: BounceNodeBean?, o2: BounceNodeBean?): Int {
            // Compares the numbers in pingData, so "20ms" sorts before "100ms"; an empty or "N/A"
            // value from a failed ping counts as -1 and sorts first. Both arguments must be
            // non-null.
            return ping(o1!!).compareTo(ping(o2!!))
        }

        /**
         * The digits are joined wherever they appear, so "1.5ms" gives 15; a null value, or one
         * with too many digits for an Int, gives -1.
         */
        private fun ping(node: BounceNodeBean): Int =
            node.getPingData()?.filter { it.isDigit() }?.toIntOrNull() ?: -1
    }

    /**
     * Runs the system ping once against locationIp and stores the average round trip in whole
     * milliseconds as the node's pingData.
     */
    private class PingTask(val bean: BounceNodeBean) : Runnable {
        override fun run() {
            val pingIp = bean.locationIp
            // "-c 1" sends one packet and "-w 2" stops ping after 2 seconds, so a thread does not
            // hang on an unreachable host.
            val command = arrayOf("ping", "-c", "1", "-w", "2", pingIp)
            // Stays "" when no avg line appears or the command fails, and the comparator then
            // ranks that node as -1.
            var buffer = ""
            var reader: BufferedReader? = null
            try {
                val process = Runtime.getRuntime().exec(command)
                reader = BufferedReader(InputStreamReader(process.inputStream))
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    // Summary line "... = min/avg/max/mdev ms": keep the whole milliseconds of avg
                    if (line!!.contains("avg")) {
                        // For "rtt min/avg/max/mdev = 12.345/13.456/14.567/0.500 ms", the text
                        // after "=" is " 12.345/13.456/14.567/0.500 ms"; field 1 after "/" is
                        // "13.456", and the part before "." is "13".
                        buffer = line!!.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                        buffer = buffer.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                        buffer = buffer.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    reader?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // Written from this background thread into the shared bean; the UI only reads it when
            // initData runs again.
            bean.pingData = buffer
        }
    }

    /**
     * The node's designation goes under "conn_vpn_jump_bean_key"; after the ad check, finish
     * removes this screen from the back stack.
     */
    override fun onNodeItemClick(vpnBean: BounceNodeBean?) {
        val intent = Intent(this, BounceVpnConnActivity::class.java)
        if (vpnBean != null) intent.putExtra("conn_vpn_jump_bean_key", vpnBean.getDesignationEn())
        startActivity(intent)
        showInterstitialAd(true)
        finish()
    }

    private class NodeSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Positions 0, 3, 6 and so on take both spans, and the two items between them share a
            // row.
            return if (position % 3 == 0) 2 else 1
        }
    }
}
