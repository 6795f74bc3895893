package callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import vpn.store.bounce.base.BounceApplication;

/**
 * Counts the started activities in BounceApplication.activityCount.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final BounceApplication application;

    public ActivityTracker(BounceApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        application.activityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        application.activityCount--;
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
