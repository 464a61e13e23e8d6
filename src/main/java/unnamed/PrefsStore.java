/*
 * Reads and writes app settings in the private "stone" preferences file, reached through the
 * application context on each call. put picks int, long, boolean or string storage from the
 * value's runtime type, and get hands back whatever type was stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's key/value settings, kept in one SharedPreferences file. */
public class PrefsStore {
    private static final PrefsStore instance = new PrefsStore();

    public static PrefsStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.get().getSharedPreferences("stone", Context.MODE_PRIVATE);
    }

    /** The stored value, or def when the key is absent. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        Object value = prefs().getAll().get(key);
        // The cast is unchecked: if the stored type differs from def's, a ClassCastException is
        // thrown where the caller uses the result.
        return value == null ? def : (T) value;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Other types, such as Double, are kept as text, so 1.5 reads back as the String
            // "1.5".
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }
}
