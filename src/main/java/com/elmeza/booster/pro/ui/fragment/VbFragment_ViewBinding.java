/*
 * Wires a VbFragment to its layout. The constructor looks up eleven views by resource id and
 * assigns them to the fragment's fields. It then does the same for eight preset text views and
 * gives each one a click listener that forwards to the fragment's onViewClicked. Each lookup goes
 * through ButterKnife's Utils, which throws if the id is absent from source or the view is not of
 * the requested type, so the layout must contain every id used here. unbind undoes the listener
 * wiring once the fragment is done with these views.
 */
package com.elmeza.booster.pro.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmeza.booster.pro.R;
import com.elmeza.booster.pro.ui.view.LedView;
import com.elmeza.booster.pro.ui.view.NeedleRoundView;
import com.elmeza.booster.pro.ui.view.RingRoundView;

public class VbFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound, held only so unbind can drop the reference.
   */
  private VbFragment target;

  /**
   * Each preset view is kept in its own field so unbind can remove its click listener; these
   * fields are null before binding and after unbind.
   */
  private View presetMuteView;
  private View preset30View;
  private View preset60View;
  private View preset100View;
  private View preset125View;
  private View preset150View;
  private View preset175View;
  private View preset200View;

  /**
   * Must run on the main thread, and source must be the root of a view tree that contains every id
   * used below.
   */
  @UiThread
  public VbFragment_ViewBinding(final VbFragment target, View source) {
    this.target = target;

    target.mIvBgBoost = Utils.findRequiredViewAsType(source, R.id.iv_bg_boost, "field 'mIvBgBoost'", ImageView.class);
    target.mRRBoost = Utils.findRequiredViewAsType(source, R.id.rr_boost, "field 'mRRBoost'", RingRoundView.class);
    target.mNRBoost = Utils.findRequiredViewAsType(source, R.id.nr_boost, "field 'mNRBoost'", NeedleRoundView.class);
    target.mRlKnob1 = Utils.findRequiredViewAsType(source, R.id.rl_knob_1, "field 'mRlKnob1'", RelativeLayout.class);
    target.mTvBoost = Utils.findRequiredViewAsType(source, R.id.tv_boost, "field 'mTvBoost'", TextView.class);
    target.mLedLeft1 = Utils.findRequiredViewAsType(source, R.id.led_left_1, "field 'mLedLeft1'", LedView.class);
    target.mLedLeft2 = Utils.findRequiredViewAsType(source, R.id.led_left_2, "field 'mLedLeft2'", LedView.class);
    target.mLedRight1 = Utils.findRequiredViewAsType(source, R.id.led_right_1, "field 'mLedRight1'", LedView.class);
    target.mLedRight2 = Utils.findRequiredViewAsType(source, R.id.led_right_2, "field 'mLedRight2'", LedView.class);
    target.mConSpectrum = Utils.findRequiredViewAsType(source, R.id.con_spectrum, "field 'mConSpectrum'", ConstraintLayout.class);
    target.mSeekbarVolume = Utils.findRequiredViewAsType(source, R.id.seek_bar_volume, "field 'mSeekbarVolume'", SeekBar.class);
    // Reused for each preset: it holds the found view, which is cast into the fragment field and
    // also stored for unbind.
    View view;
    // The description string names both the field and the method, so a failure message points at
    // what needs the view.
    view = Utils.findRequiredView(source, R.id.tv_preset_mute, "field 'mTvPresetMute' and method 'onViewClicked'");
    target.mTvPresetMute = Utils.castView(view, R.id.tv_preset_mute, "field 'mTvPresetMute'", TextView.class);
    presetMuteView = view;
    // ButterKnife's debouncing listener drops further clicks on any debounced view until the main
    // thread runs its posted re-enable, so two presets cannot fire in the same burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view0) {
        // All eight presets call the same method, so the fragment must tell them apart by view0's
        // id.
        target.onViewClicked(view0);
      }
    });
    // These are the same find, cast, store and listen steps as for the mute preset; the eight
    // blocks are independent, so their order does not matter.
    view = Utils.findRequiredView(source, R.id.tv_preset_30, "field 'mTvPreset30' and method 'onViewClicked'");
    target.mTvPreset30 = Utils.castView(view, R.id.tv_preset_30, "field 'mTvPreset30'", TextView.class);
    preset30View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view0) {
        target.onViewClicked(view0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preset_60, "field 'mTvPreset60' and method 'onViewClicked'");
    target.mTvPreset60 = Utils.castView(view, R.id.tv_preset_60, "field 'mTvPreset60'", TextView.class);
    preset60View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view0) {
        target.onViewClicked(view0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preset_100, "field 'mTvPreset100' and method 'onViewClicked'");
    target.mTvPreset100 = Utils.castView(view, R.id.tv_preset_100, "field 'mTvPreset100'", TextView.class);
    preset100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view0) {
        target.onViewClicked(view0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preset_125, "field 'mTvPreset125' and method 'onViewClicked'");
    target.mTvPreset125 = Utils.castView(view, R.id.tv_preset_125, "field 'mTvPreset125'", TextView.class);
    preset125View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view0) {
        target.onViewClicked(view0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preset_150, "field 'mTvPreset150' and method 'onViewClicked'");
    target.mTvPreset150 = Utils.castView(view, R.id.tv_preset_150, "field 'mTvPreset150'", TextView.class);
    preset150View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view0) {
        target.onViewClicked(view0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preset_175, "field 'mTvPreset175' and method 'onViewClicked'");
    target.mTvPreset175 = Utils.castView(view, R.id.tv_preset_175, "field 'mTvPreset175'", TextView.class);
    preset175View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view0) {
        target.onViewClicked(view0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preset_200, "field 'mTvPreset200' and method 'onViewClicked'");
    target.mTvPreset200 = Utils.castView(view, R.id.tv_preset_200, "field 'mTvPreset200'", TextView.class);
    preset200View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view0) {
        target.onViewClicked(view0);
      }
    });
  }

  @Override
  public void unbind() {
    // Drops the click listeners and view references set up by the constructor
    target = null;
    // The listeners capture the constructor's target parameter, not the field nulled above, so
    // only detaching each listener stops clicks from reaching the fragment; the null checks make a
    // repeat call skip the views.
    if (presetMuteView != null) {
      presetMuteView.setOnClickListener(null);
      presetMuteView = null;
    }
    if (preset30View != null) {
      preset30View.setOnClickListener(null);
      preset30View = null;
    }
    if (preset60View != null) {
      preset60View.setOnClickListener(null);
      preset60View = null;
    }
    if (preset100View != null) {
      preset100View.setOnClickListener(null);
      preset100View = null;
    }
    if (preset125View != null) {
      preset125View.setOnClickListener(null);
      preset125View = null;
    }
    if (preset150View != null) {
      preset150View.setOnClickListener(null);
      preset150View = null;
    }
    if (preset175View != null) {
      preset175View.setOnClickListener(null);
      preset175View = null;
    }
    if (preset200View != null) {
      preset200View.setOnClickListener(null);
      preset200View = null;
    }
  }
}
