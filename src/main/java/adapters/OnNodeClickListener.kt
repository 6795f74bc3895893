/*
 * Told which node bean was tapped in BounceNodeAdapter's list.
 */
package adapters

import vpn.store.bounce.okhttp.data.BounceNodeBean

interface OnNodeClickListener {
    fun onNodeItemClick(vpnBean: BounceNodeBean?)
}
