/*
 * Binds the single text view of a read-only genre row to EqModeAdapter.ShowerViewHolder, and
 * clears that field again on unbind.
 */
package com.elmeza.booster.pro.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmeza.booster.pro.R;

public class EqModeAdapter$ShowerViewHolder_ViewBinding implements Unbinder {
    private EqModeAdapter.ShowerViewHolder target;

    @UiThread
    public EqModeAdapter$ShowerViewHolder_ViewBinding(EqModeAdapter.ShowerViewHolder showerViewHolder, View view) {
        this.target = showerViewHolder;
        showerViewHolder.mTvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        EqModeAdapter.ShowerViewHolder target = this.target;
        // Unbinding twice throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvContent = null;
    }
}
