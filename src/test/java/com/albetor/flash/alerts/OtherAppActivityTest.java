/*
 * Robolectric tests for the screen listing installed and system apps. setUp installs fake apps,
 * waits for the first-run scan to store them, switches one on, and opens OtherAppActivity through
 * the same intent the main screen starts. The tests then wait for each tab's RecyclerView to
 * receive an adapter, lay the list out by hand, and check row order, search, the per-row switches
 * and the select-all menu items against the database.
 */
package com.albetor.flash.alerts;

import static com.albetor.Phone.app;
import static com.albetor.Phone.install;
import static com.albetor.Phone.setFlash;
import static com.albetor.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.albetor.database.FlashDataSource;
import com.albetor.fragments.Fragment_Installed;
import com.albetor.fragments.Fragment_System;
import com.albetor.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OtherAppActivityTest {

    private FlashDataSource data;
    private OtherAppActivity activity;

    @Before
    public void setUp() throws Exception {
        setFlash(true);
        install("com.example.notes", "Notes", false, true);
        install("com.example.news", "News", false, true);
        install("com.example.camera", "Camera", true, true);
        // Gives the app under test an icon as well, like the fake packages.
        shadowOf(app().getPackageManager()).setApplicationIcon(app().getPackageName(), new ColorDrawable(0));
        final AppPreferences preferences = new AppPreferences(app());
        FlashAlertsActivity main = Robolectric.buildActivity(FlashAlertsActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return preferences.getLoadingFirst() == 1;
            }
        });
        data = new FlashDataSource(app());
        // Switching News on before the list opens lets the tests check that switched-on apps come
        // first.
        data.update_Status_Package("com.example.news", "1");
        // Clearing earlier intents ensures that the next started activity is the one this click
        // starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.load_more_apps).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // The activity is built from the intent the main screen actually started.
        activity = Robolectric.buildActivity(OtherAppActivity.class, started).setup().get();
    }

    /** Lets the lists that a test reloads finish, so that none ends its load in a later test. */
    @After
    public void tearDown() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any dialog still showing means that a list is still loading.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Finds the tab fragment by class, and fails if that tab was never added.
     */
    private <T extends Fragment> T tab(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private RecyclerView list(Class<? extends Fragment> type) {
        // The fragment's root view is the list itself.
        return (RecyclerView) tab(type).getView();
    }

    private String nameAt(RecyclerView list, int position) {
        // Robolectric runs no layout pass, so the list is measured and laid out before its rows
        // exist. A height of 2000 fits every row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return ((TextView) list.getChildAt(position).findViewById(R.id.item_app_name)).getText().toString();
    }

    private void loaded(final RecyclerView list) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is only set once the background load has finished.
                return list.getAdapter() != null;
            }
        });
    }

    @Test
    public void tabsListStoredAppsSwitchedOnFirstAndStoreEachSwitch() throws Exception {
        MaterialDialog loading = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog shown first is the loading dialog, identified by its loading text view.
        assertTrue(loading.getCustomView().findViewById(R.id.dialog_loading_text) != null);
        RecyclerView installed = list(Fragment_Installed.class);
        RecyclerView system = list(Fragment_System.class);
        loaded(installed);
        loaded(system);
        // The loading dialog closes once both tabs have their adapters.
        assertFalse(loading.isShowing());
        assertEquals(3, installed.getAdapter().getItemCount());
        // News is first because it was switched on in setUp.
        assertEquals("News", nameAt(installed, 0));
        assertEquals(1, system.getAdapter().getItemCount());
        assertEquals("Camera", nameAt(system, 0));
        // Each list has exactly one item decoration.
        assertEquals(1, installed.getItemDecorationCount());
        assertEquals(1, system.getItemDecorationCount());

        SwitchCompat cameraSwitch = (SwitchCompat) system.getChildAt(0).findViewById(R.id.item_app_switchcompat);
        long now = SystemClock.uptimeMillis();
        // A touch-down is sent before the click so that it counts as a user tap; the next test
        // shows that a touch without the click stores nothing.
        cameraSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        cameraSwitch.performClick();
        assertEquals("1", data.get_Status_Package("com.example.camera"));
    }

    @Test
    public void aTouchThatScrollsTheListStoresNothing() throws Exception {
        RecyclerView installed = list(Fragment_Installed.class);
        loaded(installed);
        // One row shows, and a row scrolled out is bound again to the next app at once.
        installed.setItemViewCacheSize(0);
        installed.measure(0, 0);
        // A list 20 pixels high shows about one row.
        installed.layout(0, 0, 480, 20);
        SwitchCompat newsSwitch = (SwitchCompat) installed.getChildAt(0).findViewById(R.id.item_app_switchcompat);
        long now = SystemClock.uptimeMillis();
        newsSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        int row = installed.getChildAt(0).getHeight();
        // Two scrolls of one row height each move the touched row out, so its view is rebound to
        // another app.
        installed.scrollBy(0, row);
        installed.scrollBy(0, row);
        // The rebind must not write the rebound row's switch state over News, so News stays "1".
        assertEquals("1", data.get_Status_Package("com.example.news"));
    }

    @Test
    public void searchFiltersByName() throws Exception {
        RecyclerView installed = list(Fragment_Installed.class);
        loaded(installed);
        // "NOT" matches only Notes, so the filter does not depend on letter case.
        tab(Fragment_Installed.class).onQueryTextChange("NOT");
        assertEquals(1, installed.getAdapter().getItemCount());
        assertEquals("Notes", nameAt(installed, 0));
    }

    @Test
    public void selectAllAndUnselectAllSetEveryAppOfTheTab() throws Exception {
        loaded(list(Fragment_Installed.class));
        loaded(list(Fragment_System.class));
        // Select all acts only on the current tab: Notes changes, while the system-tab Camera
        // stays "0".
        shadowOf(activity).clickMenuItem(R.id.menu_select_all);
        assertEquals(activity.getString(R.string.fragment_select_all), ShadowToast.getTextOfLatestToast());
        assertEquals("1", data.get_Status_Package("com.example.notes"));
        assertEquals("0", data.get_Status_Package("com.example.camera"));

        ((ViewPager) activity.findViewById(R.id.otherApps_ViewPager)).setCurrentItem(1);
        shadowOf(activity).clickMenuItem(R.id.menu_select_all);
        assertEquals("1", data.get_Status_Package("com.example.camera"));
        // Unselect all clears only the system tab and leaves Notes at "1".
        shadowOf(activity).clickMenuItem(R.id.menu_unselect_all);
        assertEquals(activity.getString(R.string.fragment_unselect_all), ShadowToast.getTextOfLatestToast());
        assertEquals("0", data.get_Status_Package("com.example.camera"));
        assertEquals("1", data.get_Status_Package("com.example.notes"));
    }
}
