/*
 * Declares a contract that turns a DayOfWeek into display text, with one shared constant instance.
 */
package app.calendar.format;

import org.threeten.bp.DayOfWeek;

public interface DayOfWeekFormatter {
    public static final com.google.gson.internal.hzzhjjhkzj_2 instance = new com.google.gson.internal.hzzhjjhkzj_2();

    CharSequence formatDayOfWeek(DayOfWeek dayOfWeek);
}
