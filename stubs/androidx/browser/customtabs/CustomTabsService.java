// Stand-in for androidx.browser's CustomTabsService. The served library keeps the death
// recipients in a package-private map and its binder in an anonymous class, both of which the
// project's copy of its death recipient (customtabs.session.SessionDeathRecipient) reads; this
// stand-in has those members, and a bound service hands out its binder.
package androidx.browser.customtabs;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class CustomTabsService extends Service {
    public final Map<IBinder, IBinder.DeathRecipient> mDeathRecipientMap = new HashMap<>();
    private final CustomTabsService$hzzhjjhkzj binder = new CustomTabsService$hzzhjjhkzj(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
