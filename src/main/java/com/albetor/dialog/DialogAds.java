package com.albetor.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.albetor.flash.alerts.R;

/**
 * Notice dialog (ads, feedback, off-flash) that shows a message with a button that closes it.
 */
public class DialogAds {

    private Context context;

    public DialogAds(Context context) {
        this.context = context;
    }

    public void showDialog(String message) {
        new MaterialDialog.Builder(context)
                .title(context.getResources().getString(R.string.app_name))
                .content(message)
                .positiveText("Oke")
                .show();
    }
}
