/*
 * TextView that renders its text in the Roboto Light font from the app's assets. Each of the three
 * standard view constructors, covering creation from code and from XML inflation, calls setFonts
 * after super, which loads fonts/Roboto-Light.ttf and applies it with normal style.
 */
package com.albetor.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextView_Roboto_Light extends TextView {
    public TextView_Roboto_Light(Context context) {
        super(context);
        setFonts();
    }

    public TextView_Roboto_Light(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFonts();
    }

    public TextView_Roboto_Light(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFonts();
    }

    public void setFonts() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
        setTypeface(typeface, Typeface.NORMAL);
    }
}
