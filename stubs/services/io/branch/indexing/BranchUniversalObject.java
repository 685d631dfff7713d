// Stand-in for the deep-link service's shareable content object. Its link is
// http://link.example/<id>?<metadata as query parameters>, which a session started with that
// link reports back as the referring params.
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;

public class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE { PUBLIC }

    private String canonicalIdentifier;
    private final Map<String, String> metadata = new LinkedHashMap<>();

    public void setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
    }

    // Title, description, image and indexing mode only describe a link preview, which the
    // stand-in's links do not have.
    public void setTitle(String title) {
    }

    public void setContentDescription(String description) {
    }

    public void setContentImageUrl(String imageUrl) {
    }

    public void setContentIndexingMode(CONTENT_INDEX_MODE mode) {
    }

    public void addContentMetadata(String key, String value) {
        metadata.put(key, value);
    }

    public void generateShortUrl(Context context, LinkProperties properties, Branch.BranchLinkCreateListener listener) {
        Uri.Builder builder = new Uri.Builder().scheme("http").authority("link.example")
                .appendPath(canonicalIdentifier);
        for (Map.Entry<String, String> entry : metadata.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        String url = builder.build().toString();
        new Handler(Looper.getMainLooper()).post(() -> listener.onLinkCreate(url, null));
    }
}
