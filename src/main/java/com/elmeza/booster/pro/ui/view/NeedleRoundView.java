package com.elmeza.booster.pro.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Knob turned by touch, drawn as a needle from the centre. The degree is the touch angle around
 * the view centre, 0 straight down and growing clockwise (90 left, 180 up, 270 right), kept within
 * 50..310 so the bottom stays a dead zone.
 */
public class NeedleRoundView extends View {

    public interface OnChangeListener {
        // Called on every touch that moves the needle.
        void onDegreeChanged();

        // Called once when the finger is lifted or the gesture is cancelled.
        void onTouchReleased();
    }

    private float degree = 50;
    private OnChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NeedleRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setDegree(float degree) {
        this.degree = degree;
        invalidate();
    }

    public float getDegree() {
        return degree;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float length = Math.min(cx, cy) * 0.8f;
        double rad = Math.toRadians(degree);
        paint.setStrokeWidth(length / 8);
        // Degree 0 points down (0, +1) and 90 points left (-1, 0).
        canvas.drawLine(cx, cy, cx - length * (float) Math.sin(rad), cy + length * (float) Math.cos(rad), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                // atan2(-dx, dy) is 0 below the centre, 90 to its left and -90 to its right.
                float angle = (float) Math.toDegrees(Math.atan2(-dx, dy));
                if (angle < 0) angle += 360;
                setDegree(Math.max(50f, Math.min(310f, angle)));
                if (listener != null) listener.onDegreeChanged();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onTouchReleased();
                break;
        }
        return true;
    }
}
