/*
 * Holds one shared jhjk_2 constant, built once when the interface is first initialized.
 */
package app.calendar.format;

import androidx.compose.runtime.jhjk_2;

public interface ComposeDefaults {
    public static final jhjk_2 defaultComposer = new jhjk_2(5);
}
