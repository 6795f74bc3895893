package vpn.store.bounce;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vpn.store.bounce.ui.activity.BounceProtocolActivity;

/**
 * The README's run: starts the app, prints the screen it lands on and its texts, goes on from the
 * protocol screen, then starts the app again. Run it with: mvn -q test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void run() throws Exception {
        AppDriver.prepare();
        Activity screen = AppDriver.start();
        print("First start", screen);
        if (screen instanceof BounceProtocolActivity) {
            AppDriver.tap(screen.findViewById(com.profile.result.R.id.protoco_btn));
            print("Protocol screen passed", AppDriver.next());
        }
        print("Second start", AppDriver.start());
        AppDriver.stop();
    }

    private static void print(String step, Activity screen) {
        System.out.println(step + ": " + screen.getClass().getSimpleName() + " " + AppDriver.texts(screen));
    }
}
