/*
 * Binds PermissionDialog's four views from its inflated layout and sends clicks on the close icon
 * and the allow text to onViewClicked. The two clickable views are kept in fields so unbind can
 * detach their listeners. Unbind nulls every field and may run only once.
 */
package com.elmeza.booster.pro.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmeza.booster.pro.R;

public class PermissionDialog_ViewBinding implements Unbinder {
  private PermissionDialog target;

  private View closeView;

  private View allowView;

  @UiThread
  public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception thrown when the view is missing.
    // castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {

        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source,R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source,R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_allow, "field 'mTvAllow' and method 'onViewClicked'");
    target.mTvAllow = Utils.castView(view, R.id.tv_allow, "field 'mTvAllow'", TextView.class);
    allowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {

        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PermissionDialog target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mIvClose = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvAllow = null;
    closeView.setOnClickListener(null);
    closeView = null;
    allowView.setOnClickListener(null);
    allowView = null;
  }
}
