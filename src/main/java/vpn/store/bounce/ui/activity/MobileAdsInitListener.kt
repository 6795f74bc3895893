/*
 * Receives the Mobile Ads SDK's initialization-complete callback and ignores the status it
 * reports.
 */
package vpn.store.bounce.ui.activity

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class MobileAdsInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
    }
}
