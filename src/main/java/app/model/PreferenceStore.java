/*
 * Reads and writes strings in the app's private "PREFERENCE" file, where a missing key reads as
 * the literal "empty".
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public static void saveValue(Context mContext, String prefKey, String data) {
        SharedPreferences pref = mContext.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(prefKey, data);
        // apply writes to disk in the background, but a following getValue sees the new value at
        // once.
        editor.apply();
    }

    public static String getValue(Context mContext, String prefKey) {
        SharedPreferences pref = mContext.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        return pref.getString(prefKey, "empty");
    }
}
