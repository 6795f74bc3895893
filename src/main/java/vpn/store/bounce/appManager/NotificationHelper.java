package vpn.store.bounce.appManager;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.profile.result.R;

import notification.NotificationBigTextStyle;
import notification.NotificationBuilder;

import vpn.store.bounce.ui.activity.BounceVpnConnActivity;

/**
 * Posts the persistent VPN-connection notification on channel "bounce_One".
 */
public final class NotificationHelper {

    public static volatile NotificationHelper instance;
    public final String channelId = "bounce_One";

    @SuppressLint("NotificationPermission")
    public void showNotification(BounceVpnConnActivity context) {
        NotificationManager nm = ((NotificationManager) context.getSystemService("notification"));

        // Channels exist only from API 26. Re-creating the same channel id has no effect, so
        // calling this on every show is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel nc = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(nc);
        }

        NotificationBuilder b = new NotificationBuilder(context, channelId);
        NotificationBigTextStyle s = new NotificationBigTextStyle();
        s.bigText = NotificationBuilder.limitCharSequenceLength(context.getString(R.string.month_content));
        b.contentTitle = NotificationBuilder.limitCharSequenceLength(context.getString(R.string.rank_data));
        b.setStyle(s);
        b.notification.icon = R.mipmap.logo_yuan;
        // Flag values 8 and 2 are Notification.FLAG_ONLY_ALERT_ONCE and FLAG_ONGOING_EVENT. The
        // notification alerts once and cannot be swiped away.
        b.setFlag(8);
        b.setFlag(2);
        Intent i = new Intent();
        // The target activity is named by a string built from the package, so renaming that class
        // will not cause a compile error.
        i.setComponent(new ComponentName(context, context.getPackageName() + ".ui.activity.BouncePlayBasketballScoreActivity"));
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent p = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
        // This flag is added after the PendingIntent is created, so it does not change the intent
        // the PendingIntent already holds.
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        b.contentIntent = p;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            b.channelId = channelId;
        }
        Notification n = b.build();
        // The id is derived from the channel name. Each call replaces the previous notification
        // instead of adding another.
        nm.notify(channelId.hashCode(), n);
    }

}
