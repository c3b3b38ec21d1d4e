/*
 * Runs a preference screen with a toolbar and a floating button that cycles a flash level from 1
 * to 3, plus entries that open social pages, store listings, a share sheet and an about screen.
 * super.onCreate sets the content view through the override below, which wraps the preference list
 * with the toolbar and button. The chosen level and the count picked from pref_list_numbers are
 * stored in AppPreferences. Choosing a level runs a FlashManager sequence on a worker thread,
 * after which the main-thread handler turns the flash off and releases the camera, the same
 * cleanup that onStop and onDestroy do.
 */
package com.albetor.flash.alerts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.albetor.utils.AppPreferences;
import com.albetor.utils.FlashManager;
import com.albetor.utils.Utils;
import com.albetor.views.toasty.Toasty;

public class SettingActivity extends PreferenceActivity {
    /**
     * Assigned only inside setContentView, so it is null until the content view has been set.
     */
    private Toolbar myToolbar;
    private Preference pref_like_fanpage;
    private Preference pref_messenger;
    private Preference pref_rate_5_sao;
    private Preference pref_share;
    private Preference pref_about;
    private Preference pref_setting_timaz;

    /**
     * Its entry values must parse as integer indexes into its own entries array.
     */
    private ListPreference pref_list_numbers;

    /**
     * Found in setContentView rather than onCreate, because it lives in the wrapper layout around
     * the preference list.
     */
    private FloatingActionButton setting_numbers_flash;

    //===============INIT VALUES ================
    private AppPreferences appPreferences;
    /**
     * Created in onCreate and shared by the worker threads, handler, onStop and onDestroy.
     */
    private FlashManager flashManager;
    /**
     * Counts the flash runs started, so that only the latest run's message cleans up.
     */
    private int flashRun;
    /**
     * Built on the main thread when the activity is constructed, so handleMessage runs there. The
     * message of the latest run turns the flash off and releases the camera once its worker thread
     * finishes; an older run's message is ignored, as a newer run may be using the camera.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == flashRun) {
                flashManager.turnOffFlash();
                flashManager.releaseCamera();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // PreferenceActivity's onCreate sets the content view, which runs the override below and
        // assigns myToolbar and setting_numbers_flash; setInitialConfiguration depends on that.
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);
        setInitialConfiguration();
        // Both helpers must exist before onClickListener and loadingData, which read stored values
        // and may start a flash run.
        appPreferences = new AppPreferences(this);
        flashManager = new FlashManager(this);
        pref_like_fanpage = findPreference("pref_like_fanpage");
        pref_messenger = findPreference("pref_messenger");
        pref_rate_5_sao = findPreference("pref_rate_5_sao");
        pref_share = findPreference("pref_share");
        pref_setting_timaz = findPreference("pref_setting_timaz");
        // The cast fails if the XML declares this key as a different preference type.
        pref_list_numbers = (ListPreference) findPreference("pref_list_numbers");
        pref_about = findPreference("pref_about");
        onClickListener();
        loadingData();
    }

    private void onClickListener() {
        // Both social entries build their intent at click time, so the installed-app check
        // reflects the device as it is at that moment.
        pref_like_fanpage.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(openFanpage(SettingActivity.this));
                return true;
            }
        });
        pref_messenger.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(launchMessage(SettingActivity.this));
                return true;
            }
        });
        pref_rate_5_sao.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                rate_Nam_Sao();
                return true;
            }
        });
        pref_share.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                share_Friend();
                return true;
            }
        });

        // Maps the stored count to a list index by subtracting 3: a stored 5 selects index 2. The
        // count must be 3 or more for the index to be in range.
        pref_list_numbers.setValueIndex(appPreferences.getNumbers_Show_Battery() - 3);
        pref_list_numbers.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // newValue is the entry value string, read as an index. For "2", the text of entry
                // 2 is split and its leading number is what gets stored, not 2 itself.
                appPreferences.setNumbers_Show_Battery(result_Numbers_ShowBattery(newValue.toString()));
                // Selects the same index explicitly; returning true also lets the preference
                // persist newValue.
                pref_list_numbers.setValueIndex(Integer.parseInt(newValue.toString()));
                return true;
            }
        });
        pref_about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(intent);
                return true;
            }
        });
        // Opens another app's store listing through ACTION_VIEW.
        pref_setting_timaz.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.albetor.time.usingapp"));
                startActivity(intent);
                return true;
            }
        });
    }

    // The entry text starts with the number, e.g. "5 ..."
    private int result_Numbers_ShowBattery(String newValue) {
        // Splits on single spaces and parses the first token. Text with a leading space or a
        // non-numeric first word throws NumberFormatException, and an index past the entries array
        // throws ArrayIndexOutOfBoundsException.
        String string = String.valueOf(pref_list_numbers.getEntries()[Integer.parseInt(newValue)]);
        String[] bat = string.split(" ");
        return Integer.parseInt(bat[0]);
    }

    private void loadingData() {
        // Below 15 only a toast is shown. The button then keeps its layout icon, gets no click
        // listener, and no flash run starts.
        if (Utils.batteryLevel(this) < 15) {
            Toasty.success(this, getString(R.string.main_screen_battery_message), Toast.LENGTH_LONG, false).show();
        } else {
            setupButton();
            onClickSetting();
        }
    }

    /**
     * Each click moves the stored level one step through the cycle 1, 2, 3, 1 using level % 3,
     * updates the icon and starts a flash run at the new level. For example, a stored 2 becomes 3,
     * and a stored 0 or 3 becomes 1.
     */
    private void onClickSetting() {
        setting_numbers_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int level = appPreferences.getFlash_Level();
                if (level % 3 == 1) {
                    setting_numbers_flash.setImageResource(R.drawable.ic_flash2);
                    appPreferences.setFlash_Level(2);
                    setFlashManager(2);
                    level++;
                } else if (level % 3 == 2) {
                    setting_numbers_flash.setImageResource(R.drawable.ic_flash3);
                    appPreferences.setFlash_Level(3);
                    setFlashManager(3);
                    level++;
                } else if (level % 3 == 0) {
                    setting_numbers_flash.setImageResource(R.drawable.ic_flash1);
                    appPreferences.setFlash_Level(1);
                    setFlashManager(1);
                    level++;
                }
            }
        });
    }

    /**
     * Shows the icon for the stored level and at once starts a flash run at that level. A stored
     * value outside 1 to 3 does neither.
     */
    private void setupButton() {
        int level = appPreferences.getFlash_Level();
        switch (level) {
            case 1:
                setting_numbers_flash.setImageResource(R.drawable.ic_flash1);
                setFlashManager(1);
                break;
            case 2:
                setting_numbers_flash.setImageResource(R.drawable.ic_flash2);
                setFlashManager(2);
                break;
            case 3:
                setting_numbers_flash.setImageResource(R.drawable.ic_flash3);
                setFlashManager(3);
                break;
            default:
                break;
        }

    }

    /**
     * Each case stores status 1, then runs the matching FlashManager level method with the stored
     * count on a new thread, off the main thread. Status 1 stops a run still going, and the new run
     * waits for it to end. When it returns, a message with its number makes handler turn the flash
     * off and release the camera on the main thread. Any other level does nothing.
     */
    private void setFlashManager(int level) {
        final int run = ++flashRun;
        switch (level) {
            case 1:
                appPreferences.setStatusFlashLevel(1);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        flashManager.setupFlashLevel_1(appPreferences.getNumbers_Show_Battery());
                        handler.sendEmptyMessage(run);
                    }
                }).start();
                break;
            case 2:
                appPreferences.setStatusFlashLevel(1);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        flashManager.setupFlashLevel_2(appPreferences.getNumbers_Show_Battery());
                        handler.sendEmptyMessage(run);
                    }
                }).start();
                break;
            case 3:
                appPreferences.setStatusFlashLevel(1);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        flashManager.setupFlashLevel_3(appPreferences.getNumbers_Show_Battery());
                        handler.sendEmptyMessage(run);
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflated against a throwaway LinearLayout with attachToRoot false, so the root's layout
        // params are resolved without attaching it anywhere.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_setting, new LinearLayout(this), false);
        // Set up the toolbar.
        myToolbar = contentView.findViewById(R.id.setting_toolbar);
        myToolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Setup custom content.
        ViewGroup contentWrapper = contentView.findViewById(R.id.content_wrapper);
        // The layout PreferenceActivity asks for is inflated inside content_wrapper of the wrapper
        // layout.
        LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);
        // Installs the wrapper as the window content instead of calling super.setContentView.
        getWindow().setContentView(contentView);
        setting_numbers_flash = contentView.findViewById(R.id.setting_numbers_flash);
    }

    private void setInitialConfiguration() {
        // Throws NullPointerException if called before the content view is set, because myToolbar
        // is assigned only there.
        myToolbar.setTitle("Setting");
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * case returns false.
     */
    private boolean isPackageInstalled(String package_name, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(package_name, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Chooses among three links. With both com.facebook.katana and com.facebook.orca installed it
     * opens the messaging deep link; with only katana, the page deep link; otherwise, the web
     * page. orca alone falls through to the web page, because the katana check comes first.
     */
    private Intent launchMessage(Context context) {
        Intent myIntent;
        String urlFanpage = "https://www.facebook.com/100000000000001";
        String uri_message = "fb://messaging/100000000000001";
        String uri_fanpage = "fb://page/100000000000001";
        PackageManager pm = context.getPackageManager();
        boolean isInstalled_message = isPackageInstalled(Utils.PackageName.PACKAGE_MESSENGER, pm);
        boolean isInstalled_facebook = isPackageInstalled(Utils.PackageName.PACKAGE_FACEBOOK, pm);
        if (isInstalled_facebook) {
            if (isInstalled_message) {
                myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri_message));
            } else {
                myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri_fanpage));
            }
        } else {
            myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlFanpage));
        }
        return myIntent;
    }

    /**
     * Makes the same choice as launchMessage without the messaging case: the page deep link when
     * com.facebook.katana is installed, and the web page otherwise.
     */
    private Intent openFanpage(Context context) {
        Intent myIntent;
        String urlFanpage = "https://www.facebook.com/100000000000001";
        String uri_fanpage = "fb://page/100000000000001";
        PackageManager pm = context.getPackageManager();
        boolean isInstalled_facebook = isPackageInstalled(Utils.PackageName.PACKAGE_FACEBOOK, pm);
        if (isInstalled_facebook) {
            myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri_fanpage));
        } else {
            myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlFanpage));
        }
        return myIntent;
    }

    /**
     * Opens this app's store listing through ACTION_VIEW, so the system picks whichever app
     * handles the link.
     */
    private void rate_Nam_Sao() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.albetor.flash.alerts.pro"));
        startActivity(intent);
    }

    /**
     * Sends the store listing link as plain text to whichever app handles ACTION_SEND for
     * text/plain.
     */
    private void share_Friend() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.albetor.flash.alerts.pro");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Stops a flash run still going, then turns the flash off and releases the camera whenever the
     * activity stops being visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        appPreferences.setStatusFlashLevel(1);
        flashManager.turnOffFlash();
        flashManager.releaseCamera();
    }

    /**
     * Repeats the onStop cleanup when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        flashManager.turnOffFlash();
        flashManager.releaseCamera();
    }
}
