package com.elmeza.booster.pro.ui.view;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen size and orientation helpers.
 */
public class DisplayUtils {
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True when a dialog's width in dp fits the screen as it is, which is the case on screens at
     * least 360 dp wide. Narrower screens scale the dialog by its share of 360 dp instead.
     */
    public static boolean shouldScaleByDensity(Context context) {
        return context.getResources().getConfiguration().screenWidthDp >= 360;
    }
}
