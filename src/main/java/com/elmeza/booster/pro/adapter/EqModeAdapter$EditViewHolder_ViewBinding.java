/*
 * Binds the views of an editable genre row to the fields of EqModeAdapter.EditViewHolder by
 * resource id, and clears them again on unbind. Six lookups are required and fail when their view
 * is absent. The rl_content container is looked up as optional, so mRlContent can be null, and the
 * adapter checks for that before changing its background.
 */
package com.elmeza.booster.pro.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmeza.booster.pro.R;

public class EqModeAdapter$EditViewHolder_ViewBinding implements Unbinder {
    private EqModeAdapter.EditViewHolder target;

    @UiThread
    public EqModeAdapter$EditViewHolder_ViewBinding(EqModeAdapter.EditViewHolder editViewHolder, View view) {
        // The holder is kept so unbind can later null the same fields it fills here.
        this.target = editViewHolder;
        editViewHolder.mIvSeleter = Utils.findRequiredViewAsType(view, R.id.iv_selected, "field 'mIvSeleter'", ImageView.class);
        editViewHolder.mTvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
        editViewHolder.mIvEdit = Utils.findRequiredViewAsType(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
        editViewHolder.mIvDelete = Utils.findRequiredViewAsType(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        editViewHolder.mIvConfirm = Utils.findRequiredViewAsType(view, R.id.iv_confirm, "field 'mIvConfirm'", ImageView.class);
        editViewHolder.mEtContent = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'mEtContent'", EditText.class);
        editViewHolder.mRlContent = Utils.findOptionalViewAsType(view, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        EqModeAdapter.EditViewHolder target = this.target;
        // A second unbind throws because the first one cleared target, so each binding can be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so this binding no longer holds the holder even while
        // its fields are being cleared.
        this.target = null;
        target.mIvSeleter = null;
        target.mTvContent = null;
        target.mIvEdit = null;
        target.mIvDelete = null;
        target.mIvConfirm = null;
        target.mEtContent = null;
        target.mRlContent = null;
    }
}
