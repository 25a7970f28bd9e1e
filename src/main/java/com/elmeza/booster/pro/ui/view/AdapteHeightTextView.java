/*
 * A single-line text view that shrinks its font so one line fits the view's height. Whenever the
 * height or the text changes, adjustTextSize measures a private copy of the paint at decreasing
 * sizes, starting from the size set at construction. It applies the first size whose line height
 * fits inside the vertical padding.
 */
package com.elmeza.booster.pro.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AdapteHeightTextView extends AppCompatTextView {
    private Paint paint;
    
    private float originalTextSize;
    
    private float minTextSize;
    
    public AdapteHeightTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // In pixels, like originalTextSize, since it is compared with trySize.
        this.minTextSize = 5;
        
        setGravity(getGravity() | Gravity.CENTER_VERTICAL);
        setLines(1);
        // A separate paint is measured, so trying sizes never alters the paint used for drawing.
        paint = new TextPaint();
        paint.set(getPaint());
        
        originalTextSize = getTextSize();
    }
    
    /**
     * 将px值除以屏幕密度，转换为dp值
     * 其中 scale = getResources().getDisplayMetrics().density;
     *
     * @param context 上下文
     * @param size    px值
     * @return dp值
     */
    private static float pxToDp(Context context, float size) {
        Resources resources = context.getResources();
        float scale = resources.getDisplayMetrics().density;
        return ((size) / scale);
    }
    
    /**
     * 根据高度 调整文字显示字体大小
     *
     * @param maxHeight height值
     */
    private void adjustTextSize(int maxHeight) {
        if (maxHeight > 0) {
            // For example, a 100 px tall view with 10 px top and bottom padding leaves 80 px for
            // the line.
            int availableHeight = maxHeight - getPaddingTop() -
                    getPaddingBottom();
            // 从原始文字尺寸开始逐步缩小，直到文字高度不超过可用高度
            float trySize = originalTextSize;
            while (true) {
                paint.setTextSize(trySize);
                if (paint.descent() - paint.ascent() <= availableHeight) {
                    break;
                }
                // Sizes step down by 2 px from the original, e.g. 40, 38, 36; if 36 is the first
                // whose descent minus ascent fits, 36 is used.
                trySize -= 2;
                // Stops at the floor even if the text is still too tall.
                if (trySize <= minTextSize) {
                    trySize = minTextSize;
                    break;
                }
            }
            // Applied as dp, which ignores the font scale: the pixel size divided by density gives
            // back the measured size.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, pxToDp(getContext(), trySize));
        }
    }
    
    /**
     * 尺寸更改时的处理：
     * 当前View高度值有变化时，调整文字大小
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (h != oldh) {
            adjustTextSize(h);
        }
    }
    
    /**
     * 文字内容有变化时，需要重修调整文字大小
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Before layout getHeight() is 0, which adjustTextSize ignores, so early text changes keep
        // the current size.
        adjustTextSize(getHeight());
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }
}
