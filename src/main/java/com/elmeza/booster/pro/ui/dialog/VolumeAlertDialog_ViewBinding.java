/*
 * Looks up the five views of VolumeAlertDialog in its inflated layout and assigns them to the
 * dialog's fields. Unbind nulls them again and throws if called a second time. No click listeners
 * are set here, because the dialog attaches its own in setOkListener.
 */
package com.elmeza.booster.pro.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmeza.booster.pro.R;

public class VolumeAlertDialog_ViewBinding implements Unbinder {
  private VolumeAlertDialog target;

  @UiThread
  public VolumeAlertDialog_ViewBinding(VolumeAlertDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view has another type.
    target.mTvContent = Utils.findRequiredViewAsType(source,R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mRlOk = Utils.findRequiredViewAsType(source,R.id.rl_ok, "field 'mRlOk'", RelativeLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source,R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mScrollview = Utils.findRequiredViewAsType(source,R.id.scroll_view, "field 'mScrollview'", ScrollView.class);
    target.mRlCancel = Utils.findRequiredViewAsType(source,R.id.rl_cancle, "field 'mRlCancel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VolumeAlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mTvContent = null;
    target.mRlOk = null;
    target.mRlContent = null;
    target.mScrollview = null;
    target.mRlCancel = null;
  }
}
