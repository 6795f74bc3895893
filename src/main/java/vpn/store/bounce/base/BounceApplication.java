/*
 * Starts the app's process-wide services when the application object is created. It publishes
 * itself as a static instance and initializes two ad SDKs and an app initializer. It then opens
 * encrypted preferences, writes one entry, records a start timestamp, starts a background task and
 * registers an activity tracker. Steps run in onCreate order, and instance is set right after the
 * superclass setup so every later step can read it.
 */
package vpn.store.bounce.base;

import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.google.android.gms.ads.MobileAds;
import com.huawei.hms.ads.HwAds;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

import callback.ActivityTracker;

import util.AdPlacementMapper;

import config.PrefNames;

import startup.AppInitializer;

import vpn.store.bounce.ui.activity.MobileAdsInitListener;

public class BounceApplication extends ICSOpenVPNApplication {

    /**
     * Null until onCreate runs, so static readers must not run before the application object is
     * created.
     */
    public static BounceApplication instance;


    public static boolean adShowing = false;

    public int activityCount = 0;


    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;

        HwAds.init(this);

        AppInitializer.init(this);

        MobileAds.initialize(this, new MobileAdsInitListener());

        // Stays null if creation throws, which makes the write below skip instead of crashing
        // onCreate.
        EncryptedSharedPreferences sharedPreferences = null;
        try {
            String fileName = PrefNames.fileName(PrefNames.MAIN_FILE);

            sharedPreferences = (EncryptedSharedPreferences) EncryptedSharedPreferences.create(
                    fileName, MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), this, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Stores the AES key in the encrypted preferences when they could be opened
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("sp_encrypted_aes_key", "AES_KEY_16_CHARS");

            editor.apply();
        }

        AdPlacementMapper.recordStart(this, System.currentTimeMillis());
        // Runs on its own thread so onCreate returns without waiting for the task.
        new Thread(new AdvertisingIdTask(this)).start();

        registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }

}
