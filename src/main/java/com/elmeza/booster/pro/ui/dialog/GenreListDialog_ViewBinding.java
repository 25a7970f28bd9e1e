/*
 * Connects GenreListDialog's mRvBg field to the inflated layout when ButterKnife.bind runs, and
 * clears that field again on unbind.
 */
package com.elmeza.booster.pro.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmeza.booster.pro.R;

public class GenreListDialog_ViewBinding implements Unbinder {
  private GenreListDialog target;

  @UiThread
  public GenreListDialog_ViewBinding(GenreListDialog target, View source) {
    this.target = target;

    // Throws, naming field mRvBg, if the source has no rv_bg view or that view is not a
    // RecyclerView.
    target.mRvBg = Utils.findRequiredViewAsType(source, R.id.rv_bg, "field 'mRvBg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GenreListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mRvBg = null;
  }
}
