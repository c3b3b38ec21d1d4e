/*
 * Drives the main screen's call and SMS switches by clicking them, checks the values they store in
 * AppPreferences, then sends the system's ringing, idle and SMS-received broadcasts to the app.
 * The flash output is read only through FlashCamera's static modes collection and its torchCount
 * and lastMode helpers. Every test starts from a cleared collection and a freshly built activity.
 * Timing depends on Phone.settle and Phone.waitFor, so assertions about no flashing follow a fixed
 * pause rather than an event.
 */
package com.albetor.receiver;

import static com.albetor.Phone.app;
import static com.albetor.Phone.setFlash;
import static com.albetor.Phone.settle;
import static com.albetor.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import com.albetor.FlashCamera;
import com.albetor.flash.alerts.FlashAlertsActivity;
import com.albetor.flash.alerts.R;
import com.albetor.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The call and SMS switches of the main screen, and the broadcasts the phone sends for them. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private AppPreferences preferences;
    private FlashAlertsActivity activity;

    @Before
    public void setUp() {
        // modes is static, so clearing it here keeps one test's entries out of the next.
        FlashCamera.modes.clear();
        preferences = new AppPreferences(app());
        // Both preference writes and setFlash happen before the activity is built, so its setup
        // reads them.
        preferences.setLoadingFirst(1);
        setFlash(true);
        activity = Robolectric.buildActivity(FlashAlertsActivity.class).setup().get();
    }

    /**
     * Sends the same broadcast the system sends on a call state change, with the new state as its
     * extra.
     */
    private static void phoneState(String state) {
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
    }

    @Test
    public void callSwitchStoredAndRingingBlinksUntilIdle() throws Exception {
        activity.findViewById(R.id.switchcompat_call).performClick();
        // The first click stores 0, so the switch starts on. A ringing broadcast sent while it is
        // off must leave modes empty after the pause.
        assertEquals(0, preferences.getKeyIncomingCall());
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        settle(300);
        assertTrue(FlashCamera.modes.isEmpty());

        activity.findViewById(R.id.switchcompat_call).performClick();
        assertEquals(1, preferences.getKeyIncomingCall());
        preferences.setFlash_Level(3);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // With flash level 3, the test waits until at least three torch entries appear before
        // ending the call.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FlashCamera.torchCount() >= 3;
            }
        });
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        settle(300);
        // The count is taken after the idle broadcast and checked again 200 ms later. An unchanged
        // size, with off as the last mode, shows that blinking stopped and the torch was left off.
        int seen = FlashCamera.modes.size();
        settle(200);
        assertEquals(seen, FlashCamera.modes.size());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, FlashCamera.lastMode());
    }

    @Test
    public void smsSwitchStoredAndSmsBlinksTheStoredCount() throws Exception {
        activity.findViewById(R.id.switchcompat_sms).performClick();
        assertEquals(0, preferences.getKeyIncomingSMS());
        app().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        settle(300);
        assertTrue(FlashCamera.modes.isEmpty());

        activity.findViewById(R.id.switchcompat_sms).performClick();
        assertEquals(1, preferences.getKeyIncomingSMS());
        preferences.setFlash_Level(2);
        preferences.setNumbers_Show_Battery(4);
        app().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        // The test treats a stored flash time as the end of the blink and only counts after it
        // appears.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !preferences.getTimeFlashOnOff().isEmpty();
            }
        });
        // With flash level 2 and a stored count of 4, the test expects four torch entries, so the
        // number of blinks follows the count and not the level.
        assertEquals(4, FlashCamera.torchCount());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, FlashCamera.lastMode());
    }
}
