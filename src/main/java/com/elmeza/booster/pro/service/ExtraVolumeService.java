/*
 * Runs a bound and started Android service that applies global audio effects (equalizer, bass
 * boost, virtualizer, loudness enhancer) to session 0, the output mix, and lets clients adjust
 * them through the IExtraVolumeService binder. onCreate builds and enables the effects, binder
 * calls read or change them, and onDestroy or onTaskRemoved release them. Binding takes a partial
 * wake lock that onUnbind releases. onStartCommand puts the service in the foreground with a
 * notification numbered from the saved "boost_degree", or leaves the foreground when that level is
 * zero and the equalizer preference is off. Effect fields can be null after a failed creation, so
 * every use checks or recreates them first.
 */
package com.elmeza.booster.pro.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Virtualizer;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Process;
import android.widget.Toast;

import com.elmeza.booster.pro.R;
import com.elmeza.booster.pro.ui.view.IExtraVolumeService;
import com.elmeza.booster.pro.ui.view.MediaControl;
import com.elmeza.booster.pro.ui.view.NotificationHelper;
import com.elmeza.booster.pro.ui.view.Prefs;

public class ExtraVolumeService extends Service {
    /**
     * Created in onCreate at top priority on session 0, and also created by setBandLevels when
     * null.
     */
    Equalizer equalizer;
    BassBoost bassBoost;

    private boolean volumeLowered;
    /**
     * volatile because binder calls can create, replace or release it while other threads read it.
     */
    private volatile LoudnessEnhancer loudnessEnhancer;
    public AudioManager audioManager;
    /**
     * Changed only by setBoostActive, which acts only when the value really flips.
     */
    boolean boostActive;
    private PowerManager.WakeLock wakeLock;
    /**
     * Last five levels passed to saveBandLevels; null until the first save.
     */
    int[] bandLevels;
    /**
     * Last control state the equalizer listener saw, so a toast shows only on a change from
     * granted to lost.
     */
    boolean eqControlOn;

    Virtualizer virtualizer;

    /**
     * Returned to every client by onBind; its methods run on the thread delivering the call and
     * share the fields above with the service's lifecycle callbacks.
     */
    private final IExtraVolumeService.Stub binder = new IExtraVolumeService.Stub() {
        @Override
        public final void stop() {
            // Only leaves the foreground and cancels the notification; the effects stay alive
            // until the service is destroyed.
            ExtraVolumeService.this.stopBoosting();
        }

        @Override
        public final void setLoudnessGain(int gain) {
            // Rebuilds the enhancer on session 0 if releaseLoudnessEnhancer dropped it, re-enables
            // it, then sets the target gain. A RuntimeException from creation or from an effect
            // without control is only logged, so the caller sees no error.
            try {
                if (ExtraVolumeService.this.loudnessEnhancer == null) {
                    ExtraVolumeService.this.loudnessEnhancer = new LoudnessEnhancer(0);
                }
                if (!ExtraVolumeService.this.loudnessEnhancer.getEnabled()) {
                    ExtraVolumeService.this.loudnessEnhancer.setEnabled(true);
                }
                ExtraVolumeService.this.loudnessEnhancer.setTargetGain(gain);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void releaseLoudnessEnhancer() {
            // The field is nulled after release so a later setLoudnessGain builds a fresh enhancer
            // instead of using a released one.
            if (ExtraVolumeService.this.loudnessEnhancer != null) {
                ExtraVolumeService.this.loudnessEnhancer.release();
                ExtraVolumeService.this.loudnessEnhancer = null;
            }
        }

        @Override
        public final void setBoostActive(boolean active) {
            // Only a real change acts. When music is playing it sends media action 1 twice, one
            // second apart, and the sleep blocks the thread running this call for that second.
            if (boostActive != active) {
                boostActive = active;
                if (audioManager != null && audioManager.isMusicActive()) {
                    try {
                        MediaControl.sendAction(getApplicationContext(), 1);
                        Thread.sleep(1000);
                        MediaControl.sendAction(getApplicationContext(), 1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public final int getBandLevelRange(int index) {
            // Both getters delegate to the service methods below, which return 0 when the
            // equalizer is missing or throws.
            return ExtraVolumeService.this.getBandLevelRange(index);
        }

        @Override
        public final int getBandLevel(int band) {
            return ExtraVolumeService.this.getBandLevel(band);
        }

        @Override
        public final void setBandLevels(int b0, int b1, int b2, int b3, int b4) {
            // Each band is set only if the equalizer has that many bands and still holds control,
            // so a three-band device ignores b3 and b4. Values are cast to short, so 40000 becomes
            // -25536. An exception on one band skips every later band.
            try {
                if (equalizer == null) {
                    equalizer = new Equalizer(Integer.MAX_VALUE, 0);
                }
                if (equalizer.getNumberOfBands() > 0 && equalizer.hasControl()) {
                    equalizer.setBandLevel((short) 0, (short) b0);
                }
                if (equalizer.getNumberOfBands() >= 2 && equalizer.hasControl()) {
                    equalizer.setBandLevel((short) 1, (short) b1);
                }
                if (equalizer.getNumberOfBands() >= 3 && equalizer.hasControl()) {
                    equalizer.setBandLevel((short) 2, (short) b2);
                }
                if (equalizer.getNumberOfBands() >= 4 && equalizer.hasControl()) {
                    equalizer.setBandLevel((short) 3, (short) b3);
                }
                if (equalizer.getNumberOfBands() >= 5 && equalizer.hasControl()) {
                    equalizer.setBandLevel((short) 4, (short) b4);
                }
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            } catch (IllegalStateException e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public final void saveBandLevels(int b0, int b1, int b2, int b3, int b4) {
            // Stores the values without touching the equalizer; the array is created once and
            // overwritten on each call.
            if (bandLevels == null) {
                bandLevels = new int[5];
            }
            bandLevels[0] = b0;
            bandLevels[1] = b1;
            bandLevels[2] = b2;
            bandLevels[3] = b3;
            bandLevels[4] = b4;
        }

        @Override
        public final void watchEqualizerControl(boolean watch) {
            ExtraVolumeService.this.setEqualizerControlListener(watch);
        }

        @Override
        public final void setEqualizerEnabled(boolean enabled) {
            try {
                // No-op while the equalizer is null; unlike setBandLevels it does not create one.
                if (equalizer != null) {
                    equalizer.setEnabled(enabled);
                }
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            } catch (IllegalStateException e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public final void setBassStrength(int strength) {
            try {
                // No-op if creation failed in onCreate; exceptions from an effect that lost
                // control are only logged.
                if (bassBoost != null) {
                    bassBoost.setStrength((short) strength);
                }
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            } catch (IllegalStateException e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public final void setVirtualizerStrength(int strength) {
            try {
                if (virtualizer != null) {
                    virtualizer.setStrength((short) strength);
                }
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            } catch (IllegalStateException e2) {
                e2.printStackTrace();
            }
        }
    };

    // Shows a toast when the equalizer loses control to another app
    private void setEqualizerControlListener(boolean watch) {
        // eqControlOn starts false, so the first loss reported after watching begins shows no
        // toast, while a loss after control was granted does. Nothing happens when the equalizer
        // is null.
        if (watch) {
            if (equalizer != null) {
                equalizer.setControlStatusListener(new AudioEffect.OnControlStatusChangeListener() {
                    @Override
                    public final void onControlStatusChange(AudioEffect audioEffect, boolean controlGranted) {
                        if (!controlGranted && eqControlOn) {
                            Toast.makeText(ExtraVolumeService.this, R.string.equalizer_disconnected, Toast.LENGTH_SHORT).show();
                        }
                        eqControlOn = controlGranted;
                    }
                });
            }
        } else {
            // Reset so the next watch starts from "not controlled" and cannot toast on its first
            // report.
            eqControlOn = false;
            if (equalizer != null) {
                equalizer.setControlStatusListener(null);
            }
        }
    }

    protected final void stopBoosting() {
        // Leaves the foreground and removes its notification, then the helper cancels the
        // notification as well; the effects and wake lock are untouched.
        stopForeground(true);
        NotificationHelper.cancelNotification(getApplicationContext());
    }

    public final int getBandLevel(int band) {
        try {
            // Returns 0 both without an equalizer and when the effect throws, so callers cannot
            // tell a level of 0 from a failure.
            if (equalizer == null) {
                return 0;
            }
            return equalizer.getBandLevel((short) band);
        } catch (UnsupportedOperationException e) {
            return 0;
        } catch (IllegalStateException e2) {
            return 0;
        }
    }

    public final int getBandLevelRange(int index) {
        try {
            if (equalizer == null) {
                return 0;
            }
            // getBandLevelRange gives {min, max}, so index must be 0 or 1; any other index throws
            // ArrayIndexOutOfBoundsException, which these catch clauses do not handle.
            return equalizer.getBandLevelRange()[index];
        } catch (UnsupportedOperationException e) {
            return 0;
        } catch (IllegalStateException e2) {
            return 0;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A partial wake lock with no timeout, so the CPU stays awake until onUnbind releases it.
        this.wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Extra Volume Booste:ExtraVolumeService");
        // A fresh lock is never held, so this always acquires; each bind creates and acquires a
        // new lock in the field.
        if (!this.wakeLock.isHeld()) {
            this.wakeLock.acquire();
        }
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched before the effects so setBoostActive and lowerVolume still have it if effect
        // creation fails.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            // Integer.MAX_VALUE priority lets these effects take control ahead of other apps'
            // effects on session 0. One try covers all four, so a failure leaves this and every
            // later effect null.
            equalizer = new Equalizer(Integer.MAX_VALUE, 0);
            bassBoost = new BassBoost(Integer.MAX_VALUE, 0);
            virtualizer = new Virtualizer(Integer.MAX_VALUE, 0);
            // Bass boost and virtualizer act only while enabled; their strengths start at 0.
            bassBoost.setEnabled(true);
            virtualizer.setEnabled(true);
            loudnessEnhancer = new LoudnessEnhancer(0);
            loudnessEnhancer.setEnabled(true);
            loudnessEnhancer.setControlStatusListener(new AudioEffect.OnControlStatusChangeListener() {
                @Override
                public final void onControlStatusChange(AudioEffect audioEffect, boolean controlGranted) {
                    // Toasts on every loss of control, with no state tracking, unlike the
                    // equalizer listener.
                    if (!controlGranted) {
                        Toast.makeText(ExtraVolumeService.this, R.string.lengancer_disconnected, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are cleared before release so no callback reaches a released effect, and each
        // field is nulled afterwards.
        if (equalizer != null) {
            equalizer.setControlStatusListener(null);
            equalizer.setEnableStatusListener(null);
            equalizer.setParameterListener((Equalizer.OnParameterChangeListener) null);
            equalizer.release();
            equalizer = null;
        }
        if (bassBoost != null) {
            bassBoost.setControlStatusListener(null);
            bassBoost.setEnableStatusListener(null);
            bassBoost.setParameterListener((BassBoost.OnParameterChangeListener) null);
            bassBoost.release();
            bassBoost = null;
        }
        // Only the virtualizer teardown is guarded; an exception from the other effects would end
        // onDestroy early.
        try {
            if (virtualizer != null) {
                virtualizer.setControlStatusListener(null);
                virtualizer.setEnableStatusListener(null);
                virtualizer.setParameterListener((Virtualizer.OnParameterChangeListener) null);
                virtualizer.release();
                virtualizer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loudnessEnhancer != null) {
            loudnessEnhancer.setControlStatusListener(null);
            loudnessEnhancer.release();
            loudnessEnhancer = null;
        }
        if (volumeLowered) {
            lowerVolume();
        }
    }

    // Lowers the music stream volume by 15% of its maximum, not below zero
    private void lowerVolume() {
        // Locking the service keeps two calls from reading the same volume and each applying their
        // own drop from it.
        synchronized (this) {
            if (audioManager != null) {
                // Flag 0 changes the music stream without showing volume UI.
                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                volumeLowered = false;
                // Trace: max 15 and current 10 give -15 * 0.15 = -2.25, truncated to -2, so the
                // new volume is 8; current 1 gives -1, clamped to 0.
                int volume = streamVolume + ((int) (-streamMaxVolume * 0.15d));
                if (volume < 0) {
                    volume = 0;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        float offLevel;
        // Degree 50 is neutral: offset 0 gives percent 0 and shown level 0, so with "eq_enable"
        // false the service leaves the foreground.
        float degree = Prefs.getFloat(this, "boost_degree", 50.0f);
        float offset = degree - 50.0f;
        float level = 1.0f;
        // Degree 100 gives 50 / 260 * 100 = 19.23, shown as 19; degree 0 gives -19.23, shown as
        // -19, which is also not 0 and starts the foreground.
        float percent = ((offset * level) / 260.0f) * 100.0f;
        // A result strictly between 0 and 1 keeps level at 1. Example: degree 50.5 gives 0.19 but
        // shows as level 1, so a tiny boost still counts as on.
        if (percent >= 1.0f || percent <= 0.0f) {
            level = percent;
            offLevel = 0.0f;
        } else {
            offLevel = 0.0f;
        }
        int shownLevel = (int) level;
        boolean eqEnabled = Prefs.getBoolean(this, "eq_enable", false);
        // offLevel is 0 in both branches, so this compares the shown level with 0.
        if (shownLevel == ((int) offLevel) && !eqEnabled) {
            stopForeground(true);
        } else {
            startForeground(NotificationHelper.NOTIFICATION_ID, NotificationHelper.buildNotification(this, shownLevel));
        }
        // START_STICKY makes the system recreate the service after it is killed and call this
        // method again, possibly with a null intent, which this method does not read.
        return Service.START_STICKY;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        // Resets to the neutral 50 so a sticky restart computes level 0.
        Prefs.putFloat(this, "boost_degree", 50.0f);
        if (this.equalizer != null) {
            this.equalizer.release();
        }
        if (this.bassBoost != null) {
            this.bassBoost.release();
        }
        if (this.virtualizer != null) {
            this.virtualizer.release();
        }
        stopBoosting();
        // Ending the process stops the service at once, so onDestroy's cleanup does not run.
        Process.killProcess(Process.myPid());
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releases the lock taken in onBind; returning super's result (false) means onRebind is
        // not called for later binds.
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        return super.onUnbind(intent);
    }
}
