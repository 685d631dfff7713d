// Stand-in for an AppLovin full-screen ad: only a test's fill serves one, and it is a video.
package com.applovin.sdk;

public class AppLovinAd {
    AppLovinAd() {
    }

    public boolean isVideoAd() {
        return true;
    }
}
