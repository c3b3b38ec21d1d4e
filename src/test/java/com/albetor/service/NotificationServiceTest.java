/*
 * Calls NotificationService.onNotificationPosted directly with notifications from chosen packages.
 * It checks that a stored, switched-on app blinks, that an app switched off or unknown causes
 * nothing, that a flash within ten seconds of the last one is skipped, and that a low battery
 * shows a toast instead. setUp stores a flash level and count of 3 and a last flash time one
 * minute back, and adds two apps to FlashDataSource that differ only in the last argument. The
 * tests expect Skype, with "0", to stay dark.
 */
package com.albetor.service;

import static com.albetor.Phone.app;
import static com.albetor.Phone.setBattery;
import static com.albetor.Phone.settle;
import static com.albetor.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.albetor.FlashCamera;
import com.albetor.database.FlashDataSource;
import com.albetor.utils.AppPreferences;
import com.albetor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private AppPreferences preferences;
    private FlashDataSource data;
    private NotificationService service;

    @Before
    public void setUp() {
        FlashCamera.modes.clear();
        preferences = new AppPreferences(app());
        preferences.setFlash_Level(3);
        preferences.setNumbers_Show_Battery(3);
        // Setting the time sixty seconds back keeps the ten-second gap from blocking the first
        // post in a test.
        preferences.setTimeFlashOnOff(secondsAgo(60));
        data = new FlashDataSource(app());
        data.addNewItem("WhatsApp", "com.whatsapp", "1", "1");
        data.addNewItem("Skype", "com.skype.raider", "1", "0");
        service = Robolectric.setupService(NotificationService.class);
    }

    private static String secondsAgo(int seconds) {
        // The result is a local time of day without a date. For example, secondsAgo(60) at
        // 12:00:30 gives "11:59:30". Multiplying by 1000L does the arithmetic in long.
        return new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() - seconds * 1000L));
    }

    private void post(String packageName) {
        // Only the package name changes between calls. It fills both package fields, and the
        // remaining fields are zeros, null, or an empty Notification.
        service.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null,
                0, 0, 0, new Notification(), Process.myUserHandle(), System.currentTimeMillis()));
    }

    @Test
    public void notificationOfASwitchedOnAppBlinks() throws Exception {
        final String before = preferences.getTimeFlashOnOff();
        post("com.whatsapp");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A changed stored time means the blink ran. With level and count both 3, three
                // torch entries are expected.
                return !preferences.getTimeFlashOnOff().equals(before);
            }
        });
        assertEquals(3, FlashCamera.torchCount());
    }

    @Test
    public void noFlashWithinTenSecondsForAnAppSwitchedOffOrNotStored() throws Exception {
        post("com.skype.raider");
        settle(300);
        assertTrue(FlashCamera.modes.isEmpty());

        // The count of sent broadcasts is compared right after posting from an unstored package,
        // so no broadcast may be sent for it.
        int sent = shadowOf(app()).getBroadcastIntents().size();
        post("com.example.unknown");
        assertEquals(sent, shadowOf(app()).getBroadcastIntents().size());

        // A last flash five seconds ago falls inside the gap, so WhatsApp stays dark this time.
        preferences.setTimeFlashOnOff(secondsAgo(5));
        post("com.whatsapp");
        settle(300);
        assertTrue(FlashCamera.modes.isEmpty());
        // The gap is measured across midnight: from 23:59:55 to 00:00:02 is 7 seconds, not a
        // negative value.
        assertEquals(7, Utils.betweenTwoTimes("23:59:55", "00:00:02"));
    }

    @Test
    public void lowBatteryShowsAToastInstead() throws Exception {
        // At 14 percent, the service is expected to show this toast and set no flash mode.
        setBattery(14);
        post("com.whatsapp");
        settle(300);
        assertEquals("Flash Alerts: Battery is low: the flash is off to save power", ShadowToast.getTextOfLatestToast());
        assertTrue(FlashCamera.modes.isEmpty());
    }
}
