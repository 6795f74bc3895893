// Stand-in for androidx.browser's CustomTabsService binder (see CustomTabsService): a binder
// that knows its service.
package androidx.browser.customtabs;

import android.os.Binder;

public class CustomTabsService$hzzhjjhkzj extends Binder {
    public final CustomTabsService this$0;

    CustomTabsService$hzzhjjhkzj(CustomTabsService service) {
        this.this$0 = service;
    }
}
