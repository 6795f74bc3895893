package app.calendar.support;

/** The calendar format package's default day formatter, chosen by its variant number. */
public final class FormatterFactory {
    /**
     * The variant number as passed in; no formatter is built from it here.
     */
    public final int variant;

    public FormatterFactory(int variant) {
        this.variant = variant;
    }
}
