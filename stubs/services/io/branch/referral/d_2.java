// Stand-in for the deep-link service: a session reports the opening link's query parameters as
// its referring params. No link service is reached.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class d_2 {
    private static final d_2 instance = new d_2();

    public interface e_2 {
        void a(JSONObject referringParams, f_2 error);
    }

    public interface b_2 {
        void a(String url, f_2 error);
    }

    public static d_2 g() {
        return instance;
    }

    public void a(e_2 callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        try {
            boolean clicked = false;
            if (data != null && data.isHierarchical()) {
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                    clicked = true;
                }
            }
            params.put("+clicked_branch_link", clicked);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.a(params, null));
    }
}
