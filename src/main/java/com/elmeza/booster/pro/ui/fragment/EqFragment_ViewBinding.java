/*
 * Wires the views of an EqFragment layout to the fragment's fields and click handler, and later
 * releases them. The constructor looks up each required view in the given root by id, casts it to
 * the field's type and stores it on the target. The mode label and the save icon also get
 * debounced click listeners that both call the target's onViewClicked, and they are kept here so
 * unbind can detach them. unbind nulls the target reference first, so it may run only once; a
 * second call throws IllegalStateException.
 */
package com.elmeza.booster.pro.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmeza.booster.pro.R;
import com.elmeza.booster.pro.ui.view.AdapteHeightTextView;
import com.elmeza.booster.pro.ui.view.EqSeekBar;
import com.elmeza.booster.pro.ui.view.LedView;
import com.elmeza.booster.pro.ui.view.NeedleRoundView;
import com.elmeza.booster.pro.ui.view.RingRoundView;

public class EqFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private EqFragment target;
  
  /**
   * Mode label view, kept only so unbind can remove its click listener.
   */
  private View modeView;
  
  /**
   * Save icon view, kept only so unbind can remove its click listener.
   */
  private View saveView;
  
  /**
   * Touches views and sets listeners, so it runs on the main thread; a missing id or a view of the
   * wrong type throws during binding, so the source layout must contain every id used below.
   */
  @UiThread
  public EqFragment_ViewBinding(final EqFragment target, View source) {
    this.target = target;
    View view;
    // The description names both the field and the method, so ButterKnife's error for a missing id
    // points at both bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_mode, "field 'mTvMode' and method 'onViewClicked'");
    target.mTvMode = Utils.castView(view, R.id.tv_mode, "field 'mTvMode'", TextView.class);
    modeView = view;
    // Both clickable views share one handler, and onViewClicked receives the clicked view, so it
    // can tell tv_mode from iv_save by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View param1View) {
        target.onViewClicked(param1View);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'mIvSave' and method 'onViewClicked'");
    target.mIvSave = Utils.castView(view, R.id.iv_save, "field 'mIvSave'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View param1View) {
        target.onViewClicked(param1View);
      }
    });
    // The remaining views get no listeners; findRequiredViewAsType does in one call the lookup and
    // cast done in two steps above.
    target.mChbSwitch = Utils.findRequiredViewAsType(source, R.id.chb_switch, "field 'mChbSwitch'", CheckBox.class);
    target.mLlMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'mLlMenu'", LinearLayout.class);
    target.mLedRight1 = Utils.findRequiredViewAsType(source, R.id.led_right_1, "field 'mLedRight1'", LedView.class);
    target.mLedRight2 = Utils.findRequiredViewAsType(source, R.id.led_right_2, "field 'mLedRight2'", LedView.class);
    target.mLlLedVisualizerRight = Utils.findRequiredViewAsType(source, R.id.ll_led_visualizer_right, "field 'mLlLedVisualizerRight'", LinearLayout.class);
    target.mLedLeft1 = Utils.findRequiredViewAsType(source, R.id.led_left_1, "field 'mLedLeft1'", LedView.class);
    target.mLedLeft2 = Utils.findRequiredViewAsType(source, R.id.led_left_2, "field 'mLedLeft2'", LedView.class);
    target.mLlLedVisualizerLeft = Utils.findRequiredViewAsType(source, R.id.ll_led_visualizer_left, "field 'mLlLedVisualizerLeft'", LinearLayout.class);
    // Five equalizer bars, indexed 0 to 4, each paired with the value label of the same index
    // bound just after them.
    target.mVbEqualizer0 = Utils.findRequiredViewAsType(source, R.id.vb_equalizer_0, "field 'mVbEqualizer0'", EqSeekBar.class);
    target.mVbEqualizer1 = Utils.findRequiredViewAsType(source, R.id.vb_equalizer_1, "field 'mVbEqualizer1'", EqSeekBar.class);
    target.mVbEqualizer2 = Utils.findRequiredViewAsType(source, R.id.vb_equalizer_2, "field 'mVbEqualizer2'", EqSeekBar.class);
    target.mVbEqualizer3 = Utils.findRequiredViewAsType(source, R.id.vb_equalizer_3, "field 'mVbEqualizer3'", EqSeekBar.class);
    target.mVbEqualizer4 = Utils.findRequiredViewAsType(source, R.id.vb_equalizer_4, "field 'mVbEqualizer4'", EqSeekBar.class);
    target.mTvEqualizerValue0 = Utils.findRequiredViewAsType(source, R.id.tv_equalizer_value_0, "field 'mTvEqualizerValue0'", TextView.class);
    target.mTvEqualizerValue1 = Utils.findRequiredViewAsType(source, R.id.tv_equalizer_value_1, "field 'mTvEqualizerValue1'", TextView.class);
    target.mTvEqualizerValue2 = Utils.findRequiredViewAsType(source, R.id.tv_equalizer_value_2, "field 'mTvEqualizerValue2'", TextView.class);
    target.mTvEqualizerValue3 = Utils.findRequiredViewAsType(source, R.id.tv_equalizer_value_3, "field 'mTvEqualizerValue3'", TextView.class);
    target.mTvEqualizerValue4 = Utils.findRequiredViewAsType(source, R.id.tv_equalizer_value_4, "field 'mTvEqualizerValue4'", TextView.class);
    // The bass and virtualizer controls are each bound as a RingRoundView plus a NeedleRoundView.
    target.mRRBass = Utils.findRequiredViewAsType(source, R.id.rr_bass, "field 'mRRBass'", RingRoundView.class);
    target.mNRBass = Utils.findRequiredViewAsType(source, R.id.nr_bass, "field 'mNRBass'", NeedleRoundView.class);
    target.mRlKnob1 = Utils.findRequiredViewAsType(source, R.id.rl_knob_1, "field 'mRlKnob1'", RelativeLayout.class);
    target.mRRVir = Utils.findRequiredViewAsType(source, R.id.rr_vir, "field 'mRRVir'", RingRoundView.class);
    target.mNRVir = Utils.findRequiredViewAsType(source, R.id.nr_vir, "field 'mNRVir'", NeedleRoundView.class);
    target.mRlKnob2 = Utils.findRequiredViewAsType(source, R.id.rl_knob_2, "field 'mRlKnob2'", RelativeLayout.class);
    target.mConKnob = Utils.findRequiredViewAsType(source, R.id.con_knob, "field 'mConKnob'", ConstraintLayout.class);
    target.mTvBass = Utils.findRequiredViewAsType(source, R.id.tv_bass, "field 'mTvBass'", AdapteHeightTextView.class);
    target.mTvVirtualizer = Utils.findRequiredViewAsType(source, R.id.tv_virtualizer, "field 'mTvVirtualizer'", AdapteHeightTextView.class);
  }
  
  /**
   * Clears every field set in the constructor and detaches both click listeners; after this the
   * fragment's view fields are null and must not be used.
   */
  public void unbind() {
    EqFragment target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    // Cleared before the fields, so any later unbind call hits the null check above and throws.
    this.target = null;
    target.mTvMode = null;
    target.mIvSave = null;
    target.mChbSwitch = null;
    target.mLlMenu = null;
    target.mLedRight1 = null;
    target.mLedRight2 = null;
    target.mLlLedVisualizerRight = null;
    target.mLedLeft1 = null;
    target.mLedLeft2 = null;
    target.mLlLedVisualizerLeft = null;
    target.mVbEqualizer0 = null;
    target.mVbEqualizer1 = null;
    target.mVbEqualizer2 = null;
    target.mVbEqualizer3 = null;
    target.mVbEqualizer4 = null;
    target.mTvEqualizerValue0 = null;
    target.mTvEqualizerValue1 = null;
    target.mTvEqualizerValue2 = null;
    target.mTvEqualizerValue3 = null;
    target.mTvEqualizerValue4 = null;
    target.mRRBass = null;
    target.mNRBass = null;
    target.mRlKnob1 = null;
    target.mRRVir = null;
    target.mNRVir = null;
    target.mRlKnob2 = null;
    target.mConKnob = null;
    target.mTvBass = null;
    target.mTvVirtualizer = null;
    // The listeners capture the target, so removing them stops the views from still referencing
    // the fragment.
    this.modeView.setOnClickListener(null);
    this.modeView = null;
    this.saveView.setOnClickListener(null);
    this.saveView = null;
  }
}
