/*
 * Shows a settings row for an app only when its package is installed, and binds that row's switch
 * to a per-package status stored through FlashDataSource, where "1" means enabled and "0"
 * disabled. The constructor opens the data source once and every later call reuses it.
 */
package com.albetor.models;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.albetor.database.FlashDataSource;
import com.albetor.utils.Utils;

public class AppManagers {

    private PackageManager packageManager;

    private FlashDataSource dataSource;

    private Context context;

    public AppManagers(Context context) {

        this.context = context;
        packageManager = context.getPackageManager();
        dataSource = new FlashDataSource(context);
        // The data source stays open for the lifetime of this object; no method here closes it.
        dataSource.open();
    }


    public void showViewPackageName(final String package_name, RelativeLayout relativeLayout, SwitchCompat switchCompat) {
        if (isPackageInstalled(package_name, packageManager)) {
            // A result below 1 is treated as no stored row, so one is seeded enabled before its
            // status is read below.
            if (dataSource.checkisEmmty(package_name) < 1) {
                dataSource.addNewItem(Utils.getNameFromPackageName(package_name, context), package_name, "1", "1");
            }

            relativeLayout.setVisibility(View.VISIBLE);

            if (dataSource.get_Status_Package(package_name).equalsIgnoreCase("1")) {
                switchCompat.setChecked(true);
            } else {
                switchCompat.setChecked(false);
            }

            // The listener is attached after the switch is set from storage, so that initial
            // setChecked does not write the same status back.
            switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        dataSource.update_Status_Package(package_name, "1");
                    } else {
                        dataSource.update_Status_Package(package_name, "0");
                    }
                }
            });
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Forces the switch on and stores "1", but only for installed packages; uninstalled ones are
     * left untouched.
     */
    public void setFirstLoading(String packagename, SwitchCompat switchCompat) {
        if (isPackageInstalled(packagename, packageManager)) {
            switchCompat.setChecked(true);
            dataSource.update_Status_Package(packagename, "1");
        }
    }

    private boolean isPackageInstalled(String package_name, PackageManager packageManager) {
        boolean found = true;

        try {
            // Flags 0 asks for no extra package details; only whether NameNotFoundException is
            // thrown matters here.
            packageManager.getPackageInfo(package_name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }

        return found;
    }


}
