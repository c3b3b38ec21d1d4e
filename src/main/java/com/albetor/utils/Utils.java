/*
 * Collects app-wide constants (permission names, request codes, flash step delays, package names
 * of messaging apps) and stateless helpers. The helpers look up an app's label or icon, read the
 * clock and battery, measure seconds between two clock times, and build the on/off pattern that
 * FlashManager steps through.
 */
package com.albetor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utils {

    public static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";

    public static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";

    public static final String PEMISSIONS_CAMERA = "android.permission.CAMERA";

    public static final String PERMISSIONS_RECEIVE_SMS = "android.permission.RECEIVE_SMS";

    public static final String PERMISSIONS_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";

    public static final String PERMISSIONS_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    public static final int REQUEST_PERMISSIONS = 20;

    public static final String ID_FANPAGE = "YOUR_FANPAGE_ID";

    // Config Number SHow Ads Floating Button
    public static final int COUNT_SHOW_ADS_FLOATING_BUTTON = 5;

    public static final int REQUEST_CODE_READ_PERMISSION = 100;

    public static final String PACKAGE_NAME = "com.albetor.flash.alerts.pro";

    /**
     * Milliseconds each pattern step lasts in FlashManager's level 1 run; FLASH_LEVEL_2 is the
     * level 2 step.
     */
    public static final long FLASH_LEVEL_1 = 200L;

    public static final long FLASH_LEVEL_2 = 100L;

    public static final long FLASH_LEVEL_3 = 30L;

    public static final int TWOTIMESFLASH = 10;

    /**
     * @param packagename The packagename
     * @param context     The context
     * @return The name of application
     */
    public static String getNameFromPackageName(String packagename, Context context) {
        // Stays null when the package is not installed, and that null is returned to the caller.
        String mAppName = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packagename, PackageManager.GET_META_DATA);
            mAppName = (String) pm.getApplicationLabel(ai);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return mAppName;
    }

    /**
     * @return the time now.
     */
    public static String getTimeNow() {
        Calendar calendar = Calendar.getInstance();
        // HH is the 24-hour clock, so a quarter past two in the afternoon formats as "14:15:00",
        // in the device's default time zone.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        return timeFormat.format(calendar.getTime());
    }

    /**
     * @param time_1 first time as "HH:mm:ss"
     * @param time_2 second time as "HH:mm:ss"
     * @return seconds from time_1 to time_2; if time_2 is not later, a day less the reverse gap
     */
    public static long betweenTwoTimes(String time_1, String time_2) {
        long count_time = 0;
        long count_1 = 0, count_2 = 0;
        // A string without a colon, including the empty one, counts as 0 seconds. One with a colon
        // needs at least three numeric fields or this throws.
        if (time_1.contains(":") && !time_1.equals("")) {
            String[] time1Array = time_1.trim().split(":");
            int a1 = parseInt(time1Array[0]), b1 = parseInt(time1Array[1]), c1 = parseInt(time1Array[2]);
            count_1 = a1 * 3600 + b1 * 60 + c1;
        }

        if (time_2.contains(":") && !time_2.equals("")) {
            String[] time2Array = time_2.trim().split(":");
            int a2 = parseInt(time2Array[0]), b2 = parseInt(time2Array[1]), c2 = parseInt(time2Array[2]);
            count_2 = a2 * 3600 + b2 * 60 + c2;
        }
        // A later time_2 gives the plain gap: "10:00:00" to "10:00:30" is 36030 - 36000 = 30.
        // Otherwise the gap wraps past midnight: "23:59:50" to "00:00:10" is 86400 - 86390 + 10 =
        // 20, and equal times give a full 86400.
        if (count_2 > count_1) {
            count_time = count_2 - count_1;
        } else {
            count_time = 24 * 3600 - count_1 + count_2;
        }


        return count_time;
    }

    /**
     * @param numbers how many times to repeat the pattern
     * @return the blink pattern, "10" repeated numbers times
     */
    public static String getStringtoNumbers(int numbers) {
        String string = "";
        // The length is twice numbers; a value of 0 or less returns the empty string.
        for (int i = 0; i < numbers; i++) {
            string += "10";
        }
        return string;
    }

    private static int parseInt(String string) {
        // Trimming lets fields with surrounding spaces parse; anything else that is not numeric
        // throws NumberFormatException.
        return Integer.parseInt(string.trim());
    }

    /**
     * @param context the context
     * @return the level of battery
     */
    public static int batteryLevel(Context context) {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for this sticky broadcast registers nothing and returns the
        // last battery status intent.
        Intent batteryStatus = context.registerReceiver(null, iFilter);
        int level = batteryStatus != null ? batteryStatus.getIntExtra(
                BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryStatus != null ? batteryStatus.getIntExtra(
                BatteryManager.EXTRA_SCALE, -1) : -1;

        // The float cast keeps the fraction: level 45 of scale 100 is 0.45, returned as 45. The
        // int cast truncates, so 0.999 would give 99.
        float batteryPct = level / (float) scale;
        return (int) (batteryPct * 100);
    }

    /**
     * @param package_name the package to look up
     * @param pm           the package manager
     * @return The Image Icon from Package Name
     */
    public static Drawable getDrawableFromPackageName(String package_name, PackageManager pm) {
        Drawable res = null;
        try {
            // No flags are needed since only the icon is read; a missing package leaves res null.
            ApplicationInfo info_app = pm.getApplicationInfo(package_name, 0);
            res = pm.getApplicationIcon(info_app);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return res;
    }

    // Package name Application
    public static final class PackageName {

        public static final String PACKAGE_WHATSAPP = "com.whatsapp";

        public static final String PACKAGE_FACEBOOK = "com.facebook.katana";

        public static final String PACKAGE_MESSENGER = "com.facebook.orca";

        public static final String PACKAGE_ZALO = "com.zing.zalo";

        public static final String PACKAGE_SKYPE = "com.skype.raider";
    }

    // Code Application
    public static final class CodePackageName {
        public static final int OTHER_NOTIFICATIONS_CODE = 100001;
    }

}
