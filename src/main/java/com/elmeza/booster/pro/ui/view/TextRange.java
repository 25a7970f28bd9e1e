package com.elmeza.booster.pro.ui.view;

/**
 * A part of a text, from start (inclusive) to end (exclusive).
 */
public class TextRange {
    public final int start;
    public final int end;

    private TextRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public static TextRange of(int start, int end) {
        return new TextRange(start, end);
    }
}
