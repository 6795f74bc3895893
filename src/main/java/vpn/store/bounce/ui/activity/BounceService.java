/*
 * Started service that keeps the app in the foreground with an ongoing notification; tapping it
 * brings BounceVpnConnActivity to the front. onStartCommand creates the channel on Android O and
 * later, builds the notification, and posts it. It then promotes the service under one id derived
 * from channelId. onDestroy drops the foreground state and removes that notification.
 */
package vpn.store.bounce.ui.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.profile.result.R;

public class BounceService extends Service {
    /**
     * Used as the channel id, as the extra key and value prefix, and through its hashCode as the
     * notification id.
     */
    public final String channelId = "bounce_service";

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // requests.
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Leaves the foreground state and removes its notification, which onStartCommand posted
        // under the channel id's hash.
        stopForeground(STOP_FOREGROUND_REMOVE);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels are required from Android O. Creating one with an existing id on a later start
        // reuses it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        Notification.Builder noBuilder = new Notification.Builder(this);
        noBuilder.setContentTitle(getString(R.string.notifcation_title_bounce));
        noBuilder.setSmallIcon(R.mipmap.logo_yuan);
        noBuilder.setOnlyAlertOnce(true);
        noBuilder.setOngoing(true);
        Intent actIntent = new Intent();
        // The activity is named by a package-relative string and resolved at runtime.
        ComponentName componentName = new ComponentName(this, getPackageName() + ".ui.activity.BounceVpnConnActivity");
        actIntent.setComponent(componentName);
        actIntent.putExtra(channelId, channelId + "_value");
        actIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // FLAG_IMMUTABLE gives a PendingIntent whose intent senders cannot alter; Android 12 and
        // later require a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, actIntent, PendingIntent.FLAG_IMMUTABLE);
        actIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        noBuilder.setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            noBuilder.setChannelId(channelId);
        }
        Notification notification = noBuilder.getNotification();
        // The same id is used for notify and startForeground, so a single notification is shown
        // rather than two.
        int id = channelId.hashCode();
        manager.notify(id, notification);
        startForeground(id, notification);
        // START_STICKY asks the system to restart the service after it is killed. intent may then
        // be null, which this method never reads.
        return START_STICKY;
    }
}
