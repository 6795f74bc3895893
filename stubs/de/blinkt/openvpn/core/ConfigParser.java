// Stand-in for the ics-openvpn engine (not served here): reads an OpenVPN profile; the tunnel needs
// its "remote <host> [port]" line (the port defaults to 1194).
package de.blinkt.openvpn.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import de.blinkt.openvpn.VpnProfile;

public class ConfigParser {
    private String host;
    private int port = 1194;

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader in = new BufferedReader(reader);
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            // Only the first remote is kept and other directives are skipped, whereas the engine's
            // parser reads every remote and option.
            if (words[0].equals("remote") && host == null) {
                if (words.length < 2) throw new ConfigParseError("remote needs a host");
                host = words[1];
                if (words.length > 2) {
                    try {
                        port = Integer.parseInt(words[2]);
                    } catch (NumberFormatException e) {
                        throw new ConfigParseError("bad port " + words[2]);
                    }
                }
            }
        }
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        if (host == null) throw new ConfigParseError("no remote in the profile");
        return new VpnProfile(host, port);
    }

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }
}
