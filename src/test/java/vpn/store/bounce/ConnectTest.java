/*
 * Tests the connect flow end to end under Robolectric. setUp sets sp_install_first_key so that the
 * start lands on the VPN screen, and keeps that screen's controller. Most tests tap the connect
 * view, grant the VPN permission and wait for the report screen. They then check the shared
 * connection state, the node record stored under bounce_play_basketball_key, the traffic labels
 * and chronometer, the backend's disconnect report, the auto stop after the configured minutes,
 * the fail screen when the node server is down, and connecting a node picked by an intent extra.
 */
package vpn.store.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.profile.result.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import de.blinkt.openvpn.core.VpnStatus;

import utils.PrefWriter;
import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.ui.activity.BounceFailActivity;
import vpn.store.bounce.ui.activity.BounceReportActivity;
import vpn.store.bounce.ui.activity.BounceVpnConnActivity;

/** Jobs 3, 4, 5 and 9: connect, disconnect, traffic and time, the report and fail screens. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private BounceVpnConnActivity vpn;
    /**
     * Kept separately because AppDriver.controller points at whichever screen next() opened last,
     * which is the report screen after a connect.
     */
    private ActivityController<? extends Activity> vpnScreen;

    @Before
    public void setUp() throws Exception {
        AppDriver.prepare();
        PrefWriter.write(RuntimeEnvironment.getApplication(), true, "sp_install_first_key");
        vpn = (BounceVpnConnActivity) AppDriver.start();
        vpnScreen = AppDriver.controller;
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.stop();
    }

    /**
     * Tap, grant, then wait for the report screen and return it opened.
     */
    private Activity tapConnect() throws Exception {
        AppDriver.tap(vpn.findViewById(R.id.vpn_base_bao_anim));
        AppDriver.grantVpnPermission(vpn);
        return AppDriver.awaitScreen(BounceReportActivity.class);
    }

    /**
     * Parses a label such as "1234 B" to 1234; any other text, such as another unit or "closed",
     * gives -1, which the wait loop below treats as no traffic yet.
     */
    private static long bytes(TextView label) {
        String text = label.getText().toString();
        return text.endsWith(" B") ? Long.parseLong(text.substring(0, text.length() - 2)) : -1;
    }

    /**
     * Expects three colon-separated fields, for example "00:01:05" gives 0*3600 + 1*60 + 5 = 65.
     */
    private static long seconds(TextView chronometer) {
        String[] parts = chronometer.getText().toString().split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }

    @Test
    public void aTapConnectsToTheNodeScoresItAndShowsTheTrafficAndTime() throws Exception {
        Activity report = tapConnect();

        // "1" marks a connect; the disconnect test expects "2".
        assertEquals("1", report.getIntent().getStringExtra("conn_vpn_jump_report_type_key"));
        assertTrue(BounceAppState.vpnConnected);
        assertEquals(vpn.getString(R.string.score_toast_content3), ShadowToast.getTextOfLatestToast());
        String results = (String) PrefWriter.read(vpn, "", "bounce_play_basketball_key");
        // The stored results must hold the DE node with a totalScore of 3.
        assertTrue(results, results.contains("\"designationEn\":\"DE\"") && results.contains("\"totalScore\":3"));
        assertTrue(AppDriver.texts(report).containsAll(java.util.Arrays.asList("Germany", "127.0.0.1")));

        // the node's server greets the tunnel, so more comes down than goes up
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 seconds of wall time for the upload label to show bytes.
        while (bytes(report.findViewById(R.id.report_upload)) <= 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (Activity screen : new Activity[] {vpn, report}) {
            // The two screens use different label ids for the same counts.
            long down = bytes(screen.findViewById(screen == vpn ? R.id.vpn_download : R.id.report_download));
            long up = bytes(screen.findViewById(screen == vpn ? R.id.vpn_upload : R.id.report_upload));
            assertTrue(down + " down, " + up + " up", up > 0 && down > up);
        }
        long shown = seconds(vpn.timer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The chronometer runs on the looper clock, so idling 2 seconds moves it by exactly 2.
        assertEquals(shown + 2, seconds(vpn.timer));
    }

    private static long timerThreads() {
        // java.util.Timer names its thread "Timer-" plus a number by default.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void closedScreensGetNoMoreTrafficAndTheVpnScreenStopsItsTimer() throws Exception {
        Activity report = tapConnect();
        // The baseline includes the VPN screen's timer thread.
        long timers = timerThreads();
        AppDriver.controller.pause().stop().destroy();
        vpnScreen.pause().stop().destroy();
        TextView[] labels = {report.findViewById(R.id.report_upload), vpn.findViewById(R.id.vpn_upload)};
        // Marked so that any later traffic update would overwrite them.
        for (TextView label : labels) label.setText("closed");

        AtomicInteger counts = new AtomicInteger();
        // A listener of the test's own, to prove byte counts keep coming after both screens are
        // gone.
        VpnStatus.addByteCountListener((in, out, diffIn, diffOut) -> counts.incrementAndGet());
        long end = System.currentTimeMillis() + 10000;
        // Waits for at least two counts and for one timer thread to end, up to 10 seconds.
        while ((counts.get() < 2 || timerThreads() >= timers) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(counts.get() >= 2);
        for (TextView label : labels) assertEquals("closed", label.getText().toString());
        // Exactly one timer thread has ended.
        assertEquals(timers - 1, timerThreads());
    }

    @Test
    public void aTapWhileConnectedStopsTheTunnelAndReportsTheDisconnect() throws Exception {
        tapConnect();
        AppDriver.tap(vpn.findViewById(R.id.vpn_base_bao_anim));
        // Five seconds on the looper clock let the disconnect run through before the report screen
        // is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Activity report = AppDriver.awaitScreen(BounceReportActivity.class);
        assertEquals("2", report.getIntent().getStringExtra("conn_vpn_jump_report_type_key"));
        assertFalse(BounceAppState.vpnConnected);
        // The disconnect is reported to the backend with failCause "dis connect".
        assertTrue(AppDriver.backend.reports().stream().anyMatch(r -> r.contains("\"failCause\":\"dis connect\"")));
    }

    @Test
    public void theTunnelStopsAfterTheConfiguredMinutes() throws Exception {
        tapConnect();
        // Runs the looper clock past the configured minutes, then waits up to 5 seconds of wall
        // time for the flag to clear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(BounceAppState.appConfig.getAutoOpenMinute()).plusSeconds(2));
        long end = System.currentTimeMillis() + 5000;
        while (BounceAppState.vpnConnected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(BounceAppState.vpnConnected);
    }

    @Test
    public void aNodeWhoseServerDoesNotListenEndsOnTheFailScreen() throws Exception {
        // With the node's server stopped, the connect attempt has nothing to reach.
        AppDriver.node.stop();
        AppDriver.tap(vpn.findViewById(R.id.vpn_base_bao_anim));
        AppDriver.grantVpnPermission(vpn);

        AppDriver.awaitScreen(BounceFailActivity.class);
        assertFalse(BounceAppState.vpnConnected);
        String results = (String) PrefWriter.read(vpn, "", "bounce_play_basketball_key");
        // The stored results record the failure with "fail":1.
        assertTrue(results, results.contains("\"fail\":1"));
    }

    @Test
    public void aPickedNodeIsConnectedWhateverTheCaseOfItsDesignation() throws Exception {
        // The extra is "JP" in upper case while the expected node id is "node-jp", and no tap is
        // needed because the intent starts the connect.
        AppDriver.controller.newIntent(new Intent(vpn, BounceVpnConnActivity.class).putExtra("conn_vpn_jump_bean_key", "JP"));
        AppDriver.grantVpnPermission(vpn);

        Activity report = AppDriver.awaitScreen(BounceReportActivity.class);
        assertEquals("node-jp", BounceAppState.configuration.getNodeId());
        assertTrue(AppDriver.texts(report).contains("Japan"));
    }
}
