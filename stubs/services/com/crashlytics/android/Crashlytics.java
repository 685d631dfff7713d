// Stand-in for the crash report kit: it has nothing to set up.
package com.crashlytics.android;

public class Crashlytics {
}
