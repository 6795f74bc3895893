// Stand-in for the ics-openvpn engine (not served here): the profiles in memory and the one last
// connected.
package de.blinkt.openvpn.core;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import de.blinkt.openvpn.VpnProfile;

public class ProfileManager {
    private static ProfileManager instance;
    private static VpnProfile connected;
    private final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) instance = new ProfileManager();
        return instance;
    }

    public void addProfile(VpnProfile profile) {
        profiles.put(profile.getUUIDString(), profile);
    }

    public void saveProfileList(Context context) {
    }

    public static void saveProfile(Context context, VpnProfile profile) {
        getInstance(context).profiles.put(profile.getUUIDString(), profile);
    }

    static void setConnectedVpnProfile(VpnProfile profile) {
        connected = profile;
    }

    public static void setConntectedVpnProfileDisconnected(Context context) {
        connected = null;
    }
}
