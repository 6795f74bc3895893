package util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.Locale
import java.util.UUID

import utils.PrefWriter
import vpn.store.bounce.appManager.BounceAppState
import vpn.store.bounce.okhttp.data.BounceNodeBean

/**
 * Device and report fields, start and failure times, the server address of a profile and the
 * node and flag lookups.
 */
object AdPlacementMapper {

    // The BounceService intent, kept so that it can be stopped later.
    @JvmField var serviceIntent: Intent? = null

    @JvmStatic
    fun recordStart(context: Context, now: Long) {
        PrefWriter.write(context, now, "sp_app_start_time_key")
    }

    @JvmStatic
    fun recordFailureTime(context: Context, now: Long) {
        PrefWriter.write(context, now, "sp_request_failure_time_key")
    }

    // Id of this install, made once and kept.
    @JvmStatic
    fun getTriggerId(context: Context): String {
        // The String default makes PrefWriter read a string; null or empty counts as no id yet,
        // and a new one is stored.
        var id = PrefWriter.read(context, "", "sp_trigger_id_key") as String?
        if (id.isNullOrEmpty()) {
            id = UUID.randomUUID().toString()
            PrefWriter.write(context, id, "sp_trigger_id_key")
        }
        return id
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getPhoneId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    // Country of the SIM, else of the locale.
    @JvmStatic
    fun getLocality(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val sim = tm?.simCountryIso
        // Upper-cased with Locale.ROOT so the result does not depend on the device language, e.g.
        // "us" gives "US".
        return (if (sim.isNullOrEmpty()) Locale.getDefault().country else sim).uppercase(Locale.ROOT)
    }

    @JvmStatic
    fun getLanguage(context: Context): String = Locale.getDefault().language

    // Host of the "remote <host> <port>" line of an OpenVPN profile, "" when there is none.
    @JvmStatic
    fun parseIp(skinnyParam: String?): String {
        // Lines are trimmed first, so an indented remote line still matches; only the first such
        // line counts.
        val remote = skinnyParam?.lineSequence()?.map { it.trim() }?.firstOrNull { it.startsWith("remote ") }
        // Runs of spaces or tabs count as one separator, so extra spacing between fields still
        // yields the host.
        return remote?.split(Regex("\\s+"))?.getOrNull(1).orEmpty()
    }

    @JvmStatic
    fun findNodeByCode(code: String?): BounceNodeBean? =
        BounceAppState.nodeList.firstOrNull { it.designationEn?.lowercase(Locale.ROOT) == code }

    // Flag mipmap named after the designation ("US-West" is us_west); 0 for none.
    @JvmStatic
    fun flagResource(context: Context, designationEn: String?): Int {
        if (designationEn.isNullOrEmpty() || designationEn == "N/A") return 0
        // getIdentifier returns 0 when no such mipmap exists, the same result as the empty and
        // "N/A" cases.
        val name = designationEn.lowercase(Locale.ROOT).replace("-", "_")
        return context.resources.getIdentifier(name, "mipmap", context.packageName)
    }
}
