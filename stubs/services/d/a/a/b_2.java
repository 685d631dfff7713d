// Stand-in for the deep-link service's shareable content object under its shrunk name.
package d.a.a;

import android.content.Context;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.d_2;

public class b_2 extends BranchUniversalObject {
    public enum a_2 { PUBLIC }

    public void a(String canonicalIdentifier) {
        setCanonicalIdentifier(canonicalIdentifier);
    }

    public void d(String title) {
        setTitle(title);
    }

    public void b(String description) {
        setContentDescription(description);
    }

    public void c(String imageUrl) {
        setContentImageUrl(imageUrl);
    }

    public void a(a_2 mode) {
        setContentIndexingMode(CONTENT_INDEX_MODE.valueOf(mode.name()));
    }

    public void a(String key, String value) {
        addContentMetadata(key, value);
    }

    public void a(Context context, io.branch.referral.b.f_2 properties, d_2.b_2 listener) {
        generateShortUrl(context, properties, listener);
    }
}
