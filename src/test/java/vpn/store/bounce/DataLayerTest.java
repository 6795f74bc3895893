/*
 * Runs the app's backend requests against a local BackendStandIn and checks what they produce.
 * setUp points the static ApiClient.apiUrl and reportUrl at that server and takes the
 * BounceOkhttpReDataUtils instance; tearDown stops the server. await turns each callback-style
 * request into a blocking call, and the tests then read the parsed results from the static
 * BounceAppState fields. Other tests check that a reply sealed with a different key, a non-200
 * status or a refused connection each end in one onFailure, and that a failure report reaches the
 * server.
 */
package vpn.store.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStandIn;
import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.okhttp.ApiClient;
import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils;
import vpn.store.bounce.okhttp.DataCallback;

/** The backend calls as the app makes them, answered by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * A new server is built and started for each test, so reports and replies never carry over
     * between tests.
     */
    private BackendStandIn backend;
    private BounceOkhttpReDataUtils data;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn("AES_KEY_16_CHARS").start();
        // Both URLs are static fields, so setUp resets them before every test; a test that moves
        // apiUrl elsewhere does not affect the next one.
        ApiClient.apiUrl = backend.url();
        ApiClient.reportUrl = backend.url();
        data = BounceOkhttpReDataUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Runs one request and returns "ok:<data>" or "failure". */
    static String await(java.util.function.Consumer<DataCallback> request) throws InterruptedException {
        // A count of one lets the first callback, success or failure, release the wait.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> result = new AtomicReference<>();
        request.accept(new DataCallback() {
            @Override
            public void onSuccess(String reply) {
                result.set("ok:" + reply);
                done.countDown();
            }

            @Override
            public void onFailure() {
                result.set("failure");
                done.countDown();
            }
        });
        // After 20 seconds with no callback the test fails with "no answer" instead of hanging.
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void fetchesTheBackendDataIntoTheAppState() throws Exception {
        assertTrue(await(data::fetchAppConfig).startsWith("ok:"));
        // 60 and "CN,IR" are the values the server sends; matching them shows the reply was
        // decrypted and parsed into appConfig.
        assertEquals(60, BounceAppState.appConfig.getAutoOpenMinute());
        assertEquals("CN,IR", BounceAppState.appConfig.getDamageNation());

        await(data::fetchPosterList);
        assertEquals(14, BounceAppState.posterList.size());
        // Index 5 is the sixth poster, and getAdsKey(1) reads one of its ad keys.
        assertEquals("admob-unit-5", BounceAppState.posterList.get(5).getAdsKey(1));

        await(data::fetchNodeList);
        assertEquals(3, BounceAppState.nodeList.size());
        // Each node's ping text must end in "ms" as soon as the list is parsed.
        assertTrue(BounceAppState.nodeList.get(0).getPingData().endsWith("ms"));

        await(callback -> data.fetchConfiguration("node-de", callback));
        assertEquals("node-de", BounceAppState.configuration.getNodeId());
        assertEquals("127.0.0.1", BounceAppState.configuration.getIp());
        assertTrue(BounceAppState.configuration.getSkinnyParam().contains("remote 127.0.0.1 1194"));

        // The geo lookup's reply comes back through onSuccess and is checked as JSON text, not
        // through BounceAppState.
        String geo = await(callback -> data.fetchGeoIp("", callback));
        assertTrue(geo, geo.contains("\"conurbation\":\"Berlin\"") && geo.contains("\"zoneAddress\":\"127.0.0.1\""));
    }

    @Test
    public void aReplyThatDoesNotDecryptEndsInFailure() throws Exception {
        // This second server encrypts with a different key, so its node list cannot be decrypted.
        // The finally block stops it even when the assertion fails.
        BackendStandIn otherKey = new BackendStandIn("ANOTHER_16_CHARS").start();
        try {
            ApiClient.apiUrl = otherKey.url();
            assertEquals("failure", await(data::fetchNodeList));
        } finally {
            otherKey.stop();
        }
    }

    @Test
    public void aFailingRequestIsSentAFewTimesAndEndsInOneFailure() throws Exception {
        // a status other than 200: the stand-in has no configuration for this node
        assertEquals("failure", await(callback -> data.fetchConfiguration("node-none", callback)));

        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so every connection to it is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ApiClient.apiUrl = "http://127.0.0.1:" + closedPort;
        // A counter is used instead of a latch, so that repeated attempts which each reported
        // failure would show up as a count above one.
        AtomicInteger failures = new AtomicInteger();
        data.fetchNodeList(new DataCallback() {
            @Override
            public void onSuccess(String reply) {
            }

            @Override
            public void onFailure() {
                failures.incrementAndGet();
            }
        });
        // The test waits up to 20 seconds for the first failure, then another 500 ms so that any
        // extra failure callback has time to be counted.
        long end = System.currentTimeMillis() + 20_000;
        while (failures.get() == 0 && System.currentTimeMillis() < end) Thread.sleep(50);
        Thread.sleep(500);
        assertEquals(1, failures.get());
    }

    @Test
    public void aFailureReportReachesTheBackend() throws Exception {
        // The report goes to reportUrl; the loop polls the server's received reports for one with
        // this cause and the "marry_do" doName.
        data.reportFailure(404, "no route");
        long end = System.currentTimeMillis() + 20_000;
        while (backend.reports().stream().noneMatch(r -> r.contains("\"failCause\":\"no route\"") && r.contains("\"doName\":\"marry_do\""))) {
            // The assertion sits inside the loop, so it fails once 20 seconds pass with no
            // matching report.
            assertTrue("no report arrived", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
