// Stand-in for the deep-link service's link properties. The stand-in's links carry only the
// object's id and metadata, so channel and feature are taken and not used.
package io.branch.referral.util;

public class LinkProperties {
    public void setChannel(String channel) {
    }

    public void setFeature(String feature) {
    }
}
