/*
 * Tests the poster ad router and the base screen's ad display under Robolectric, against a local
 * backend that serves the app config and the poster list. setUp fetches both through
 * BounceOkhttpReDataUtils, clears the three ad singletons, builds a screen and takes the router
 * bound to that screen. Each test picks the ad source through BounceAppState fields, loads posters
 * by slot with a callback that records outcomes in order, and runs the main looper so the loads
 * finish. It then checks the ad beans cached on the screen, the recorded outcomes and the daily
 * counts.
 */
package vpn.store.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import vpn.store.bounce.appManager.AdLoader;
import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.appManager.BounceHwAdsLimitManager;
import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.base.BaseActivity;
import vpn.store.bounce.okhttp.ApiClient;
import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils;
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean;
import vpn.store.bounce.okhttp.addata.BouncePosterBean;

/** The ad router and the base screen's ad display, over both ad SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdRouterTest {
    /** A screen with a native-ad container and nothing else. */
    public static class AdScreen extends BaseActivity {
        @Override
        public int initLayout() {
            // A layout from the Android platform's own resources; the tests only use the
            // frameLayout container that initView creates.
            return android.R.layout.list_content;
        }

        @Override
        public void initView() {
            // showNative adds the ad view into this container, and the last test reads it back
            // through getChildAt(0).
            frameLayout = new FrameLayout(this);
        }

        @Override
        public void initData() {
        }
    }

    private BackendStandIn backend;
    private AdScreen screen;
    private PosterAdLoader router;
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn("AES_KEY_16_CHARS").start();
        // Both the API calls and the reports go to the local backend.
        ApiClient.apiUrl = backend.url();
        ApiClient.reportUrl = backend.url();
        BounceOkhttpReDataUtils data = BounceOkhttpReDataUtils.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // poster() looks slots up in BounceAppState.posterList, so both fetches must have finished
        // before any test runs.
        DataLayerTest.await(data::fetchAppConfig);
        DataLayerTest.await(data::fetchPosterList);
        // the singletons keep the context they were first given: give them this test's
        PosterAdLoader.instance = null;
        AdLoader.instance = null;
        BounceHwAdsLimitManager.instance = null;
        // The screen is built before getInstance so that the freshly cleared router takes this
        // screen as its context.
        screen = Robolectric.buildActivity(AdScreen.class).setup().get();
        router = PosterAdLoader.getInstance(screen);
    }

    @After
    public void tearDown() {
        // Each setUp starts a new backend, so this one is stopped here.
        backend.stop();
    }

    /**
     * Each outcome appends one word to the shared list, so a test can check the order across
     * several loads.
     */
    private PosterAdLoader.LoadCallback recorder() {
        return new PosterAdLoader.LoadCallback() {
            @Override
            public void onLoaded() {
                results.add("loaded");
            }

            @Override
            public void onFailure() {
                results.add("failure");
            }

            @Override
            public void onDuplicate() {
                results.add("duplicate");
            }
        };
    }

    /**
     * Linear search by getAdslie; a slot missing from the fetched list fails the test with the
     * slot number.
     */
    private static BouncePosterBean poster(int slot) {
        for (BouncePosterBean bean : BounceAppState.posterList) if (bean.getAdslie() == slot) return bean;
        throw new AssertionError("no poster " + slot);
    }

    /**
     * Loads finish only after the tasks queued on the main looper have run, so each test calls
     * this before it asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsThroughEitherSdkIntoTheCachesTheScreensRead() {
        BounceAppState.disconnectedAdSource = 1; // AdMob while disconnected
        router.loadPosterAd(poster(1), recorder());
        // Slot 1 fills the screen's interstitial bean and slot 5 fills its native bean, as the two
        // assertions below show.
        router.loadNativePosterAd(poster(5), recorder());
        idle();
        assertNotNull(screen.getBounceHwAdsInterPosterBean().getInterstitialAdmobAd());
        assertNotNull(screen.getBounceHwAdsNativePosterBean().getNativeAdmobAd());

        BounceAppState.connectedAdSource = 0; // Huawei while connected
        // With vpnConnected set, the router uses connectedAdSource instead of
        // disconnectedAdSource.
        BounceAppState.vpnConnected = true;
        router.loadPosterAd(poster(3), recorder());
        router.loadNativePosterAd(poster(6), recorder());
        // The second load of slot 6 is answered at once with "duplicate" while the first is still
        // pending, so it is recorded before the two loads that idle() completes.
        router.loadNativePosterAd(poster(6), recorder());
        idle();
        assertNotNull(screen.getBounceHwAdsInterPosterBean().getInterstitialAd());
        assertNotNull(screen.getBounceHwAdsNativePosterBean().getNativeAd());
        assertEquals(List.of("loaded", "loaded", "duplicate", "loaded", "loaded"), results);
    }

    @Test
    public void aPosterWithOnlyOneKeyFailsOnHuaweiInsteadOfCrashing() {
        BounceAppState.disconnectedAdSource = 0; // Huawei while disconnected
        BouncePosterBean admobOnly = poster(1);
        // The poster now carries a single key, which the Huawei source below cannot use.
        admobOnly.setAdsKey("admob-unit-1");
        router.loadPosterAd(admobOnly, recorder());
        idle();
        // Only one outcome is recorded: a failure, with no loaded and no exception.
        assertEquals(List.of("failure"), results);
    }

    @Test
    public void showsCountAgainstTheDailyLimits() {
        // A new limit manager on this screen's context, since setUp cleared the previous instance.
        BounceHwAdsLimitManager limits = BounceHwAdsLimitManager.getInstance(screen);
        BounceAppState.disconnectedAdSource = 0;
        // Cap of two shows for the day.
        BounceAppState.appConfig.setUserQuotidianTopAdsDisplayFigure(2);
        router.loadPosterAd(poster(1), recorder());
        router.loadNativePosterAd(poster(5), recorder());
        idle();

        BounceHwAdsPosterBean nativeAd = screen.getBounceHwAdsNativePosterBean();
        // A skeleton view is put in place, as while a load is running, before showNative replaces
        // it with the ad.
        screen.viewSkeletonScreen = screen.showSkeletonView(false);
        screen.showNative(nativeAd, 5);
        assertSame(com.huawei.hms.ads.nativead.NativeView.class, screen.frameLayout.getChildAt(0).getClass());
        // The native bean is used up once it is shown.
        assertNull(screen.getBounceHwAdsNativePosterBean());
        screen.showInterstitial(screen.getBounceHwAdsInterPosterBean(), 1);
        idle();
        // Two shows (the native ad and the interstitial) are counted under the show key plus
        // today's date suffix.
        assertEquals(2, limits.getAdCountForKey("bounce_hw_ad_show_times_key" + BounceHwAdsLimitManager.getDateSuffix()));
        // After idle() the interstitial is no longer showing.
        assertFalse(BounceAppState.adShowing);

        // the daily show cap is reached: the slot is refused
        router.loadPosterAd(poster(1), recorder());
        // The refusal comes at call time with no idle(), which makes failure the third outcome.
        assertEquals(List.of("loaded", "loaded", "failure"), results);
    }
}
