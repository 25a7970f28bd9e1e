package com.elmeza.booster.pro.ui.view;

import androidx.annotation.NonNull;

/**
 * Receives what ImageLoader loaded; for asBitmap() that is a Bitmap.
 */
public interface ImageLoadListener {
    void onLoaded(@NonNull Object o);
}
