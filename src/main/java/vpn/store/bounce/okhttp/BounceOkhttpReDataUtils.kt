/*
 * Talks to the app's backend: fetch methods pull app settings, the ad placement list, geo-IP data,
 * a per-node configuration and the server node list, and report methods send device, ad and
 * failure events. Each fetch, including the revenue query, goes through ApiClient.get, while event
 * reports are serialised to JSON and posted by postReport straight to ApiClient.reportUrl. Each
 * reply is decrypted with a key kept in encrypted preferences, and a status field is checked for
 * 200. Most parsed results are stored in BounceAppState, whose configuration then supplies the
 * node and IP fields of later reports. Failures are retried by recursive calls that pass down a
 * shrinking retries count.
 */
package vpn.store.bounce.okhttp

import android.content.Context
import android.os.Build
import android.util.Log

import androidx.security.crypto.EncryptedSharedPreferences

import androidx.security.crypto.MasterKeys

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import ads.consent.CryptoUtils
import config.PrefNames
import util.AdPlacementMapper
import utils.PrefWriter

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import vpn.store.bounce.appManager.BounceAppState
import vpn.store.bounce.appManager.PosterAdLoader
import vpn.store.bounce.okhttp.addata.BouncePosterBean
import vpn.store.bounce.okhttp.data.BounceAppConfigBean
import vpn.store.bounce.okhttp.data.BounceConfigurationBean
import vpn.store.bounce.okhttp.data.BounceNodeBean

/**
 * Keeps the Context used for device lookups and for opening encrypted preferences; getInstance
 * hands out one shared object built with the first Context it is given.
 */
class BounceOkhttpReDataUtils(val context: Context) {

    companion object {
        /**
         * Volatile, so a thread that reads a non-null value outside the lock also sees the fully
         * built object written inside it.
         */
        @Volatile
        private var instance: BounceOkhttpReDataUtils? = null

        // How many times a failed request is sent again before it is given up.
        const val RETRY_LIMIT = 3

        @JvmStatic
        fun getInstance(context: Context): BounceOkhttpReDataUtils {
            // Double-checked locking: the unlocked read is the fast path, and the second check
            // inside synchronized stops two threads that both saw null from building two objects.
            return instance ?: synchronized(BounceOkhttpReDataUtils::class.java) {
                // Only the first caller's Context is kept; once the instance exists, later
                // callers' contexts are ignored.
                instance ?: BounceOkhttpReDataUtils(context).also { instance = it }
            }

        }
    }

    /**
     *  自定义埋点上报会策接口
     */
    fun fetchBeworthData(datamap: Map<String, String>, retries: Int = RETRY_LIMIT) {
        // Sends a GET whose query is the node's IP plus every entry of datamap, and only logs the
        // decrypted reply; there is no listener, so callers never learn the outcome.
        // fetchConfiguration clears the configuration while its own request is in flight, so a
        // call made then sends an empty locationIp.
        val configurationBean = BounceAppState.configuration
        val configationIp = if (configurationBean == null) {
            ""
        } else {
            configurationBean.ip
        }

        // The map is walked in its own iteration order; for the HashMap built by reportAdInfo that
        // order is unspecified, so parameter order in the URL can vary between calls.
        val stringBuilder = StringBuilder()
        // Each entry becomes "&key=value" with no URL encoding, so keys and values must not
        // contain '&', '=' or other reserved characters. For example, {"currency" -> "USD"} adds
        // "&currency=USD".
        for ((key, value) in datamap) {
            stringBuilder.append("&")
            stringBuilder.append(key)
            stringBuilder.append("=")
            stringBuilder.append(value)
        }

        // Worked example: with no configuration and datamap {"exactKind" -> "banner"} the URL is
        // ".../beworth?locationIp=&exactKind=banner".
        val url =
            "/internet/opensite/handset/v1/ip/beworth?locationIp=$configationIp" + stringBuilder.toString()

        val callback = object : ResponseCallback() {
            override fun onSuccess(response: String) {
                // The preferences are opened again on every reply; if opening throws, the trace is
                // printed and the empty string is passed to decrypt as the key.
                val preferences: EncryptedSharedPreferences? = try {
                    EncryptedSharedPreferences.create(
                        PrefNames.fileName(PrefNames.MAIN_FILE),
                        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                        context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    ) as EncryptedSharedPreferences
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // The whole response body is handed to decrypt with the key stored under
                // sp_encrypted_aes_key, and the result is logged before parsing, so unparseable
                // text still shows up in the log.
                val decryptedJson = CryptoUtils.decrypt(
                    response,
                    if (preferences != null) preferences.getString("sp_encrypted_aes_key", "") else ""
                )
                Log.i("bounce_test", "beworthData::" + decryptedJson)
                try {
                    val jsonObject = JSONObject(decryptedJson)
                    // getInt throws when backState is missing or not a number; that lands in the
                    // catch below, which only logs, so a malformed reply is never retried.
                    val returnStatus = jsonObject.getInt("backState")

                    // A 200 reply needs no further action; only the else branch does work.
                    if (returnStatus == 200) {
                    } else {
                        // Each failing attempt records its own timestamp, and it does so before
                        // the retry is sent.
                        AdPlacementMapper.recordFailureTime(context, System.currentTimeMillis())
                        // A reply that decrypts and parses but carries a status other than 200
                        // records the failure time and sends the same query again, reusing the
                        // captured map, up to RETRY_LIMIT times.
                        if (retries > 0) fetchBeworthData(datamap, retries - 1)
                    }
                } catch (e: Exception) {
                    // Unlike the listener-based fetches, there is nobody to tell here, so a parse
                    // error ends the exchange with only this log line.
                    Log.e("bounce_test", "beworthData ::" + e.message)
                }
            }

            // Worked count: the default of 3 leads to calls with 3, 2, 1 and 0, i.e. four requests
            // in all, and the one made with 0 gives up silently.
            override fun onError(error: String) {
                Log.e("bounce_test", "beworthData onFail::" + error)
                // A transport failure re-sends the same query with the same map, up to RETRY_LIMIT
                // times.
                if (retries > 0) fetchBeworthData(datamap, retries - 1)
            }
        }

        // ApiClient.get receives only a path and query, unlike postReport, which builds a full URL
        // from ApiClient.reportUrl.
        ApiClient.get(
            url,
            callback
        )
    }


    /**
     *  自定义埋点 上报日志
     */
    fun reportFailure(
        returnStatus: Int, failureReason: String
    ) {
        // Builds a flat map of string fields describing one failure and posts it as JSON through
        // postReport, which handles its own retries. The status code is stored as text, so
        // reportFailure(500, "timeout") yields "backState":"500" rather than a number.
        val datamap = HashMap<String, String>()
        datamap["doName"] = "marry_do"
        datamap["applyKey"] = "YOUR_APP_ID"
        datamap["triggerId"] = AdPlacementMapper.getTriggerId(context)
        datamap["andPhoneId"] = AdPlacementMapper.getPhoneId(context)
        val configurationBean = BounceAppState.configuration
        // While configuration is null, for example during a fetchConfiguration in flight, the node
        // and machine fields are left out entirely rather than sent empty.
        if (configurationBean != null) {
            datamap["panelPointId"] = configurationBean.nodeId
            datamap["machineNum"] = configurationBean.machineId
        }
        datamap["backState"] = "$returnStatus"
        datamap["locality"] = AdPlacementMapper.getLocality(context)
        datamap["language"] = AdPlacementMapper.getLanguage(context)
        datamap["machineryVer"] = Build.VERSION.RELEASE
        // The app version is a literal repeated in each report builder and in reportAdInfo, so
        // changing it means changing every copy together.
        datamap["revisons"] = "1.1.12"
        datamap["failCause"] = failureReason

        // JSONObject(Map) turns each entry into a member; since every value is a String, the body
        // is an object whose fields are all strings.
        val jsonObject = JSONObject(datamap)
        val jsonString = jsonObject.toString()

        postReport(jsonString)
    }


    /**
     * Posts an already-serialised JSON body to the note endpoint and handles the reply like
     * fetchBeworthData: decrypt, check a status field, retry on failure, and report nothing back
     * to the caller. reportFailure, reportPosterEvent and reportRemoteConfig all end here with the
     * default retry count.
     */
    fun postReport(jsonString: String, retries: Int = RETRY_LIMIT) {
        val callback = object : ResponseCallback() {
            override fun onSuccess(response: String) {
                // Same key lookup as the other callbacks: the preferences are reopened per reply,
                // and if that fails the empty string goes to decrypt.
                val preferences: EncryptedSharedPreferences? = try {
                    EncryptedSharedPreferences.create(
                        PrefNames.fileName(PrefNames.MAIN_FILE),
                        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                        context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    ) as EncryptedSharedPreferences
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                val decryptedJson = CryptoUtils.decrypt(
                    response,
                    if (preferences != null) preferences.getString("sp_encrypted_aes_key", "") else ""
                )
                Log.i("bounce_test", "reportLog::" + decryptedJson)
                try {
                    val jsonObject = JSONObject(decryptedJson)
                    // A missing or non-numeric state member throws into the catch below, which
                    // logs and stops without a retry.
                    val returnStatus = jsonObject.getInt("state")

                    if (returnStatus == 200) {
                    } else {
                        AdPlacementMapper.recordFailureTime(context, System.currentTimeMillis())
                        // A non-200 reply re-posts the identical JSON body, up to RETRY_LIMIT
                        // times; the status field here is "state", unlike the other endpoints.
                        if (retries > 0) postReport(jsonString, retries - 1)
                    }
                } catch (e: Exception) {
                    Log.e("bounce_test", "reportLog ::" + e.message)
                }
            }

            override fun onError(error: String) {
                Log.e("bounce_test", "reportLog onFail::" + error)
                // A transport failure re-posts the identical body, up to RETRY_LIMIT times.
                if (retries > 0) postReport(jsonString, retries - 1)
            }
        }

        // This path calls OkHttp directly rather than ApiClient.get, so it must make sure
        // ApiClient.client exists before the !! dereference at enqueue; the same client instance
        // is then reused by later posts.
        if (ApiClient.client == null) {
            ApiClient.client = ApiClient.buildClient()
        }
        // 创建 RequestBody
        val requestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // 创建 Request
        val request =
            Request.Builder().url(ApiClient.reportUrl + "/middleoffice/openapi/apply/edition1/consumers/note").post(requestBody)
                .build()
        // 发送请求
        ApiClient.client!!.newCall(request).enqueue(callback)
    }

    /**
     *  自定义广告事件上报
     */
    fun reportPosterEvent(eventType: String, datalist: BouncePosterBean?, failReason: String) {

        // Records one ad event named by eventType. The ad-slot fields are added only when datalist
        // is given, so a null datalist still sends the device and node fields but no plateType,
        // advId, style or arrange keys.
        val datamap = HashMap<String, String>()
        datamap["doName"] = eventType
        datamap["applyKey"] = "YOUR_APP_ID"
        datamap["triggerId"] = AdPlacementMapper.getTriggerId(context)
        datamap["andPhoneId"] = AdPlacementMapper.getPhoneId(context)
        datamap["failCause"] = failReason
        val configurationBean = BounceAppState.configuration
        if (configurationBean != null) {
            datamap["panelPointId"] = configurationBean.nodeId
            datamap["machineNum"] = configurationBean.machineId
        }

        if (datalist != null) {
            // PosterAdLoader is consulted only to decide which ad-source index applies to this
            // slot's adslie.
            val instance = PosterAdLoader.getInstance(context)

            val adslie = datalist.adslie
            // The ad key index is the disconnected ad source, except for the ad types of the
            // connected slots, which use the connected ad source.
            var index = BounceAppState.disconnectedAdSource
            if (instance.isConnectedAdType(adslie)) {
                index = BounceAppState.connectedAdSource
            }
            datamap["plateType"] = datalist.pallet.toString()
            // getAdsKey picks this slot's key for the chosen source index, so the same slot can
            // report a different advId depending on whether its type counts as connected.
            datamap["advId"] = datalist.getAdsKey(index)
            // A null adsCall is sent as an empty style rather than being dropped.
            datamap["style"] = datalist.adsCall.orEmpty()
            datamap["arrange"] = datalist.adslie.toString()
        }
        datamap["locality"] = AdPlacementMapper.getLocality(context)
        datamap["language"] = AdPlacementMapper.getLanguage(context)
        datamap["machineryVer"] = Build.VERSION.RELEASE
        datamap["revisons"] = "1.1.12"

        val jsonObject = JSONObject(datamap)
        val jsonString = jsonObject.toString()

        postReport(jsonString)
    }

    /**
     *  软件版本配置接口
     */
    @JvmOverloads
    fun fetchAppConfig(listener: DataCallback?, retries: Int = RETRY_LIMIT) {
        // Fetches the app settings, writes the local-proxy flag to preferences, stores the bean in
        // BounceAppState.appConfig and only then calls the listener, so a listener reading either
        // one sees the new values. The listener gets the raw detail JSON text, not the parsed
        // bean.
        val callback = object : ResponseCallback() {
            override fun onSuccess(response: String) {
                val preferences: EncryptedSharedPreferences? = try {
                    EncryptedSharedPreferences.create(
                        PrefNames.fileName(PrefNames.MAIN_FILE),
                        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                        context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    ) as EncryptedSharedPreferences
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                val decryptedJson = CryptoUtils.decrypt(
                    response,
                    if (preferences != null) preferences.getString("sp_encrypted_aes_key", "") else ""
                )
                Log.i("bounce_test", "appConfigData::" + decryptedJson)
                try {
                    val jsonObject = JSONObject(decryptedJson)
                    // Every endpoint names its status member differently; this one reads ship, and
                    // the payload comes from detail.
                    val returnStatus = jsonObject.getInt("ship")

                    if (returnStatus == 200) {
                        // Android's JSONObject.getString returns a nested object as its JSON text,
                        // which is why the payload is parsed a second time by Gson from a string.
                        val newsObject = jsonObject.getString("detail")
                        // A localAssignee of 1 writes true to sp_vpn_service_local_value, and any
                        // other value writes false.
                        val appConfigBean: BounceAppConfigBean =
                            GsonBuilder().create().fromJson(
                                newsObject,
                                BounceAppConfigBean::class.java
                            )
                        // 是否开启本地VPN代理，1为开启
                        PrefWriter.write(context, appConfigBean.localAssignee == 1, "sp_vpn_service_local_value")
                        // Only a 200 reply that parses replaces appConfig; every failure path
                        // leaves the previous value in place.
                        BounceAppState.appConfig = appConfigBean
                        listener?.onSuccess(newsObject)
                    } else {
                        AdPlacementMapper.recordFailureTime(context, System.currentTimeMillis())
                        // Worked count with the default 3: attempts run with 3, 2, 1 and 0, and
                        // onFailure fires only after the fourth non-200 reply, each of which
                        // records a failure time first.
                        if (retries > 0) fetchAppConfig(listener, retries - 1) else listener?.onFailure()
                    }
                } catch (e: Exception) {
                    Log.e("bounce_test", "appConfigData ::" + e.message)
                    // Parse or key errors end in onFailure with no retry, unlike a non-200 status,
                    // which retries and tells the listener onFailure once the retries are spent.
                    listener?.onFailure()
                }
            }

            override fun onError(error: String) {
                Log.e("bounce_test", "appConfigData onFail::" + error)
                // On transport failure the request is issued again, up to RETRY_LIMIT times; the
                // listener is told onFailure once, when the last attempt fails.
                if (retries > 0) fetchAppConfig(listener, retries - 1) else listener?.onFailure()
            }
        }

        // The trigger ID and locality are read when the URL is built, so each retry re-reads them
        // instead of reusing the first attempt's values.
        ApiClient.get(
            "/middleground/opensite/utility/version1.0/appconfig?utilityNum=YOUR_APP_ID" +
                    "&triggerId=${AdPlacementMapper.getTriggerId(context)}&commonwealth=${AdPlacementMapper.getLocality(context)}",
            callback
        )
    }

    /**
     *  软件版本广告位接口
     */
    @JvmOverloads
    fun fetchPosterList(listener: DataCallback?, retries: Int = RETRY_LIMIT) {
        // Loads the ad placement list from the information member, with turnBack as its status,
        // into BounceAppState.posterList, then hands the raw JSON text to the listener.
        val callback = object : ResponseCallback() {
            override fun onSuccess(response: String) {
                val preferences: EncryptedSharedPreferences? = try {
                    EncryptedSharedPreferences.create(
                        PrefNames.fileName(PrefNames.MAIN_FILE),
                        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                        context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    ) as EncryptedSharedPreferences
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                val decryptedJson = CryptoUtils.decrypt(
                    response,
                    if (preferences != null) preferences.getString("sp_encrypted_aes_key", "") else ""
                )
                Log.i("bounce_test", "posterListData::" + decryptedJson)
                try {
                    val jsonObject = JSONObject(decryptedJson)
                    val returnStatus = jsonObject.getInt("turnBack")

                    if (returnStatus == 200) {
                        val newsObject = jsonObject.getString("information")
                        // The TypeToken keeps the generic element type that a plain class literal
                        // would lose to erasure, so Gson builds BouncePosterBean objects rather
                        // than maps.
                        val type = object : TypeToken<ArrayList<BouncePosterBean>>() {}.type
                        val posterList = GsonBuilder().create()
                            .fromJson<List<BouncePosterBean>>(newsObject, type)
                        // The new list replaces the old one wholesale; a non-200 reply or a parse
                        // error leaves the previous list untouched.
                        BounceAppState.posterList = posterList as ArrayList<BouncePosterBean>
                        listener?.onSuccess(newsObject)
                    } else {
                        AdPlacementMapper.recordFailureTime(context, System.currentTimeMillis())
                        if (retries > 0) fetchPosterList(listener, retries - 1) else listener?.onFailure()
                    }
                } catch (e: Exception) {
                    Log.e("bounce_test", "posterListData ::" + e.message)
                    // As in the other listener-based fetches, a parse error reports failure at
                    // once with no retry.
                    listener?.onFailure()
                }
            }

            override fun onError(error: String) {
                Log.e("bounce_test", "posterListData onFail::" + error)
                if (retries > 0) fetchPosterList(listener, retries - 1) else listener?.onFailure()
            }
        }

        ApiClient.get(
            "/system/pop/app/edition1/posterlist?appsId=YOUR_APP_ID" +
                    "&engineId=${AdPlacementMapper.getTriggerId(context)}&adPallet=0",
            callback
        )
    }

    /**
     * 小梯子用户 远程配置同步接口
     */
    fun reportRemoteConfig(
        gaId: String,
        countryCode: String,
        language: String,
        googl_deviceId: String,
        phoneNum: String
    ) {

        // Builds the remote_config event from the passed identifiers plus Build.BRAND and the OS
        // release, then posts it through postReport; the arguments are stored unchanged.
        val datamap = HashMap<String, String>()
        datamap["doName"] = "remote_config"
        datamap["applyKey"] = "YOUR_APP_ID"
        datamap["triggerId"] = AdPlacementMapper.getTriggerId(context)
        // The googl_deviceId argument fills the iosUuid field, and initRemoteConfigData passes an
        // empty string for it.
        datamap["iosUuid"] = googl_deviceId
        datamap["andPhoneId"] = AdPlacementMapper.getPhoneId(context)
        datamap["ggAdsId"] = gaId
        datamap["locality"] = countryCode
        datamap["language"] = language
        datamap["brands"] = Build.BRAND
        datamap["phoneNum"] = phoneNum
        datamap["machineryVer"] = Build.VERSION.RELEASE
        datamap["revisons"] = "1.1.12"

        val jsonObject = JSONObject(datamap)
        val jsonString = jsonObject.toString()

        postReport(jsonString)
    }

    /**
     * Remote Config 数据: logs the fetched values (on a failure the exception text stands in the
     * third slot) and sends the remote-config report.
     */
    fun initRemoteConfigData(disAd: String, conAd: String, defaultNode: String, dgText: String, versionCode: String) {
        // All five parameters are only logged. The report is built instead from
        // BounceAppState.advertisingId, AdPlacementMapper's locality and language, and
        // Build.MODEL, which lands in the phoneNum field.
        Log.i("bounce_test", "remoteConfig::$disAd,$conAd,$defaultNode,$dgText,$versionCode")
        reportRemoteConfig(
            BounceAppState.advertisingId.orEmpty(), AdPlacementMapper.getLocality(context),
            AdPlacementMapper.getLanguage(context), "", Build.MODEL
        )
    }

    /**
     *  地址接口
     */
    @JvmOverloads
    fun fetchGeoIp(ip: String, listener: DataCallback?, retries: Int = RETRY_LIMIT) {
        // Looks up the given IP and passes the metadata text straight to the listener, without
        // parsing or storing it. The ip is concatenated into the query as is, so it must already
        // be valid inside a URL.
        val callback = object : ResponseCallback() {
            override fun onSuccess(response: String) {
                val preferences: EncryptedSharedPreferences? = try {
                    EncryptedSharedPreferences.create(
                        PrefNames.fileName(PrefNames.MAIN_FILE),
                        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                        context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    ) as EncryptedSharedPreferences
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                val decryptedJson = CryptoUtils.decrypt(
                    response,
                    if (preferences != null) preferences.getString("sp_encrypted_aes_key", "") else ""
                )
                Log.i("bounce_test", "ipData::" + decryptedJson)
                try {
                    val jsonObject = JSONObject(decryptedJson)
                    // This shares the turnBack status member with the poster list and node list
                    // endpoints.
                    val returnStatus = jsonObject.getInt("turnBack")

                    if (returnStatus == 200) {
                        // Nothing is written to BounceAppState here; the caller decides what to do
                        // with the metadata text.
                        val newsObject = jsonObject.getString("metadata")
                        listener?.onSuccess(newsObject)
                    } else {
                        AdPlacementMapper.recordFailureTime(context, System.currentTimeMillis())
                        if (retries > 0) fetchGeoIp(ip, listener, retries - 1) else listener?.onFailure()
                    }
                } catch (e: Exception) {
                    Log.e("bounce_test", "ipData ::" + e.message)
                    listener?.onFailure()
                }
            }

            override fun onError(error: String) {
                Log.e("bounce_test", "ipData onFail::" + error)
                if (retries > 0) fetchGeoIp(ip, listener, retries - 1) else listener?.onFailure()
            }
        }

        ApiClient.get(
            "/middleoffice/dotcloud/mobilephone/v1.0/geoIp/getinfo?addressIp=" + ip + "&mobileId=YOUR_APP_ID",
            callback
        )
    }

    /**
     * 广告收益数据接口
     */
    fun reportAdInfo(datalist: BouncePosterBean?, currencyCode: String, adType: String, value: String) {

        // Turns one ad revenue event into query parameters and sends them through
        // fetchBeworthData. They therefore travel in a GET URL rather than a JSON body, and they
        // inherit its retries and its silent outcome. A null datalist drops only advertiseId and
        // infomercial.
        val datamap = HashMap<String, String>()

        if (datalist != null) {
            val instance = PosterAdLoader.getInstance(context)

            val adslie = datalist.adslie
            // Same source choice as in reportPosterEvent: slot types that isConnectedAdType
            // accepts use connectedAdSource, and all others use disconnectedAdSource.
            var index = BounceAppState.disconnectedAdSource
            if (instance.isConnectedAdType(adslie)) {
                index = BounceAppState.connectedAdSource
            }

            datamap["advertiseId"] = datalist.getAdsKey(index)
            datamap["infomercial"] = datalist.type.toString()
        }
        datamap["currency"] = currencyCode
        datamap["exactKind"] = adType
        // The value goes into the URL unencoded, e.g. "0.0012" becomes advertisingValue=0.0012, so
        // it must hold no '&', '=' or other reserved characters.
        datamap["advertisingValue"] = value
        datamap["nation"] = AdPlacementMapper.getLocality(context)
        datamap["triggerId"] = AdPlacementMapper.getTriggerId(context)
        datamap["utilityNum"] = "YOUR_APP_ID"
        datamap["editionVersion"] = Build.VERSION.RELEASE
        // Build.MODEL fills phoneNumber and Build.BRAND fills phoneLogo, while the OS release goes
        // in editionVersion.
        datamap["phoneNumber"] = Build.MODEL
        datamap["phoneLogo"] = Build.BRAND
        datamap["version"] = "1.1.12"
        datamap["ggAdsenseId"] = BounceAppState.advertisingId.orEmpty()
        fetchBeworthData(datamap)

    }

    /**
     *  配置接口
     */
    @JvmOverloads
    fun fetchConfiguration(nodeId: String, listener: DataCallback?, retries: Int = RETRY_LIMIT) {
        // Clearing the configuration first means that, until a 200 reply arrives, fetchBeworthData
        // sends an empty locationIp and the report builders leave out the node fields. After a
        // final failure it stays null. Each retry clears it again, which changes nothing because
        // it is only set on success.
        BounceAppState.configuration = null
        val callback = object : ResponseCallback() {
            override fun onSuccess(response: String) {
                val preferences: EncryptedSharedPreferences? = try {
                    EncryptedSharedPreferences.create(
                        PrefNames.fileName(PrefNames.MAIN_FILE),
                        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                        context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    ) as EncryptedSharedPreferences
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                val decryptedJson = CryptoUtils.decrypt(
                    response,
                    if (preferences != null) preferences.getString("sp_encrypted_aes_key", "") else ""
                )
                Log.i("bounce_test", "configurationData::" + decryptedJson)
                try {
                    val jsonObject = JSONObject(decryptedJson)
                    val returnStatus = jsonObject.getInt("returnStatus")

                    if (returnStatus == 200) {
                        val newsObject = jsonObject.getString("news")
                        val configurationBean: BounceConfigurationBean? =
                            GsonBuilder().create().fromJson(
                                newsObject,
                                BounceConfigurationBean::class.java
                            )
                        // Gson returns null when news holds a JSON null; in that case the listener
                        // is still told onSuccess while the configuration stays null.
                        if (configurationBean != null) {
                            // nodeId comes from the argument rather than from the reply, so
                            // reports made afterwards carry the node that was requested.
                            configurationBean.nodeId = nodeId
                            // 解析 ip
                            configurationBean.ip =
                                AdPlacementMapper.parseIp(configurationBean.skinnyParam)
                            // The ip derived from skinnyParam is what fetchBeworthData later sends
                            // as locationIp.
                            Log.e("bounce_test", "configurationData ip::" + configurationBean.ip)
                            BounceAppState.configuration = configurationBean
                        }
                        listener?.onSuccess(newsObject)
                    } else {
                        AdPlacementMapper.recordFailureTime(context, System.currentTimeMillis())
                        if (retries > 0) fetchConfiguration(nodeId, listener, retries - 1) else listener?.onFailure()
                    }
                } catch (e: Exception) {
                    Log.e("bounce_test", "configurationData ::" + e.message)
                    listener?.onFailure()
                }
            }

            override fun onError(error: String) {
                Log.e("bounce_test", "configurationData onFail::" + error)
                if (retries > 0) fetchConfiguration(nodeId, listener, retries - 1) else listener?.onFailure()
            }
        }

        // lastShownTime is read when the URL is built, so each retry sends its current value.
        ApiClient.get(
            "/center/openplatform/handset/v1.0/apache/configuration?mobilephoneNum=YOUR_APP_ID" +
                    "&protocol=0&implementor=${AdPlacementMapper.getTriggerId(context)}" +
                    "&panelPointId=$nodeId&setuptime=${BounceAppState.lastShownTime}",
            callback
        )
    }

    /**
     *  节点列表接口
     */
    @JvmOverloads
    fun fetchNodeList(listener: DataCallback?, retries: Int = RETRY_LIMIT) {
        // Loads the server list from the means member into BounceAppState.nodeList after giving
        // every non-null node a random pingData string, then passes the raw JSON text to the
        // listener.
        val callback = object : ResponseCallback() {
            override fun onSuccess(response: String) {
                val preferences: EncryptedSharedPreferences? = try {
                    EncryptedSharedPreferences.create(
                        PrefNames.fileName(PrefNames.MAIN_FILE),
                        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                        context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    ) as EncryptedSharedPreferences
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                val decryptedJson = CryptoUtils.decrypt(
                    response,
                    if (preferences != null) preferences.getString("sp_encrypted_aes_key", "") else ""
                )
                Log.i("bounce_test", "nodeListData::" + decryptedJson)
                try {
                    val jsonObject = JSONObject(decryptedJson)
                    val returnStatus = jsonObject.getInt("turnBack")

                    if (returnStatus == 200) {
                        val newsObject = jsonObject.getString("means")

                        val type = object : TypeToken<ArrayList<BounceNodeBean>>() {}.type
                        val nodeList = GsonBuilder().create()
                            .fromJson<MutableList<BounceNodeBean>>(newsObject, type)
                        // 随机选择热度 0-649
                        for (nodeBean in nodeList) {
                            // Gson yields null for JSON null array elements; they are skipped here
                            // but still kept in the stored list.
                            if (nodeBean == null) {
                                continue
                            }
                            // Math.random() lies in [0, 1), so the product stays below 650 and
                            // toInt truncates: 0.5 gives 325, and 0.9999 gives 649.
                            val size = (Math.random() * 650).toInt()
                            nodeBean.pingData = "$size"
                        }
                        // The TypeToken asks Gson for an ArrayList, and that is the type this cast
                        // relies on.
                        BounceAppState.nodeList = nodeList as ArrayList<BounceNodeBean>
                        listener?.onSuccess(newsObject)
                    } else {
                        AdPlacementMapper.recordFailureTime(context, System.currentTimeMillis())
                        if (retries > 0) fetchNodeList(listener, retries - 1) else listener?.onFailure()
                    }
                } catch (e: Exception) {
                    Log.e("bounce_test", "nodeListData ::" + e.message)
                    listener?.onFailure()
                }
            }

            override fun onError(error: String) {
                Log.e("bounce_test", "nodeListData onFail::" + error)
                if (retries > 0) fetchNodeList(listener, retries - 1) else listener?.onFailure()
            }
        }

        // tongue is always en in this query, whatever the device language is.
        ApiClient.get(
            "/software/terrace/mobile/version1/nodepoint/getList?mobilephoneNum=YOUR_APP_ID" +
                    "&implementor=${AdPlacementMapper.getTriggerId(context)}&tongue=en", callback
        )
    }

}
