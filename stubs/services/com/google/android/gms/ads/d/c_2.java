// Stand-in for AdMob's rewarded video listener.
package com.google.android.gms.ads.d;

public interface c_2 {
    /** Loaded. */
    void H();

    /** Started. */
    void i();

    /** Completed. */
    void j();

    /** Left the application. */
    void l();

    /** Closed. */
    void u();

    /** Opened. */
    void v();

    /** Rewarded. */
    void a(a_2 rewardItem);

    /** Failed to load, with an error code (3: no fill). */
    void a(int errorCode);
}
