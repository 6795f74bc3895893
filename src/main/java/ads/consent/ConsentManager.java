/*
 * Holds the UMP ConsentInformation obtained for a context, with a volatile static slot for a
 * shared instance.
 */
package ads.consent;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentManager {

    public volatile static ConsentManager instance;

    public final ConsentInformation consentStore;

    /**
     * Empty marker type: listeners store callbacks as it and cast them back.
     */
    public interface LoadCallback {
    }

    public ConsentManager(Context context) {
        this.consentStore = UserMessagingPlatform.getConsentInformation(context);
    }

}
