/*
 * TextView that renders its text in the Sofia font loaded from fonts/Sofia.ttf in the app's
 * assets. All three standard view constructors call setFonts after super, so views built from code
 * and from XML get the font.
 */
package com.albetor.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextView_Sofia extends TextView {
    public TextView_Sofia(Context context) {
        super(context);
        setFonts();
    }

    public TextView_Sofia(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFonts();
    }

    public TextView_Sofia(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFonts();
    }

    public void setFonts() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Sofia.ttf");
        // Unlike the two Roboto views, this applies Typeface.BOLD style on top of the loaded face.
        this.setTypeface(typeface, Typeface.BOLD);
    }
}
