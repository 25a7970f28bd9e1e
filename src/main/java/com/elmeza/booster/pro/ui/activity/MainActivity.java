/*
 * Runs the booster's main screen: a two-page pager (page 0 a VbFragment, page 1 an EqFragment), a
 * side drawer and a now-playing bar with play, previous and next controls. onCreate builds the
 * pager and sizes the fragments' layouts once from the first measured height. It also schedules
 * registration of the music broadcast receivers on a background pool and starts ad loading. Track
 * changes arrive through onMusicStateChanged and are shown by updateTrackInfo, while updateLeds
 * pushes a wave value to whichever page is showing. onResume and onPause start and stop the
 * visualizer, its LED animator and the play-button polling. Volume keys are handled here and
 * mirrored into the booster page, and onDestroy stops the pool, unregisters the receivers and
 * leaves the listener hub.
 */
package com.elmeza.booster.pro.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmeza.booster.pro.R;
import com.elmeza.booster.pro.adapter.MainItemPageAdapter;
import com.elmeza.booster.pro.base.BaseActivity;
import com.elmeza.booster.pro.receiver.AmazonReceiver;
import com.elmeza.booster.pro.receiver.AndroidMusicReceiver;
import com.elmeza.booster.pro.receiver.HTCReceiver;
import com.elmeza.booster.pro.receiver.HuaweiReceiver;
import com.elmeza.booster.pro.receiver.JrtStudioReceiver;
import com.elmeza.booster.pro.receiver.LGReceiver;
import com.elmeza.booster.pro.receiver.MIUIReceiver;
import com.elmeza.booster.pro.receiver.MusixmatchReceiver;
import com.elmeza.booster.pro.receiver.MyTMusicReceiver;
import com.elmeza.booster.pro.receiver.PlayerProReceiver;
import com.elmeza.booster.pro.receiver.PowerAmpReceiver;
import com.elmeza.booster.pro.receiver.RdioMusicReceiver;
import com.elmeza.booster.pro.receiver.SEMCReceiver;
import com.elmeza.booster.pro.receiver.SamsungReceiver;
import com.elmeza.booster.pro.receiver.ScrobbleDroidReceiver;
import com.elmeza.booster.pro.receiver.SpotifyReceiver;
import com.elmeza.booster.pro.receiver.WalkmanReceiver;
import com.elmeza.booster.pro.service.ExtraVolumeService;
import com.elmeza.booster.pro.ui.fragment.EqFragment;
import com.elmeza.booster.pro.ui.fragment.EqFragmentLedRunnable;
import com.elmeza.booster.pro.ui.fragment.PermissionDialogFragment;
import com.elmeza.booster.pro.ui.fragment.VbFragment;
import com.elmeza.booster.pro.ui.fragment.VbFragmentLedRunnable;
import com.elmeza.booster.pro.ui.view.CustomViewPager;
import com.elmeza.booster.pro.ui.view.AdConfig;
import com.elmeza.booster.pro.ui.view.LedAnimator;
import com.elmeza.booster.pro.ui.view.MusicState;
import com.elmeza.booster.pro.ui.view.AudioEffectReceiver;
import com.elmeza.booster.pro.ui.view.TintHelper;
import com.elmeza.booster.pro.ui.view.EffectController;
import com.elmeza.booster.pro.ui.view.MediaListenerHub;
import com.elmeza.booster.pro.ui.view.MediaControl;
import com.elmeza.booster.pro.ui.view.MusicStateProvider;
import com.elmeza.booster.pro.ui.view.VolumeController;
import com.elmeza.booster.pro.ui.view.PermissionChecker;
import com.elmeza.booster.pro.ui.view.AdLoader;
import com.elmeza.booster.pro.ui.view.AdsInterstitialListener;
import com.elmeza.booster.pro.ui.view.Analytics2;
import com.elmeza.booster.pro.ui.view.ActivityInitHelper;
import com.elmeza.booster.pro.ui.view.Prefs;
import com.elmeza.booster.pro.ui.view.DisplayUtils;
import com.elmeza.booster.pro.ui.view.RatePrompt;
import com.elmeza.booster.pro.ui.view.AppInfoUtils;
import com.elmeza.booster.pro.ui.view.AppSessionTracker;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Implements MediaListener so the hub can deliver music state to onMusicStateChanged; onDestroy
 * removes this activity from the hub's listener list.
 */
public class MainActivity extends BaseActivity implements MediaListenerHub.MediaListener {

    /**
     * The scheduler thread writes this when registration finishes, and onDestroy reads it on the
     * main thread; volatile makes that write visible across threads. It stays null until the
     * delayed registration has run.
     */
    volatile ArrayList<BroadcastReceiver> receivers;
    public ScheduledExecutorService scheduler;
    public int[] levels;

    /**
     * Builds a two-thread scheduled pool whose daemon threads are named scheduled-pool-0,
     * scheduled-pool-1 and so on, so the pool never keeps the process alive by itself. Each
     * activity instance gets its own pool, and onDestroy shuts it down.
     */
    public MainActivity() {
        ThreadFactory threadFactory = new ThreadFactoryBuilder()
                .setNameFormat("scheduled-pool-%d")
                .setDaemon(true)
                .build();
        scheduler = new ScheduledThreadPoolExecutor(2, threadFactory);
    }

    /**
     * Registers one receiver per player's family of broadcasts against the given context and
     * returns them in registration order, so the caller can unregister them later. Each receiver
     * is added to the list before its registerReceiver call. The first exception ends the
     * sequence: it is printed and the list built so far is returned, so the result is never null.
     */
    public static ArrayList<BroadcastReceiver> registerMusicReceivers(Context context) {
        ArrayList<BroadcastReceiver> receivers = new ArrayList<>();
        try {
            IntentFilter audioEffectFilter = new IntentFilter();
            audioEffectFilter.addAction(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
            audioEffectFilter.addAction(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
            // Open and close broadcasts for audio-effect control sessions go to one shared
            // instance from getInstance rather than to a new object.
            BroadcastReceiver receiver = AudioEffectReceiver.getInstance();
            receivers.add(receiver);
            context.registerReceiver(receiver, audioEffectFilter);

            // The listener registration rides along with the receiver registration, and only a
            // context that implements MediaListener is added.
            if (context instanceof MediaListenerHub.MediaListener)
                MediaListenerHub.getInstance().listeners.add((MediaListenerHub.MediaListener) context);

            // Each block below follows the same pattern: build a filter of one player's action
            // strings, create that player's receiver, record it, then register it. Actions must
            // match the broadcast's action exactly, so a player that sends other names is not
            // heard.
            IntentFilter androidMusic = new IntentFilter();
            androidMusic.addAction("com.android.music.metachanged");
            androidMusic.addAction("com.android.music.playbackcomplete");
            receiver = new AndroidMusicReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, androidMusic);

            IntentFilter amazon = new IntentFilter();
            amazon.addAction("com.amazon.mp3.metachanged");
            amazon.addAction("com.amazon.mp3.playbackcomplete");
            amazon.addAction("com.amazon.mp3.playstatechanged");
            receiver = new AmazonReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, amazon);

            IntentFilter huawei = new IntentFilter();
            huawei.addAction("com.android.mediacenter.metachanged");
            huawei.addAction("com.android.mediacenter.playbackcomplete");
            receiver = new HuaweiReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, huawei);

            IntentFilter htc = new IntentFilter();
            htc.addAction("com.htc.music.metachanged");
            htc.addAction("com.htc.music.playbackcomplete");
            receiver = new HTCReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, htc);

            IntentFilter MIUI = new IntentFilter();
            MIUI.addAction("com.miui.player.metachanged");
            MIUI.addAction("com.miui.player.playbackcomplete");
            receiver = new MIUIReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, MIUI);

            IntentFilter jrtstudio = new IntentFilter();
            jrtstudio.addAction("com.jrtstudio.music.metachanged");
            jrtstudio.addAction("com.jrtstudio.music.playbackcomplete");
            jrtstudio.addAction("com.jrtstudio.AnotherMusicPlayer.metachanged");
            jrtstudio.addAction("com.jrtstudio.AnotherMusicPlayer.playbackcomplete");
            receiver = new JrtStudioReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, jrtstudio);

            // Besides metadata and end-of-playback, this filter also takes play, pause, next,
            // previous, stop and close control actions.
            IntentFilter LG = new IntentFilter();
            LG.addAction("com.lge.music.metachanged");
            LG.addAction("com.lge.music.endofplayback");
            LG.addAction("com.lge.media.musicflow.action.MEDIA_PLAY_PAUSE");
            LG.addAction("com.lge.media.musicflow.action.MEDIA_PLAY");
            LG.addAction("com.lge.media.musicflow.action.MEDIA_PAUSE");
            LG.addAction("com.lge.media.musicflow.action.MEDIA_CLOSE");
            LG.addAction("com.lge.media.musicflow.action.MEDIA_NEXT");
            LG.addAction("com.lge.media.musicflow.action.MEDIA_STOP");
            LG.addAction("com.lge.media.musicflow.action.MEDIA_PRE");
            receiver = new LGReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, LG);

            IntentFilter MyTMusic = new IntentFilter();
            MyTMusic.addAction("com.real.IMP.metachanged");
            MyTMusic.addAction("com.real.IMP.playbackcomplete");
            receiver = new MyTMusicReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, MyTMusic);

            IntentFilter walkman = new IntentFilter();
            walkman.addAction("com.sonyericsson.music.TRACK_COMPLETED");
            walkman.addAction("com.sonyericsson.music.playbackcontrol.ACTION_SKIPPED");
            walkman.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED");
            walkman.addAction("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED");
            receiver = new WalkmanReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, walkman);

            IntentFilter powerAmp = new IntentFilter();
            powerAmp.addAction("com.android.music.metachanged");
            powerAmp.addAction("com.android.music.playbackcomplete");
            receiver = new PowerAmpReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, powerAmp);

            IntentFilter spotify = new IntentFilter();
            spotify.addAction("com.spotify.mobile.android.metadatachanged");
            spotify.addAction("com.spotify.mobile.android.playbackstatechanged");
            spotify.addAction("com.spotify.mobile.android.playbackcomplete");
            spotify.addAction("com.spotify.music.metadatachanged");
            spotify.addAction("com.spotify.music.playbackstatechanged");
            spotify.addAction("com.spotify.music.playbackcomplete");
            receiver = new SpotifyReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, spotify);

            IntentFilter musixmatch = new IntentFilter();
            musixmatch.addAction("com.musixmatch.android.lyrify.metachanged");
            musixmatch.addAction("com.musixmatch.android.lyrify.playbackcomplete");
            receiver = new MusixmatchReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, musixmatch);

            IntentFilter playerPro = new IntentFilter();
            playerPro.addAction("com.tbig.playerprotrial.metachanged");
            playerPro.addAction("com.tbig.playerprotrial.playbackcomplete");
            receiver = new PlayerProReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, playerPro);

            IntentFilter samsung = new IntentFilter();
            samsung.addAction("com.samsung.sec.android.metachanged");
            samsung.addAction("com.samsung.sec.android.playbackcomplete");
            samsung.addAction("com.samsung.sec.android.MusicPlayer.playbackcomplete");
            samsung.addAction("com.samsung.music.metachanged");
            samsung.addAction("com.samsung.music.playbackcomplete");
            samsung.addAction("com.samsung.sec.metachanged");
            samsung.addAction("com.samsung.sec.android.MusicPlayer.metachanged");
            samsung.addAction("com.samsung.sec.playbackcomplete");
            samsung.addAction("com.samsung.MusicPlayer.metachanged");
            samsung.addAction("com.samsung.MusicPlayer.playbackcomplete");
            receiver = new SamsungReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, samsung);

            IntentFilter rdio = new IntentFilter();
            rdio.addAction("com.rdio.android.metachanged");
            receiver = new RdioMusicReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, rdio);

            // This filter takes a single status action rather than the usual metachanged and
            // playbackcomplete pair.
            IntentFilter scrobbleDroid = new IntentFilter();
            scrobbleDroid.addAction("net.jjc1138.android.scrobbler.action.MUSIC_STATUS");
            receiver = new ScrobbleDroidReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, scrobbleDroid);

            IntentFilter SEMC = new IntentFilter();
            SEMC.addAction("com.sonyericsson.music.playbackcomplete");
            SEMC.addAction("com.sonyericsson.music.metachanged");
            SEMC.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PLAYBACK_PLAY");
            SEMC.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PLAYBACK_PAUSE");
            receiver = new SEMCReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, SEMC);

        } catch (Exception e) {
            // A failure here is only printed. The receivers registered before it stay registered
            // and are still returned.
            e.printStackTrace();
        }

        return receivers;
    }

    /**
     * Sets up a TextView to scroll long text sideways: single line, marquee ellipsizing, and
     * selected plus focusable, because a marquee runs only on a selected or focused view. A null
     * view is ignored.
     */
    private static void setMarquee(TextView tv) {
        if (tv != null) {
            tv.setHorizontallyScrolling(true);
            tv.setSingleLine(true);
            tv.setSelected(true);
            tv.setFocusable(true);
            tv.setFocusableInTouchMode(true);
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
    }

    /**
     * Views bound by ButterKnife.bind in onCreate; each is null before that call.
     */
    @BindView(R.id.ll_left)
    LinearLayout mLlLeft;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    @BindView(R.id.con_play_controler)
    ConstraintLayout mConPlayControler;
    @BindView(R.id.vp_content)
    CustomViewPager mVpContent;
    @BindView(R.id.tv_artist)
    TextView mTvArtist;
    @BindView(R.id.tv_song_name)
    TextView mTvSongName;
    @BindView(R.id.iv_play_button)
    ImageView mIvPlayButton;
    @BindView(R.id.iv_player_next)
    ImageView mIvPlayerNext;
    @BindView(R.id.iv_vb)
    ImageView mIvVb;
    @BindView(R.id.ll_toolbar)
    LinearLayout mLlToolbar;
    @BindView(R.id.iv_eq)
    ImageView mIvEq;
    @BindView(R.id.iv_pre)
    ImageView mIvPre;
    @BindView(R.id.con_screen)
    ConstraintLayout mConScreen;
    @BindView(R.id.ll_start)
    LinearLayout mLlStart;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.ll_feedback)
    LinearLayout mLlFeedback;
    @BindView(R.id.ll_policy)
    LinearLayout mLlPolicy;
    @BindView(R.id.ll_more_app)
    LinearLayout mLlMoreApp;
    /**
     * Banner container; the layout listener hides it and gives it zero height when the pager is
     * short.
     */
    @BindView(R.id.ll_ad_banner)
    LinearLayout mLlAdBanner;
    /**
     * Last state, either loaded from MusicStateProvider in onResume or pushed through
     * onMusicStateChanged; updateTrackInfo reads it.
     */
    private MusicState musicState;
    public PermissionChecker permissionChecker;
    public AudioManager audioManager;
    public EffectController visualizer;
    /**
     * Filled asynchronously when the first interstitial finishes loading; null until then, or for
     * good if the load never completes.
     */
    public InterstitialAd interstitialAd;
    /**
     * Same as above, for the second interstitial id.
     */
    public InterstitialAd pendingInterstitialAd;
    /**
     * Each startVisualizer call replaces it with a new animator; onPause clears its running flag.
     */
    public LedAnimator ledThread;
    public MainItemPageAdapter pageAdapter;
    /**
     * Zero until setVolume first runs. onKeyDown passes it to the booster page right after
     * setVolume sets it.
     */
    private int maxVolume;
    /**
     * True between onResume and onPause; the play-button polling loop keeps going only while this
     * is set.
     */
    private boolean resumed;
    public boolean hasPermission;
    private VolumeController volumeController;
    /**
     * Set by startVisualizer and not cleared anywhere in this class.
     */
    public boolean started;

    /**
     * Sends a visualizer wave value to the LED views of the page now showing. If that page is the
     * VbFragment, its LEDs are updated; otherwise the page is cast as the EqFragment, which holds
     * because the pager has only those two pages. The update runs only when the fragment is
     * resumed and all four LED views exist. It goes through runOnUiThread, so it is applied on the
     * UI thread whichever thread calls this, and synchronized stops concurrent callers from
     * interleaving.
     */
    public final synchronized void updateLeds(int visualizerWave) {
        if (pageAdapter.getItem(mVpContent.getCurrentItem()) instanceof VbFragment) {
            VbFragment vbFragment = (VbFragment) pageAdapter.getItem(mVpContent.getCurrentItem());
            if (vbFragment != null && vbFragment.isResumed() && vbFragment.mLedLeft1 != null && vbFragment.mLedLeft2 != null
                    && vbFragment.mLedRight1 != null && vbFragment.mLedRight2 != null) {
                vbFragment.getActivity().runOnUiThread(new VbFragmentLedRunnable(vbFragment, visualizerWave));
            }
        } else {
            EqFragment eqFragment = (EqFragment) pageAdapter.getItem(mVpContent.getCurrentItem());
            if (eqFragment != null && eqFragment.isResumed() && eqFragment.mLedLeft1 != null && eqFragment.mLedLeft2 != null
                    && eqFragment.mLedRight1 != null && eqFragment.mLedRight2 != null) {
                eqFragment.getActivity().runOnUiThread(new EqFragmentLedRunnable(eqFragment, visualizerWave));
            }
        }
    }

    /**
     * A null state is ignored, so the last known track stays on screen; any other state is stored
     * and the now-playing text refreshed.
     */
    @Override
    public final void onMusicStateChanged(MusicState state) {
        if (state == null) return;
        musicState = state;
        updateTrackInfo();
    }

    public final void setCurrentGenre(String name, int position) {
        // Index 1 is always the EqFragment, given the page order set in onCreate. The preset is
        // dropped while that page is not resumed.
        EqFragment eqFragment = (EqFragment) pageAdapter.getItem(1);
        if (eqFragment.isResumed()) eqFragment.setCurrentGenre(name, position);
    }

    /**
     * Fills the now-playing bar from musicState. With no title, the song line shows the
     * unknown-track string and the artist line is hidden; with a title, both lines show, and a
     * null or empty artist shows as blank text. For example, title "Song" with a null artist shows
     * "Song" above a visible but empty artist line. A null view makes the matching update skip.
     */
    public final void updateTrackInfo() {
        String title = getResources().getString(R.string.magic_string_unknown);
        String songName = null;
        String artist = null;
        if (musicState != null && musicState.trackInfo != null) {
            songName = musicState.trackInfo.title;
            artist = musicState.trackInfo.artist;
        }

        if (mTvArtist != null) {
            if (artist == null || artist.isEmpty()) {
                mTvArtist.setText("");
            } else {
                mTvArtist.setText(artist);
            }
        }

        if (mTvArtist != null && mTvSongName != null) {
            if (songName == null || songName.isEmpty()) {
                mTvSongName.setText(title);
                mTvArtist.setVisibility(View.GONE);
            } else {
                mTvSongName.setText(songName);
                mTvArtist.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Marks the visualizer as started and keeps an existing EffectController or builds a new one;
     * since onPause nulls it, each resume after a pause builds a new one. It then enables the
     * controller and starts a fresh LedAnimator, setting its running flag before start. onResume
     * calls this only when RECORD_AUDIO is granted.
     */
    public final void startVisualizer() {
        started = true;

        if (visualizer == null) visualizer = new EffectController(context, 100);

        visualizer.enable();

        ledThread = new LedAnimator(this);
        ledThread.running = true;
        ledThread.start();
    }

    /**
     * Shows the rate prompt through VbFragment only when the current page is a resumed VbFragment;
     * otherwise it does nothing.
     */
    public final void refreshVbFragment() {
        int pageIndex = mVpContent.getCurrentItem();
        if (!(pageAdapter.getItem(pageIndex) instanceof VbFragment) ||
                !((VbFragment) pageAdapter.getItem(pageIndex)).isResumed()) {
            return;
        }
        VbFragment.showRatePrompt(MainActivity.this);
    }

    /**
     * Back first closes an open drawer, and only with the drawer closed does it reach the default
     * back handling.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters here: the layout must be set before ButterKnife.bind, and the bound views must
     * exist before the marquee, pager, ripple and dialog setup below use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Landscape uses a separate layout, which must provide every id bound above.
        if (!DisplayUtils.isLandscape(this))
            setContentView(R.layout.activity_main);
        else
            setContentView(R.layout.activity_main_land);

        ButterKnife.bind(this);
        ActivityInitHelper.initWindow(this);
        ActivityInitHelper.fitStatusBar(this, findViewById(R.id.vp_content));
        // marquee scrolling for the track info
        setMarquee(mTvArtist);
        setMarquee(mTvSongName);

        // The window neither resizes nor pans when a soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        //ViewPager
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new VbFragment());
        fragments.add(new EqFragment());
        //setViewpager
        mIvVb.setSelected(true);
        mVpContent.setCurrentItem(0);
        // Swiping is off, so pages change only through the tab icons or code.
        mVpContent.setPagingEnabled(false);
        pageAdapter = new MainItemPageAdapter(getSupportFragmentManager(), fragments);
        mVpContent.setAdapter(pageAdapter);
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab icons' selected state in line with the page; any position other
                // than 0 counts as the EQ page.
                if (position == 0) {
                    mIvVb.setSelected(true);
                    mIvEq.setSelected(false);
                    mVpContent.setCurrentItem(0);
                } else {
                    mIvVb.setSelected(false);
                    mIvEq.setSelected(true);
                    mVpContent.setCurrentItem(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // shrinks the fragments' layouts once the available height is known
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Only fragments that are resumed when this runs get adjusted, and the whole block is
            // skipped in landscape.
            @Override
            public void onGlobalLayout() {
                if (!DisplayUtils.isLandscape(MainActivity.this)) {
                    // The spectrum thresholds are 395 dp and 50 dp less, 345 dp. Above 395 dp the
                    // spectrum gets a fixed 196 dp height. Above 345 dp and up to 395 dp it takes
                    // its height from weight 196 instead. At 345 dp or less, the ad banner is also
                    // hidden and given zero height to leave room for the page. For example, a 360
                    // dp pager falls in the middle band.
                    int MAX_HEIGHT_VIEWPAGGER_1 = DisplayUtils.dpToPx(context, 395.0F);
                    int MAX_HEIGHT_VIEWPAGGER_2 = MAX_HEIGHT_VIEWPAGGER_1 - DisplayUtils.dpToPx(context, 50.0F);
                    if (mVpContent.getHeight() > MAX_HEIGHT_VIEWPAGGER_1) {
                        if (pageAdapter.getItem(mVpContent.getCurrentItem()) instanceof VbFragment) {
                            VbFragment vbFragment = (VbFragment) pageAdapter.getItem(mVpContent.getCurrentItem());
                            if (vbFragment != null && vbFragment.isResumed() && vbFragment.mConSpectrum != null) {
                                ((LinearLayout.LayoutParams) vbFragment.mConSpectrum.getLayoutParams()).weight = 0;
                                // Along with weight 0 above, a fixed height makes the LinearLayout
                                // parent use this size as it is.
                                vbFragment.mConSpectrum.getLayoutParams().height = DisplayUtils.dpToPx(MainActivity.this, 196.0F);
                            }
                        }
                    } else if (mVpContent.getHeight() > MAX_HEIGHT_VIEWPAGGER_2) {

                        if (pageAdapter.getItem(mVpContent.getCurrentItem()) instanceof VbFragment) {
                            VbFragment vbFragment = (VbFragment) pageAdapter.getItem(mVpContent.getCurrentItem());
                            if (vbFragment != null && vbFragment.isResumed() && vbFragment.mConSpectrum != null) {
                                ((LinearLayout.LayoutParams) vbFragment.mConSpectrum.getLayoutParams()).weight = 196;
                                // With height 0, the LinearLayout parent sizes the spectrum from
                                // its weight share of the leftover space.
                                vbFragment.mConSpectrum.getLayoutParams().height = 0;
                            }
                        }

                    } else {

                        // In the smallest band the banner leaves the layout, and its height is
                        // also zeroed below.
                        mLlAdBanner.setVisibility(View.GONE);
                        if (pageAdapter.getItem(mVpContent.getCurrentItem()) instanceof VbFragment) {
                            VbFragment vbFragment = (VbFragment) pageAdapter.getItem(mVpContent.getCurrentItem());
                            if (vbFragment != null && vbFragment.isResumed() && vbFragment.mConSpectrum != null) {
                                ((LinearLayout.LayoutParams) vbFragment.mConSpectrum.getLayoutParams()).weight = 196;
                                vbFragment.mConSpectrum.getLayoutParams().height = 0;
                            }
                        }
                        mLlAdBanner.getLayoutParams().height = 0;
                    }

                    // The EQ threshold is half of (screen width minus 108 dp), plus 32, 248, 12
                    // and 40 dp. With one dp as one pixel on a 360-pixel-wide screen: (360 − 108)
                    // / 2 = 126, + 32 = 158, + 248 + 12 + 40 = 458. A pager taller than 458 pixels
                    // keeps the knob area at its content height, and a shorter one gets the
                    // compressed EQ layout below.
                    int MAX_HEIGHT_EQ_1 = ((DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 108.0F)) / 2
                            + DisplayUtils.dpToPx(context, 32.0F)) + DisplayUtils.dpToPx(context, 248.0F)
                            + DisplayUtils.dpToPx(context, 12.0F) + DisplayUtils.dpToPx(context, 40.0F);
                    if (mVpContent.getHeight() > MAX_HEIGHT_EQ_1) {
                        EqFragment eqFragment = (EqFragment) pageAdapter.getItem(1);
                        if (eqFragment.isResumed()) {
                            if (eqFragment.mConKnob != null) {
                                eqFragment.mConKnob.getLayoutParams().height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                                ((LinearLayout.LayoutParams) eqFragment.mConKnob.getLayoutParams()).weight = 0;
                            }
                        }
                    } else {
                        // The compressed EQ layout hides the equalizer bars' points. It gives the
                        // spacer, equalizer block and knob area weight shares of 20, 192 and 125,
                        // with zero heights on the last two, and sets minimum heights on the bass
                        // and virtualizer labels. Each step is skipped for a view that is null.
                        EqFragment eqFragment = (EqFragment) pageAdapter.getItem(1);
                        if (eqFragment.isResumed()) {
                            if (eqFragment.mVbEqualizer0 != null) {
                                eqFragment.mVbEqualizer0.setShowPointFlag(false);
                            }
                            if (eqFragment.mVbEqualizer1 != null) {
                                eqFragment.mVbEqualizer1.setShowPointFlag(false);
                            }
                            if (eqFragment.mVbEqualizer2 != null) {
                                eqFragment.mVbEqualizer2.setShowPointFlag(false);
                            }
                            if (eqFragment.mVbEqualizer3 != null) {
                                eqFragment.mVbEqualizer3.setShowPointFlag(false);
                            }
                            if (eqFragment.mVbEqualizer4 != null) {
                                eqFragment.mVbEqualizer4.setShowPointFlag(false);
                            }

                            Space space = null;
                            if (eqFragment.getView() != null) {
                                space = eqFragment.getView().findViewById(R.id.space);
                            }
                            if (space != null) {
                                space.setMinimumHeight(DisplayUtils.dpToPx(MainActivity.this, 4.0F));
                                ((LinearLayout.LayoutParams) space.getLayoutParams()).weight = 20;
                            }

                            ConstraintLayout conEqualizer = null;
                            if (eqFragment.getView() != null) {
                                conEqualizer = eqFragment.getView().findViewById(R.id.con_equalizer);
                            }
                            if (conEqualizer != null) {
                                ((LinearLayout.LayoutParams) conEqualizer.getLayoutParams()).weight = 192;
                                conEqualizer.getLayoutParams().height = 0;
                            }

                            // The LED columns get height 0, so their constraints size them, and
                            // their top margins equal the first bar's top padding so they start
                            // level with its content.
                            if (eqFragment.mVbEqualizer0 != null && eqFragment.mLlLedVisualizerRight != null && eqFragment.mLlLedVisualizerLeft != null) {
                                ((ConstraintLayout.LayoutParams) eqFragment.mLlLedVisualizerLeft.getLayoutParams()).topMargin = eqFragment.mVbEqualizer0.getPaddingTop();
                                ((ConstraintLayout.LayoutParams) eqFragment.mLlLedVisualizerRight.getLayoutParams()).topMargin = eqFragment.mVbEqualizer0.getPaddingTop();
                                ((ConstraintLayout.LayoutParams) eqFragment.mLlLedVisualizerLeft.getLayoutParams()).height = 0;
                                ((ConstraintLayout.LayoutParams) eqFragment.mLlLedVisualizerRight.getLayoutParams()).height = 0;
                            }

                            if (eqFragment.mConKnob != null) {
                                eqFragment.mConKnob.getLayoutParams().height = 0;
                                ((LinearLayout.LayoutParams) eqFragment.mConKnob.getLayoutParams()).weight = 125;
                            }
                            if (eqFragment.mTvBass != null) {
                                eqFragment.mTvBass.setMinHeight(DisplayUtils.dpToPx(MainActivity.this, 13.0F));
                            }
                            if (eqFragment.mTvVirtualizer != null) {
                                eqFragment.mTvVirtualizer.setMinHeight(DisplayUtils.dpToPx(MainActivity.this, 13.0F));
                            }

                        }
                    }

                }

                // Removing the listener after the branch runs limits the adjustment to one pass;
                // without it, every layout pass would apply these sizes again.
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Receiver registration is deferred 100 ms onto a scheduler thread so it does not run
        // inside onCreate. The receivers field is written from that thread. onDestroy cancels it
        // if it has not run yet, and unregisters what has been stored there by then.
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                receivers = registerMusicReceivers(context);
            }
        }, 100, TimeUnit.MILLISECONDS);


        // onKeyDown sets the volume through this controller, which wraps the audio manager fetched
        // here.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volumeController = new VolumeController(audioManager);

        if (DisplayUtils.isLandscape(this)) {
            // In landscape the start panel is measured without constraints and then given a width
            // of 295/360 of the screen width. For a 1080-pixel screen that is 1080 × 295 / 360 =
            // 885 pixels, and the int cast drops any fraction.
            mLlStart.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mLlStart.getLayoutParams().width = (int) ((DisplayUtils.getScreenWidth(context) * 295) / 360f);
        }

        // Drawer rows get a translucent white ripple over their existing background.
        TintHelper.applyRipple(mLlShare, ColorStateList.valueOf(Color.parseColor("#88ffffff")), this, mLlShare.getBackground());
        TintHelper.applyRipple(mLlFeedback, ColorStateList.valueOf(Color.parseColor("#88ffffff")), this, mLlFeedback.getBackground());
        TintHelper.applyRipple(mLlPolicy, ColorStateList.valueOf(Color.parseColor("#88ffffff")), this, mLlPolicy.getBackground());
        TintHelper.applyRipple(mLlMoreApp, ColorStateList.valueOf(Color.parseColor("#88ffffff")), this, mLlMoreApp.getBackground());

        permissionChecker = new PermissionChecker(this);
        // The first-start flag is read with false as the default, so if it was never stored, the
        // rate prompt path runs instead of the permission dialog.
        boolean isFirstStartApp = Prefs.getBoolean(context, "is_first_start_app", false);

        // The permission dialog appears only when the flag is true and RECORD_AUDIO is not yet
        // granted. Any dialog already attached under the same tag is removed in the same
        // transaction that show commits. When isActive is false, nothing is committed and no
        // dialog appears.
        if (isFirstStartApp && !permissionChecker.isGranted(Manifest.permission.RECORD_AUDIO)) {
            DialogFragment dialogFragment = new PermissionDialogFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("permissionDialogFragment");
            if (prev != null) ft.remove(prev);
            Bundle b = new Bundle();
            dialogFragment.setArguments(b);

            if (isActive()) {
                dialogFragment.show(ft, "permissionDialogFragment");
            }
        } else {
            RatePrompt.show(this);
        }

        // Ads load asynchronously: each interstitial id fills its own field when its load
        // completes, and nothing here waits for them.
        AdLoader.loadBanner(MainActivity.this, AdConfig.bannerId, AdSize.BANNER);
        AdLoader.loadInterstitial(this, AdConfig.mainInterstitialId, new AdsInterstitialListener() {

            @Override
            public void onInterstitialLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
        AdLoader.loadInterstitial(this, AdConfig.extraInterstitialId, new AdsInterstitialListener() {

            @Override
            public void onInterstitialLoaded(InterstitialAd ad) {
                pendingInterstitialAd = ad;
            }
        });
    }

    /**
     * Clamps the request to [0, max] and caches the max in maxVolume for the progress updates.
     * For example, with max 15, a request of 16 sets 15 and a request of −1 sets 0.
     */
    private void setVolume(int volume) {
        if (volume < 0) volume = 0;
        maxVolume = volumeController.getMaxVolume();
        if (volume > maxVolume) volume = maxVolume;
        volumeController.setVolume(volume);
    }

    /**
     * Clearing resumed ends the play-button polling. The visualizer's effect is disabled and
     * released, and the reference dropped, so the next startVisualizer builds a new one. The LED
     * animator's running flag is cleared.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;

        if (visualizer != null) {
            // disable and release the underlying audio visualizer
            if (!visualizer.disabled && visualizer.audioVisualizer != null) {
                try {
                    if (visualizer.audioVisualizer.getEnabled()) {
                        visualizer.audioVisualizer.setEnabled(false);
                    }
                } catch (IllegalStateException e) {
                }
            }
            if (!visualizer.disabled && visualizer.audioVisualizer != null) {
                // The effect is released, then the field cleared, so the same object is not used
                // again.
                visualizer.audioVisualizer.release();
                visualizer.audioVisualizer = null;
            }
            visualizer = null;
        }
        if (ledThread != null) {
            ledThread.running = false;
        }
    }

    // polls the playback state to update the play button while resumed
    private Runnable playButtonUpdater = new Runnable() {
        @Override
        public void run() {
            // Each run posts itself again 1500 ms later only while resumed, so the loop ends on
            // the first run after onPause, and onResume starts a new one. The icon shows the pause
            // drawable while any music is active and the other drawable otherwise; the audio
            // manager is fetched again on each run.
            if (resumed) {
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                if (audioManager != null && audioManager.isMusicActive())
                    mIvPlayButton.setImageResource(R.drawable.ic_pause_fab);
                else mIvPlayButton.setImageResource(R.drawable.notification_action_background);
                handler.postDelayed(this, 1500);
            }
        }
    };
    /**
     * Created when the activity instance is constructed, so its messages run on that thread's
     * looper; every post of playButtonUpdater goes through it.
     */
    private Handler handler = new Handler();

    /**
     * resumed is set before the updater is posted, because the updater stops on its first run if
     * the flag is still false. The stored music state is then reloaded and shown, the visualizer
     * started if recording is permitted, and the session tracked.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        handler.post(playButtonUpdater);
        musicState = MusicStateProvider.getInstance(context).getMusicState();
        updateTrackInfo();

        if (permissionChecker.isGranted(Manifest.permission.RECORD_AUDIO))
            startVisualizer();

        AppSessionTracker.track(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A registration not yet run is dropped, and the pool's threads end.
        scheduler.shutdownNow();

        // receivers stays null if the delayed registration never ran, and then there is nothing to
        // unregister.
        if (receivers != null) {
            for (int i = 0; i < receivers.size(); i++) {
                unregisterReceiver(receivers.get(i));
            }
        }
        // Leaving the hub means it no longer delivers music state to this destroyed activity.
        MediaListenerHub.getInstance().listeners.remove(this);

        // The service is stopped only when boost_degree equals 50, which is also the value read
        // when none is stored; at any other value it is not stopped here.
        if (Prefs.getFloat(context, "boost_degree", 50.0F) == 50.0F) {
            Intent service = new Intent(context, ExtraVolumeService.class);
            stopService(service);
        }
    }

    /**
     * Volume keys step the volume by one through setVolume, which clamps it, and return true so
     * this handler takes the key instead of the system's own volume handling. setVolume must run
     * first because it sets maxVolume, which the booster page then receives. For example, at 15 of
     * 15 a volume-up press asks for 16, stays at 15, and the page gets 15 and 15. The page is
     * updated only when the current page is a resumed VbFragment, and other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                setVolume(volumeController.getVolume() + 1);
                int pageIndexUp = mVpContent.getCurrentItem();
                if (pageAdapter.getItem(pageIndexUp) instanceof VbFragment) {
                    VbFragment vbFragment = (VbFragment) pageAdapter.getItem(pageIndexUp);
                    if (vbFragment.isResumed()) {
                        // The volume is read back from the controller rather than taken from the
                        // request, so the page shows the clamped level.
                        vbFragment.updateVolumeProgress(volumeController.getVolume(), maxVolume);
                        vbFragment.restoreState();
                    }
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setVolume(volumeController.getVolume() - 1);
                int pageIndexDown = mVpContent.getCurrentItem();
                if (pageAdapter.getItem(pageIndexDown) instanceof VbFragment) {
                    VbFragment vbFragment = (VbFragment) pageAdapter.getItem(pageIndexDown);
                    if (vbFragment.isResumed()) {
                        vbFragment.updateVolumeProgress(volumeController.getVolume(), maxVolume);
                        vbFragment.restoreState();
                    }
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * One handler serves every clickable view, dispatched by id. Tab, player and screen clicks log
     * a click_which event first, and drawer actions close the drawer before acting.
     */
    @OnClick({R.id.iv_menu, R.id.iv_play_button, R.id.iv_player_next, R.id.iv_pre, R.id.iv_vb, R.id.iv_eq, R.id.con_screen, R.id.ll_share, R.id.ll_feedback, R.id.ll_policy, R.id.ll_more_app})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
                break;
            case R.id.iv_vb:
                Analytics2.logEvent(this.context, "click_which", "tab_vb");
                mIvVb.setSelected(true);
                mIvEq.setSelected(false);
                mVpContent.setCurrentItem(0);
                break;
            case R.id.iv_eq:
                Analytics2.logEvent(this.context, "click_which", "tab_eq");
                mIvVb.setSelected(false);
                mIvEq.setSelected(true);
                mVpContent.setCurrentItem(1);
                break;
            case R.id.iv_play_button:
                Analytics2.logEvent(this.context, "click_which", "player_play");
                MediaControl.sendAction(this.context, 1);
                break;
            case R.id.iv_player_next:
                Analytics2.logEvent(this.context, "click_which", "player_next");
                MediaControl.sendAction(this.context, 0);
                break;
            case R.id.iv_pre:
                Analytics2.logEvent(this.context, "click_which", "player_pre");
                MediaControl.sendAction(this.context, 2);
                break;
            case R.id.con_screen:
                Analytics2.logEvent(this.context, "click_which", "player_screen");
                // Opens whatever activity handles the generic music player action; if none does,
                // the exception is printed and nothing else happens.
                try {
                    Intent intents = new Intent("android.intent.action.MUSIC_PLAYER");
                    startActivity(intents);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Shares a plain-text message through the system chooser. The subject is the app name,
            // and the body is the share string followed by the app's store page link, built from
            // the package name. Any failure is only printed.
            case R.id.ll_share: {
                mDrawerLayout.closeDrawer(GravityCompat.START, true);
                String shareMsg = getString(R.string.magic_string_message_share);
                Context context = this.context;
                String msg = shareMsg;
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");

                    Resources resources = context.getResources();
                    intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name));

                    // Build the body of the message to be shared.
                    String shareBody = "\n";
                    shareBody += msg + "\n\n";
                    shareBody += "https://play.google.com/store/apps/details?id=" + context.getPackageName() + " \n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    context.startActivity(Intent.createChooser(intent, "Share to"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.ll_feedback: {
                mDrawerLayout.closeDrawer(GravityCompat.START, true);
                Context context = this.context;
                // ACTION_SENDTO with a mailto address matches only email apps. The subject carries
                // the versionCode, and the body carries the device model, an underscore and the
                // SDK level. With no email app, startActivity throws and a toast says so.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:feedback@app.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, "App: Bass Booster;v" + AppInfoUtils.getPackageInfo(context).versionCode);
                intent.putExtra(Intent.EXTRA_TEXT, Build.MODEL + "_" + Build.VERSION.SDK_INT + "\r\nMy Feedback:");
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, R.string.magic_string_email_not_install, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.ll_policy:
                mDrawerLayout.closeDrawer(GravityCompat.START, true);
                AppInfoUtils.openPrivacyPolicy(this.context);
                break;
            case R.id.ll_more_app: {
                mDrawerLayout.closeDrawer(GravityCompat.START, true);
                Context context = this.context;
                // Opens a store search for the publisher's apps; if no app handles the market
                // scheme, ActivityNotFoundException shows a toast.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:Example Apps")));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, R.string.install_google_play, Toast.LENGTH_LONG).show();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Callback for a permission request's outcome; PermissionResultListener decides when onGranted
     * and onDenied run.
     */
    public interface ActionCallback {
        void onGranted();

        void onDenied();
    }
}
