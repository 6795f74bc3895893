/*
 * Reads and writes single values in the MAIN_FILE preferences. The typed getter or putter is
 * picked from the runtime class of the default or the value. Anything that is not a Boolean, Long
 * or Integer is stored and read as its toString text.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import config.PrefNames;

/**
 * SharedPreferences helper: values keep the type of the default or value passed (String, Boolean,
 * Long or Integer), all in one file.
 */
public final class PrefWriter {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PrefNames.MAIN_FILE, Context.MODE_PRIVATE);
    }

    /**
     * A key must be read with the type it was written with. For example, a Long read with an
     * Integer default makes getInt throw ClassCastException.
     */
    public static Object read(Context context, Object defaultValue, String key) {
        SharedPreferences preferences = preferences(context);
        if (defaultValue instanceof Boolean) return preferences.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Long) return preferences.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Integer) return preferences.getInt(key, (Integer) defaultValue);
        return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void write(Context context, Object value, String key) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else editor.putString(key, value == null ? null : value.toString());
        // apply updates the values in memory at once and writes the file later, in the background.
        editor.apply();
    }
}
