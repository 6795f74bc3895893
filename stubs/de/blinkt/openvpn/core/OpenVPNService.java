// Stand-in for the ics-openvpn engine (not served here): the VPN service. The tunnel is a TCP
// connection to the profile's server: CONNECTED once it is up, DISCONNECTED when it can't be made
// or drops, NOPROCESS when stopped; the bytes through it are reported every second.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.content.res.Resources;
import android.net.VpnService;
import android.os.IBinder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Locale;

import de.blinkt.openvpn.VpnProfile;

public class OpenVPNService extends VpnService {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    private static volatile Thread tunnel;
    private static Socket socket;

    private final IOpenVPNServiceInternal.Stub binder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            return stop();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return START_SERVICE.equals(intent.getAction()) ? binder : super.onBind(intent);
    }

    static synchronized void start(VpnProfile profile) {
        stop();
        Thread thread = new Thread(() -> run(profile), "openvpn-tunnel");
        tunnel = thread;
        thread.start();
    }

    private static void run(VpnProfile profile) {
        VpnStatus.updateStateString("CONNECTING", "", 0, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        long in = 0, out = 0, lastIn = 0, lastOut = 0;
        // No tun interface is built with VpnService.Builder, so no device traffic goes through
        // this connection, unlike the engine, whose byte counts cover the routed traffic.
        try (Socket s = new Socket()) {
            synchronized (OpenVPNService.class) {
                if (tunnel != Thread.currentThread()) return;
                socket = s;
            }
            s.connect(new InetSocketAddress(profile.host, profile.port), 10_000);
            s.setSoTimeout(1000);
            VpnStatus.updateStateString("CONNECTED", "", 0, ConnectionStatus.LEVEL_CONNECTED);
            InputStream input = s.getInputStream();
            OutputStream output = s.getOutputStream();
            byte[] buffer = new byte[8192];
            while (tunnel == Thread.currentThread()) {
                byte[] ping = "PING\n".getBytes();
                output.write(ping);
                out += ping.length;
                try {
                    int n = input.read(buffer);
                    if (n < 0) throw new IOException("closed by the server");
                    in += n;
                } catch (java.net.SocketTimeoutException ignored) {
                    // nothing came back within the second
                }
                VpnStatus.updateByteCount(in, out, in - lastIn, out - lastOut);
                lastIn = in;
                lastOut = out;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        } catch (IOException e) {
            synchronized (OpenVPNService.class) {
                if (tunnel != Thread.currentThread()) return;
                tunnel = null;
            }
            VpnStatus.updateStateString("DISCONNECTED", String.valueOf(e.getMessage()), 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        }
    }

    static synchronized boolean stop() {
        if (tunnel == null) return false;
        tunnel = null;
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        return true;
    }

    /**
     * The Resources argument is ignored, so the units are fixed text, whereas the engine takes its
     * localised unit strings from it.
     */
    public static String humanReadableByteCount(long bytes, boolean speed, Resources res) {
        String unit = speed ? "/s" : "";
        if (bytes < 1024) return bytes + " B" + unit;
        int exp = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %siB%s", bytes / Math.pow(1024, exp), "KMGTPE".charAt(exp - 1), unit);
    }
}
