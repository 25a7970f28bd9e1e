/*
 * One shared instance takes the session from each open broadcast; any other action clears it only
 * when its session matches, so closing an older session keeps a newer one.
 */
package com.elmeza.booster.pro.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.audiofx.AudioEffect;

/**
 * Keeps the audio session that a player last opened for effects, 0 once it is closed again.
 */
public class AudioEffectReceiver extends BroadcastReceiver {
    private static final AudioEffectReceiver INSTANCE = new AudioEffectReceiver();

    /**
     * Volatile, so a value written in onReceive is seen by any thread that reads it.
     */
    volatile int sessionId;

    public static AudioEffectReceiver getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int session = intent.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, 0);
        if (AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION.equals(intent.getAction())) {
            sessionId = session;
        } else if (session == sessionId) {
            sessionId = 0;
        }
    }
}
