// Stand-in for the crash report log: lines go to android.util.Log.
package b.a.b;

import android.util.Log;

public class a_2 {
    public static void a(String tag, String message) {
        Log.i(tag, message);
    }
}
