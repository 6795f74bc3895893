// Stand-in for the ics-openvpn engine (not served here): starts the tunnel of a profile.
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

public class VPNLaunchHelper {
    /**
     * Runs the tunnel directly; ics-openvpn starts OpenVPNService by intent.
     */
    public static void startOpenVpn(VpnProfile profile, Context context, String startReason) {
        OpenVPNService.start(profile);
    }
}
