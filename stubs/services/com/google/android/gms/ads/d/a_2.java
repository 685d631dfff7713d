// Stand-in for AdMob's reward item, handed to the rewarded listener when a video is watched.
package com.google.android.gms.ads.d;

public class a_2 {
}
