// Stand-in for the ics-openvpn engine (not served here): the profiles in memory.
package de.blinkt.openvpn.core;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import de.blinkt.openvpn.VpnProfile;

public class ProfileManager {
    private static ProfileManager instance;
    private final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) instance = new ProfileManager();
        return instance;
    }

    public void addProfile(VpnProfile profile) {
        profiles.put(profile.getUUIDString(), profile);
    }

    /**
     * Empty here, so nothing survives a restart; the engine saves the list to preferences.
     */
    public void saveProfileList(Context context) {
    }

    public static void saveProfile(Context context, VpnProfile profile) {
        getInstance(context).profiles.put(profile.getUUIDString(), profile);
    }

    public static void setConntectedVpnProfileDisconnected(Context context) {
    }
}
