/*
 * Adapts a threeten DateTimeFormatter to the calendar view's TitleFormatter. Each CalendarDay's
 * date is formatted with the pattern it was given.
 */
package formatter;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import org.threeten.bp.format.DateTimeFormatter;

/**
 * Month title of the sign-in calendar in the given pattern.
 */
public final class FormatterFactory implements TitleFormatter {
    private final DateTimeFormatter formatter;

    public FormatterFactory(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        // getDate gives a date without a time, so the pattern can hold only date fields.
        return formatter.format(day.getDate());
    }
}
