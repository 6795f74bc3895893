// Stand-in for the ics-openvpn engine (not served here): a parsed profile, the server it connects to.
package de.blinkt.openvpn;

import java.util.UUID;

public class VpnProfile {
    public final String host;
    public final int port;
    private final String uuid = UUID.randomUUID().toString();

    public VpnProfile(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getUUIDString() {
        return uuid;
    }
}
