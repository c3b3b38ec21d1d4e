/*
 * Keeps three switches in step with the phone's ringer mode, so at most one of normal, vibrate or
 * silent is on. init first clears every switch, then checks the one matching the current system
 * mode, and only then attaches listeners, so restoring the state does not call setRingerMode.
 * After that, turning any switch on turns the other two off and sets the matching ringer mode
 * through AudioManager; turning a switch off does nothing.
 */
package com.albetor.models;

import android.content.Context;
import android.media.AudioManager;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

public class ModeManager {
    private Context context;

    public ModeManager(Context context) {
        this.context = context;
    }

    /**
     * The order matters: attaching listeners before checkSetModeSystem would make the initial
     * check push the current mode back to the system.
     */
    public void init(final SwitchCompat normalMode, final SwitchCompat vibrateMode, final SwitchCompat silentMode) {
        resetallMode(normalMode, vibrateMode, silentMode);
        checkSetModeSystem(normalMode, vibrateMode, silentMode);
        listenerEventModeItem(normalMode, vibrateMode, silentMode);
    }

    private void resetallMode(SwitchCompat normalMode, SwitchCompat vibrateMode, SwitchCompat silentMode) {
        vibrateMode.setChecked(false);
        normalMode.setChecked(false);
        silentMode.setChecked(false);
    }

    /**
     * Any ringer mode other than these three leaves all switches off.
     */
    private void checkSetModeSystem(SwitchCompat normalMode, SwitchCompat vibrateMode, SwitchCompat silentMode) {
        int mode = getModeAndroid();

        if (mode == AudioManager.RINGER_MODE_VIBRATE) {
            vibrateMode.setChecked(true);
        } else if (mode == AudioManager.RINGER_MODE_NORMAL) {
            normalMode.setChecked(true);
        } else if (mode == AudioManager.RINGER_MODE_SILENT) {
            silentMode.setChecked(true);
        }
    }

    private void listenerEventModeItem(final SwitchCompat normalMode, final SwitchCompat vibrateMode, final SwitchCompat silentMode) {
        normalMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Unchecking the other switches fires their listeners with isChecked false,
                    // which they ignore, so this does not recurse.
                    vibrateMode.setChecked(false);
                    silentMode.setChecked(false);
                    normalMode.setChecked(true);
                    setNormalMode();
                }

            }
        });

        // Same pattern as the normal switch: checking vibrate clears the other two, then sets
        // vibrate mode.
        vibrateMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    normalMode.setChecked(false);
                    silentMode.setChecked(false);
                    vibrateMode.setChecked(true);
                    setVibratetMode();
                }

            }
        });

        silentMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    normalMode.setChecked(false);
                    vibrateMode.setChecked(false);
                    silentMode.setChecked(true);
                    setSilentMode();
                }

            }
        });
    }

    /**
     * Returns one of the AudioManager RINGER_MODE constants, read from the system service on every
     * call.
     */
    public int getModeAndroid() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode();
    }

    /**
     * Each setter fetches AudioManager on every call; the listeners update the switches before
     * calling these setters.
     */
    public void setNormalMode() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

    }

    public void setVibratetMode() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

    }

    public void setSilentMode() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }
}
