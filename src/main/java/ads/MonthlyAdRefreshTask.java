/*
 * Timer task that checks today's day of the month each time its Timer fires it. On the 1st it
 * creates the shared NotificationHelper if it is still null, then asks it to show a notification
 * for the connection screen. How often the check runs depends on the schedule the caller gives the
 * Timer.
 */
package ads;

import android.os.Build;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.TimerTask;

import vpn.store.bounce.appManager.NotificationHelper;
import vpn.store.bounce.ui.activity.BounceVpnConnActivity;

// Runs the notification helper on the first day of each month
public final class MonthlyAdRefreshTask extends TimerTask {
    public final BounceVpnConnActivity activity;

    public MonthlyAdRefreshTask(BounceVpnConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean isFirstDay;
        // java.time needs API 26 (O); older devices read the same day of the month from Calendar
        // in the default time zone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDate now = LocalDate.now();
            int day = now.getDayOfMonth();
            isFirstDay = (day == 1);
        } else {
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            isFirstDay = (day == 1);
        }

        if (isFirstDay) {
            if (NotificationHelper.instance == null) {
                synchronized (NotificationHelper.class) {
                    if (NotificationHelper.instance == null) {
                        NotificationHelper.instance = new NotificationHelper();
                    }
                }
            }
            NotificationHelper.instance.showNotification(activity);
        }
    }
}
