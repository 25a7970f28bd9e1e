/*
 * Turns an action index into one media key press sent through AudioManager.
 */
package com.elmeza.booster.pro.ui.view;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

/**
 * Sends media keys to whichever player holds the media session: 1 play/pause, 0 next, 2 previous.
 */
public class MediaControl {
    private static final int[] KEYS = {KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_MEDIA_PREVIOUS};

    public static void sendAction(Context context, int action) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A down then an up event make one full press; an action outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KEYS[action]));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KEYS[action]));
    }
}
