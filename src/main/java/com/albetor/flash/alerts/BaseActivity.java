package com.albetor.flash.alerts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.albetor.dialog.DialogSetttingBattery;
import com.albetor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the action-bar screens: onCreate sets the layout from getLayoutId, binds its views with
 * ButterKnife, then runs initView before getData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void getData();

    public abstract void onPermissionsGranted(int requestCode);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        getData();
    }

    /**
     * Asks Android for the permissions not granted yet, first showing the stringId text where
     * Android says an explanation is due; with all of them granted, calls onPermissionsGranted.
     */
    public void requestAppPermissions(String[] requestedPermissions, int stringId, final int requestCode) {
        List<String> missing = new ArrayList<>();
        boolean showRationale = false;
        for (String permission : requestedPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            }
        }
        if (missing.isEmpty()) {
            onPermissionsGranted(requestCode);
            return;
        }
        final String[] permissions = missing.toArray(new String[0]);
        if (showRationale) {
            Snackbar.make(findViewById(android.R.id.content), stringId, Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityCompat.requestPermissions(BaseActivity.this, permissions, requestCode);
                        }
                    }).show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Opens the notification-access settings when this app is not an enabled notification
     * listener, so that NotificationService gets the notifications it flashes for.
     */
    public void checkPermissionNotify() {
        String listeners = Settings.Secure.getString(getContentResolver(), Utils.ENABLED_NOTIFICATION_LISTENERS);
        if (listeners == null || !listeners.contains(getPackageName())) {
            startActivity(new Intent(Utils.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
    }

    public void setValueImageViewBattery(int value, ImageView imageView) {
        DialogSetttingBattery.setValueImageViewBattery(value, imageView);
    }
}
