// Stand-in for Firebase Remote Config (not served here). It keeps the defaults the code sets; a fetch
// activates the values of a local properties file named by the system property "sweetcam.remoteconfig"
// (none: the defaults alone).
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    public static final String SETTINGS_FILE = "sweetcam.remoteconfig";
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /**
     * Ignored here; the real client applies the fetch timeout and minimum interval.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads the settings file; true when it activated values. */
    public Task<Boolean> fetchAndActivate() {
        String path = System.getProperty(SETTINGS_FILE);
        if (path == null || path.isEmpty()) {
            return Tasks.forResult(false);
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        } catch (IOException e) {
            Log.w("FirebaseRemoteConfig", "fetch failed: " + e.getMessage());
            return Tasks.forException(e);
        }
        // Gives true after any read, even when nothing changed; the real client gives false when
        // the values were already active.
        active.clear();
        for (String key : properties.stringPropertyNames()) {
            active.put(key, properties.getProperty(key));
        }
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    /** "true", "1", "yes", "y" and "on" count as true, as the real client reads them. */
    public boolean getBoolean(String key) {
        // Unlike the real client, "t" reads as false here.
        String value = getString(key).toLowerCase();
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("y")
                || value.equals("on");
    }
}
