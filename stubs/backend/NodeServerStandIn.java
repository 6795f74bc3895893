// Stand-in for a VPN node's server, which can't be had here: a TCP server on 127.0.0.1 that greets
// each tunnel with a line and then sends back whatever the tunnel sends it. The backend stand-in's profiles point at it
// (BackendStandIn.setNodeAddress).
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class NodeServerStandIn {
    private final ServerSocket server;

    public NodeServerStandIn() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::accept, "node-server");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread echo = new Thread(() -> echo(client), "node-server-client");
                echo.setDaemon(true);
                echo.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private static void echo(Socket client) {
        try (Socket s = client; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            out.write("node ready\n".getBytes());
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) >= 0; ) out.write(buffer, 0, n);
        } catch (IOException ignored) {
            // the tunnel went away
        }
    }
}
