/*
 * Blinks or holds the camera torch by switching the legacy Camera's flash mode and starting the
 * preview, sleeping between steps on the calling thread. Each blinking method opens the camera on
 * demand, resets its stop flag and polls that flag before each step. On finishing or stopping it
 * turns the torch off and releases the camera, so the next call opens it again. setFlashBasic
 * leaves the torch lit and the camera held until turnOffFlash and releaseCamera are called.
 */
package com.albetor.utils;

import android.content.Context;
import android.hardware.Camera;

/**
 * Drives the camera torch through the legacy Camera API. Stop requests arrive through
 * AppPreferences flags rather than through method calls, so a loop running on one thread can be
 * ended from another. A level run holds this object's lock, so a new one waits for the previous
 * one to end.
 */
public class FlashManager {

    private Context context;
    private AppPreferences appPreferences;
    /**
     * Null whenever no camera is held; getCamera fills it and releaseCamera clears it.
     */
    private Camera myCamera;
    private Camera.Parameters myParameters;

    public FlashManager(Context context) {
        this.context = context;
        this.appPreferences = new AppPreferences(context);
    }

    private void getCamera() {
        if (this.myCamera == null) {
            try {
                // Camera.open takes the first back-facing camera and throws RuntimeException if it
                // cannot be reached. The exception is dropped here, so myCamera stays null and the
                // caller's next use of it throws into that caller's catch.
                this.myCamera = Camera.open();
                this.myParameters = this.myCamera.getParameters();
            } catch (RuntimeException e) {
            }
        }
    }

    // Level 1
    public synchronized void setupFlashLevel_1(int times) {
        // The stop flag is cleared first, so a stop written before this call does not end the new
        // run.
        this.appPreferences.setStatusFlashLevel(0);
        // For times = 3 the pattern is "101010". Characters '1' turn the torch on and '0' turn it
        // off. The last index only switches off, so the torch lights once per count, three times
        // here. With times of 0 or less the pattern is empty and the loop body never runs.
        String myString = Utils.getStringtoNumbers(times);
        try {
            // Each pattern character holds for this many milliseconds. With times = 3 at level 1,
            // indices 0 to 4 sleep 200 ms each, about one second, before index 5 turns the torch
            // off.
            long blinkDelay = Utils.FLASH_LEVEL_1;
            if (this.myCamera == null) {
                getCamera();
            }
            if (this.myCamera.getParameters() != null) {
                this.myParameters = this.myCamera.getParameters();
                for (int i = 0; i < myString.length(); i++) {
                    // The final character is never applied; reaching it ends the run and frees the
                    // camera without a last sleep.
                    if (i == myString.length() - 1) {
                        turnOffFlash();
                        releaseCamera();
                        return;
                    }
                    // Checked once per step, so a stop takes effect within one blink delay.
                    if (this.appPreferences.getStatusFlashLevel() == 1) {
                        turnOffFlash();
                        releaseCamera();
                        return;
                    }
                    if (myString.charAt(i) == '1') {
                        this.myParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    } else {
                        this.myParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    }
                    this.myCamera.setParameters(this.myParameters);
                    this.myCamera.startPreview();
                    sleep(blinkDelay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Level 2
    public synchronized void setupFlashLevel_2(int times) {
        this.appPreferences.setStatusFlashLevel(0);
        String myString = Utils.getStringtoNumbers(times);
        try {
            // Same sequence as level 1 with 100 ms per character, so times = 2 ("1010") gives two
            // flashes over about 300 ms.
            long blinkDelay = Utils.FLASH_LEVEL_2;
            if (this.myCamera == null) {
                getCamera();
            }
            if (this.myCamera.getParameters() != null) {
                this.myParameters = this.myCamera.getParameters();
                for (int i = 0; i < myString.length(); i++) {
                    if (i == myString.length() - 1) {
                        turnOffFlash();
                        releaseCamera();
                        return;
                    }
                    if (this.appPreferences.getStatusFlashLevel() == 1) {
                        turnOffFlash();
                        releaseCamera();
                        return;
                    }
                    if (myString.charAt(i) == '1') {
                        this.myParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    } else {
                        this.myParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    }
                    this.myCamera.setParameters(this.myParameters);
                    this.myCamera.startPreview();
                    sleep(blinkDelay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Level 3
    public synchronized void setupFlashLevel_3(int times) {
        this.appPreferences.setStatusFlashLevel(0);
        String myString = Utils.getStringtoNumbers(times);
        try {
            // Fixed at 50 ms per character; times = 2 runs indices 0 to 2, about 150 ms, before
            // the final off.
            long blinkDelay = 50L;
            if (this.myCamera == null) {
                getCamera();
            }
            if (this.myCamera.getParameters() != null) {
                this.myParameters = this.myCamera.getParameters();
                for (int i = 0; i < myString.length(); i++) {
                    if (i == myString.length() - 1) {
                        turnOffFlash();
                        releaseCamera();
                        return;
                    }
                    if (this.appPreferences.getStatusFlashLevel() == 1) {
                        turnOffFlash();
                        releaseCamera();
                        return;
                    }
                    if (myString.charAt(i) == '1') {
                        this.myParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    } else {
                        this.myParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    }
                    this.myCamera.setParameters(this.myParameters);
                    this.myCamera.startPreview();
                    sleep(blinkDelay);
                }
            }
        } catch (Exception e) {
            // Errors here go to the log through LogUtils rather than being printed as a stack
            // trace.
            LogUtils.logInfo("Taylor " + e.getMessage());
        }
    }

    private void sleep(long time) {
        try {
            // An interrupt only cuts this one sleep short; it is caught and the loop carries on to
            // its next check.
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void setupFlashContinuity(long time) {
        // Both stop flags are cleared before looping. Status_Incoming_Call set to 1 ends the loop
        // normally, and statusApp set to 1 ends it at the next step.
        this.appPreferences.setStatus_Incoming_Call(0);
        this.appPreferences.setStatusApp(0);
        try {
            int i = 0;
            if (this.myCamera == null) {
                getCamera();
            }
            if (this.myCamera.getParameters() != null) {
                Camera.Parameters parameters = myCamera.getParameters();
                while (this.appPreferences.getStatus_Incoming_Call() != 1) {
                    if (this.appPreferences.getStatusApp() == 1) {
                        turnOffFlash();
                        releaseCamera();
                        return;
                    }
                    // Even steps light the torch and odd steps turn it off, so time = 500 gives
                    // 500 ms on, 500 ms off, repeated until a flag stops it.
                    if (i % 2 == 0) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    } else {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    }
                    this.myCamera.setParameters(parameters);
                    this.myCamera.startPreview();
                    i++;
                    sleep(time);
                }
                turnOffFlash();
                releaseCamera();
            }
        } catch (Exception e) {
            LogUtils.logInfo(e.getMessage());
            // On any error the torch is switched off and the camera released. turnOffFlash opens
            // the camera first if none is held, and releaseCamera then frees it.
            turnOffFlash();
            releaseCamera();
        }
    }

    /**
     * Lights the torch and returns at once, keeping the camera open; nothing here turns it off.
     */
    public void setFlashBasic() {
        try {
            if (this.myCamera == null) {
                getCamera();
            }
            if (this.myCamera.getParameters() != null) {
                this.myParameters = this.myCamera.getParameters();
                this.myParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                this.myCamera.setParameters(this.myParameters);
                this.myCamera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void turnOffFlash() {
        try {
            // May open the camera just to switch it off; any failure, including no camera being
            // available, is ignored.
            if (this.myCamera == null) {
                getCamera();
            }
            this.myParameters = this.myCamera.getParameters();
            this.myParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            this.myCamera.setParameters(this.myParameters);
            this.myCamera.stopPreview();
        } catch (Exception e) {
        }
    }

    public void releaseCamera() {
        if (this.myCamera != null) {
            this.myCamera.release();
            // Clearing the field makes the next method that needs the camera open it again through
            // getCamera.
            this.myCamera = null;
        }
    }
}
