/*
 * Lets the user pick a battery percentage with a seek bar, saves it to AppPreferences and mirrors
 * it in a label and a battery icon supplied by the caller. The dialog is built in the constructor,
 * but its seek bar and value label are looked up and initialized in showDialogBattery. The Save
 * callback relies on those lookups, which holds because the button can only be tapped once the
 * dialog has been shown.
 */
package com.albetor.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.albetor.flash.alerts.R;
import com.albetor.utils.AppPreferences;
import com.albetor.views.TextView_Roboto_Light;

public class DialogSetttingBattery {

    private Context context;
    private TextView_Roboto_Light value_Battery,dialog_Value_Battery;
    private AppPreferences appPreferences;
    private MaterialDialog dialogBattery;
    private SeekBar dialog_SeekBar_Battery;
    private ImageView imageView_Battery;

    public DialogSetttingBattery(Context context, TextView_Roboto_Light value_Battery, ImageView imageView_Battery){
        this.context =context;
        this.value_Battery = value_Battery;
        this.imageView_Battery = imageView_Battery;
        this.appPreferences = new AppPreferences(context);
        createDialog();
    }

    private void createDialog(){
        dialogBattery = new MaterialDialog.Builder(context)
                .title(context.getResources().getString(R.string.dialog_battery_percent))
                .customView(R.layout.dialog_battery, true)
                .positiveText(context.getResources().getString(R.string.dialog_battery_save))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                // Save writes the bar position, then updates the caller's label, e.g. to "45%",
                // and picks the matching icon.
                int progress_Seebar = dialog_SeekBar_Battery.getProgress();
                appPreferences.setKey_Battery(progress_Seebar);
                value_Battery.setText(String.valueOf(progress_Seebar) + "%");
                setValueImageViewBattery(progress_Seebar,imageView_Battery);
                dialog.dismiss();
            }
        }).negativeText(context.getResources().getString(R.string.dialog_battery_cancel))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Cancel leaves the stored value and the caller's views unchanged.
                dialog.dismiss();
            }
        }).build();
    }
    public void showDialogBattery(){
        dialogBattery.show();
        dialog_Value_Battery = dialogBattery.getCustomView().findViewById(R.id.dialog_Value_Battery);
        // The label is filled straight from preferences because the change listener is attached
        // only after setProgress below.
        dialog_Value_Battery.setText(String.valueOf(appPreferences.getKey_Battery()) + "%");
        dialog_SeekBar_Battery = dialogBattery.getCustomView().findViewById(R.id.dialog_SeekBar_Battery);

        dialog_SeekBar_Battery.setMax(100);
        // A stored value outside 10 to 98 is shown as it is until the user moves the bar, because
        // no listener is attached yet.
        dialog_SeekBar_Battery.setProgress(appPreferences.getKey_Battery());

        dialog_SeekBar_Battery.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Clamps the bar to 10..98. setProgress runs this callback again with the
                        // clamped value, so dragging to 5 sets 10 and the label then reads 10%.
                        if (progress < 10) {
                            seekBar.setProgress(10);
                        }
                        if (progress > 98) {
                            seekBar.setProgress(98);
                        }
                        dialog_Value_Battery.setText(String.valueOf(seekBar.getProgress()) + "%");
                    }
                    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
                    @Override public void onStopTrackingTouch(SeekBar seekBar) {}
                });
    }
    /**
     * Maps a percentage to an icon: 1-40 gives the 20 icon, 41-60 the 50 icon, 61-85 the 80 icon,
     * 86-99 the 90 icon, and exactly 100 the full icon. 0, negative values and values above 100
     * leave the background unchanged. For example 98, the highest value the bar keeps once moved,
     * shows the 90 icon.
     */
    public static void setValueImageViewBattery(int progress_Seebar,ImageView imageView){
        if (progress_Seebar > 0 && progress_Seebar <= 40) {
            imageView.setBackground(imageView.getResources().getDrawable(R.drawable.ic_battery_charging_20_black_24dp));
        } else if (progress_Seebar > 40 && progress_Seebar <= 60) {
            imageView.setBackground(imageView.getResources().getDrawable(R.drawable.ic_battery_charging_50_black_24dp));
        } else if (progress_Seebar > 60 && progress_Seebar <= 85) {
            imageView.setBackground(imageView.getResources().getDrawable(R.drawable.ic_battery_charging_80_black_24dp));
        } else if (progress_Seebar > 85 && progress_Seebar < 100) {
            imageView.setBackground(imageView.getResources().getDrawable(R.drawable.ic_battery_charging_90_black_24dp));
        } else if (progress_Seebar == 100) {
            imageView.setBackground(imageView.getResources().getDrawable(R.drawable.ic_battery_full_black_24dp));
        }
    }
}
