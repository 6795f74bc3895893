package vpn.store.bounce;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import backend.BackendStandIn;
import backend.NodeServerStandIn;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;
import playstore.InstallReferrerServiceStandIn;
import vpn.store.bounce.appManager.AdLoader;
import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.appManager.BounceHwAdsLimitManager;
import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.okhttp.ApiClient;
import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils;
import vpn.store.bounce.ui.activity.StartUpActivity;

/**
 * Starts the app under Robolectric as Android does: the manifest's Application, then the launcher
 * screen, with the backend stand-in on 127.0.0.1 and the device's Play Store answering the
 * install-referrer request. Used by the README's run and the tests.
 */
public final class AppDriver {
    public static BackendStandIn backend;
    public static NodeServerStandIn node;
    private static IBinder engine;
    /** The screen that next() opened last. */
    public static ActivityController<? extends Activity> controller;

    /**
     * A fresh process's state, the backend and node server stand-ins serving, and the Play Store
     * on the device.
     */
    public static void prepare() throws Exception {
        // The field is private, so it is reset by reflection; the next getInstance then builds a
        // new one.
        Field data = BounceOkhttpReDataUtils.class.getDeclaredField("instance");
        data.setAccessible(true);
        data.set(null, null);
        // VpnStatus keeps its listener lists in static fields. Clearing them stops screens of
        // earlier tests from getting callbacks.
        for (String listeners : new String[] {"stateListeners", "byteListeners"}) {
            Field field = VpnStatus.class.getDeclaredField(listeners);
            field.setAccessible(true);
            ((List<?>) field.get(null)).clear();
        }
        PosterAdLoader.instance = null;
        AdLoader.instance = null;
        BounceHwAdsLimitManager.instance = null;
        BounceAppState.appConfig = null;
        BounceAppState.configuration = null;
        BounceAppState.posterList.clear();
        BounceAppState.nodeList.clear();
        BounceAppState.interstitialPoster = null;
        BounceAppState.connectedInterstitialPoster = null;
        BounceAppState.connectedNativePoster = null;
        BounceAppState.nativePoster = null;
        BounceAppState.matchedNode = null;
        BounceAppState.vpnConnected = false;
        BounceAppState.vpnConnecting = false;
        BounceAppState.adShowing = false;
        BounceAppState.lastClickTime = 0;
        BounceAppState.lastAdRefreshTime = 1;
        BounceAppState.selectedDay = null;
        BounceAppState.selectedDays.clear();
        // Each run gets a new server, and the API and report URLs point at it.
        backend = new BackendStandIn("AES_KEY_16_CHARS").start();
        ApiClient.apiUrl = backend.url();
        ApiClient.reportUrl = backend.url();
        node = new NodeServerStandIn();
        backend.setNodeAddress("127.0.0.1", node.port());

        Application app = RuntimeEnvironment.getApplication();
        // the manifest's content providers start with the process, as on a device
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        // A non-null prepare result means the VPN permission is not yet held, so the app must ask
        // for it.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        // as on a device, unbinding does not report the service as disconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(playStore);
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(
                new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
        ResolveInfo referrer = new ResolveInfo();
        referrer.serviceInfo = new ServiceInfo();
        referrer.serviceInfo.packageName = bind.getComponent().getPackageName();
        referrer.serviceInfo.name = bind.getComponent().getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, referrer);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                new InstallReferrerServiceStandIn("utm_source=google-play&utm_medium=organic", 0, System.currentTimeMillis() / 1000));
        // binding the VPN engine's service hands over its binder, as Android does
        Intent start = new Intent(app, OpenVPNService.class).setAction(OpenVPNService.START_SERVICE);
        // The binder is kept, so stop() can stop the tunnel through it.
        engine = Robolectric.setupService(OpenVPNService.class).onBind(start);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(start, start.getComponent(), engine);
    }

    /** Stops the tunnel and the stand-ins' servers, and takes back published Remote Config values. */
    public static void stop() throws Exception {
        IOpenVPNServiceInternal.Stub.asInterface(engine).stopVPN(false);
        backend.stop();
        node.stop();
        // Published values are static, so the next test starts from the defaults.
        FirebaseRemoteConfig.published.clear();
    }

    /** Runs the main looper while the backend answers, until the start's data is in. */
    public static void awaitStartData() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 s for all three. On a timeout it falls through, and the test fails on its
        // own asserts.
        while ((BounceAppState.appConfig == null || BounceAppState.configuration == null || BounceAppState.posterList.isEmpty())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs what the final answer posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the launcher screen and returns the screen it opens after the splash. */
    public static Activity start() throws Exception {
        Robolectric.buildActivity(StartUpActivity.class).setup();
        awaitStartData();
        // Ten seconds of main-looper time runs out the splash's wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return next();
    }

    /** Runs the main looper until the app starts the given screen, then opens it. */
    public static Activity awaitScreen(Class<? extends Activity> screen) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        Intent next;
        // peek leaves the intent in place for next() to take.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no screen opened, " + screen.getSimpleName() + " expected");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Another screen fails the test instead of being opened.
        if (next.getComponent() == null || !next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError(next + " started, " + screen.getSimpleName() + " expected");
        }
        return next();
    }

    /**
     * Runs the main looper until the screen asks for the VPN permission, then grants it as the
     * user would; from then on the system does not ask again.
     */
    public static void grantVpnPermission(Activity screen) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(screen).peekNextStartedActivityForResult() == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the VPN permission was not asked");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the same request
        // A null prepare result makes later prepare calls report the permission as held.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null);
    }

    /** Opens the screen that the last started intent names, as Android would. */
    public static Activity next() throws ClassNotFoundException {
        // This removes the intent. With none started it is null, and the next line fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The controller is kept so tests can pause and resume this screen.
        controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Taps the view as a user would: it must show (an image, its picture), with a size, inside its
     * window (a screen that scrolls brings it into view first); the touch goes to the window at the
     * view's centre.
     */
    public static void tap(View view) {
        // Scrolling ancestors bring the view into its window before its place is measured.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect shown = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        boolean blank = view instanceof ImageView && ((ImageView) view).getDrawable() == null;
        // A tap a user could not make is refused: a hidden view, a blank image, no size, or partly
        // outside the window.
        if (!view.isShown() || blank || shown.isEmpty() || !new Rect(0, 0, window.getWidth(), window.getHeight()).contains(shown)) {
            throw new AssertionError(view + " can't be tapped: " + shown + " in a window of " + window.getWidth() + "x" + window.getHeight());
        }
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // For a 100x40 view at (20, 300), the touch lands at (70, 320).
            MotionEvent touch = MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            // A down and an up at the same point and time make a click; recycle returns each event
            // to its pool.
            window.dispatchTouchEvent(touch);
            touch.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the screen shows. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
