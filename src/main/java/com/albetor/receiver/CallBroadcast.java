/*
 * Reacts to phone-state broadcasts: while a call rings and the incoming-call option is 1, it runs
 * a continuous flash at the stored level on a background thread; when the call goes idle or is
 * answered, it turns the flash off and releases the camera.
 */
package com.albetor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.albetor.utils.AppPreferences;
import com.albetor.utils.FlashManager;
import com.albetor.utils.Utils;

public class CallBroadcast extends BroadcastReceiver {

    private Context mContext;
    private Intent mIntent;
    private AppPreferences appPreferences;
    private FlashManager flashManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext = context;
        this.mIntent = intent;

        appPreferences = new AppPreferences(context);
        flashManager = new FlashManager(context);

        // The "state" extra holds a TelephonyManager EXTRA_STATE value, compared
        // case-insensitively.
        if (intent.getStringExtra("state").equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
            if (appPreferences.getKeyIncomingCall() == 1) {
                setFlashContinuity(appPreferences.getFlash_Level());
            }
        } else if (intent.getStringExtra("state").equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)
                || intent.getStringExtra("state").equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            appPreferences.setStatus_Incoming_Call(1);
            this.flashManager.turnOffFlash();
            this.flashManager.releaseCamera();
        }
    }


    private void setFlashContinuity(int value) {
        // Levels 1 to 3 map to Utils.FLASH_LEVEL constants; any other stored level starts no
        // flash.
        switch (value) {
            case 1:
                startThreacFlash(Utils.FLASH_LEVEL_1);
                break;
            case 2:
                startThreacFlash(Utils.FLASH_LEVEL_2);
                break;
            case 3:
                startThreacFlash(Utils.FLASH_LEVEL_3);
                break;
        }
    }

    /**
     * setupFlashContinuity runs off the calling thread so onReceive is not blocked by it.
     */
    private void startThreacFlash(final long level) {
        Thread flashThread = new Thread(new Runnable() {
            @Override
            public void run() {
                flashManager.setupFlashContinuity(level);
            }
        });
        flashThread.start();
    }


}
