/*
 * Stand-in for Fabric's SDK, which no package registry serves: it starts the crash-reporting kits
 * handed to it, and this one reports nowhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    public static Fabric with(Context context, Crashlytics... kits) {
        return new Fabric();
    }
}
