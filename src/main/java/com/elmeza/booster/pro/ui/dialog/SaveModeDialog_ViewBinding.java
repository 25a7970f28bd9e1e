/*
 * Binds SaveModeDialog's title, name field, and cancel and OK texts from the inflated layout, and
 * sends clicks on cancel and OK to onViewClicked. Both clickable views are kept so unbind can
 * remove their listeners before clearing the fields.
 */
package com.elmeza.booster.pro.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmeza.booster.pro.R;

public class SaveModeDialog_ViewBinding implements Unbinder {
  private SaveModeDialog target;

  private View cancelView;

  private View okView;

  @UiThread
  public SaveModeDialog_ViewBinding(final SaveModeDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the source or the view has another type, and
    // the message names the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source,R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source,R.id.et_title, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'mTvCancle' and method 'onViewClicked'");
    target.mTvCancle = Utils.castView(view, R.id.tv_cancle, "field 'mTvCancle'", TextView.class);
    cancelView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // one quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {

        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {

        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SaveModeDialog target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mTvTitle = null;
    target.mEditText = null;
    target.mTvCancle = null;
    target.mTvOk = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
