/*
 * Lifecycle callback that counts started activities in the application's shared activityCount.
 * When the count falls to zero, the app is marked as in the background. The next start that brings
 * the count back to one launches BounceForActivity over the starting activity. Only the started
 * and stopped events do anything.
 */
package callback;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import vpn.store.bounce.base.BounceApplication;
import vpn.store.bounce.ui.activity.BounceForActivity;
import vpn.store.bounce.ui.activity.StartUpActivity;

/**
 * Counts the started activities in BounceApplication.activityCount, and starts the hot-start
 * screen BounceForActivity when the app comes back to the front.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final BounceApplication application;
    /**
     * Set only when the count reaches zero, so the first start after launch never opens the
     * hot-start screen.
     */
    private boolean inBackground = false;

    public ActivityTracker(BounceApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        application.activityCount++;
        // Moving between screens starts the new activity before the old one stops, so the count
        // stays above zero and nothing is launched.
        if (inBackground && application.activityCount == 1) {
            inBackground = false;
            // Skips the launch when the returning activity is already the start-up or hot-start
            // screen.
            if (!(activity instanceof StartUpActivity) && !(activity instanceof BounceForActivity)) {
                activity.startActivity(new Intent(activity, BounceForActivity.class));
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        application.activityCount--;
        if (application.activityCount == 0) {
            inBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
