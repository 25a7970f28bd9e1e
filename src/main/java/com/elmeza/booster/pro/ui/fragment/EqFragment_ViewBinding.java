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

import com.elmeza.booster.pro.ui.view.AdapteHeightTextView;
import com.elmeza.booster.pro.ui.view.EqSeekBar;
import com.elmeza.booster.pro.ui.view.LedView;
import com.elmeza.booster.pro.ui.view.NeedleRoundView;
import com.elmeza.booster.pro.ui.view.RingRoundView;

/**
 * Binds EqFragment's view fields and its two click handlers from a root view, and unbind()
 * reverses it. The constructor must run on the UI thread.
 */
public class EqFragment_ViewBinding implements Unbinder {
  private EqFragment target;
  
  /**
   * Held here rather than read back from the target, so unbind() can still detach the listener
   * after the target fields are nulled.
   */
  private View modeView;
  
  private View saveView;
  
  @UiThread
  public EqFragment_ViewBinding(final EqFragment target, View source) {
    this.target = target;
    View view;
    // The description text names the field and the handler method that depend on this id.
    view = Utils.findRequiredView(source, 2131296587, "field 'mTvMode' and method 'onViewClicked'");
    target.mTvMode = Utils.castView(view, 2131296587, "field 'mTvMode'", TextView.class);
    // The same view instance goes into the field and into modeView, so unbind() detaches the
    // listener from the view that received it.
    modeView = view;
    // Mode and save clicks both reach the single onViewClicked, which has to tell them apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View param1View) {
        target.onViewClicked(param1View);
      }
    });
    view = Utils.findRequiredView(source, 2131296380, "field 'mIvSave' and method 'onViewClicked'");
    target.mIvSave = Utils.castView(view, 2131296380, "field 'mIvSave'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View param1View) {
        target.onViewClicked(param1View);
      }
    });
    // From here on, views are only assigned to fields and get no listeners, so unbind() only nulls
    // them.
    target.mChbSwitch = Utils.findRequiredViewAsType(source, 2131296304, "field 'mChbSwitch'", CheckBox.class);
    target.mLlMenu = Utils.findRequiredViewAsType(source, 2131296401, "field 'mLlMenu'", LinearLayout.class);
    target.mLedRight1 = Utils.findRequiredViewAsType(source, 2131296387, "field 'mLedRight1'", LedView.class);
    target.mLedRight2 = Utils.findRequiredViewAsType(source, 2131296388, "field 'mLedRight2'", LedView.class);
    target.mLlLedVisualizerRight = Utils.findRequiredViewAsType(source, 2131296399, "field 'mLlLedVisualizerRight'", LinearLayout.class);
    target.mLedLeft1 = Utils.findRequiredViewAsType(source, 2131296385, "field 'mLedLeft1'", LedView.class);
    target.mLedLeft2 = Utils.findRequiredViewAsType(source, 2131296386, "field 'mLedLeft2'", LedView.class);
    target.mLlLedVisualizerLeft = Utils.findRequiredViewAsType(source, 2131296398, "field 'mLlLedVisualizerLeft'", LinearLayout.class);
    target.mVbEqualizer0 = Utils.findRequiredViewAsType(source, 2131296605, "field 'mVbEqualizer0'", EqSeekBar.class);
    target.mVbEqualizer1 = Utils.findRequiredViewAsType(source, 2131296606, "field 'mVbEqualizer1'", EqSeekBar.class);
    target.mVbEqualizer2 = Utils.findRequiredViewAsType(source, 2131296607, "field 'mVbEqualizer2'", EqSeekBar.class);
    target.mVbEqualizer3 = Utils.findRequiredViewAsType(source, 2131296608, "field 'mVbEqualizer3'", EqSeekBar.class);
    target.mVbEqualizer4 = Utils.findRequiredViewAsType(source, 2131296609, "field 'mVbEqualizer4'", EqSeekBar.class);
    target.mTvEqualizerValue0 = Utils.findRequiredViewAsType(source, 2131296576, "field 'mTvEqualizerValue0'", TextView.class);
    target.mTvEqualizerValue1 = Utils.findRequiredViewAsType(source, 2131296577, "field 'mTvEqualizerValue1'", TextView.class);
    target.mTvEqualizerValue2 = Utils.findRequiredViewAsType(source, 2131296578, "field 'mTvEqualizerValue2'", TextView.class);
    target.mTvEqualizerValue3 = Utils.findRequiredViewAsType(source, 2131296579, "field 'mTvEqualizerValue3'", TextView.class);
    target.mTvEqualizerValue4 = Utils.findRequiredViewAsType(source, 2131296580, "field 'mTvEqualizerValue4'", TextView.class);
    target.mRRBass = Utils.findRequiredViewAsType(source, 2131296485, "field 'mRRBass'", RingRoundView.class);
    target.mNRBass = Utils.findRequiredViewAsType(source, 2131296458, "field 'mNRBass'", NeedleRoundView.class);
    target.mRlKnob1 = Utils.findRequiredViewAsType(source, 2131296481, "field 'mRlKnob1'", RelativeLayout.class);
    target.mRRVir = Utils.findRequiredViewAsType(source, 2131296487, "field 'mRRVir'", RingRoundView.class);
    target.mNRVir = Utils.findRequiredViewAsType(source, 2131296460, "field 'mNRVir'", NeedleRoundView.class);
    target.mRlKnob2 = Utils.findRequiredViewAsType(source, 2131296482, "field 'mRlKnob2'", RelativeLayout.class);
    target.mConKnob = Utils.findRequiredViewAsType(source, 2131296311, "field 'mConKnob'", ConstraintLayout.class);
    target.mTvBass = Utils.findRequiredViewAsType(source, 2131296583, "field 'mTvBass'", AdapteHeightTextView.class);
    target.mTvVirtualizer = Utils.findRequiredViewAsType(source, 2131296600, "field 'mTvVirtualizer'", AdapteHeightTextView.class);
  }
  
  /**
   * A second call throws IllegalStateException because the target reference is cleared on the
   * first call.
   */
  public void unbind() {
    EqFragment target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    // Cleared before the fields so that any later call counts as a repeat, even if a step below
    // fails.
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
    // The listeners hold the fragment, so detaching them stops the views from keeping it
    // reachable.
    this.modeView.setOnClickListener(null);
    this.modeView = null;
    this.saveView.setOnClickListener(null);
    this.saveView = null;
  }
}
