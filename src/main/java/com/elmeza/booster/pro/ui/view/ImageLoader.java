package com.elmeza.booster.pro.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Loads a Drawable as a Bitmap and hands it to a listener at once, on the calling thread:
 * ImageLoader.with(view).asBitmap().load(drawable).into(listener).
 */
public class ImageLoader {
    private Drawable drawable;

    public static ImageLoader with(View view) {
        return new ImageLoader();
    }

    public ImageLoader asBitmap() {
        return this;
    }

    public ImageLoader load(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public void into(ImageLoadListener listener) {
        listener.onLoaded(toBitmap(drawable));
    }

    // A BitmapDrawable gives its own bitmap; any other drawable is drawn at its intrinsic size.
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
