package com.elmeza.booster.pro.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text whose ranges become coloured links.
 */
public class LinkText extends SpannableString {
    public final List<TextRange> ranges = new ArrayList<>();
    public int color;
    public Context context;

    private LinkText(CharSequence text) {
        super(text);
    }

    public static LinkText from(String text) {
        return new LinkText(text);
    }

    public LinkText withColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * Makes each range a link in this text's colour that calls the listener, and lets the view
     * follow links. Returns the text to set on the view.
     */
    public CharSequence apply(TextView textView, final SpanClickListener listener) {
        for (TextRange range : ranges) {
            setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onSpanClick();
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setColor(color);
                }
            }, range.start, range.end, SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
