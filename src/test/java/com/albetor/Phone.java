/*
 * Gives the tests static helpers that shape Robolectric's device: the flash feature, a sticky
 * battery broadcast, and fake installed packages. It also provides two ways to let background work
 * finish. waitFor polls a condition until it holds. settle drains the main looper around a fixed
 * sleep, so the main thread runs what background threads posted to it.
 */
package com.albetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.Callable;

/**
 * What the tests set on Robolectric's phone (flash, battery, installed apps), and a wait for the
 * app's background threads.
 */
public final class Phone {

    /**
     * Only static helpers, so no instances.
     */
    private Phone() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ShadowPackageManager packages() {
        return shadowOf(app().getPackageManager());
    }

    public static void setFlash(boolean hasFlash) {
        packages().setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, hasFlash);
    }

    /**
     * Sticky, so a receiver registered after this call still gets the last level. With scale 100
     * the level is the percentage, for example level 10 out of 100 is 10%.
     */
    public static void setBattery(int percent) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /**
     * Registers a package with a label and an icon. system sets FLAG_SYSTEM, which splits apps
     * into the system and non-system lists. launchable adds a MAIN/LAUNCHER activity, and a
     * package without one is left out of the app's scan, as the first-run test shows.
     */
    public static void install(String packageName, String label, boolean system, boolean launchable) {
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = packageName;
        applicationInfo.nonLocalizedLabel = label;
        applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = applicationInfo;
        packages().installPackage(packageInfo);
        // Gives each fake package an icon, so icon lookups for it return a drawable.
        packages().setApplicationIcon(packageName, new ColorDrawable(0xFF2196F3));
        if (launchable) {
            // The activity name is just the package name plus ".Main", because only its launcher
            // filter matters.
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            packages().addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packages().addIntentFilterForActivity(main, filter);
        }
    }

    /** Runs the main looper until the condition holds, for up to 10 seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10000 ms after the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs tasks that background threads posted to the main thread before checking, so
            // their results are visible to the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that turns true on the
            // last pass still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Sleeping 20 ms yields time to the app's own threads between polls.
            Thread.sleep(20);
        }
    }

    /** Runs the main looper, lets the app's threads run for a while, then runs what they posted. */
    public static void settle(long millis) throws InterruptedException {
        // The first idle starts any work queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
        // The second idle delivers whatever the background threads posted during the sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
