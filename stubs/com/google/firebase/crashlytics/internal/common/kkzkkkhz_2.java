// Stand-in for a Firebase Crashlytics internal helper (not served here) applied to the controller
// before its reports are sent; its role cannot be derived from that one call.
package com.google.firebase.crashlytics.internal.common;

public final class kkzkkkhz_2 {
    public static void jjjzhk(CrashlyticsController controller) {
    }
}
