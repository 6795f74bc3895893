package vpn.store.bounce.okhttp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import utils.PrefWriter;

import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.base.BounceApplication;

/**
 * Static holder for the shared OkHttp client and the header rules applied to every call.
 */
public final class ApiClient {

    /**
     * volatile so that a client assigned on one thread is visible to the others. The null check in
     * get is not atomic, so concurrent first calls can each build a client, and the last
     * assignment stays.
     */
    public static volatile OkHttpClient client;

    /**
     * Base URLs of the backend: the data endpoints and the report endpoint. The system properties
     * bounce.api.url and bounce.report.url set them (the run and the tests point them at the
     * backend stand-in); the defaults are the app's hosts.
     */
    public static String apiUrl = System.getProperty("bounce.api.url", "https://api.vpnservice.example");
    public static String reportUrl = System.getProperty("bounce.report.url", "https://api.service.example");

    /**
     * Builds a new client and also stores it in client, so calling this again replaces the shared
     * instance. Limits are 30 s to connect, 10 s per write and 20 s per read.
     */
    public static OkHttpClient buildClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addNetworkInterceptor(new HeaderInterceptor())
                .build();
        return client;
    }

    public static void get(String url, ResponseCallback callback) {
        // Lazily creates the shared client on first use
        if (null == client) {
            client = buildClient();
        }

        Request request = new Request.Builder()
                .url(apiUrl + url)
                .build();

        client.newCall(request).enqueue(callback);
    }

    /**
     * Registered as a network interceptor, so it runs once for each network attempt, including
     * redirects and retries, rather than once per call.
     */
    public static final class HeaderInterceptor implements Interceptor {
        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Request original = chain.request();

            // The stored install referrer may be absent. null is mapped to "" because OkHttp
            // rejects null header values.
            String referrer = (String) PrefWriter.read(BounceApplication.instance, "", "SP_INSTALL_REFERRER_CLIENT_KEY");
            // header() replaces any existing value with the same name instead of adding a second
            // one.
            Request request = original.newBuilder()
                    .header("pkg", BounceApplication.instance.getPackageName())
                    .header("verSign", "101")
                    .header("Ref-Link", null == referrer ? "" : referrer)
                    .header("timeout", String.valueOf(BounceAppState.lastShownTime))
                    .header("Authorization", BounceAppState.authToken)
                    .build();
            return chain.proceed(request);
        }
    }
}
