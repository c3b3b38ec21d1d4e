/*
 * Builds a toast whose view is swapped for a plain TextView, so the app's colours and optional
 * check icon show instead of the system toast look. The Toast is returned unshown, so the caller
 * must call show(). The message is set twice: once by makeText and once on the TextView that is
 * actually displayed.
 */
package com.albetor.views.toasty;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;
import android.widget.Toast;

import com.albetor.flash.alerts.R;

/**
 * Toasts in the app's success look: white text on green, with a check icon when asked for.
 */
public class Toasty {

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        textView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSuccess));
        // These padding values are raw pixels, not dp.
        textView.setPadding(32, 16, 32, 16);
        if (withIcon) {
            // The zeros leave the top, right and bottom sides without a drawable, so the check
            // sits left of the text.
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_white_24dp, 0, 0, 0);
            textView.setCompoundDrawablePadding(16);
        }
        toast.setView(textView);
        return toast;
    }
}
