/*
 * Static wrappers over android.icu ULocale. Each Object parameter is cast to ULocale, so passing
 * any other type throws ClassCastException.
 */
package app.locale.compat;

import android.icu.util.ULocale;

import java.util.Locale;

public final class ULocaleCompat {
    public static String getScript2(Object obj) {
        return ((ULocale) obj).getScript();
    }

    public static ULocale addLikelySubtags(Object obj) {
        return ULocale.addLikelySubtags((ULocale) obj);
    }

    public static ULocale forLocale(Locale locale) {
        return ULocale.forLocale(locale);
    }
}
