/*
 * Posts one ongoing notification, on a channel it creates as needed, that brings an activity in
 * the app's package to the front when tapped.
 */
package vpn.store.bounce.appManager;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.profile.result.R;

import androidx.core.app.NotificationCompat;

import vpn.store.bounce.ui.activity.BounceVpnConnActivity;

public final class NotificationHelper {

    public static volatile NotificationHelper instance;
    public final String channelId = "bounce_One";

    @SuppressLint("NotificationPermission")
    public void showNotification(BounceVpnConnActivity context) {
        NotificationManager nm = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

        // Channels exist from API 26 on. Creating a channel whose id already exists does not add a
        // second one, so every call can run this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel nc = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(nc);
        }

        NotificationCompat.Builder b = new NotificationCompat.Builder(context, channelId);
        NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
        s.bigText(context.getString(R.string.month_content));
        b.setContentTitle(context.getString(R.string.rank_data));
        b.setStyle(s);
        b.setSmallIcon(R.mipmap.logo_yuan);
        // The notification alerts once and cannot be swiped away.
        b.setOnlyAlertOnce(true);
        b.setOngoing(true);
        Intent i = new Intent();
        // The target activity is named by a string built from the package name, so the tap
        // resolves only if an activity with that class name exists under the app's package.
        i.setComponent(new ComponentName(context, context.getPackageName() + ".ui.activity.BouncePlayBasketballScoreActivity"));
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // FLAG_IMMUTABLE is required when targeting API 31 and above. Request code 0 with an equal
        // intent returns the same PendingIntent on later calls.
        PendingIntent p = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        b.setContentIntent(p);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            b.setChannelId(channelId);
        }
        Notification n = b.build();
        // The id is the hash of the fixed channel string, the same on every call, so a repeat call
        // replaces the posted notification instead of adding a second one.
        nm.notify(channelId.hashCode(), n);
    }

}
