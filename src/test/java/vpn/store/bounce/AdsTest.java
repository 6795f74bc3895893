/*
 * Runs the app end to end under Robolectric through AppDriver, with each test starting from a
 * reset process state and a fresh backend (prepare) and ending with stop. Remote Config values are
 * placed in FirebaseRemoteConfig.published before the start, and stop clears them. The tests drive
 * the real screens from StartUpActivity, then check which SDK's native view a screen shows, the
 * daily show and click counts kept by BounceHwAdsLimitManager, the reports the backend received
 * (matched as substrings), the foreground and monthly notifications, and how the consent form
 * holds back the start ads.
 */
package vpn.store.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.profile.result.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;

import utils.PrefWriter;
import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.appManager.BounceHwAdsLimitManager;
import vpn.store.bounce.appManager.NotificationHelper;
import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.okhttp.addata.BouncePosterBean;
import vpn.store.bounce.ui.activity.BouncePlayBasketballScoreActivity;
import vpn.store.bounce.ui.activity.BounceProtocolActivity;
import vpn.store.bounce.ui.activity.BounceReportActivity;
import vpn.store.bounce.ui.activity.BounceService;
import vpn.store.bounce.ui.activity.BounceVpnConnActivity;
import vpn.store.bounce.ui.activity.StartUpActivity;

/** Jobs 14, 15, 16 and 17: ads, backend reports, notifications and consent. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void setUp() throws Exception {
        // Clears the app's singletons and shared state and starts the backend and node servers.
        AppDriver.prepare();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The loop runs the main looper and sleeps in turn, so both queued main-thread work and the
     * app's HTTP calls can progress. After 10 seconds of wall time it fails, listing every report
     * received.
     */
    private static void awaitReport(String part) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (AppDriver.backend.reports().stream().noneMatch(r -> r.contains(part))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no report with " + part + " in " + AppDriver.backend.reports());
            idle();
            Thread.sleep(20);
        }
    }

    /**
     * Reads today's counter: the key plus getDateSuffix(), for example
     * "bounce_hw_ad_show_times_key" followed by the day's suffix.
     */
    private static int count(String key) {
        return BounceHwAdsLimitManager.getInstance(RuntimeEnvironment.getApplication()).getAdCountForKey(key + BounceHwAdsLimitManager.getDateSuffix());
    }

    private static BouncePosterBean poster(int slot) {
        for (BouncePosterBean bean : BounceAppState.posterList) if (bean.getAdslie() == slot) return bean;
        throw new AssertionError("no poster " + slot);
    }

    @Test
    public void theScreensShowCountAndReportTheirAdsFromTheSourceTheRemoteConfigPicks() throws Exception {
        // Without sp_install_first_key the start lands on the protocol screen.
        Activity protocol = AppDriver.start();
        awaitReport("\"doName\":\"remote_config\"");
        awaitReport("\"doName\":\"pos_crave\"");
        awaitReport("\"doName\":\"ads_crave_do\"");
        AppDriver.tap(protocol.findViewById(R.id.protoco_btn)); // with the start's interstitial, dismissed
        // next() opens the screen that the protocol button started.
        BounceVpnConnActivity vpn = (BounceVpnConnActivity) AppDriver.next();

        assertSame(com.google.android.gms.ads.nativead.NativeAdView.class, vpn.frameLayout.getChildAt(0).getClass()); // Dis_ad 1: AdMob
        // Two shows: the interstitial that came with leaving the protocol screen, and this native
        // ad.
        assertEquals(2, count("bounce_hw_ad_show_times_key"));
        AppDriver.tap(vpn.frameLayout.getChildAt(0));
        assertEquals(1, count("bounce_hw_ad_click_times_key"));
        // The click is also sent to the backend.
        awaitReport("\"doName\":\"save_ads_click\"");

        // a click cap of one is reached: the native slot is cleared on the next resume
        BounceAppState.appConfig.setUserQuotidianExtremeSlapDigit(1);
        // The cap is checked again in onResume, so a pause and resume is enough to trigger it.
        AppDriver.controller.pause().resume();
        assertEquals(0, vpn.frameLayout.getChildCount());
    }

    @Test
    public void withDisAdZeroTheNativeAdComesFromHuaweiAndALoadAlreadyRunningIsWaitedFor() throws Exception {
        // Published before the start, so the fetched config already picks Huawei.
        FirebaseRemoteConfig.published.put("Dis_ad", "0");
        // With this flag set, the start skips the protocol screen and lands directly on the VPN
        // screen.
        PrefWriter.write(RuntimeEnvironment.getApplication(), true, "sp_install_first_key");
        BounceVpnConnActivity vpn = (BounceVpnConnActivity) AppDriver.start();
        assertSame(com.huawei.hms.ads.nativead.NativeView.class, vpn.frameLayout.getChildAt(0).getClass());

        AppDriver.tap(vpn.frameLayout.getChildAt(0)); // the next resume loads a new native ad
        // A null callback; this load stays pending until the looper runs.
        PosterAdLoader.getInstance(vpn).loadNativePosterAd(poster(5), null); // another screen's load
        AppDriver.controller.pause().resume();
        // On resume the screen finds slot 5 already loading, so it shows the skeleton instead of
        // starting a second load.
        assertSame(io.supercharge.shimmerlayout.ShimmerLayout.class, vpn.frameLayout.getChildAt(0).getClass()); // the skeleton
        idle();
        // Once idle() completes the pending load, its ad takes the skeleton's place.
        assertSame(com.huawei.hms.ads.nativead.NativeView.class, vpn.frameLayout.getChildAt(0).getClass());
    }

    @Test
    public void failuresFailedAdLoadsAndAdRevenueReachTheBackend() throws Exception {
        FirebaseRemoteConfig.published.put("ppb", "1"); // the protocol screen asks for the permission
        Activity protocol = AppDriver.start();
        AppDriver.tap(protocol.findViewById(R.id.protoco_btn));
        // The permission request is taken as a result request.
        Intent ask = shadowOf(protocol).getNextStartedActivityForResult().intent;
        // The same request is also in the application's started list; it is removed so a later
        // next() does not open it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Cancelling produces the failCause report awaited below.
        shadowOf(protocol).receiveResult(ask, Activity.RESULT_CANCELED, null);
        awaitReport("\"failCause\":\"USER_VPN_PERMISSION_CANCELLED_PROTOCOL\"");

        // The blank key makes the load fail, which is reported as ad_load_failed.
        poster(1).setAdsKey(" , "); // a slot whose ad unit id is blank
        PosterAdLoader.getInstance(protocol).loadPosterAd(poster(1), null);
        awaitReport("\"doName\":\"ad_load_failed\"");

        AppDriver.tap(protocol.findViewById(R.id.protoco_btn));
        // The prepare result set in prepare() still asks, so the permission is requested again and
        // granted this time.
        AppDriver.grantVpnPermission(protocol);
        BounceVpnConnActivity vpn = (BounceVpnConnActivity) AppDriver.next();
        AppDriver.tap(vpn.findViewById(R.id.vpn_base_bao_anim)); // the connect ad's impression is paid
        AppDriver.awaitScreen(BounceReportActivity.class);
        // The paid-impression report carries an advertisingValue of 0.
        awaitReport("advertisingValue=0");
    }

    @Test
    public void theForegroundAndMonthlyNotificationsOpenTheirScreens() throws Exception {
        PrefWriter.write(RuntimeEnvironment.getApplication(), true, "sp_install_first_key");
        BounceVpnConnActivity vpn = (BounceVpnConnActivity) AppDriver.start();
        Intent started;
        // The start can launch other services first, and intents without a component are skipped
        // until BounceService comes up.
        do { // the services the start asked for, up to the foreground one
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started.getComponent() == null || !started.getComponent().getClassName().equals(BounceService.class.getName()));
        // The service is created from the intent the app started, then given one start command
        // (flags 0, startId 1).
        ServiceController<BounceService> service = Robolectric.buildService(BounceService.class, started).create().startCommand(0, 1);
        Notification foreground = shadowOf(service.get()).getLastForegroundNotification();
        // The foreground notification's tap opens the VPN screen.
        Intent opens = shadowOf(foreground.contentIntent).getSavedIntent();
        assertEquals(BounceVpnConnActivity.class.getName(), opens.getComponent().getClassName());
        service.destroy();
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        // Destroying the service stops the foreground state and removes its notification.
        assertTrue(shadowOf(service.get()).getNotificationShouldRemoved());

        new NotificationHelper().showNotification(vpn); // what MonthlyAdRefreshTask does on a month's first day
        NotificationManager manager = vpn.getSystemService(NotificationManager.class);
        // The monthly notification is looked up under the id "bounce_One".hashCode().
        Notification monthly = shadowOf(manager).getNotification("bounce_One".hashCode());
        opens = shadowOf(monthly.contentIntent).getSavedIntent();
        assertEquals(BouncePlayBasketballScoreActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(vpn.getString(R.string.rank_data), shadowOf(monthly).getContentTitle().toString());
    }

    @Test
    public void withUmpOneTheStartAdsWaitForTheConsentAnswer() throws Exception {
        FirebaseRemoteConfig.published.put("ump", "1");
        // Built directly instead of through AppDriver.start(), because this start must stop at the
        // consent form.
        Robolectric.buildActivity(StartUpActivity.class).setup();
        AppDriver.awaitStartData();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        assertNull(BounceAppState.interstitialPoster); // no start interstitial before the answer

        ArrayList<View> decline = new ArrayList<>();
        // The form's button is found by its visible text.
        form.getWindow().getDecorView().findViewsWithText(decline, "Decline", View.FIND_VIEWS_WITH_TEXT);
        AppDriver.tap(decline.get(0));
        idle();
        // The start interstitial is requested only after the answer.
        assertNotNull(BounceAppState.interstitialPoster);
        // Ten seconds on the looper clock let the splash finish; with no install flag it opens the
        // protocol screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(AppDriver.next() instanceof BounceProtocolActivity);
    }
}
