// Stand-in for AdMob's rewarded ad factory.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.d.b_2;

public class h {
    public static b_2 a(Context context) {
        return new b_2();
    }
}
