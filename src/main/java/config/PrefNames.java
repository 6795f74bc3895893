package config;

/**
 * Names of the app's preference files.
 */
public final class PrefNames {
    // Plain preferences, shared by every PrefWriter call.
    public static final String MAIN_FILE = "bounce_prefs";

    /**
     * Name of the encrypted file beside the given one; it holds the AES key of the backend replies.
     */
    public static String fileName(String name) {
        // For example "bounce_prefs" gives "bounce_prefs_encrypted".
        return name + "_encrypted";
    }
}
