package vpn.store.bounce.okhttp.addata

class BouncePosterBean {
    var totalRepresentCount: Int = 0

    var appsId: String? = null

    var advbuttionCondition: Int = 0

    var buttonSwitch: String? = null

    var switch: Int = 0

    var advRatio: String? = null

    var pallet: Int = 0

    var clickNumber: Int = 0

    var adsCall: String? = null

    var AdLocationTitle: String? = null

    var advRevealRatio: String? = null

    var adslie: Int = 0

    var advMoldDescription: String? = null

    var type: Int = 0

    private var adsKey: String? = null

    fun setAdsKey(adsKey: String) {
        this.adsKey = adsKey
    }

    // adsKey holds comma-separated keys: 1 selects the first one, any other value the second.
    fun getAdsKey(len: Int): String{
        val keyList = adsKey?.split(",")
        if (len == 1) {
            return keyList?.get(0).orEmpty()
        } else {
            // A key with no comma has no second key, so this gives an empty key.
            return keyList?.getOrNull(1).orEmpty()
        }
    }
}
