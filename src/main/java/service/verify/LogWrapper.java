/*
 * Routes log calls to the ServiceVerifyKit LogAdaptor when that class is present at runtime, and
 * to android.util.Log otherwise. The check runs once, when the shared instance is built, so every
 * later call takes the same branch.
 */
package service.verify;

import android.util.Log;

public final class LogWrapper {
    public static final LogWrapper instance = new LogWrapper();
    public final boolean hasLogAdaptor;

    public LogWrapper() {
        boolean hasAdaptor;
        try {
            // Class.forName only probes for the class; ClassNotFoundException selects the platform
            // log.
            Class.forName("com.huawei.appgallery.log.LogAdaptor");
            hasAdaptor = true;
        } catch (ClassNotFoundException e) {
            hasAdaptor = false;
        }
        this.hasLogAdaptor = hasAdaptor;
    }

    public final void logInfo(String tag, String message) {
        if (hasLogAdaptor) {
            ServiceVerifyLogAdaptor.instance.i(tag, message);
        } else {
            Log.i(tag, message);
        }
    }

    public final void logError(String tag, String message) {
        if (hasLogAdaptor) {
            ServiceVerifyLogAdaptor.instance.e(tag, message);
        } else {
            Log.e(tag, message);
        }
    }

    public final void logErrorWithException(String tag, String message, Exception exception) {
        if (hasLogAdaptor) {
            ServiceVerifyLogAdaptor.instance.e(tag, message, exception);
        } else {
            Log.e(tag, message, exception);
        }
    }

    /**
     * Always logs under the fixed tag "X509CertUtil" instead of taking a tag argument.
     */
    public final void logWarning(String message) {
        if (hasLogAdaptor) {
            ServiceVerifyLogAdaptor.instance.w("X509CertUtil", message);
        } else {
            Log.w("X509CertUtil", message);
        }
    }
}
