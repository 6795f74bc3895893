/*
 * Filters file names with one of two rules, picked by the int given at construction. Type 0
 * accepts the report prefix, digits, then json; every other type accepts names starting with
 * "event" and not ending in "_".
 */
package app.events;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

import app.common.AppConstants;

public final class EventFileFilter implements FilenameFilter {
    // Selects which file name rule accept() applies
    public final int filterType;

    public EventFileFilter(int i) {
        this.filterType = i;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        switch (this.filterType) {
            case 0:
                // matches() must fit the whole name, and the prefix is read as regex.
                return str.matches(String.format("^%s[0-9]+.json$", InstrumentUtility.ANALYSIS_REPORT_PREFIX));
            default:
                Charset charset = AppConstants.charset;
                // For example "event_7" passes but "event_" fails.
                return str.startsWith("event") && !str.endsWith("_");
        }
    }
}
