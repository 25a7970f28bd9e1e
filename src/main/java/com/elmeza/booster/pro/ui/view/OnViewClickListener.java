package com.elmeza.booster.pro.ui.view;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's click listener, which drops a second click posted before the first one ran.
 */
public abstract class OnViewClickListener extends DebouncingOnClickListener {
}
