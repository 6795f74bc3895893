package startup;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Start-up helpers: sets up the default Firebase app that Remote Config reads through.
 */
public final class AppInitializer {
    public static void init(Context context) {
        // Call once at start, before anything reads Remote Config.
        FirebaseApp.initializeApp(context);
    }
}
