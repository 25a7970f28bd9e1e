/*
 * Draws a vertical equalizer slider for a gain of -15 to +15 dB in 30 equal steps, with a
 * draggable thumb and a fill below it. While touched, it also shows a label with the value.
 * onTouchEvent only records the drag offset and flags and calls invalidate. onDraw then moves the
 * thumb, turns its y position into dbValue and a progress of 0..max, and calls the listener, so
 * values and callbacks change only as frames are drawn. onSizeChanged sets the paddings, track and
 * step height from the bitmaps, and setDBValue or setProgress place the thumb from code.
 */
package com.elmeza.booster.pro.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.core.graphics.TypefaceCompat;

import com.elmeza.booster.pro.R;

public class EqSeekBar extends View {
    /**
     * Recomputes the paddings and thumb position by rerunning onSizeChanged with the current size,
     * since showPoint decides how much top padding the label needs.
     */
    public void setShowPointFlag(boolean showPointFlag) {
        this.showPoint = showPointFlag;
        this.onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }
    
    public interface OnValueChangeListener {
        void onValueChanged(EqSeekBar seekbar, boolean fromUser, boolean upEvent);
    }
    
    private Activity activity;
    // values
    private int max;
    private int progress;
    private int dbValue = 0;
    private boolean fromUser = false;
    private boolean enabled = true;
    /**
     * Set by setEqEnable so the next onDraw repaints without recomputing the value or calling the
     * listener; onDraw clears it at the end.
     */
    boolean skipUpdate = false;
    /**
     * Set on release so the next onDraw snaps the thumb to the exact step of the value it just
     * computed.
     */
    private boolean needsReposition = false;
    private boolean showValue = false;
    private boolean showPoint = true;
    private boolean touchReleased = false;
    private OnValueChangeListener valueChangeListener;
    // view variables
    private int trackTop;
    private int trackHeight;
    private float density;
    /**
     * Vertical move pending since the last applied touch; onDraw adds it to the thumb position and
     * then clears it.
     */
    private float dragOffset = 0;
    private float touchStartY = 0;
    /**
     * Pixels per dB step, equal to trackHeight / 30, so a 300 px track gives 10 px.
     */
    private float stepHeight = 1;
    private int viewWidth;
    
    /**
     * Only top matters, as the thumb's centre y; left, right and bottom span the view below the
     * thumb, so clipping to it paints the fill from the thumb down.
     */
    private RectF thumbBounds = new RectF();
    private Paint textPaint;
    private Bitmap thumbBitmap = null;
    private Bitmap trackBitmap = null;
    private Bitmap fillBitmap = null;
    private int fillResId = R.drawable.eq_fill_bar_bg;
    private int touchSlop;
    private Bitmap labelBitmap = null;
    
    public EqSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private EqSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        
        density = getContext().getResources().getDisplayMetrics().density;
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.textPaint.setColor(Color.parseColor("#35FF65"));
        this.textPaint.setTextSize(14 * density);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTypeface(TypefaceCompat.createFromResourcesFontFile(getContext(),getResources(),R.font.pingfang,"",Typeface.NORMAL));
        
        thumbBitmap = enabled ? (((context instanceof Activity)
                && DisplayUtils.isTablet(context))
                ? BitmapFactory.decodeResource(getResources(), R.drawable.point_tablet) :
                BitmapFactory.decodeResource(getResources(), R.drawable.point))
                : ((context instanceof Activity)
                && DisplayUtils.isTablet(context))
                ? BitmapFactory.decodeResource(getResources(), R.drawable.point_tablet) :
                BitmapFactory.decodeResource(getResources(), R.drawable.point);
        this.labelBitmap = (context instanceof Activity
                && DisplayUtils.isTablet(context)) ? BitmapFactory
                .decodeResource(getResources(), R.drawable.label_pop_tablet) :
                BitmapFactory.decodeResource(getResources(), R.drawable.label_pop);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
    
    private void loadBitmaps() {
        // Does nothing until the view has a size, so the scaled bitmaps are built only from
        // onSizeChanged or later calls.
        if (getWidth() > 0 && getHeight() > 0) {
            ImageLoader.with(this).asBitmap().load(getResources().getDrawable(activity != null
                    && DisplayUtils.isTablet(activity) ? R.drawable.point_tablet : R.drawable.point))
                    .into(new ImageLoadListener() {
                        @Override
                        public final void onLoaded(@NonNull Object o) {
                            thumbBitmap = (Bitmap) o;
                            // The thumb is scaled to a square 26/32 of the view width, e.g. 52 px
                            // for a 64 px wide view.
                            int pointWidth = (int) (getWidth() * 26 / 32f);
                            thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, pointWidth, pointWidth, true);
                        }
                    });
            // The label keeps a 35:42 aspect at full view width, e.g. 64 px wide gives 76 px tall
            // after truncation.
            this.labelBitmap = Bitmap.createScaledBitmap(labelBitmap, getWidth(),
                    (int) (getWidth() / 35f * 42), true);
            this.fillBitmap = BitmapFactory.decodeResource(getResources(), fillResId);
            this.trackBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.seek_bar_bg);
        }
    }
    
    public int getMax() {
        return this.max;
    }
    
    public int getProgress() {
        return progress;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if (trackBitmap != null) {
            int bw = trackBitmap.getWidth();
            int bh = trackBitmap.getHeight();
            Rect src = new Rect(0, 0, bw, bh);
            // The track spans 3.5/32 to 28.5/32 of the width, e.g. x 7 to 57 in a 64 px wide view,
            // and the full padded height.
            Rect dest = new Rect(
                    (int) (3.5f * getWidth() / 32),
                    getPaddingTop(),
                    (int) (28.5f * getWidth() / 32),
                    getHeight() - getPaddingBottom()
            );
            canvas.drawBitmap(trackBitmap, src, dest, null);
        }
        
        if (!skipUpdate) {
            // A move that would put the thumb above trackTop is ignored rather than clamped, while
            // one past the bottom is clamped to trackTop + trackHeight.
            if ((thumbBounds.top + dragOffset) >= trackTop) {
                thumbBounds.top = ((thumbBounds.top + dragOffset) > (trackTop + trackHeight)) ? (trackTop + trackHeight) : (thumbBounds.top + dragOffset);
            }
            // Each move's offset is applied once; later frames (e.g. after release) keep the thumb.
            dragOffset = 0;
            // The top of the track gives +15 and the bottom -15; e.g. trackTop 50, stepHeight 10
            // and the thumb at 123 give 15 - round(7.3) = 8.
            dbValue = 15 - (int) Math.rint((thumbBounds.top - trackTop) / stepHeight);
            if (null != this.valueChangeListener) {
                dbValue = dbValue > 15 ? 15 : dbValue < -15 ? -15 : dbValue;
                // Maps -15..15 linearly onto 0..max; with max 30, 0 dB gives progress 15.
                this.progress = (int) (((dbValue - (-15)) * 1.0f / 30f) * this.max);
                if (null != this.valueChangeListener) {
                    this.valueChangeListener.onValueChanged(this, fromUser, touchReleased);
                }
                // upEvent is true only for the first callback after a release.
                touchReleased = false;
            }
        }
        // fromUser lasts for a single frame, so only the draw right after an accepted move reports
        // a user change.
        fromUser = false;
        if (fillBitmap != null) {
            canvas.save();
            canvas.clipRect(thumbBounds);
            int bw = fillBitmap.getWidth();
            int bh = fillBitmap.getHeight();
            Rect src = new Rect(0, 0, bw, bh);
            Rect dest = new Rect(
                    (int) (3.5f * getWidth() / 32),
                    getPaddingTop(),
                    (int) (28.5f * getWidth() / 32),
                    getHeight() - getPaddingBottom()
            );
            canvas.drawBitmap(fillBitmap, src, dest, null);
            canvas.restore();
        }
        
        if (thumbBitmap != null) {
            if (needsReposition) {
                // Continuing the example above, value 8 puts the thumb at 50 + 7 × 10 = 120.
                thumbBounds.top = trackTop + (15 - dbValue) * stepHeight;
                needsReposition = false;
            }
            canvas.drawBitmap(thumbBitmap,
                    (getWidth() - this.thumbBitmap.getWidth()) / 2,
                    thumbBounds.top - 0.5f * this.thumbBitmap.getHeight(), null);
            // The label is shown only while a finger is down and showPoint is on, as set by
            // onTouchEvent.
            if (showPoint & this.showValue) {
                String text = dbValue <= 0 ? String.valueOf(dbValue) : "+" + String.valueOf(dbValue);
                Matrix matrix = new Matrix();
                
                float top = thumbBounds.top - 0.5f * this.thumbBitmap.getHeight() - 0.25f * this.thumbBitmap.getHeight() - this.labelBitmap.getHeight();
                RectF src = new RectF(0, 0, this.labelBitmap.getWidth(), (float) this.labelBitmap.getHeight());
                RectF dest = new RectF(0, top, this.viewWidth, top + this.labelBitmap.getHeight());
                matrix.setRectToRect(src, dest, Matrix.ScaleToFit.CENTER);
                canvas.drawBitmap(this.labelBitmap, matrix, null);
                // Text size follows the width, e.g. 28 px for a 70 px wide view.
                this.textPaint.setTextSize(getWidth() / 35f * 14);
                this.textPaint.setColor(Color.parseColor("#35FF65"));
                canvas.drawText(text, this.viewWidth / 2, top + this.labelBitmap.getHeight() * 0.5f, this.textPaint);
            }
        }
        
        skipUpdate = false;
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        loadBitmaps();
        // With showPoint, the top padding leaves room above the thumb centre for the label plus a
        // quarter of the thumb; the bottom padding is half the thumb width, so the thumb at -15
        // stays inside.
        setPadding(0, this.showPoint ? (int) (0.75f * this.thumbBitmap.getHeight()) + this.labelBitmap.getHeight() : (int) (0.5f * thumbBitmap.getHeight()), 0, this.thumbBitmap.getWidth() / 2);
        trackTop = getPaddingTop();
        trackTop = getPaddingTop();
        trackHeight = this.getHeight() - getPaddingTop() - getPaddingBottom(); // available view height;
        thumbBounds.left = 0;
        thumbBounds.top = h;
        thumbBounds.right = w;
        thumbBounds.bottom = h;
        stepHeight = 1f * trackHeight / 30f;
        // Places the thumb for the current dbValue on the new track, overriding the top set just
        // above.
        setDBValue(dbValue);
        invalidate();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches above trackTop minus a third of the thumb height are not taken.
                if (event.getY() < (trackTop - thumbBitmap.getHeight() / 3)) {
                    return false;
                }
                touchReleased = false;
                touchStartY = y;
                this.showValue = this.showPoint;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchReleased = false;
                dragOffset = y - touchStartY;
                if (Math.abs(event.getY() - dragOffset) > touchSlop) {
                    // Moving the start point to y makes each accepted move contribute only its
                    // change since the previous one.
                    touchStartY = y;
                    fromUser = true;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchReleased = true;
                this.showValue = false;
                needsReposition = true;
                invalidate();
                break;
        }
        
        return true;
    }
    
    public void setDBValue(int db) {
        dbValue = db;
        // Places the thumb directly, without clamping db to -15..15.
        thumbBounds.top = trackTop + ((15 - db) * stepHeight);
        dragOffset = 0;
        invalidate();
    }
    
    public void setEnable(boolean enable) {
        enabled = enable;
        setEqEnable(enabled);
        this.showValue = false;
        invalidate();
    }
    
    public void setEqEnable(boolean enable){
        skipUpdate = true;
        fillResId = (enable) ? R.drawable.eq_fill_bar_bg : R.drawable.eq_fill_bar_bg2;
        loadBitmaps();
    }
    
    public void setMax(int max) {
        this.max = max;
    }
    
    public void setOnSeekBarChangeListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }
    
    public void setProgress(int progress) {
        this.progress = progress;
        // Inverse of the mapping in onDraw, truncated toward zero: progress 7 of 20 gives 10.5 -
        // 15 = -4.5, so -4 dB; max must be set first.
        float db = (1.0f * this.progress / this.max) * 30f + (-15f);
        setDBValue((int) db);
        invalidate();
    }
}
