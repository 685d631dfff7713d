// Stand-in for AdMob's ad listener under its public name: the same type as a_2.
package com.google.android.gms.ads;

public abstract class AdListener extends a_2 {
}
