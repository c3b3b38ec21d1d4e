/*
 * Receives the notification codes sent by NotificationService and decides whether to flash. A
 * flash happens only when more than TWOTIMESFLASH seconds have passed since the last recorded
 * flash, the code maps to a stored package name, the battery level is at least 15, and that
 * package's status is 1; below 15 a toast is shown instead and its time stored. Flashing runs on a
 * worker thread and the handler then stamps the end time, which feeds the next throttle check.
 */
package com.albetor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.albetor.database.FlashDataSource;
import com.albetor.flash.alerts.R;
import com.albetor.utils.AppPreferences;
import com.albetor.utils.FlashManager;
import com.albetor.utils.LogUtils;
import com.albetor.utils.Utils;
import com.albetor.views.toasty.Toasty;

public class BroadcastNotifiation extends BroadcastReceiver {
    private FlashDataSource dataSource;
    private AppPreferences appPreferences;
    private FlashManager flashManager;


    @Override
    public void onReceive(Context context, Intent intent) {
        dataSource = new FlashDataSource(context);
        appPreferences = new AppPreferences(context);
        flashManager = new FlashManager(context);

        // Default -1 when the extra is absent, which then goes through the package lookup like any
        // other code.
        int receivedNotificationCode = intent.getIntExtra("Notification Code", -1);
        // Throttle: flashes only when more than TWOTIMESFLASH seconds passed since the last recorded
        // flash. The null check runs after betweenTwoTimes has already received the value.
        if (Utils.betweenTwoTimes(appPreferences.getTimeFlashOnOff(), Utils.getTimeNow()) > Utils.TWOTIMESFLASH && appPreferences.getTimeFlashOnOff() != null) {
            LogUtils.logInfo("Tobin > 10: " + appPreferences.getTimeFlashOnOff() + " -> " + Utils.getTimeNow());
            this.changedNotification(receivedNotificationCode, context);
        } else {
            LogUtils.logInfo("Tobin < 10: " + appPreferences.getTimeFlashOnOff() + " -> " + Utils.getTimeNow());
        }
    }

    private void changedNotification(int value, Context context) {
        // When the lookup returns null, nothing is shown or flashed.
        String packageName = dataSource.get_PackageNamefromCode(value);

        if (packageName != null) {

            // Low battery takes priority over the package status: the toast replaces the flash
            // regardless of the stored switch.
            if (Utils.batteryLevel(context) < 15) {
                appPreferences.setTimeToastBattery(Utils.getTimeNow());

                Toasty.success(context, context.getResources().getString(R.string.app_name) + ": " + context.getResources().getString(R.string.main_screen_battery_message), Toast.LENGTH_LONG, false).show();
            } else {
                // trim strips surrounding whitespace before parsing; a non-numeric status would
                // throw NumberFormatException.
                int status = Integer.parseInt(dataSource.get_Status_Package(packageName).trim());
                if (status == 1) {
                    LogUtils.logInfo("Tobin ProVL: " + String.valueOf(value) + " : " + packageName);
                    setFlashOn(appPreferences.getFlash_Level());
                }
            }


        }
    }

    private void setFlashOn(int value) {
        // Levels outside 1 to 3 start no thread, so the handler never runs and the flash time is
        // not updated.
        switch (value) {
            case 1:
                Thread flashThread_1 = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        flashManager.setupFlashLevel_1(appPreferences.getNumbers_Show_Battery());

                        handler.sendEmptyMessage(0);
                    }
                });
                flashThread_1.start();

                break;
            case 2:
                Thread flashThread_2 = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        flashManager.setupFlashLevel_2(appPreferences.getNumbers_Show_Battery());

                        handler.sendEmptyMessage(0);
                    }
                });
                flashThread_2.start();
                break;
            case 3:
                Thread flashThread_3 = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        flashManager.setupFlashLevel_3(appPreferences.getNumbers_Show_Battery());

                        handler.sendEmptyMessage(0);
                    }
                });
                flashThread_3.start();
                break;
        }
    }

    /**
     * Runs on the thread that created this receiver; the time it stores is what the throttle in
     * onReceive compares against.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            appPreferences.setTimeFlashOnOff(Utils.getTimeNow());
            flashManager.turnOffFlash();
            flashManager.releaseCamera();
        }
    };

}
