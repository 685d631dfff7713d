// Stand-in for the remote config service. Defaults come from an XML resource; a fetch succeeds
// and brings nothing, unless a test's own call set the values it brings.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.tasks.Task;

/**
 * Keeps values in memory only and reaches no server, unlike Firebase, which fetches from its
 * backend. A fetch ignores its cache expiration and succeeds at once with the values a test set,
 * which are empty by default. Until a test sets values, activateFetched returns false, and
 * getDouble answers from the XML defaults, or 0 for a key with no default.
 */
public class FirebaseRemoteConfig {
    private static final String TAG = "RemoteConfig";
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private static Map<String, String> testFetchedValues = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    // Test only: the values the next fetch brings. Values activated before are forgotten.
    public static void setTestFetchedValues(Map<String, String> values) {
        testFetchedValues = new HashMap<>(values);
        instance.active.clear();
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    // Reads <defaultsMap><entry><key>K</key><value>V</value></entry>...</defaultsMap>.
    public void setDefaults(int xmlResId) {
        XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(xmlResId);
        try {
            String key = null;
            String text = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    text = "";
                } else if (event == XmlPullParser.TEXT) {
                    text = parser.getText();
                } else if (event == XmlPullParser.END_TAG && "key".equals(parser.getName())) {
                    key = text;
                } else if (event == XmlPullParser.END_TAG && "value".equals(parser.getName())) {
                    defaults.put(key, text);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "defaults not read", e);
        } finally {
            parser.close();
        }
    }

    // Nothing is cached, as the fetch reaches no server.
    public Task<Void> fetch(long cacheExpirationSeconds) {
        fetched = new HashMap<>(testFetchedValues);
        return new Task<>(true);
    }

    public boolean activateFetched() {
        if (fetched.isEmpty()) {
            return false;
        }
        active.putAll(fetched);
        fetched = new HashMap<>();
        return true;
    }

    public double getDouble(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? 0 : Double.parseDouble(value.trim());
    }
}
