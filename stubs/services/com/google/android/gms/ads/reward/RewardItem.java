// Stand-in for AdMob's reward item, handed to the rewarded listener when a video is watched.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
