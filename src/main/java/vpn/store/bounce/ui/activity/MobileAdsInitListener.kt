package vpn.store.bounce.ui.activity

import jjhzh.jjjzhk_2

/**
 * Initialization-complete callback for MobileAds; completion needs no action here.
 */
class MobileAdsInitListener : jjjzhk_2 {
    override fun hzzhjjhkzj() {
    }
}
