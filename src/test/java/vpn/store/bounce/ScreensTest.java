/*
 * Drives the screens reachable from the VPN screen and the dialogs shown on back. setUp prepares
 * AppDriver and writes sp_install_first_key as true, so the start lands on BounceVpnConnActivity;
 * it keeps that activity and its controller. Tests tap views through AppDriver, wait for the
 * expected next activity with awaitScreen, and check the static BounceAppState fields or the
 * fields each screen exposes. Work posted to the main looper runs only when a test idles it, so
 * tests that depend on layout, pings, lookups or results idle it by hand, sometimes after real
 * sleeps that let background threads answer.
 */
package vpn.store.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.profile.result.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.PrefWriter;
import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.appManager.BounceHwAdsLimitManager;
import vpn.store.bounce.okhttp.data.BounceNodeBean;
import vpn.store.bounce.ui.activity.BounceAboutActivity;
import vpn.store.bounce.ui.activity.BounceMenuActivity;
import vpn.store.bounce.ui.activity.BounceNodeListActivity;
import vpn.store.bounce.ui.activity.BouncePlayBasketballScoreActivity;
import vpn.store.bounce.ui.activity.BouncePositionActivity;
import vpn.store.bounce.ui.activity.BounceQRActivity;
import vpn.store.bounce.ui.activity.BounceReportActivity;
import vpn.store.bounce.ui.activity.BounceSignActivity;
import vpn.store.bounce.ui.activity.BounceVpnConnActivity;
import vpn.store.bounce.ui.activity.BounceWebActivity;

/** Jobs 6, 7, 8, 10, 11, 12 and 13: the screens the VPN screen leads to, and its back dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private BounceVpnConnActivity vpn;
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
     * Taps the given view on the given screen and returns the activity of the expected class that
     * AppDriver reports as opened.
     */
    private Activity open(Activity from, int button, Class<? extends Activity> screen) throws Exception {
        AppDriver.tap(from.findViewById(button));
        return AppDriver.awaitScreen(screen);
    }

    /**
     * Reads the adapter's current items, so the result reflects sorting and filtering. It returns
     * codes such as "JP", not the display names.
     */
    private static List<String> names(BounceNodeListActivity list) {
        List<String> names = new ArrayList<>();
        for (BounceNodeBean node : list.adapter.getItems()) names.add(node.getDesignationEn());
        return names;
    }

    /**
     * Looks a node up by code in the shared BounceAppState.nodeList; a missing code fails the test
     * here with that code as the message.
     */
    private static BounceNodeBean node(String designation) {
        for (BounceNodeBean node : BounceAppState.nodeList) if (node.getDesignationEn().equals(designation)) return node;
        throw new AssertionError(designation);
    }

    /**
     * Runs every task already posted to the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nodeListShowsTheNodesSortsThemByPingAndOpensThePickedOne() throws Exception {
        BounceNodeListActivity list = (BounceNodeListActivity) open(vpn, R.id.vpn_code_rl, BounceNodeListActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list's layout pass
        assertTrue(AppDriver.texts(list).containsAll(Arrays.asList("United States", "Germany", "Japan")));

        // Pings of "100ms", "20ms" and "N/A" sort as JP, DE, US, so "N/A" comes first and 20 ms
        // before 100 ms. A plain string sort would put "100ms" before "20ms", so this order also
        // shows the values are compared as numbers.
        node("US").setPingData("100ms");
        node("DE").setPingData("20ms");
        node("JP").setPingData("N/A");
        AppDriver.tap(list.findViewById(R.id.sort_icon));
        assertEquals(Arrays.asList("JP", "DE", "US"), names(list));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Row 0 is JP after the sort. Tapping it starts the VPN screen with "JP" in the
        // conn_vpn_jump_bean_key extra and finishes the list screen.
        AppDriver.tap(list.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        Intent picked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BounceVpnConnActivity.class.getName(), picked.getComponent().getClassName());
        assertEquals("JP", picked.getStringExtra("conn_vpn_jump_bean_key"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void nodeListSearchFiltersByNameAndShowsTheEmptyViewWithoutAMatch() throws Exception {
        BounceNodeListActivity list = (BounceNodeListActivity) open(vpn, R.id.vpn_code_rl, BounceNodeListActivity.class);
        // The query "jap" matches the display name "Japan" and nothing else, so the empty view
        // stays hidden.
        list.searchView.setQuery("jap", false);
        assertEquals(Arrays.asList("JP"), names(list));
        assertEquals(View.GONE, list.emptyView.getVisibility());

        // With no match the adapter holds no items and the empty view is shown instead.
        list.searchView.setQuery("atlantis", false);
        assertTrue(names(list).isEmpty());
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
    }

    @Test
    public void theSpeedTestPingsEachNodeAndWhileConnectedAsksToDisconnectFirst() throws Exception {
        BounceAppState.vpnConnected = true; // connected
        BounceNodeListActivity list = (BounceNodeListActivity) open(vpn, R.id.vpn_code_rl, BounceNodeListActivity.class);
        // Resetting every ping to "N/A" means the later check for digits followed by "ms" can only
        // pass for nodes that were actually pinged.
        for (BounceNodeBean node : BounceAppState.nodeList) node.setPingData("N/A");
        // While connected, the speed test first asks to disconnect; confirming clears vpnConnected
        // and shows the progress layout.
        AppDriver.tap(list.findViewById(R.id.speed_test_icon));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        AppDriver.tap(ask.findViewById(R.id.sure_btn));
        assertFalse(BounceAppState.vpnConnected);
        assertEquals(View.VISIBLE, list.testSpeedLayout.getVisibility());

        Thread.sleep(2500); // the system ping against each node's address
        // Looper time lets the ping results post back, update each node and hide the progress
        // layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        for (BounceNodeBean node : BounceAppState.nodeList) assertTrue(node.getPingData(), node.getPingData().matches("\\d+ms"));
        assertEquals(View.GONE, list.testSpeedLayout.getVisibility());
    }

    @Test
    public void anEmptyNodeListLeavesTheListScreenEmpty() throws Exception {
        // With the shared list emptied before the screen opens, the adapter has no items and the
        // RecyclerView has no children.
        BounceAppState.nodeList.clear();
        BounceNodeListActivity list = (BounceNodeListActivity) open(vpn, R.id.vpn_code_rl, BounceNodeListActivity.class);
        assertTrue(names(list).isEmpty());
        assertEquals(0, list.recyclerView.getChildCount());
    }

    @Test
    public void menuOpensThePagesTheAboutScreenAndOffersToConnectBeforeAScan() throws Exception {
        Activity menu = open(vpn, R.id.vpn_menu, BounceMenuActivity.class);
        // The three arrays line up by index: button, expected loaded URL and expected title
        // string. Each page is opened from the same menu screen.
        int[] pages = {R.id.menu_pri, R.id.menu_help, R.id.menu_terms};
        String[] urls = {"https://docs.example/Privacy%20Policy.html", "https://docs.example/faq.html", "https://docs.example/Terms%20of%20Use.html"};
        int[] titles = {R.string.menu_privacy, R.string.menu_help, R.string.menu_terms};
        for (int i = 0; i < pages.length; i++) {
            BounceWebActivity web = (BounceWebActivity) open(menu, pages[i], BounceWebActivity.class);
            assertEquals(menu.getString(titles[i]), web.titileTv.getText().toString());
            assertEquals(urls[i], shadowOf(web.webLoad).getLastLoadedUrl());
        }
        BounceAboutActivity about = (BounceAboutActivity) open(menu, R.id.menu_about, BounceAboutActivity.class);
        // The About screen shows the version as "Version" followed by the number.
        assertEquals("Version 1.1.12", about.about_number.getText().toString());

        // Tapping the menu's scan entry while not connected opens a dialog offering a node before
        // scanning, and that dialog names "Germany".
        AppDriver.tap(menu.findViewById(R.id.menu_qr_ll));
        TextView offered = ShadowDialog.getLatestDialog().findViewById(R.id.services_code_name);
        assertEquals("Germany", offered.getText().toString());
    }

    @Test
    public void aScanFromTheReportTheVpnScreenAndTheMenuShowsItsText() throws Exception {
        // The camera permission is granted up front, so tapping a scan button goes straight to the
        // capture screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Tapping the connect animation and granting the VPN permission brings up
        // BounceReportActivity, the first of the three screens with a scan button.
        AppDriver.tap(vpn.findViewById(R.id.vpn_base_bao_anim));
        AppDriver.grantVpnPermission(vpn);
        Activity report = AppDriver.awaitScreen(BounceReportActivity.class);
        Activity menu = open(vpn, R.id.vpn_menu, BounceMenuActivity.class);
        // Each row pairs a screen with the id of its scan view.
        Object[][] scans = {{report, R.id.report_qr}, {vpn, R.id.vpn_scan_code}, {menu, R.id.menu_qr_ll}};
        for (Object[] scan : scans) {
            Activity from = (Activity) scan[0];
            AppDriver.tap(from.findViewById((Integer) scan[1]));
            // The capture start is taken from the activity's result requests. The application's
            // list of started activities is drained as well, so a later check is not handed that
            // same start.
            Intent capture = shadowOf(from).getNextStartedActivityForResult().intent;
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.king.zxing.CaptureActivity", capture.getComponent().getClassName());
            String text = "scanned from " + from.getClass().getSimpleName();
            // The fake scan result names its source screen, so each of the three QR screens is
            // matched to the scan that opened it.
            shadowOf(from).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
            assertTrue(AppDriver.texts(AppDriver.awaitScreen(BounceQRActivity.class)).contains(text));
        }
    }

    @Test
    public void positionShowsTheGeoIpLookupAndKeepsItWhenARefreshFails() throws Exception {
        BouncePositionActivity position = (BouncePositionActivity) open(vpn, R.id.vpn_position, BouncePositionActivity.class);
        // The geo lookup answers on another thread, so the test idles the looper and sleeps until
        // the IP field fills, for at most 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (position.ipText.getText().length() == 0 && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        List<String> shown = Arrays.asList(position.countryCodeText.getText().toString(), position.cityText.getText().toString(),
                position.codeNameText.getText().toString(), position.ipText.getText().toString(),
                position.latText.getText().toString(), position.lngText.getText().toString());
        assertEquals(Arrays.asList("DE", "Berlin", "Germany", "127.0.0.1", "Latitude: 52.52", "Longitude: 13.40"), shown);
        // The map URL uses the same latitude and longitude shown in the text fields, at zoom 11.
        assertEquals("https://www.google.com/maps/@52.52,13.40,11z", shadowOf(position.mapWebView).getLastLoadedUrl());

        // With the backend stopped, the refresh request fails, and the screen must keep the
        // earlier IP instead of clearing it.
        AppDriver.backend.stop();
        AppDriver.tap(position.findViewById(R.id.map_refresh_icon));
        Thread.sleep(500);
        idle();
        assertEquals("127.0.0.1", position.ipText.getText().toString());
    }

    @Test
    public void signingInAddsTodayOnceAndEveryThirdDayShowsTheRingDialog() throws Exception {
        LocalDate today = LocalDate.now();
        // Two earlier days are signed and the last sign-in was yesterday, so signing today makes
        // three days in a row.
        BounceAppState.selectedDays.add(CalendarDay.from(today.minusDays(2)));
        BounceAppState.selectedDays.add(CalendarDay.from(today.minusDays(1)));
        BounceAppState.selectedDay = CalendarDay.from(today.minusDays(1));
        BounceSignActivity sign = (BounceSignActivity) open(vpn, R.id.sign_times_rl, BounceSignActivity.class);
        // The month header is the year and the zero-padded month joined by a slash.
        assertTrue(AppDriver.texts(sign).contains(String.format("%d/%02d", today.getYear(), today.getMonthValue())));

        AppDriver.tap(sign.signButton);
        // Today's day of the month appears in brackets once signed.
        assertTrue(AppDriver.texts(sign).stream().anyMatch(t -> t.contains("[" + today.getDayOfMonth() + "]")));
        // The third sign-in day opens the ring dialog. After it closes, the screen shows three
        // signed days and a ring count of 1.
        AlertDialog ring = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ring.findViewById(R.id.dialog_ring_icon_close));
        AppDriver.tap(ring.findViewById(R.id.dialog_ring_icon_close));
        assertFalse(ring.isShowing());
        assertEquals("Signed in on 3 days", sign.ringDaysView.getText().toString());
        assertEquals("1", sign.ringTimesView.getText().toString());

        // A second tap on the same day only shows sign_toast, and the set of days stays at three
        // with no duplicate.
        AppDriver.tap(sign.signButton);
        assertEquals(sign.getString(R.string.sign_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(3, BounceAppState.selectedDays.size());
    }

    @Test
    public void theSignBadgeCountsTheDaysSinceTheLastSignInAcrossAMonthEnd() throws Exception {
        LocalDate today = LocalDate.now();
        // The last sign-in is set to the last day of the previous month. On the 5th, for example,
        // the badge must read "5", the days counted across the month end.
        BounceAppState.selectedDay = CalendarDay.from(today.withDayOfMonth(1).minusDays(1));
        // Pausing and resuming the VPN screen makes it recompute the badge from selectedDay.
        vpnScreen.pause().resume();
        String days = String.valueOf(today.getDayOfMonth());
        assertEquals(days, vpn.signTimes.getText().toString());
        BounceAppState.vpnConnected = true; // the score board opens while connected
        BouncePlayBasketballScoreActivity score = (BouncePlayBasketballScoreActivity) open(vpn, R.id.vpn_score, BouncePlayBasketballScoreActivity.class);
        // The score board shows the same day count as the VPN screen's badge.
        assertEquals(days, score.signCount.getText().toString());
    }

    @Test
    public void theScoreBoardListsTheRecordedNodesByTotalScore() throws Exception {
        // JP gets results with first values 3 and 2 and US one with 1. JP's total of 5 puts it
        // first and US second, so the list runs from highest total down.
        BounceHwAdsLimitManager results = BounceHwAdsLimitManager.getInstance(vpn);
        BounceAppState.matchedNode = node("US");
        results.recordBasketballResult(1, 0, 1);
        BounceAppState.matchedNode = node("JP");
        results.recordBasketballResult(3, 0, 1);
        results.recordBasketballResult(2, 0, 1);
        BounceAppState.vpnConnected = true;
        BounceAppState.selectedDay = CalendarDay.from(LocalDate.now()); // signed in today: no badge
        BouncePlayBasketballScoreActivity score = (BouncePlayBasketballScoreActivity) open(vpn, R.id.vpn_score, BouncePlayBasketballScoreActivity.class);
        assertEquals("JP", score.adapter.dataList.get(0).getDesignationEn());
        assertEquals(5, score.adapter.dataList.get(0).getTotalScore());
        assertEquals("US", score.adapter.dataList.get(1).getDesignationEn());
        assertTrue(AppDriver.texts(score).containsAll(Arrays.asList("Japan", "United States")));
        // With today already signed, the score board hides the day badge.
        assertEquals(View.GONE, score.signCount.getVisibility());
        // The score board's sign entry opens the sign screen as well.
        open(score, R.id.sign_times_rl, BounceSignActivity.class);
    }

    @Test
    public void backAsksForARatingWhoseHighStarsOpenTheMarketOrFinishes() throws Exception {
        // Back shows the rating dialog, whose text is BounceAppState.exitPromptText.
        vpn.onBackPressed();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(BounceAppState.exitPromptText, ((TextView) rating.findViewById(R.id.dialog_test_content)).getText().toString());
        // Tapping the second star selects stars one and two together.
        AppDriver.tap(rating.findViewById(R.id.score_select_shape_2));
        assertTrue(rating.findViewById(R.id.score_select_shape_1).isSelected() && rating.findViewById(R.id.score_select_shape_2).isSelected());
        // Tapping the fourth star opens the app's market page and closes the dialog.
        AppDriver.tap(rating.findViewById(R.id.score_select_shape_4));
        assertEquals("market://details?id=vpn.store.bounce", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertFalse(rating.isShowing());

        // The next back press shows a plain confirm dialog, whose confirm button finishes the VPN
        // screen.
        vpn.onBackPressed();
        AppDriver.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure_btn));
        assertTrue(vpn.isFinishing());
    }

    @Test
    @Config(qualifiers = "en-rIR") // no SIM, so the locale's country counts
    public void backFinishesAtOnceWithoutAPromptAndABlockedCountryGetsTheExitDialog() throws Exception {
        // Under the IR locale the start already shows an exit dialog with a confirm button; the
        // backend's config lists "CN,IR" as damageNation.
        AlertDialog blocked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(blocked.isShowing());
        assertNotNull(blocked.findViewById(R.id.sure_btn));

        // With exitPromptText emptied, back finishes the screen at once with no rating dialog.
        BounceAppState.exitPromptText = "";
        vpn.onBackPressed();
        assertTrue(vpn.isFinishing());
    }
}
