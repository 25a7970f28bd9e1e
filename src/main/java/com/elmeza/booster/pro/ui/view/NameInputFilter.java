package com.elmeza.booster.pro.ui.view;

import android.text.InputFilter;

/**
 * Caps a preset name at 10 characters; longer input is cut as InputFilter.LengthFilter does.
 */
public class NameInputFilter extends InputFilter.LengthFilter {
    public NameInputFilter() {
        super(10);
    }
}
