/*
 * Builds a cancelable loading dialog titled with the app name, whose message is one of three
 * loading strings picked at random. The pick happens once in the constructor, so one instance
 * shows the same text every time showRandomLoading is called; hideRandomLoading dismisses the
 * dialog only while it is showing.
 */
package com.albetor.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.albetor.flash.alerts.R;
import com.albetor.views.TextView_Roboto_Light;

import java.util.Random;

public class DialogLoading {

    private Context context;
    private MaterialDialog dialogLoading;
    private TextView_Roboto_Light dialog_Loading_Text;

    public DialogLoading(Context context) {
        this.context = context;
        dialogLoading = new MaterialDialog.Builder(context)
                .title(context.getResources().getString(R.string.app_name))
                .customView(R.layout.material_dialog_loading, true).build();
        dialogLoading.setCancelable(true);

        dialog_Loading_Text = dialogLoading.getCustomView().findViewById(R.id.dialog_loading_text);

        // nextInt(3) yields 0, 1 or 2, so one of the three cases below always sets the text.
        int choiced = new Random().nextInt(3);
        switch (choiced) {
            case 0:
                dialog_Loading_Text.setText(context.getResources().getString(R.string.loading_case_1));
                break;
            case 1:
                dialog_Loading_Text.setText(context.getResources().getString(R.string.loading_case_2));
                break;
            case 2:
                dialog_Loading_Text.setText(context.getResources().getString(R.string.loading_case_3));
                break;
        }
    }

    public void showRandomLoading() {
        if (dialogLoading != null) {
            dialogLoading.show();
        }
    }

    public void hideRandomLoading() {
        if (dialogLoading != null) {
            // The isShowing check makes hiding a dismissed or never-shown dialog do nothing.
            if (dialogLoading.isShowing()) {
                dialogLoading.dismiss();
            }
        }
    }
}
