/*
 * Holds a left-to-right direction constant and, in a nested helper, reads a locale's layout
 * direction through TextUtils.
 */
package app.locale.compat;

import android.text.TextUtils;

import java.util.Locale;

public final class LocaleUtils {
    public static final int DIRECTION_LTR;

    static {
        DIRECTION_LTR = 0;
        // Root locale; the instance is not kept.
        new Locale("", "");
    }

    public static final class Api17Impl {
        /**
         * Returns 0 for a left-to-right locale, which matches DIRECTION_LTR, or 1 for a
         * right-to-left one.
         */
        public static int getLayoutDirection(Locale locale) {
            return TextUtils.getLayoutDirectionFromLocale(locale);
        }
    }
}
