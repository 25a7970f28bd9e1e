package com.elmeza.booster.pro.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

/**
 * Touch feedback for plain views.
 */
public class TintHelper {
    /**
     * Puts a ripple of the given colour over the view's current background.
     */
    public static void applyRipple(View view, ColorStateList color, Context context, Drawable background) {
        view.setBackground(new RippleDrawable(color, background, null));
    }
}
