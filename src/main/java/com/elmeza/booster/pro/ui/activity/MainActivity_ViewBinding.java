/*
 * Binds MainActivity's views with ButterKnife: the constructor looks up each required view in
 * source and stores it in the activity's fields, and for eleven clickable views also keeps the
 * view here and installs a DebouncingOnClickListener that forwards to target.onViewClicked. unbind
 * undoes this once, nulling the activity's twenty view fields and removing the click listeners
 * through the kept views. Every looked-up id must exist in source when the binding is built.
 */
package com.elmeza.booster.pro.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmeza.booster.pro.R;
import com.elmeza.booster.pro.ui.view.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses that null to reject a second call.
   */
  private MainActivity target;

  /**
   * Each click view is kept here only so unbind can remove its listener; it is the same object
   * stored in the activity field.
   */
  private View ivMenuView;

  private View ivVbView;

  private View ivEqView;

  private View llFeedbackView;

  private View llShareView;

  private View llPolicyView;

  private View llMoreAppView;

  private View conScreenView;

  private View ivPlayerNextView;

  private View ivPlayButtonView;

  private View ivPreView;

  /**
   * Must run on the main thread, since it reads views and sets listeners.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType raises an error, naming the field from the description string, when
    // the id is absent from source or the view has another type.
    target.mLlAdBanner = Utils.findRequiredViewAsType(source, R.id.ll_ad_banner, "field 'mLlAdBanner'", LinearLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", CustomViewPager.class);
    // For clickable views the lookup and the cast are separate steps so the uncast View can take
    // the listener; the description also names onViewClicked for the error message.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvMenu' and method 'onViewClicked'");
    target.mIvMenu = Utils.castView(view, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    ivMenuView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick; all eleven
    // listeners call the same onViewClicked, which has to tell views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vb, "field 'mIvVb' and method 'onViewClicked'");
    target.mIvVb = Utils.castView(view, R.id.iv_vb, "field 'mIvVb'", ImageView.class);
    ivVbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eq, "field 'mIvEq' and method 'onViewClicked'");
    target.mIvEq = Utils.castView(view, R.id.iv_eq, "field 'mIvEq'", ImageView.class);
    ivEqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'mLlFeedback' and method 'onViewClicked'");
    target.mLlFeedback = Utils.castView(view, R.id.ll_feedback, "field 'mLlFeedback'", LinearLayout.class);
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onViewClicked'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_policy, "field 'mLlPolicy' and method 'onViewClicked'");
    target.mLlPolicy = Utils.castView(view, R.id.ll_policy, "field 'mLlPolicy'", LinearLayout.class);
    llPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_app, "field 'mLlMoreApp' and method 'onViewClicked'");
    target.mLlMoreApp = Utils.castView(view, R.id.ll_more_app, "field 'mLlMoreApp'", LinearLayout.class);
    llMoreAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept here.
    target.mLlLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mLlToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'mLlToolbar'", LinearLayout.class);
    target.mLlStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'mLlStart'", LinearLayout.class);
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
    target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
    view = Utils.findRequiredView(source, R.id.con_screen, "field 'mConScreen' and method 'onViewClicked'");
    target.mConScreen = Utils.castView(view, R.id.con_screen, "field 'mConScreen'", ConstraintLayout.class);
    conScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_player_next, "field 'mIvPlayerNext' and method 'onViewClicked'");
    target.mIvPlayerNext = Utils.castView(view, R.id.iv_player_next, "field 'mIvPlayerNext'", ImageView.class);
    ivPlayerNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_button, "field 'mIvPlayButton' and method 'onViewClicked'");
    target.mIvPlayButton = Utils.castView(view, R.id.iv_play_button, "field 'mIvPlayButton'", ImageView.class);
    ivPlayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre, "field 'mIvPre' and method 'onViewClicked'");
    target.mIvPre = Utils.castView(view, R.id.iv_pre, "field 'mIvPre'", ImageView.class);
    ivPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    target.mConPlayControler = Utils.findRequiredViewAsType(source, R.id.con_play_controler, "field 'mConPlayControler'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above rejects any later call.
    this.target = null;
    // Nulling these drops the activity's references to its views.
    target.mLlAdBanner = null;
    target.mVpContent = null;
    target.mIvMenu = null;
    target.mIvVb = null;
    target.mIvEq = null;
    target.mLlFeedback = null;
    target.mLlShare = null;
    target.mLlPolicy = null;
    target.mLlMoreApp = null;
    target.mLlLeft = null;
    target.mDrawerLayout = null;
    target.mLlToolbar = null;
    target.mLlStart = null;
    target.mTvSongName = null;
    target.mTvArtist = null;
    target.mConScreen = null;
    target.mIvPlayerNext = null;
    target.mIvPlayButton = null;
    target.mIvPre = null;
    target.mConPlayControler = null;
    // Removing each listener breaks the view's link to the anonymous listener, which holds target.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    ivVbView.setOnClickListener(null);
    ivVbView = null;
    ivEqView.setOnClickListener(null);
    ivEqView = null;
    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llPolicyView.setOnClickListener(null);
    llPolicyView = null;
    llMoreAppView.setOnClickListener(null);
    llMoreAppView = null;
    conScreenView.setOnClickListener(null);
    conScreenView = null;
    ivPlayerNextView.setOnClickListener(null);
    ivPlayerNextView = null;
    ivPlayButtonView.setOnClickListener(null);
    ivPlayButtonView = null;
    ivPreView.setOnClickListener(null);
    ivPreView = null;
  }
}
