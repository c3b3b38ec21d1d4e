/*
 * On each incoming broadcast, flashes at the stored level when the SMS option is 1. The flash
 * pattern runs on a new thread, passing the value from getNumbers_Show_Battery, and when it
 * finishes the thread messages the handler, which records the end time, turns the flash off and
 * releases the camera on the handler's thread.
 */
package com.albetor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.albetor.utils.AppPreferences;
import com.albetor.utils.FlashManager;
import com.albetor.utils.Utils;

public class SMSBroadcast extends BroadcastReceiver {

    private AppPreferences appPreferences;
    private FlashManager flashManager;


    @Override
    public void onReceive(Context context, Intent intent) {
        // Both helpers are created fresh for every broadcast, and the worker threads and handler
        // below use these fields.
        appPreferences = new AppPreferences(context);
        flashManager = new FlashManager(context);

        if (appPreferences.getKeyIncomingSMS() == 1) {
            setFlashOn(appPreferences.getFlash_Level());
        }
    }

    private void setFlashOn(int value) {
        // Each level 1 to 3 calls its own setupFlashLevel method; any other value starts no thread
        // and never reaches the handler.
        switch (value) {
            case 1:
                Thread flashThread_1 = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        flashManager.setupFlashLevel_1(appPreferences.getNumbers_Show_Battery());
                        // The message is only sent after setupFlashLevel_1 returns, so the flash
                        // is turned off once that call finishes.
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
     * Created with the implicit looper of the thread constructing the receiver. Records when the
     * flash ended; BroadcastNotifiation reads that time to suppress new flashes for TWOTIMESFLASH
     * seconds.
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
