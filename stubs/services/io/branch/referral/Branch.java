// Stand-in for the deep-link service: a session reports the opening link's query parameters as
// its referring params. No link service is reached.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    private static final Branch instance = new Branch();

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    public static Branch getInstance() {
        return instance;
    }

    public void initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        try {
            boolean clicked = false;
            if (data != null && data.isHierarchical()) {
                // Any query parameter counts as a link click here, since no link service checks
                // the URI.
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                    clicked = true;
                }
            }
            params.put("+clicked_branch_link", clicked);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onInitFinished(params, null));
    }
}
