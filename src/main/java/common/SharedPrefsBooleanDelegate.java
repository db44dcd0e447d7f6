/*
 * Backs a Kotlin delegated property with a boolean preference. getValue reads key, falling back to
 * defaultValue, and setValue writes with apply, which does not wait for the disk. All instances
 * share one preferences file, opened lazily.
 */
package common;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import kotlin.reflect.KProperty;

/** A boolean property kept in SharedPreferences under the given key. */
public final class SharedPrefsBooleanDelegate<T> {
    /** The one preferences file shared by every delegate; the package's own file when not set. */
    public static SharedPreferences sharedPreferences;
    public final String key;
    public final T defaultValue;

    public SharedPrefsBooleanDelegate(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public T getValue(KProperty<?> property) {
        // T must be Boolean, or the cast fails at runtime; the property argument is ignored and
        // key alone picks the value.
        return (T) (Boolean) prefs().getBoolean(key, (Boolean) defaultValue);
    }

    public void setValue(KProperty<?> property, T value) {
        prefs().edit().putBoolean(key, (Boolean) value).apply();
    }

    private static SharedPreferences prefs() {
        if (sharedPreferences == null) {
            Context app = ActivityThread.currentApplication();
            sharedPreferences = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }
}
