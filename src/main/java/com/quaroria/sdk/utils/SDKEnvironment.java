/*
 * Keeps small key-value settings in "<name>.properties" files under the app's files directory.
 * Every read loads the whole file, and every save reloads it, sets one key and rewrites it. A flag
 * is a key whose value is "1".
 */
package com.quaroria.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Property files kept in the app's files directory, beside the SharedPreferences, so that what is
 * saved here survives clearing the prefs.
 */
public class SDKEnvironment {
    private static final String FLAGS = "ang_sdk_flags";
    private final File dir;

    public SDKEnvironment(Context context) {
        this.dir = context.getFilesDir();
    }

    public boolean isFlagSet(String flag) {
        // A flag counts as set only when its stored value is exactly "1", so a missing file or key
        // reads as not set.
        return "1".equals(loadProperties(FLAGS).getProperty(flag));
    }

    public void setFlag(String flag) {
        saveProperty(FLAGS, flag, "1");
    }

    public Properties loadProperties(String name) {
        Properties properties = new Properties();
        File file = new File(dir, name + ".properties");
        // A missing file gives an empty set; a failed read prints the error and returns what was
        // loaded so far.
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return properties;
    }

    public synchronized void saveProperty(String name, String key, String value) {
        // A null value is dropped quietly, because Properties would reject it.
        if (value == null) {
            return;
        }
        // Reloads the file first so the keys already stored are written back along with the new
        // one.
        Properties properties = loadProperties(name);
        properties.setProperty(key, value);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".properties"))) {
            properties.store(out, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
