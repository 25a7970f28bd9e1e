package com.elmeza.booster.pro.ui.view;

import android.content.Context;

/**
 * Holds the last state a music receiver handed on, and the audio session of the player that plays.
 */
public class MusicStateProvider {
    private static MusicStateProvider instance;

    private volatile MusicState musicState;
    private volatile int sessionId;

    public static synchronized MusicStateProvider getInstance(Context context) {
        if (instance == null) instance = new MusicStateProvider();
        return instance;
    }

    public MusicState getMusicState() {
        return musicState;
    }

    void setMusicState(MusicState state) {
        musicState = state;
    }

    public int getSessionId() {
        return sessionId;
    }

    /**
     * Takes the session that AudioEffectReceiver last saw opened.
     */
    public void refresh() {
        sessionId = AudioEffectReceiver.getInstance().sessionId;
    }

    /**
     * Tells the hub's listeners the last state again, so they show the player that plays.
     */
    public void update() {
        MusicState state = musicState;
        if (state == null) return;
        for (MediaListenerHub.MediaListener listener : MediaListenerHub.getInstance().listeners) {
            listener.onMusicStateChanged(state);
        }
    }
}
