// Stand-in for AdMob's ad listener (AdListener is the same type): every callback does nothing
// until a subclass overrides it.
package com.google.android.gms.ads;

public abstract class a_2 {
    /** Closed. */
    public void a() {
    }

    /** Failed to load, with an error code (3: no fill). */
    public void a(int errorCode) {
    }

    /** Impression. */
    public void b() {
    }

    /** Left the application. */
    public void c() {
    }

    /** Loaded. */
    public void d() {
    }

    /** Opened. */
    public void e() {
    }

    /** Clicked. */
    public void r() {
    }
}
