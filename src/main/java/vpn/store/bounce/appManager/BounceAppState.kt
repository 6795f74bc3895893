package vpn.store.bounce.appManager

import com.prolificinteractive.materialcalendarview.CalendarDay

import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean
import vpn.store.bounce.okhttp.addata.BouncePosterBean
import vpn.store.bounce.okhttp.data.BounceAppConfigBean
import vpn.store.bounce.okhttp.data.BounceConfigurationBean
import vpn.store.bounce.okhttp.data.BounceNodeBean

/**
 * Process-wide mutable state with no synchronization, so all reads and writes are expected on one
 * thread or guarded by callers.
 */
object BounceAppState {

    @JvmField var selectedDay: CalendarDay? = null
    @JvmField var countryCode: String = "DE"
    @JvmField var bounceCount: Int = 0
    @JvmField var disconnectedAdSource: Int = 1
    /**
     * Replacing or refilling this list leaves matchedNode pointing at the old match until
     * matchedNode is reset to null.
     */
    @JvmField var nodeList: ArrayList<BounceNodeBean> = arrayListOf()
    @JvmField var matchedNode: BounceNodeBean? = null
    @JvmField var posterList: ArrayList<BouncePosterBean> = arrayListOf()
    // The cached ads of the slots shown while disconnected, and of those shown while connected.
    @JvmField var nativePoster: BounceHwAdsPosterBean? = null
    @JvmField var connectedInterstitialPoster: BounceHwAdsPosterBean? = null
    @JvmField var connectedNativePoster: BounceHwAdsPosterBean? = null
    @JvmField var interstitialPoster: BounceHwAdsPosterBean? = null
    @JvmField var appConfig: BounceAppConfigBean? = null
    @JvmField var vpnConnecting: Boolean = false
    @JvmField var configuration: BounceConfigurationBean? = null
    @JvmField var adShowing: Boolean = false
    @JvmField var vpnConnected: Boolean = false
    @JvmField var lastAdRefreshTime: Long = 1L
    @JvmField var connectedAdSource: Int = 2
    @JvmField var advertisingId: String? = null
    @JvmField var exitPromptText: String = "Are you sure you don't want to shoot?"
    @JvmField var selectedDays: ArrayList<CalendarDay> = arrayListOf()
    @JvmField var pendingCount: Int = 0
    @JvmField var authToken: String = ""
    @JvmField var lastShownTime: Long = 0
    @JvmField var lastClickTime: Long = 0
    // When set, the report screen loads no native ad and shows no rating dialog; nothing sets it yet.
    @JvmField var isPerfect: Boolean = false

    // Caches the first node whose English designation matches countryCode, ignoring case.
    @JvmStatic
    fun findCountryNode(): BounceNodeBean? {
        // The lookup runs only while nothing is cached, so a later change to countryCode has no
        // effect unless matchedNode is cleared first. A miss stays null and is searched again on
        // the next call.
        if (matchedNode == null) {
            matchedNode = nodeList.find {
                // Both sides are lowercased with the default locale, so "DE" matches a designation
                // of "de".
                countryCode.lowercase() == it.designationEn.lowercase()
            }
        }
        return matchedNode
    }
}
