// Stand-in for AdMob's ad request and its builder (a_2).
package com.google.android.gms.ads;

public class c_2 {
    public static class a_2 {
        /** Adds a test device; no network sees it here. */
        public a_2 b(String testDeviceId) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
