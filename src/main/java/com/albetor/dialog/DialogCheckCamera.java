/*
 * Checks once, at construction, whether the device reports a camera flash, and reports the outcome
 * through ListenerCheckCamera. When a flash exists, showDialog calls onOkeCamera at once;
 * otherwise it shows a message dialog, and onErrorCamera runs only after the user taps its button.
 */
package com.albetor.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.albetor.flash.alerts.R;

public class DialogCheckCamera {

    private boolean hasFlash;
    private Context context;
    private MaterialDialog dialogCheckCamera;
    private ListenerCheckCamera listenerCheckCamera;

    public DialogCheckCamera(Context context,ListenerCheckCamera listenerCheckCamera) {
        this.context = context;
        this.listenerCheckCamera = listenerCheckCamera;
        hasFlash = context.getApplicationContext().getPackageManager().hasSystemFeature("android.hardware.camera.flash");
        createdDialog();
    }
    /**
     * The dialog is built even when a flash is present, though in that case showDialog never shows
     * it.
     */
    private void createdDialog(){
        dialogCheckCamera = new MaterialDialog.Builder(context)
                .title(context.getResources().getString(R.string.dialog_check_camera_title))
                .content(context.getResources().getString(R.string.dialog_check_camera_content))
                .positiveText("Oke").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                listenerCheckCamera.onErrorCamera();
            }
        }).build();
    }
    /**
     * Each call repeats the decision, so with a flash present onOkeCamera fires once per call.
     */
    public void showDialog(){
        if(!hasFlash){
            if (dialogCheckCamera != null){
                dialogCheckCamera.show();
            }
        }else {
            listenerCheckCamera.onOkeCamera();
        }
    }
}
