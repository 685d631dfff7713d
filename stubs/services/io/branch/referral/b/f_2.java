// Stand-in for the deep-link service's link properties under their shrunk name.
package io.branch.referral.b;

import io.branch.referral.util.LinkProperties;

public class f_2 extends LinkProperties {
    public void a(String channel) {
        setChannel(channel);
    }

    public void b(String feature) {
        setFeature(feature);
    }
}
