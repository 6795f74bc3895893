// Stand-in for the Custom Tabs callback interface (a device's browser, not here): the callback a
// session hands to the browser.
package tabsipc;

import android.os.IInterface;

public interface TabsCallback extends IInterface {
}
