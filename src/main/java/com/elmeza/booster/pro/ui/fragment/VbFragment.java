/*
 * Drives the volume-boost screen: a knob sets a loudness gain, a seek bar sets the device volume
 * through VolumeController, and eight preset buttons set both at once. Each of these inputs
 * updates the views, writes the boost degree or volume percent to Prefs, and pushes the gain to
 * volumeService once it is bound. startBoostService starts and binds ExtraVolumeService only while
 * a boost or EQ is stored. ExtraVolumeConnection then hands back the bound interface, so a gain
 * stored earlier is applied late. Preset highlights are recomputed from the stored boost and
 * volume, and preset clicks pass through ad gating before they apply.
 */
package com.elmeza.booster.pro.ui.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmeza.booster.pro.R;
import com.elmeza.booster.pro.SoundBoosterApp;
import com.elmeza.booster.pro.base.BaseFragment;
import com.elmeza.booster.pro.service.ExtraVolumeService;
import com.elmeza.booster.pro.ui.activity.MainActivity;
import com.elmeza.booster.pro.ui.dialog.VolumeAlertDialog;
import com.elmeza.booster.pro.ui.view.AdGate;
import com.elmeza.booster.pro.ui.view.Analytics2;
import com.elmeza.booster.pro.ui.view.IExtraVolumeService;
import com.elmeza.booster.pro.ui.view.BoostCalculator;
import com.elmeza.booster.pro.ui.view.DisplayUtils;
import com.elmeza.booster.pro.ui.view.LedView;
import com.elmeza.booster.pro.ui.view.NeedleRoundView;
import com.elmeza.booster.pro.ui.view.NotificationHelper;
import com.elmeza.booster.pro.ui.view.Prefs;
import com.elmeza.booster.pro.ui.view.RatePrompt;
import com.elmeza.booster.pro.ui.view.RingRoundView;
import com.elmeza.booster.pro.ui.view.VolumeController;

public class VbFragment extends BaseFragment {

    @BindView(R.id.rl_knob_1)
    RelativeLayout mRlKnob1;
    @BindView(R.id.iv_bg_boost)
    ImageView mIvBgBoost;
    @BindView(R.id.nr_boost)
    NeedleRoundView mNRBoost;
    @BindView(R.id.tv_boost)
    TextView mTvBoost;
    @BindView(R.id.rr_boost)
    RingRoundView mRRBoost;
    @BindView(R.id.con_spectrum)
    public ConstraintLayout mConSpectrum;
    /**
     * The four LED views are public so VbFragmentLedRunnable can set their counts and redraw them.
     */
    @BindView(R.id.led_left_1)
    public LedView mLedLeft1;
    @BindView(R.id.led_left_2)
    public LedView mLedLeft2;
    @BindView(R.id.led_right_1)
    public LedView mLedRight1;
    @BindView(R.id.led_right_2)
    public LedView mLedRight2;
    @BindView(R.id.seek_bar_volume)
    SeekBar mSeekbarVolume;
    private AudioManager audioManager;
    /**
     * Stays null until a startBoostService call finds a boost or EQ stored; once set, the service
     * is not started again and the knob listener skips calling startBoostService.
     */
    volatile Intent serviceIntent;
    volatile Vibrator vibrator;
    /**
     * Created once on first bind; a non-null value prevents repeated bindService calls.
     */
    private ExtraVolumeConnection serviceConnection;

    @BindView(R.id.tv_preset_mute)
    TextView mTvPresetMute;
    @BindView(R.id.tv_preset_30)
    TextView mTvPreset30;
    @BindView(R.id.tv_preset_100)
    TextView mTvPreset100;
    @BindView(R.id.tv_preset_60)
    TextView mTvPreset60;
    @BindView(R.id.tv_preset_125)
    TextView mTvPreset125;
    @BindView(R.id.tv_preset_150)
    TextView mTvPreset150;
    @BindView(R.id.tv_preset_175)
    TextView mTvPreset175;
    @BindView(R.id.tv_preset_200)
    TextView mTvPreset200;

    /**
     * Code of the last clicked preset: 1 mute, 2 30%, 8 60%, 3 100%, 4 125%, 5 150%, 7 175%, 6
     * 200%; onViewClicked sets it before onPresetClicked and applyPreset read it.
     */
    private int presetType;
    /**
     * Counts preset clicks only while no interstitial is armed; every second counted click sets
     * adPending, and showing the interstitial clears it.
     */
    private int clickCount = 0;
    private boolean adPending = false;

    public static void showRatePrompt(Activity activity) {
        RatePrompt.show(activity);
    }

    /**
     * ok runs from the dialog's OK action and dismiss runs on any close, which is why callers
     * check the dialog's confirmed flag before clearing the preset highlight.
     */
    private void showVolumeAlert(View.OnClickListener ok, DialogInterface.OnDismissListener dismiss) {
        VolumeAlertDialog dialog = new VolumeAlertDialog(context);
        dialog.setContent().fitWidth(context).setOkListener(ok);
        dialog.show();
        dialog.setOnDismissListener(dismiss);
    }

    /**
     * Sets full volume and applies the boost; only when a wired headset is on and the warning has
     * never been confirmed does it show the dialog first, recording the flag on OK.
     */
    private void applyBoostWithWarning(final float boost) {
        if (audioManager.isWiredHeadsetOn() && !Prefs.getBoolean(context, "head_set_mode_warning_appeared", false))
            showVolumeAlert(v -> {
                Prefs.putBoolean(context, "head_set_mode_warning_appeared", true);
                setVolume(1f);
                applyBoost(boost);
            }, dialog -> {
                if (!((VolumeAlertDialog) dialog).confirmed) clearPresetSelection();
            });
        else {
            setVolume(1f);
            applyBoost(boost);
        }
    }

    /**
     * boost is a fraction of full boost: 0.25 gives 2000 gain units and 1 gives 8000, the same
     * scale the knob and ExtraVolumeConnection use.
     */
    private void applyBoost(float boost) {
        int boosted = (int) (boost * 8000);
        float deg = BoostCalculator.toDegree(boosted);
        mNRBoost.setDegree(deg);
        mRRBoost.setDegree(deg);

        try {
            // volumeService exists only after the service connects; before that, only the views
            // and the stored degree change, and the service takes the stored degree once it
            // connects.
            if (volumeService != null) volumeService.setLoudnessGain(boosted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The degree is stored even while unbound, so the connection can apply it once the service
        // binds.
        Prefs.putFloat(context, "boost_degree", deg);
        // Starts or stops the service according to the degree just stored.
        startBoostService();
    }

    /**
     * For example, clicks 1 and 2 are counted and the second arms adPending; after that, clicks
     * are not counted until the interstitial is actually shown.
     */
    private void onPresetClicked() {
        // every second preset click arms an interstitial ad
        if (!adPending) {
            clickCount++;
            if (clickCount % 2 == 0) adPending = true;
        }
        // Only the 125% to 200% presets go through AdGate, and not for ad-free users; watching
        // applies the preset directly, while skipping falls back to the interstitial check.
        boolean showAd = !AdGate.isAdFree(context) &&
                (presetType == 4 || presetType == 5 || presetType == 7 || presetType == 6);
        if (showAd) {
            AdGate.showAd(activity, new AdGate.Listener() {
                @Override
                public void onAdWatched() {
                    applyPreset();
                }

                @Override
                public void onAdSkipped() {
                    applyPresetOrAd();
                }
            });
        } else {
            applyPresetOrAd();
        }
    }

    /**
     * Shows the interstitial only if one is armed and loaded, passing applyPreset as its callback;
     * if none is loaded, adPending stays set and a later click tries again.
     */
    private void applyPresetOrAd() {
        if (adPending && SoundBoosterApp.interstitialAd != null && SoundBoosterApp.interstitialAd.isLoaded()) {
            SoundBoosterApp.showInterstitial(() -> applyPreset());
            adPending = false;
        } else {
            applyPreset();
        }
    }

    /**
     * Every branch clears all highlights before selecting its own. Mute, 30% and 60% set the
     * volume with zero boost and stop the service; 100% and the boosted presets go through the
     * headset warning; 200% has its own warning path.
     */
    private void applyPreset() {
        switch (presetType) {
            case 1: // MUTE
                clearPresetSelection();
                mTvPresetMute.setSelected(true);
                setVolume(0f);
                applyBoost(0f);
                stopBoost();
                break;
            case 2: // 30%
                clearPresetSelection();
                mTvPreset30.setSelected(true);
                setVolume(0.3F);
                applyBoost(0f);
                stopBoost();
                break;
            case 8: // 60%
                clearPresetSelection();
                mTvPreset60.setSelected(true);
                setVolume(0.6F);
                applyBoost(0f);
                stopBoost();
                break;
            case 3: // 100%
                clearPresetSelection();
                mTvPreset100.setSelected(true);
                applyBoostWithWarning(0f);
                stopBoost();
                break;
            case 4: // 125%
                clearPresetSelection();
                mTvPreset125.setSelected(true);
                applyBoostWithWarning(0.25F);
                // The notification level is the percent above 100, so 125% gives 25.
                NotificationHelper.setBoostLevel(context, 25);
                break;
            case 5: // 150%
                clearPresetSelection();
                mTvPreset150.setSelected(true);
                applyBoostWithWarning(0.5F);
                NotificationHelper.setBoostLevel(context, 50);
                break;
            case 7: // 175%
                clearPresetSelection();
                mTvPreset175.setSelected(true);
                applyBoostWithWarning(0.75F);
                NotificationHelper.setBoostLevel(context, 75);
                break;
            case 6: // 200%
                clearPresetSelection();
                mTvPreset200.setSelected(true);
                // 200% warns once for headset use and once, under a separate flag, for use without
                // a headset; each flag is written only on OK, and a confirmed flag lets later
                // clicks apply at once.
                if (((MainActivity) getActivity()).audioManager.isWiredHeadsetOn() && !Prefs.getBoolean(context, "head_set_mode_warning_appeared", false))
                    showVolumeAlert(v -> {
                        Prefs.putBoolean(context, "head_set_mode_warning_appeared", true);
                        setVolume(1f);
                        applyBoost(1f);
                    }, dialog -> {
                        if (!((VolumeAlertDialog) dialog).confirmed) clearPresetSelection();
                    });
                else if (audioManager.isWiredHeadsetOn() || Prefs.getBoolean(context, "not_head_set_mode_warning_appeared", false)) {
                    setVolume(1f);
                    applyBoost(1f);
                } else
                    showVolumeAlert(v -> {
                        Prefs.putBoolean(context, "not_head_set_mode_warning_appeared", true);
                        setVolume(1f);
                        applyBoost(1f);
                    }, dialog -> {
                        if (!((VolumeAlertDialog) dialog).confirmed) clearPresetSelection();
                    });
                NotificationHelper.setBoostLevel(context, 100);
                break;
        }
    }

    /**
     * volume is a fraction from 0 to 1; with a max of 15 and 0.3, the device gets 4 (truncated
     * from 4.5) while the bar and volume_value get 30.
     */
    private void setVolume(float volume) {
        int max = volumeHelper.getMaxVolume();
        int output = (int) (max * volume);
        int perc = (int) (100 * volume);
        mSeekbarVolume.setProgress(perc);
        volumeHelper.setVolume(output);
        Prefs.putInt(context, "volume_value", perc);
    }

    /**
     * Static because volumeService is a static field; it does nothing while unbound, and a failing
     * call is logged, not thrown.
     */
    private static void stopBoost() {
        try {
            if (volumeService != null) volumeService.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaced in onServiceConnected by one built on a fresh AudioManager.
     */
    VolumeController volumeHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Tablets inflate a separate layout, so both layouts must contain every view id bound
        // above.
        boolean isTablet = DisplayUtils.isTablet(activity);
        View v = LayoutInflater.from(getContext()).inflate(isTablet
                ? R.layout.fragment_vb_tablet : R.layout.fragment_vb, container, false);
        ButterKnife.bind(this, v);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volumeHelper = new VolumeController(audioManager);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Starts and binds the service now if a boost or EQ is already stored, so volumeService
        // can connect.
        startBoostService();

        // Each knob move maps degree to gain linearly: 50 degrees gives 0, 180 gives 4000, and 310
        // gives 8000. The degree itself is saved only on release.
        mNRBoost.setOnChangeListener(new NeedleRoundView.OnChangeListener() {
            @Override
            public void onDegreeChanged() {
                // Stops parent views from taking over the drag while the knob turns.
                mNRBoost.getParent().requestDisallowInterceptTouchEvent(true);
                float degree = mNRBoost.getDegree();
                mRRBoost.setDegree(degree);
                int boostLevel = (int) ((degree - 50.0F) * 8000.0F / 260.0F);
                try {
                    if (volumeService != null) volumeService.setLoudnessGain(boostLevel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // startBoostService reads the stored degree, which changes only on release, so
                // this call decides from the previous value.
                if (VbFragment.this.serviceIntent == null) {
                    startBoostService();
                }
                try {
                    if (vibrator != null) VbFragment.this.vibrator.vibrate(15L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                float boost = BoostCalculator.toBoostPercent(degree);
                // Falls back to the device volume as a percent when no volume_value is stored.
                int predictedVolume = Prefs.getInt(context, "volume_value",
                        (int) ((volumeHelper.getVolume() * 100.0F) / volumeHelper.getMaxVolume()));
                clearPresetSelection();
                // Highlights a preset only on an exact match, so boost 50 with volume 100 selects
                // 150%.
                selectPresetByValue((int) boost, predictedVolume);
            }

            @Override
            public void onTouchReleased() {
                float degree = mNRBoost.getDegree();
                Prefs.putFloat(context, "boost_degree", degree);
                Analytics2.logEvent(getContext(), "move_which", "boost");
                startBoostService();
            }
        });

        // The bar works in percent from 0 to 100; device volume 7 of 15 shows as 46.
        int max = 100;
        int current = (int) (volumeHelper.getVolume() * 1.0f / volumeHelper.getMaxVolume() * max);
        mSeekbarVolume.setProgress(current);
        mSeekbarVolume.setMax(max);
        mSeekbarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the device volume, so setProgress calls elsewhere don't
                // feed back into it.
                if (fromUser) {
                    mSeekbarVolume.getParent().requestDisallowInterceptTouchEvent(true);
                    int max = volumeHelper.getMaxVolume();
                    // With max 15 and progress 50, the device gets 7.
                    int output = (int) (max * (0.01 * progress));
                    volumeHelper.setVolume(output);

                    // A default degree of 50 is the knob's zero-gain position in the listener's
                    // mapping.
                    int currentBoost = (int) BoostCalculator.toBoostPercent(Prefs.getFloat(context,
                            "boost_degree", 50f));
                    clearPresetSelection();
                    selectPresetByValue(currentBoost, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume is stored once the drag ends, not on each step.
                Prefs.putInt(context, "volume_value", mSeekbarVolume.getProgress());
                Analytics2.logEvent(context, "move_which", "seekbar_from_user");
            }
        });
        return v;
    }

    /**
     * Synchronized so the null checks and creation of serviceIntent and serviceConnection run as
     * one step. ready records whether bindService succeeded, and onDestroy depends on it.
     */
    public final synchronized void startBoostService() {
        float boostPercent = BoostCalculator.toBoostPercent(Prefs.getFloat(context, "boost_degree", 50.0F));
        boolean eq = Prefs.getBoolean(context, "eq_enable", false);

        if (boostPercent > 0.0F || eq) {
            if (serviceIntent == null) {
                serviceIntent = new Intent(context, ExtraVolumeService.class);
                ContextCompat.startForegroundService(context, serviceIntent);
            }
            if (serviceConnection == null) {
                serviceConnection = new ExtraVolumeConnection();
                try {
                    ready = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // With no boost and no EQ, the service is told to stop and the notification level is left
        // unchanged.
        boolean isEqEnabled = Prefs.getBoolean(context, "eq_enable", false);
        if (boostPercent == 0.0f && !isEqEnabled) {
            stopBoost();
            return;
        }
        // Raises fractions so a small boost shows 1 rather than 0; for example, 0.4 becomes 1.
        if (boostPercent > 0.0F && boostPercent < 1.0F) boostPercent = 1.0F;
        NotificationHelper.setBoostLevel(context, (int) boostPercent);
    }

    /**
     * Converts the device volume to a percent (7 of 15 gives 46) and stores it, skipping both when
     * the views are not bound yet.
     */
    public final void updateVolumeProgress(int volume, int maxVolume) {
        int max = 100;
        int current = (int) (volume * 1.0F / maxVolume * max);
        if (mSeekbarVolume != null) {
            mSeekbarVolume.setProgress(current);
            Prefs.putInt(context, "volume_value", current);
        }
    }

    final void clearPresetSelection() {
        // Returns when the views are not bound yet.
        if (mTvPresetMute == null) return;
        mTvPresetMute.setSelected(false);
        mTvPreset30.setSelected(false);
        mTvPreset60.setSelected(false);
        mTvPreset100.setSelected(false);
        mTvPreset125.setSelected(false);
        mTvPreset150.setSelected(false);
        mTvPreset175.setSelected(false);
        mTvPreset200.setSelected(false);
    }

    /**
     * Matches exact values only. The volume-only presets need zero boost, and the boost presets
     * need volume exactly 100, so boost 25 at volume 99 selects nothing. Callers clear highlights
     * first.
     */
    final void selectPresetByValue(int boost, int volume) {
        if (mTvPresetMute == null) return;
        if ((volume == 0) && (boost == 0)) {
            mTvPresetMute.setSelected(true);
            return;
        }

        if ((volume == 100) && (boost == 0)) {
            mTvPreset100.setSelected(true);
            return;
        }

        if ((volume == 30) && (boost == 0)) {
            mTvPreset30.setSelected(true);
            return;
        }

        if ((volume == 60) && (boost == 0)) {
            mTvPreset60.setSelected(true);
            return;
        }

        if ((volume != 100) || (boost <= 0)) return;

        if (boost == 25) {
            mTvPreset125.setSelected(true);
            return;
        }
        if (boost == 50) {
            mTvPreset150.setSelected(true);
            return;
        }

        if (boost == 75) {
            mTvPreset175.setSelected(true);
            return;
        }

        if (boost == 100) mTvPreset200.setSelected(true);
    }

    /**
     * Returns early without a context or before onCreateView has built volumeHelper.
     */
    public final void restoreState() {
        if (context == null) return;
        float storedDegree = Prefs.getFloat(context, "boost_degree", 50f);
        int currentBoost = (int) BoostCalculator.toBoostPercent(storedDegree);

        if (volumeHelper == null) return;
        int currentVolume = Prefs.getInt(context, "volume_value",
                (int) (volumeHelper.getVolume() * 100.0F / volumeHelper.getMaxVolume()));

        clearPresetSelection();
        selectPresetByValue(currentBoost, currentVolume);
    }

    @OnClick
    public void onViewClicked(View view) {
        // Maps the clicked view to a preset code and logs it; unknown ids return without applying
        // anything.
        switch (view.getId()) {
            case R.id.tv_preset_mute: {
                presetType = 1;
                Analytics2.logEvent(context, "click_which", "vb_mute");
                break;
            }
            case R.id.tv_preset_30: {
                presetType = 2;
                Analytics2.logEvent(context, "click_which", "vb_30");
                break;
            }
            case R.id.tv_preset_60: {
                presetType = 8;
                Analytics2.logEvent(context, "click_which", "vb_60");
                break;
            }
            case R.id.tv_preset_100: {
                presetType = 3;
                Analytics2.logEvent(context, "click_which", "vb_100");
                break;
            }
            case R.id.tv_preset_125: {
                presetType = 4;
                Analytics2.logEvent(context, "click_which", "vb_125");
                break;
            }
            case R.id.tv_preset_150: {
                presetType = 5;
                Analytics2.logEvent(context, "click_which", "vb_150");
                break;
            }
            case R.id.tv_preset_175: {
                presetType = 7;
                Analytics2.logEvent(context, "click_which", "vb_175");
                break;
            }
            case R.id.tv_preset_200: {
                presetType = 6;
                Analytics2.logEvent(context, "click_which", "vb_200");
                break;
            }
            default:
                return;
        }
        onPresetClicked();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // ready is true only if bindService succeeded; an unknown connection makes
            // unbindService throw IllegalArgumentException, which is caught here.
            if (ready) context.unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the knob from the stored degree, since the service keeps running while the
        // fragment is away.
        float storedDegree = Prefs.getFloat(context, "boost_degree", 50f);
        mNRBoost.setDegree(storedDegree);
        mRRBoost.setDegree(storedDegree);

        // The device volume overwrites volume_value before restoreState reads it, so the highlight
        // follows the current device volume.
        int vol = (int) (volumeHelper.getVolume() * 100f / volumeHelper.getMaxVolume());
        Prefs.putInt(context, "volume_value", vol);
        mSeekbarVolume.setProgress(vol);
        restoreState();
    }

    /**
     * Once bound, gives the fragment the shared volumeService and resyncs the volume bar and
     * preset highlight.
     */
    final class ExtraVolumeConnection implements ServiceConnection {
        public final void onServiceConnected(ComponentName name, IBinder service) {
            volumeService = IExtraVolumeService.Stub.asInterface(service);
            // Percent times 80 matches applyBoost's scale: 25% gives 2000 and 100% gives 8000.
            try {
                // A boost stored before the service was bound (the knob's first drag, a preset)
                // reaches it now.
                volumeService.setLoudnessGain((int) (BoostCalculator.toBoostPercent(
                        Prefs.getFloat(context, "boost_degree", 50f)) * 80));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Rebuilds audioManager and volumeHelper before syncing the bar to the device volume.
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            volumeHelper = new VolumeController(audioManager);
            updateVolumeProgress(volumeHelper.getVolume(), volumeHelper.getMaxVolume());
            restoreState();
            // The equalizer page works through the same volumeService, so it is told as well.
            EqFragment eqFragment = (EqFragment) activity.pageAdapter.getItem(1);
            if (eqFragment.isResumed()) eqFragment.onServiceConnected();
        }

        /**
         * Nothing is reset on disconnect, so volumeService keeps its last value.
         */
        public final void onServiceDisconnected(ComponentName name) {
        }
    }
}
