/*
 * Checks the start path. A first start fills BounceAppState from the backend and the install data,
 * sends a report and ends on the protocol screen. A splash left in the background after its data
 * came in still moves on when it returns. Accepting the VPN permission on the protocol screen
 * stores sp_install_first_key, so every later start opens the VPN screen. Returning to the front
 * shows a hot-start screen that finishes itself. setUp prepares AppDriver before each test and
 * tearDown stops it.
 */
package vpn.store.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.profile.result.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import utils.PrefWriter;
import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.ui.activity.BounceForActivity;
import vpn.store.bounce.ui.activity.BounceProtocolActivity;
import vpn.store.bounce.ui.activity.BounceVpnConnActivity;
import vpn.store.bounce.ui.activity.StartUpActivity;

/** Jobs 1 and 2: the start, the protocol screen, and the hot start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        AppDriver.prepare();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.stop();
    }

    @Test
    public void firstStartLoadsTheBackendDataAndOpensTheProtocolScreen() throws Exception {
        // AppDriver.start returns the screen the splash leads to once the start completes.
        Activity screen = AppDriver.start();

        assertTrue(screen instanceof BounceProtocolActivity);
        assertNotNull(BounceAppState.appConfig);
        assertEquals(3, BounceAppState.nodeList.size());
        assertEquals(14, BounceAppState.posterList.size());
        // the remote config's default node is the one whose configuration is fetched
        assertEquals("node-de", BounceAppState.configuration.getNodeId());
        // The install referrer is stored under this key; "" is the default read when nothing was
        // stored.
        assertEquals("utm_source=google-play&utm_medium=organic",
                PrefWriter.read(screen, "", "SP_INSTALL_REFERRER_CLIENT_KEY"));
        // A report with doName "u_erect" must have reached the backend during the start.
        assertTrue(AppDriver.backend.reports().stream().anyMatch(r -> r.contains("\"doName\":\"u_erect\"")));
        // remote config ump 0: no consent form, and the start's ads are requested
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The start's interstitial ad object is set once its ads have been requested.
        assertNotNull(BounceAppState.interstitialPoster);
    }

    @Test
    public void leavingTheSplashAfterItsDataCameInStillOpensTheNextScreenOnReturn() throws Exception {
        ShadowChoreographer.setPaused(true); // the splash runs no frames while its data come in
        ActivityController<StartUpActivity> splash = Robolectric.buildActivity(StartUpActivity.class).setup();
        // The splash is sent to the background only after its data have arrived, so it has nothing
        // left to load when it returns.
        AppDriver.awaitStartData();
        splash.pause().stop();
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the splash ends meanwhile
        // Bringing the splash back to the front must still reach the protocol screen, even though
        // its time ran out while it was stopped.
        splash.restart().start().resume();
        AppDriver.awaitScreen(BounceProtocolActivity.class);
    }

    @Test
    public void protocolScreenAsksForTheVpnPermissionThenOpensTheVpnScreenFromThenOn() throws Exception {
        FirebaseRemoteConfig.published.put("ppb", "1"); // the permission is asked on the protocol screen
        Activity protocol = AppDriver.start();
        AppDriver.tap(protocol.findViewById(R.id.protoco_btn));

        // The button asks for the VPN permission through the system's prepare action; RESULT_OK
        // with no data grants it.
        Intent ask = shadowOf(protocol).getNextStartedActivityForResult().intent;
        assertEquals("android.net.vpn.PREPARE", ask.getAction());
        shadowOf(protocol).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(AppDriver.next() instanceof BounceVpnConnActivity);
        // Granting the permission stores sp_install_first_key as true, read here with false as the
        // default.
        assertEquals(true, PrefWriter.read(protocol, false, "sp_install_first_key"));

        // With that key set, a fresh start goes straight to the VPN screen.
        assertTrue(AppDriver.start() instanceof BounceVpnConnActivity);
    }

    @Test
    public void comingBackToTheFrontOpensTheHotStartScreen() throws Exception {
        // Stopping and restarting the VPN screen makes the app treat the return as coming back to
        // the front.
        ActivityController<BounceVpnConnActivity> vpn = Robolectric.buildActivity(BounceVpnConnActivity.class).setup();
        vpn.pause().stop();
        vpn.restart().start().resume();

        Activity hotStart = AppDriver.next();
        assertTrue(hotStart instanceof BounceForActivity);
        // Three seconds of looper time let the hot-start screen finish itself while the VPN screen
        // underneath stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(hotStart.isFinishing());
        assertFalse(vpn.get().isFinishing());
    }
}
