package com.elmeza.booster.pro.ui.view;

/**
 * Time of the last guarded click, in milliseconds, shared by every caller that skips repeated
 * clicks.
 */
public class ClickGuard {
    public static long lastClickTime;
}
