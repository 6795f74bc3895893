// Stand-in for material-calendarview 2.x (not served here): a month view that shows the title of
// the current month and the selected days of it.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.util.TreeSet;

public class MaterialCalendarView extends LinearLayout {
    private final TextView title;
    private final TextView days;
    private final TreeSet<Integer> selected = new TreeSet<>();
    private TitleFormatter titleFormatter;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        days = new TextView(context);
        addView(title);
        addView(days);
        show();
    }

    public TitleFormatter getTitleFormatter() {
        return titleFormatter;
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        titleFormatter = formatter;
        show();
    }

    public void setDateSelected(CalendarDay day, boolean selected) {
        CalendarDay today = CalendarDay.today();
        // This stub ignores days outside today's month and throws on a null day, whereas the
        // library ignores null and selects a day of any month.
        if (day.getDate().getYear() != today.getDate().getYear() || day.getDate().getMonth() != today.getDate().getMonth()) return;
        if (selected) this.selected.add(day.getDate().getDayOfMonth());
        else this.selected.remove(day.getDate().getDayOfMonth());
        show();
    }

    private void show() {
        CalendarDay today = CalendarDay.today();
        title.setText(titleFormatter == null ? today.getDate().getMonth() + " " + today.getDate().getYear() : titleFormatter.format(today));
        StringBuilder text = new StringBuilder();
        for (int day : selected) text.append(text.length() == 0 ? "" : " ").append('[').append(day).append(']');
        days.setText(text);
    }
}
