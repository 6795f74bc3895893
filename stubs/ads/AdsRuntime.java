// Stand-in for the Google Mobile Ads SDK (not served here): the runtime with its exception reporter.
package ads;

import android.util.Log;

public final class AdsRuntime {
    public static final AdsRuntime instance = new AdsRuntime();
    public final ExceptionReporter exceptionReporter = new ExceptionReporter();

    public static final class ExceptionReporter {
        public void zzu(Throwable error, String where) {
            Log.e("Ads", where, error);
        }
    }
}
