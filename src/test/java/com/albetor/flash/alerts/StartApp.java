/*
 * Builds the launcher activity through its full lifecycle on a phone that reports a flash, then
 * writes the action bar title and an indented, depth-first dump of the visible view tree to
 * standard output, asserting nothing.
 */
package com.albetor.flash.alerts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.albetor.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: Robolectric, as the phone, launches the launcher activity on a
 * phone with a camera flash and prints what its screen shows. It tests no job.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // The flash must be set before the activity is built, so that its setup already sees a
        // phone with a flash.
        Phone.setFlash(true);
        FlashAlertsActivity activity = Robolectric.buildActivity(FlashAlertsActivity.class).setup().get();
        System.out.println("Screen: " + activity.getSupportActionBar().getTitle());
        print(activity.findViewById(android.R.id.content), "");
    }

    /**
     * Each level of depth adds two spaces, and a view that is not visible is skipped with its
     * whole subtree. For example, a checked switch two levels down prints two indents, its class
     * name, "#" and its id name, its quoted text, then "on".
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view instanceof CompoundButton) {
            text += ((CompoundButton) view).isChecked() ? " on" : " off";
        }
        // Views without an id get no id part, because asking the resources for the entry name of
        // NO_ID would throw.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
