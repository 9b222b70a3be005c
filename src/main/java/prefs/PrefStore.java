/*
 * Creates one instance on the first getInstance(), backed by the application object's
 * "ireader_prefs" file. It offers typed gets and puts. Puts use apply(), so later reads in the
 * process see the value at once while the disk write finishes in the background.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zhangyue.iReader.app.IreaderApplication;

/**
 * The reader helpers' settings, kept in SharedPreferences of the reader's application.
 */
public class PrefStore {
    private static PrefStore instance;
    private final SharedPreferences preferences;

    private PrefStore(Context context) {
        preferences = context.getSharedPreferences("ireader_prefs", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads calling at the same time cannot build two instances.
     */
    public static synchronized PrefStore getInstance() {
        if (instance == null) {
            // The application object must exist before the first call.
            instance = new PrefStore(IreaderApplication.getInstance());
        }
        return instance;
    }

    /**
     * Returns defValue when the key is absent; a key stored with another type makes
     * SharedPreferences throw ClassCastException.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
