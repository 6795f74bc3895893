// Stand-in for Google's measurement SDK (not served here): a listener of logged events.
package analytics;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String origin, String name, Bundle params);
}
