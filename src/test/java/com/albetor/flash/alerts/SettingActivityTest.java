/*
 * Robolectric tests for the settings screen, opened from the main screen's menu. setUp marks the
 * first run done and stores flash level 3 with 3 blinks, so that opening the screen blinks exactly
 * three times. The helper blinked waits until FlashCamera has recorded the expected number of
 * torch steps ending in off, then clears the list for the next step. The tests cover the level
 * button, the blink-count list, the link and share entries, and the low-battery refusal.
 */
package com.albetor.flash.alerts;

import static com.albetor.Phone.app;
import static com.albetor.Phone.setBattery;
import static com.albetor.Phone.setFlash;
import static com.albetor.Phone.settle;
import static com.albetor.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.preference.ListPreference;
import android.preference.Preference;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.albetor.FlashCamera;
import com.albetor.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private AppPreferences preferences;

    @Before
    public void setUp() {
        FlashCamera.modes.clear();
        setFlash(true);
        preferences = new AppPreferences(app());
        // Marks the first run as done, so the main screen skips its app scan.
        preferences.setLoadingFirst(1);
        preferences.setFlash_Level(3);
        preferences.setNumbers_Show_Battery(3);
    }

    private SettingActivity openFromMainMenu() {
        FlashAlertsActivity main = Robolectric.buildActivity(FlashAlertsActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).clickMenuItem(R.id.menu_main_setting);
        // Builds the settings activity from the intent that the menu click started.
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Waits for exactly this many torch entries with the last mode off, so a blink run that is
     * still going does not match.
     */
    private static void blinked(final int times) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads both values from snapshots taken separately, and polls until they agree.
                return FlashCamera.torchCount() == times && Camera.Parameters.FLASH_MODE_OFF.equals(FlashCamera.lastMode());
            }
        });
        FlashCamera.modes.clear();
    }

    private static int icon(FloatingActionButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void flashLevelButtonCyclesLevelsAndBlinksOnce() throws Exception {
        SettingActivity activity = openFromMainMenu();
        assertEquals("Setting", ((Toolbar) activity.findViewById(R.id.setting_toolbar)).getTitle().toString());
        FloatingActionButton button = (FloatingActionButton) activity.findViewById(R.id.setting_numbers_flash);
        // The stored level 3 shows the flash3 icon, and opening the screen blinks the stored count
        // of 3.
        assertEquals(R.drawable.ic_flash3, icon(button));
        blinked(3);

        // Clicks move from level 3 to 1, then 2, then 3, wrapping after the highest level. Each
        // click blinks the stored count again.
        int[] levels = {1, 2, 3};
        int[] icons = {R.drawable.ic_flash1, R.drawable.ic_flash2, R.drawable.ic_flash3};
        for (int i = 0; i < levels.length; i++) {
            button.performClick();
            assertEquals(levels[i], preferences.getFlash_Level());
            assertEquals(icons[i], icon(button));
            blinked(3);
        }
    }

    @Test
    public void aTapDuringBlinksStopsThemBeforeTheNewLevelBlinks() throws Exception {
        preferences.setFlash_Level(1);
        preferences.setNumbers_Show_Battery(8);
        SettingActivity activity = openFromMainMenu();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the opening blink run has started before the tap.
                return FlashCamera.torchCount() > 0;
            }
        });
        activity.findViewById(R.id.setting_numbers_flash).performClick();
        // Clears what the interrupted run recorded, so only the new level's blinks are counted.
        FlashCamera.modes.clear();
        blinked(8);
        // The extra time would reveal any torch step left over from the old run, and none may
        // appear.
        settle(500);
        assertEquals(0, FlashCamera.torchCount());
    }

    @Test
    public void blinkCountListShowsAndStoresTheCount() throws Exception {
        preferences.setNumbers_Show_Battery(6);
        SettingActivity activity = openFromMainMenu();
        ListPreference list = (ListPreference) activity.findPreference("pref_list_numbers");
        // The list entry is shown from the stored count.
        assertEquals("6 times", list.getEntry().toString());
        blinked(6);

        // List value "1" stores a count of 4, and the entry text follows it.
        list.getOnPreferenceChangeListener().onPreferenceChange(list, "1");
        assertEquals(4, preferences.getNumbers_Show_Battery());
        assertEquals("4 times", list.getEntry().toString());
    }

    @Test
    public void entriesOpenPagesShareAndAbout() throws Exception {
        SettingActivity activity = openFromMainMenu();
        String[] keys = {"pref_like_fanpage", "pref_messenger", "pref_rate_5_sao", "pref_setting_timaz"};
        String[] pages = {"https://www.facebook.com/100000000000001", "https://www.facebook.com/100000000000001",
                "https://play.google.com/store/apps/details?id=com.albetor.flash.alerts.pro",
                "https://play.google.com/store/apps/details?id=com.albetor.time.usingapp"};
        // Each entry key opens a view intent on the page at the same index.
        for (int i = 0; i < keys.length; i++) {
            click(activity, keys[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(pages[i], intent.getDataString());
        }
        click(activity, "pref_share");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text is the same page the rate entry opens.
        assertEquals(pages[2], share.getStringExtra(Intent.EXTRA_TEXT));

        click(activity, "pref_about");
        Intent about = shadowOf(activity).getNextStartedActivity();
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        ViewGroup content = (ViewGroup) aboutActivity.findViewById(android.R.id.content);
        assertEquals(activity.getString(R.string.about_text), ((TextView) content.getChildAt(0)).getText().toString());
        // The home item closes the about screen.
        shadowOf(aboutActivity).clickMenuItem(android.R.id.home);
        assertTrue(aboutActivity.isFinishing());
        // The blinks from opening the settings screen are only collected here.
        blinked(3);

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.setting_toolbar);
        // The toolbar's navigation button is its ImageButton child, and clicking it closes the
        // settings screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    private static void click(SettingActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    @Test
    public void lowBatteryOnlyShowsAToast() throws Exception {
        // At 5% battery, opening the screen only shows a toast.
        setBattery(5);
        SettingActivity activity = openFromMainMenu();
        assertEquals(activity.getString(R.string.main_screen_battery_message), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.setting_numbers_flash).performClick();
        // A tap then neither changes the level nor sets any camera parameters.
        settle(300);
        assertEquals(3, preferences.getFlash_Level());
        assertTrue(FlashCamera.modes.isEmpty());
    }
}
