/*
 * Declares a one-method contract that turns a CalendarDay into display text, plus a shared
 * formatter constant.
 */
package app.calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import app.calendar.support.FormatterFactory;

public interface CalendarDayFormatter {
    public static final FormatterFactory dayFormatter = new FormatterFactory(2);

    CharSequence formatDay(CalendarDay calendarDay);
}
