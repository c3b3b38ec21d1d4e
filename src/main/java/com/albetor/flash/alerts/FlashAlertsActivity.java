/*
 * Drives the main flash alert screen. Switches for calls, SMS, ringer modes and five fixed app
 * packages write their state to AppPreferences, and a floating button cycles the camera flash
 * through five modes. On first run, once the camera dialog reports success, a background thread
 * stores every launchable installed app in FlashDataSource. It then hands off to handlerFirst on
 * the main thread, which shows the app rows and marks first loading as done. Counters kept in
 * AppPreferences decide when dialogs and ads appear across launches and clicks, and the flash is
 * turned off and the camera released when the screen stops or is destroyed.
 */
package com.albetor.flash.alerts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;
import com.albetor.database.FlashDataSource;
import com.albetor.dialog.DialogAds;
import com.albetor.dialog.DialogCheckCamera;
import com.albetor.dialog.DialogSetttingBattery;
import com.albetor.dialog.ListenerCheckCamera;
import com.albetor.models.AppManagers;
import com.albetor.models.ModeManager;
import com.albetor.utils.AppPreferences;
import com.albetor.utils.FlashManager;
import com.albetor.utils.LogUtils;
import com.albetor.utils.Utils;
import com.albetor.utils.admobs.AdsBanner;
import com.albetor.utils.admobs.AdsFloatingButton;
import com.albetor.utils.admobs.AdsInterstitial;
import com.albetor.views.TextView_Roboto_Light;
import com.albetor.views.toasty.Toasty;
import com.google.android.gms.ads.AdView;

import io.fabric.sdk.android.Fabric;

import java.util.List;

public class FlashAlertsActivity extends BaseActivity {

    /**
     * Created in initView; getData and every listener read it, so getData must not run before
     * initView.
     */
    private AppPreferences appPreferences;
    private FlashManager flashManager;
    private PackageManager packageManager;
    private FlashDataSource dataSource;
    private ModeManager modeManager;
    private AppManagers appManagers;

    @BindView(R.id.value_Battery)
    TextView_Roboto_Light value_Battery;

    @BindView(R.id.imageView_battery)
    ImageView imageView_Battery;

    //view switchcompat
    @BindView(R.id.switchcompat_call)
    SwitchCompat switchcompatCall;

    @BindView(R.id.switchcompat_sms)
    SwitchCompat switchcompatSMS;

    @BindView(R.id.switchcompat_normal_mode)
    SwitchCompat switchcompatNormalMode;

    @BindView(R.id.switchcompat_silent_mode)
    SwitchCompat switchcompatSilentMode;

    @BindView(R.id.switchcompat_vibrate_mode)
    SwitchCompat switchcompatVibrateMode;
    @BindView(R.id.switchcompat_facebook)
    SwitchCompat switchcompatFacebook;
    @BindView(R.id.switchcompat_facebook_message)
    SwitchCompat switchcompatFacebookMessage;
    @BindView(R.id.switchcompat_whatapp)
    SwitchCompat switchcompatWhatapp;
    @BindView(R.id.switchcompat_skype)
    SwitchCompat switchcompatSkype;
    @BindView(R.id.switchcompat_zalo)
    SwitchCompat switchcompatZalo;

    //view onclick
    @BindView(R.id.main_floating_button)
    FloatingActionButton mainFloatingButton;

    @BindView(R.id.load_more_apps)
    RelativeLayout loadMoreApps;
    //admobs

    @BindView(R.id.main_adview_bottom)
    AdView adViewBottom;

    @BindView(R.id.main_adview_start)
    AdView adViewStart;

    @BindView(R.id.isRelativeFacebook)
    RelativeLayout isRelativeFacebook;

    @BindView(R.id.isRelativeFacebookMessage)
    RelativeLayout isRelativeFacebookMessage;
    @BindView(R.id.isRelativeSkype)
    RelativeLayout isRelativeSkype;
    @BindView(R.id.isRelativeWhatApp)
    RelativeLayout isRelativeWhatapp;
    @BindView(R.id.isRelativeZalo)
    RelativeLayout isRelativeZalo;

    @BindView(R.id.settting_battery)
    CardView settting_battery;

    @BindView(R.id.imageView_Call)
    AppCompatImageView imageviewCall;
    @BindView(R.id.imageView_message)
    AppCompatImageView imageviewMessage;
    @BindView(R.id.imageView_normal)
    AppCompatImageView imageViewNormal;
    @BindView(R.id.imageView_vibrate)
    AppCompatImageView imageViewVibrate;
    @BindView(R.id.imageView_silent)
    AppCompatImageView imageViewSilent;
    /**
     * Position in the five-step flash cycle, read and advanced only by clickFloatingButton. It is
     * not persisted, so each new instance of the activity starts again at 0.
     */
    private int countFloating = 0;
    private AdsFloatingButton adsFloatingButton;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_main;
    }

    @Override
    protected void initView() {
        // Crash reporting is started first so that failures in the rest of initView can be
        // reported.
        Fabric.with(this, new Crashlytics());
        String[] permissions = {Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECEIVE_SMS,
        };
        // onPermissionsGranted is empty here, so a grant triggers no extra work.
        super.requestAppPermissions(permissions, R.string.runtime_permissions_txt, Utils.REQUEST_PERMISSIONS);

        // These helpers must exist before initImageViewVector, modeManager.init and the camera
        // dialog callbacks, which all use them.
        adsFloatingButton = new AdsFloatingButton(this);
        appPreferences = new AppPreferences(this);
        flashManager = new FlashManager(this);
        dataSource = new FlashDataSource(this);
        packageManager = getPackageManager();
        appManagers = new AppManagers(this);
        modeManager = new ModeManager(this);
        initImageViewVector();
        modeManager.init(
                switchcompatNormalMode,
                switchcompatVibrateMode,
                switchcompatSilentMode
        );
        // If the camera check fails, the activity closes. If it succeeds on a first run, the app
        // scan starts.
        new DialogCheckCamera(this, new ListenerCheckCamera() {
            @Override
            public void onErrorCamera() {
                finish();
            }

            @Override
            public void onOkeCamera() {
                if (appPreferences.getLoadingFirst() == 0) {
                    // The scan loads labels and writes one database row per app, so it runs off
                    // the main thread. It signals completion through handlerFirst, because views
                    // may only be touched on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            addDataListAppstoDatabase(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
                            handlerFirst.sendEmptyMessage(0);
                        }
                    }).start();
                }
            }
        }).showDialog();
        //dialog quang cao
        if (appPreferences.getShowDialogADSNotifiation() == 1) {
            DialogAds dialogAds = new DialogAds(this);
            dialogAds.showDialog(this.getResources().getString(R.string.messeger_admobs));
        }
        // Only one of these dialogs can open per launch, because 1 and 3 are not multiples of 5.
        // For example, a counter of 3 gives the feedback message, and a counter of 10 gives the
        // off-flash message.
        if (appPreferences.getShowDialogADSNotifiation() == 3) {
            DialogAds dialogAds = new DialogAds(this);
            dialogAds.showDialog(this.getResources().getString(R.string.messeger_feeback));

        }
        if (appPreferences.getShowDialogADSNotifiation() > 0) {
            if (appPreferences.getShowDialogADSNotifiation() % 5 == 0) {
                DialogAds dialogAds = new DialogAds(this);
                dialogAds.showDialog(this.getResources().getString(R.string.messeger_off_flash));
            }

        }
        // The counter stops growing at 10000. Since 10000 % 5 == 0, the off-flash dialog then
        // shows on every launch.
        if (appPreferences.getShowDialogADSNotifiation() < 10000) {
            appPreferences.setShowDialogADSNotifiation(appPreferences.getShowDialogADSNotifiation() + 1);
        }


    }

    //get data list apps
    private void addDataListAppstoDatabase(List<ApplicationInfo> list_apps) {
        // Walks every installed application and adds a row for each one that has a launch intent
        // and is not yet stored. The third column is "0" for system or updated-system apps and "1"
        // for all others.
        for (ApplicationInfo applicationInfo : list_apps) {
            // A non-zero result means either system flag is set.
            if ((applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) > 0) {
                try {
                    // Apps with no launcher entry are skipped entirely.
                    if (packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null) {
                        // A result below 1 is treated as no existing row, so rerunning the scan
                        // adds no duplicates.
                        if (dataSource.checkisEmmty(applicationInfo.packageName) < 1) {
                            String name = String.valueOf(applicationInfo.loadLabel(packageManager));
                            String name_package = applicationInfo.packageName;
                            dataSource.addNewItem(name, name_package, "0", "0");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    if (packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null) {
                        if (dataSource.checkisEmmty(applicationInfo.packageName) < 1) {
                            String name = String.valueOf(applicationInfo.loadLabel(packageManager));
                            String name_package = applicationInfo.packageName;
                            dataSource.addNewItem(name, name_package, "1", "0");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there. It
     * finishes the first-run setup after the background scan posts to it.
     */
    Handler handlerFirst = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showAndHideApps();
            // Each fixed package gets its switch's starting state through AppManagers once the
            // database holds the scanned apps.
            appManagers.setFirstLoading(Utils.PackageName.PACKAGE_FACEBOOK, switchcompatFacebook);
            appManagers.setFirstLoading(Utils.PackageName.PACKAGE_MESSENGER, switchcompatFacebookMessage);
            appManagers.setFirstLoading(Utils.PackageName.PACKAGE_SKYPE, switchcompatSkype);
            appManagers.setFirstLoading(Utils.PackageName.PACKAGE_WHATSAPP, switchcompatWhatapp);
            appManagers.setFirstLoading(Utils.PackageName.PACKAGE_ZALO, switchcompatZalo);
            // Setting this to 1 enables the onResume refresh and the other-apps button. Resetting
            // the dialog counter to 1 means the next launch shows the ads message and then moves
            // the counter to 2.
            appPreferences.setLoadingFirst(1);
            appPreferences.setShowDialogADSNotifiation(1);
            checkPermissionNotify();

            super.handleMessage(msg);
        }
    };


    /**
     * Passes each fixed package with its row layout and switch to AppManagers, which decides how
     * that row appears.
     */
    private void showAndHideApps() {
        appManagers.showViewPackageName(Utils.PackageName.PACKAGE_FACEBOOK, isRelativeFacebook, switchcompatFacebook);
        appManagers.showViewPackageName(Utils.PackageName.PACKAGE_MESSENGER, isRelativeFacebookMessage, switchcompatFacebookMessage);
        appManagers.showViewPackageName(Utils.PackageName.PACKAGE_SKYPE, isRelativeSkype, switchcompatSkype);
        appManagers.showViewPackageName(Utils.PackageName.PACKAGE_WHATSAPP, isRelativeWhatapp, switchcompatWhatapp);
        appManagers.showViewPackageName(Utils.PackageName.PACKAGE_ZALO, isRelativeZalo, switchcompatZalo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first scan completes, handlerFirst makes this call itself, so it is skipped
        // here.
        if (appPreferences.getLoadingFirst() == 1) {
            showAndHideApps();
        }
    }

    //showBanner
    private void showAdmobBanner() {
        // A single AdsBanner instance loads both the top and bottom ad views.
        AdsBanner adsBanner = new AdsBanner(this);
        adsBanner.showBanner(adViewStart);
        adsBanner.showBanner(adViewBottom);
    }

    //set vector images
    private void initImageViewVector() {
        imageviewCall.setImageResource(R.drawable.ic_call_black_24dp);
        imageviewMessage.setImageResource(R.drawable.ic_message_black_24dp);
        imageViewNormal.setImageResource(R.drawable.ic_volume_up_black_24dp);
        imageViewSilent.setImageResource(R.drawable.ic_volume_off_black_24dp);
        imageViewVibrate.setImageResource(R.drawable.ic_vibration_black_24dp);
    }

    //get data for view layout
    @Override
    protected void getData() {

        // The stored battery value is shown as a percentage, and the same value sets the battery
        // image.
        value_Battery.setText(String.valueOf(appPreferences.getKey_Battery()) + "%");
        setValueImageViewBattery(appPreferences.getKey_Battery(), imageView_Battery);
        listenerSwitch();
        listenerSwitchCall();
        showAdmobBanner();
        // The interstitial is requested only when a network is available.
        if (isNetworkAvailable(this)) {
            new AdsInterstitial(this).showInterstitial();
        }
    }

    private void listenerSwitchCall() {
        // The switch is set from preferences before its listener is attached, so restoring the
        // saved state does not write it back.
        if (appPreferences.getKeyIncomingCall() == 1) {
            switchcompatCall.setChecked(true);
        } else {
            switchcompatCall.setChecked(false);
        }
        switchcompatCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    appPreferences.setKeyIncomingCall(1);
                } else {
                    appPreferences.setKeyIncomingCall(0);
                }
            }
        });
        //switchcompat SMS----------------
        if (appPreferences.getKeyIncomingSMS() == 1) {
            switchcompatSMS.setChecked(true);
        } else if (appPreferences.getKeyIncomingSMS() == 0) {
            switchcompatSMS.setChecked(false);
        }
        switchcompatSMS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    appPreferences.setKeyIncomingSMS(1);
                } else {
                    appPreferences.setKeyIncomingSMS(0);
                }
            }
        });
    }

    //listener switch
    private void listenerSwitch() {

        // clickFloatingButton bumps the ad counter before this check runs. For example, a stored 4
        // becomes 5 and the ad shows. A low-battery click does not bump the counter, so a counter
        // already on a multiple of 5 shows the ad again.
        mainFloatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFloatingButton();
                if (appPreferences.getAdmobsFloatingButton() % Utils.COUNT_SHOW_ADS_FLOATING_BUTTON == 0) {
                    adsFloatingButton.show();
                    LogUtils.logInfo("Jane Doe : " + String.valueOf(appPreferences.getAdmobsFloatingButton()));
                }
            }
        });

        loadMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other-apps screen opens only after the first-run scan has finished.
                if (appPreferences.getLoadingFirst() == 1) {
                    Intent intent_otherapps = new Intent(FlashAlertsActivity.this, OtherAppActivity.class);
                    startActivity(intent_otherapps);
                }
            }
        });

        settting_battery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the battery text and image views so it can update them
                // directly.
                DialogSetttingBattery dialogSetttingBattery = new DialogSetttingBattery(FlashAlertsActivity.this, value_Battery, imageView_Battery);
                dialogSetttingBattery.showDialogBattery();
            }
        });
    }

    //OnClickFloatting

    Handler handlerFloatingButton = new Handler() {
        // Runs on the main thread after a blink thread finishes, turning the flash off and
        // releasing the camera.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            flashManager.turnOffFlash();
            flashManager.releaseCamera();
        }
    };

    /**
     * Each click advances countFloating and picks a mode from its value modulo 5. Starting from 0,
     * clicks give basic, 200, 100, 30, off, and then basic again at 5. Every mode click also bumps
     * the stored ad counter and sets the status to 1.
     */
    private void clickFloatingButton() {
        int countLoadADSInterial = appPreferences.getAdmobsFloatingButton();
        // Below 15% battery, only a toast shows: the mode, count and ad counter stay unchanged.
        if (Utils.batteryLevel(this) < 15) {
            Toasty.success(this,
                    getString(R.string.main_screen_battery_message),
                    Toast.LENGTH_LONG, false).show();
        } else if (countFloating % 5 == 1) {
            appPreferences.setStatusApp(1);
            countFloating++;
            countLoadADSInterial++;
            appPreferences.setAdmobsFloatingButton(countLoadADSInterial);
            mainFloatingButton.setImageResource(R.drawable.ic_flash1);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // setupFlashContinuity runs on a worker thread, and cleanup follows on the
                    // main thread through handlerFloatingButton once it returns.
                    flashManager.setupFlashContinuity(Utils.FLASH_LEVEL_1);
                    handlerFloatingButton.sendEmptyMessage(0);
                }
            }).start();
        } else if (countFloating % 5 == 2) {
            appPreferences.setStatusApp(1);
            countFloating++;
            countLoadADSInterial++;
            appPreferences.setAdmobsFloatingButton(countLoadADSInterial);
            mainFloatingButton.setImageResource(R.drawable.ic_flash2);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    flashManager.setupFlashContinuity(Utils.FLASH_LEVEL_2);
                    handlerFloatingButton.sendEmptyMessage(0);
                }
            }).start();

        } else if (countFloating % 5 == 3) {
            appPreferences.setStatusApp(1);
            countFloating++;
            countLoadADSInterial++;
            appPreferences.setAdmobsFloatingButton(countLoadADSInterial);
            mainFloatingButton.setImageResource(R.drawable.ic_flash3);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    flashManager.setupFlashContinuity(Utils.FLASH_LEVEL_3);
                    handlerFloatingButton.sendEmptyMessage(0);
                }
            }).start();
        } else if (countFloating % 5 == 4) {
            appPreferences.setStatusApp(1);
            countFloating++;
            countLoadADSInterial++;
            appPreferences.setAdmobsFloatingButton(countLoadADSInterial);
            mainFloatingButton.setImageResource(R.drawable.ic_flash1_black);
            // The off step runs directly on the main thread and does not release the camera.
            flashManager.turnOffFlash();

        } else if (countFloating % 5 == 0) {
            appPreferences.setStatusApp(1);
            countFloating++;
            countLoadADSInterial++;
            appPreferences.setAdmobsFloatingButton(countLoadADSInterial);
            mainFloatingButton.setImageResource(R.drawable.ic_flash1_basic);

            // No handler message follows basic mode. The flash stays under FlashManager until a
            // later step, onStop or onDestroy turns it off.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    flashManager.setFlashBasic();

                }
            }).start();
        }

    }


    //set menu action bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item opens SettingActivity, and every other item falls through to the
        // default handling.
        switch (item.getItemId()) {
            case R.id.menu_main_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Set by the first back press and cleared by that press's 3-second timer; a second press while
     * it is set exits.
     */
    private boolean isUserClickedBackButton = false;

    @Override
    public void onBackPressed() {

        // Press at 0 s shows the toast. A press at 2 s exits, while a press at 4 s only shows the
        // toast again.
        if (!isUserClickedBackButton) {
            Toasty.success(this, getString(R.string.main_screen_back_pressed), Toast.LENGTH_LONG, false).show();
            isUserClickedBackButton = true;

        } else {
            super.onBackPressed();
        }
        // Every press starts its own 3-second timer, and only onFinish matters.
        new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                isUserClickedBackButton = false;
            }
        }.start();
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Turns the flash off and releases the camera so neither stays active while the screen is
        // hidden.
        flashManager.turnOffFlash();
        flashManager.releaseCamera();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the cleanup, so it also happens when destruction follows without a matching
        // stop.
        flashManager.turnOffFlash();
        flashManager.releaseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case Utils.REQUEST_CODE_READ_PERMISSION:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
        }
    }
}
