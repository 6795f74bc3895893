// Stand-in for the app's own backend, which can't be had here: one JDK HTTP server on 127.0.0.1
// that serves each endpoint the app calls from backend-data.json, encrypts each reply as the app
// decrypts it (AES/CBC/PKCS5, the shared key doubling as the IV, Base64) and keeps the reports it
// receives.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BackendStandIn {
    private final String key;
    private final JsonObject data;
    private final HttpServer server;
    private final List<String> reports = new ArrayList<>();
    // Address ("host port") that the nodes' profiles point at; see setNodeAddress.
    private String nodeAddress = "127.0.0.1 1194";

    public BackendStandIn(String key) throws IOException {
        this.key = key;
        try (InputStreamReader in = new InputStreamReader(
                BackendStandIn.class.getResourceAsStream("backend-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public BackendStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setNodeAddress(String host, int port) {
        nodeAddress = host + " " + port;
    }

    // The reports received so far: the JSON bodies posted to the report endpoint and the queries
    // sent to the revenue endpoint.
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject reply = new JsonObject();
        if (path.endsWith("/consumers/note")) {
            record(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply.addProperty("state", 200);
        } else if (path.endsWith("/ip/beworth")) {
            record(exchange.getRequestURI().getRawQuery());
            reply.addProperty("backState", 200);
        } else if (path.endsWith("/appconfig")) {
            // The config is served to an install that names itself by its trigger id.
            reply.addProperty("ship", query.containsKey("triggerId") ? 200 : 400);
            reply.add("detail", data.get("appConfig"));
        } else if (path.endsWith("/posterlist")) {
            reply.addProperty("turnBack", 200);
            reply.add("information", data.get("posters"));
        } else if (path.endsWith("/nodepoint/getList")) {
            reply.addProperty("turnBack", 200);
            reply.add("means", data.get("nodes"));
        } else if (path.endsWith("/apache/configuration")) {
            JsonElement configuration = data.getAsJsonObject("configurations").get(query.getOrDefault("panelPointId", ""));
            if (configuration == null) {
                reply.addProperty("returnStatus", 404);
            } else {
                JsonObject news = configuration.getAsJsonObject().deepCopy();
                news.addProperty("skinnyParam", news.get("skinnyParam").getAsString().replace("${node}", nodeAddress));
                reply.addProperty("returnStatus", 200);
                reply.add("news", news);
            }
        } else if (path.endsWith("/geoIp/getinfo")) {
            // An empty address asks about the caller's own address.
            String ip = query.getOrDefault("addressIp", "");
            if (ip.isEmpty()) ip = exchange.getRemoteAddress().getAddress().getHostAddress();
            JsonObject places = data.getAsJsonObject("geoIp");
            JsonObject metadata = (places.has(ip) ? places.getAsJsonObject(ip) : places.getAsJsonObject("*")).deepCopy();
            metadata.addProperty("zoneAddress", ip);
            reply.addProperty("turnBack", 200);
            reply.add("metadata", metadata);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = encrypt(reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized void record(String report) {
        reports.add(report);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.putIfAbsent(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private String encrypt(String json) {
        try {
            byte[] secret = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret, "AES"), new IvParameterSpec(secret));
            return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
