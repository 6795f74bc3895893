/*
 * Runs on each chronometer tick of the VPN connection screen. It works out the session length,
 * stops the VPN once that length passes the configured limit, and writes the length to the
 * activity's timer view as HH:mm:ss.
 */
package ads;

import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.okhttp.data.BounceAppConfigBean;
import vpn.store.bounce.ui.activity.BounceVpnConnActivity;

public final class VpnConnChronoTick implements Chronometer.OnChronometerTickListener {
    public final BounceVpnConnActivity activity;
    /**
     * Added to every computed duration, so it moves both the stop-limit check and the time shown.
     */
    public final long baseOffset;

    public VpnConnChronoTick(BounceVpnConnActivity activity, long baseOffset) {
        this.activity = activity;
        this.baseOffset = baseOffset;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Elapsed time since the chronometer base (on the chronometer's clock) plus the
        // carried-over offset, in milliseconds.
        long duration = (SystemClock.elapsedRealtime() - chronometer.getBase()) + baseOffset;
        BounceAppConfigBean appConfig = BounceAppState.appConfig;
        // Uses 20 minutes when no app config is loaded. With 20 the limit is 20*60*1000 =
        // 1,200,000 ms; the final 1000L makes that last multiplication a long one.
        int autoOpenMinute = appConfig != null ? appConfig.getAutoOpenMinute() : 20;
        // Stop the VPN once the configured session length is exceeded
        if (duration > autoOpenMinute * 60 * 1000L) {
            // Each tick past the limit calls stopVpn again, because this listener keeps no flag of
            // its own.
            activity.stopVpn();
        }
        TextView timer = activity.timer;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        // Formatting the duration as a time in GMT+00:00 turns the milliseconds into hours,
        // minutes and seconds. For example, 3,725,000 ms shows as 01:02:05. HH is the hour of the
        // day, so durations of 24 hours or more wrap around.
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        timer.setText(format.format(duration));
    }
}
