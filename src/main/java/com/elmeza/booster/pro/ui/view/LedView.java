/*
 * Draws an LED level meter as two overlaid columns of 16 bitmaps. The right set is always drawn in
 * full, then the left set is drawn over the same slots for the first ledCount positions, counted
 * from the bottom. onSizeChanged decodes both sets from the resource tables, onDraw rescales them
 * to the view width on each frame, and onDetachedFromWindow drops the bitmap references. ledCount
 * is read on every draw, so a new value shows only after the view redraws.
 */
package com.elmeza.booster.pro.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.elmeza.booster.pro.R;

public class LedView extends View {

    private Context context;
    private int width;
    private int height;
    /**
     * Index 15 is the bottom slot and index 0 the top, so the repeated resources give neighbouring
     * slots the same image.
     */
    private int[] leftLedResIds = new int[]{R.drawable.led1,
            R.drawable.led1,
            R.drawable.led2,
            R.drawable.led2,
            R.drawable.led3,
            R.drawable.led3,
            R.drawable.led3,
            R.drawable.led4,
            R.drawable.led4,
            R.drawable.led4,
            R.drawable.led4,
            R.drawable.led5,
            R.drawable.led5,
            R.drawable.led5,
            R.drawable.led5,
            R.drawable.led5,
    };
    private int[] rightLedResIds = new int[]{
            R.drawable.led6,
            R.drawable.led6,
            R.drawable.led7,
            R.drawable.led7,
            R.drawable.led8,
            R.drawable.led8,
            R.drawable.led8,
            R.drawable.led9,
            R.drawable.led9,
            R.drawable.led9,
            R.drawable.led9,
            R.drawable.led10,
            R.drawable.led10,
            R.drawable.led10,
            R.drawable.led10,
            R.drawable.led10,
    };

    /**
     * Filled from the resource tables by onSizeChanged; entries are replaced by rescaled copies
     * during drawing.
     */
    Bitmap[] leftLedBitmaps = new Bitmap[16];
    Bitmap[] rightLedBitmaps = new Bitmap[16];
    /**
     * Number of lit left slots; values below 1 draw none and values above 16 draw all 16.
     */
    public int ledCount;

    public LedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LedView);
        typedArray.recycle();
    }

    private static Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        Bitmap result = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

        // The identity matrix makes this a plain copy of the scaled bitmap at the same size.
        return Bitmap.createBitmap(result, 0, 0, newWidth, newHeight, matrix, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (rightLedBitmaps != null) {
            for (int i = 0; i < rightLedBitmaps.length; i++) {
                leftLedBitmaps[i] = null;
                rightLedBitmaps[i] = null;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (width > 0 && height > 0) {
            for (int i = 0; i <= 16; i++) {
                if (i > 0 && i <= 16) {
                    // Heights are in units of height / 173: 16 slots of 8 units plus 15 gaps of 3
                    // units fill exactly 173. The minimum of 1 px keeps createScaledBitmap from
                    // getting a zero height, which it rejects.
                    int ledHeight = (int) (1f * height / 173 * 8);
                    ledHeight = (ledHeight == 0) ? 1 : ledHeight;

                    rightLedBitmaps[16 - i] = resizeBitmap(rightLedBitmaps[16 - i], width, ledHeight);

                    // Slot i's top is 173 - 8i - 3(i - 1) units: i = 1 gives 165, ending at the
                    // bottom edge, and i = 16 gives 0.
                    canvas.drawBitmap(rightLedBitmaps[16 - i], 0, 1f * height / 173 * (173 - 8 * i - (i - 1) * 3), null);
                }
            }

            // Left LEDs are drawn bottom up for i from 1 to ledCount; counts above 16 stop at the
            // full column.
            for (int i = 0; i <= ledCount; i++) {
                if (i > 0 && i <= 16) {
                    int ledHeight = (int) (1f * height / 173 * 8);
                    ledHeight = (ledHeight == 0) ? 1 : ledHeight;

                    leftLedBitmaps[16 - i] = resizeBitmap(leftLedBitmaps[16 - i], width, ledHeight);

                    canvas.drawBitmap(leftLedBitmaps[16 - i], 0, 1f * height / 173 * (173 - 8 * i - (i - 1) * 3), null);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;

        // Decoded here rather than in the constructor, so onDraw has bitmaps only once the view
        // has a size.
        for (int i = 0; i < leftLedResIds.length; i++) {
            leftLedBitmaps[i] = BitmapFactory.decodeResource(getResources(), leftLedResIds[i]);
        }

        for (int i = 0; i < leftLedResIds.length; i++) {
            rightLedBitmaps[i] = BitmapFactory.decodeResource(getResources(), rightLedResIds[i]);
        }
    }
}
