/*
 * Robolectric tests for the main screen. Each test shapes the device through Phone, launches
 * FlashAlertsActivity and checks its views, stored preferences, database rows, started intents,
 * dialogs, toasts and the flash modes FlashCamera records. Tests that need the first-run app scan
 * wait on the stored first-run flag before checking results. setUp clears the static mode list and
 * turns the flash feature on, so that tests do not leak camera state into each other.
 */
package com.albetor.flash.alerts;

import static com.albetor.Phone.app;
import static com.albetor.Phone.install;
import static com.albetor.Phone.setBattery;
import static com.albetor.Phone.setFlash;
import static com.albetor.Phone.settle;
import static com.albetor.Phone.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.albetor.FlashCamera;
import com.albetor.database.FlashDataSource;
import com.albetor.utils.AppPreferences;
import com.albetor.utils.Utils;
import com.albetor.views.adapters.AppItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FlashAlertsActivityTest {

    /**
     * The order matters: assertArrayEquals compares it with the order the activity requests.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECEIVE_SMS};

    private AppPreferences preferences;

    @Before
    public void setUp() {
        // The mode list is static, so records from a previous test would otherwise remain.
        FlashCamera.modes.clear();
        preferences = new AppPreferences(app());
        // Every test starts on a phone with a flash; the no-flash test overrides this.
        setFlash(true);
    }

    private FlashAlertsActivity launch() {
        return Robolectric.buildActivity(FlashAlertsActivity.class).setup().get();
    }

    /**
     * A getLoadingFirst value of 1 marks the first run as done, and the tests read the scan
     * results only after it. Setting it back to 0 makes the next launch scan again.
     */
    private FlashAlertsActivity launchFirstRun() throws Exception {
        FlashAlertsActivity activity = launch();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return preferences.getLoadingFirst() == 1;
            }
        });
        return activity;
    }

    /**
     * Casts the latest Robolectric dialog; this throws if that dialog is not a MaterialDialog.
     */
    private static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void phoneWithoutFlashExplainsAndCloses() {
        // Without a flash, the activity still requests all four permissions, with request code 20.
        setFlash(false);
        FlashAlertsActivity activity = launch();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(20, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        MaterialDialog dialog = latestDialog();
        assertEquals(activity.getString(R.string.dialog_check_camera_title), dialog.getTitleView().getText().toString());
        // Confirming the no-camera dialog closes the activity. The flag stays 0, so no first run
        // completes.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, preferences.getLoadingFirst());
    }

    @Test
    public void permissionsAskedOnlyWhenMissingAndExplainedWhereAndroidSaysSo() {
        // With every permission granted, requestAppPermissions finds none missing and makes no
        // request.
        shadowOf(app()).grantPermissions(PERMISSIONS);
        assertNull(shadowOf(launch()).getLastRequestedPermission());

        // Denying one permission while Android asks for a rationale makes a Snackbar appear
        // instead of an immediate request.
        shadowOf(app()).denyPermissions(Manifest.permission.RECEIVE_SMS);
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECEIVE_SMS, true);
        FlashAlertsActivity activity = launch();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        TextView explanation = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.runtime_permissions_txt), explanation.getText().toString());
        // The Snackbar's OK action requests only the one missing permission, not the full list.
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertArrayEquals(new String[]{Manifest.permission.RECEIVE_SMS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void firstRunScansLaunchableAppsOnceAndAsksForNotificationAccess() throws Exception {
        install("com.example.notes", "Notes", false, true);
        install("com.example.dialer", "Dialer", true, true);
        install("com.example.sync", "Sync", false, false);
        FlashAlertsActivity activity = launchFirstRun();

        // With no stored threshold the label shows 15%, and that value gets the charging_20 icon.
        assertEquals("15%", activity.value_Battery.getText().toString());
        assertEquals(R.drawable.ic_battery_charging_20_black_24dp,
                shadowOf(activity.imageView_Battery.getBackground()).getCreatedFromResId());
        // The listener setting is empty on this fake device, so checkPermissionNotify opens the
        // notification-access settings.
        assertEquals(Utils.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        FlashDataSource data = new FlashDataSource(app());
        // Non-system apps are stored as type 1 and system apps as type 0. A package without a
        // launcher activity gets no row.
        assertEquals("Notes", storedName(data, 1, "com.example.notes"));
        assertEquals("Dialer", storedName(data, 0, "com.example.dialer"));
        assertEquals(0, data.checkisEmmty("com.example.sync"));

        // A second scan adds no row again.
        preferences.setLoadingFirst(0);
        launchFirstRun();
        // checkisEmmty still counts 1 for each package, so a rescan adds no duplicate rows.
        assertEquals(1, data.checkisEmmty("com.example.notes"));
        assertEquals(1, data.checkisEmmty("com.example.dialer"));
    }

    /**
     * Returns null when no row of that type has the package, which makes the caller's assertEquals
     * fail.
     */
    private static String storedName(FlashDataSource data, int type, String packageName) {
        for (AppItem app : data.getAllApps(type)) {
            if (app.getName_Package().equals(packageName)) {
                return app.getName();
            }
        }
        return null;
    }

    @Test
    public void notificationAccessAlreadyGrantedOpensNoSettings() throws Exception {
        // The stored listener string contains the app's package name, so checkPermissionNotify
        // starts nothing.
        Settings.Secure.putString(app().getContentResolver(), Utils.ENABLED_NOTIFICATION_LISTENERS,
                "com.albetor.flash.alerts/com.albetor.service.NotificationService");
        FlashAlertsActivity activity = launchFirstRun();
        // Drains every started intent, because permission and other launches may also be queued.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertFalse(Utils.ACTION_NOTIFICATION_LISTENER_SETTINGS.equals(started.getAction()));
        }
    }

    @Test
    public void ringerSwitchesFollowAndSetTheRingerMode() {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // The ringer is set to silent before launch, so the switches start from the device's
        // current mode.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        FlashAlertsActivity activity = launch();
        assertTrue(activity.switchcompatSilentMode.isChecked());
        assertFalse(activity.switchcompatNormalMode.isChecked());

        // The ringer switches are exclusive: turning one on sets that mode and clears the others.
        activity.switchcompatVibrateMode.performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertFalse(activity.switchcompatSilentMode.isChecked());

        activity.switchcompatNormalMode.performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertFalse(activity.switchcompatVibrateMode.isChecked());
        assertTrue(activity.switchcompatNormalMode.isChecked());
    }

    @Test
    public void messagingRowsShowInstalledAppsSwitchedOnAndStoreToggles() throws Exception {
        // A messaging package is installed. Its row is shown while rows for packages that are not
        // installed stay GONE.
        install("com.whatsapp", "WhatsApp", false, true);
        FlashAlertsActivity activity = launchFirstRun();

        assertEquals(View.VISIBLE, activity.isRelativeWhatapp.getVisibility());
        assertEquals(View.GONE, activity.isRelativeFacebook.getVisibility());
        FlashDataSource data = new FlashDataSource(app());
        assertTrue(activity.switchcompatWhatapp.isChecked());
        // The scan stores the package switched on as "1", and the switch reflects that status.
        assertEquals("1", data.get_Status_Package("com.whatsapp"));

        // Toggling stores "0", and a fresh launch reads the stored status back into the switch.
        activity.switchcompatWhatapp.performClick();
        assertEquals("0", data.get_Status_Package("com.whatsapp"));
        FlashAlertsActivity again = launch();
        assertFalse(again.switchcompatWhatapp.isChecked());
    }

    @Test
    public void flashlightButtonCyclesTorchBlinkingAndOff() throws Exception {
        FlashAlertsActivity activity = launch();
        // Five presses step through torch, three blink levels and off, in that order.
        int[] icons = {R.drawable.ic_flash1_basic, R.drawable.ic_flash1, R.drawable.ic_flash2,
                R.drawable.ic_flash3, R.drawable.ic_flash1_black};
        for (int press = 0; press < icons.length; press++) {
            activity.mainFloatingButton.performClick();
            assertEquals(icons[press], shadowOf(activity.mainFloatingButton.getDrawable()).getCreatedFromResId());
            // The press counter starts at 1, so after press 0 it reads 2, and it rises by one on
            // each press.
            assertEquals(press + 2, preferences.getAdmobsFloatingButton());
            // The first four presses each turn the torch on. The list is cleared so the next wait
            // only sees modes from the next press.
            if (press < 4) {
                waitFor(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return Camera.Parameters.FLASH_MODE_TORCH.equals(FlashCamera.lastMode());
                    }
                });
                FlashCamera.modes.clear();
            }
        }
        // After the fifth press, the blink thread gets time to stop, and the last recorded mode
        // must be off.
        settle(800);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, FlashCamera.lastMode());
    }

    @Test
    public void batteryDialogKeepsTheSliderInRangeAndSavesOrCancels() {
        FlashAlertsActivity activity = launch();
        activity.settting_battery.performClick();
        MaterialDialog dialog = latestDialog();
        SeekBar slider = (SeekBar) dialog.getCustomView().findViewById(R.id.dialog_SeekBar_Battery);
        // The slider clamps to the range 10 to 98: asking for 3 gives 10, and asking for 100 gives
        // 98.
        slider.setProgress(3);
        assertEquals(10, slider.getProgress());
        slider.setProgress(100);
        assertEquals(98, slider.getProgress());
        slider.setProgress(55);
        // Confirming saves 55, updates the label, and picks the charging_50 icon.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(55, preferences.getKey_Battery());
        assertEquals("55%", activity.value_Battery.getText().toString());
        assertEquals(R.drawable.ic_battery_charging_50_black_24dp,
                shadowOf(activity.imageView_Battery.getBackground()).getCreatedFromResId());

        activity.settting_battery.performClick();
        dialog = latestDialog();
        ((SeekBar) dialog.getCustomView().findViewById(R.id.dialog_SeekBar_Battery)).setProgress(90);
        // Cancelling discards 90, so the stored value and the label stay at 55.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(55, preferences.getKey_Battery());
        assertEquals("55%", activity.value_Battery.getText().toString());
    }

    @Test
    public void secondBackWithinThreeSecondsExits() {
        FlashAlertsActivity activity = launch();
        // The first back press only shows a toast and keeps the activity open.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.main_screen_back_pressed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Advancing the clock 4 seconds passes the 3-second window, so the next press counts as a
        // first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // A second press inside the window finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noticeDialogsShowAtTheirLaunchCounts() {
        // Launch counts 1, 3 and 5 each show a notice dialog, and counts 2 and 4 show none; 0
        // marks "no dialog" here.
        int[] counts = {1, 2, 3, 4, 5};
        int[] messages = {R.string.messeger_admobs, 0, R.string.messeger_feeback, 0, R.string.messeger_off_flash};
        // Marks the first run as done, as after a completed scan.
        preferences.setLoadingFirst(1);
        for (int i = 0; i < counts.length; i++) {
            preferences.setShowDialogADSNotifiation(counts[i]);
            int shown = ShadowDialog.getShownDialogs().size();
            FlashAlertsActivity activity = launch();
            if (messages[i] == 0) {
                assertEquals(shown, ShadowDialog.getShownDialogs().size());
            } else {
                assertEquals(activity.getString(messages[i]), latestDialog().getContentView().getText().toString());
            }
            // Each launch raises the stored launch count by one.
            assertEquals(counts[i] + 1, preferences.getShowDialogADSNotifiation());
        }
    }

    @Test
    public void lowBatteryFlashlightOnlyShowsAToast() {
        // At 10% battery, the flashlight press only shows a toast. The counter stays 1 and no
        // camera parameters are set.
        setBattery(10);
        FlashAlertsActivity activity = launch();
        activity.mainFloatingButton.performClick();
        assertEquals(activity.getString(R.string.main_screen_battery_message), ShadowToast.getTextOfLatestToast());
        assertEquals(1, preferences.getAdmobsFloatingButton());
        assertTrue(FlashCamera.modes.isEmpty());
    }
}
