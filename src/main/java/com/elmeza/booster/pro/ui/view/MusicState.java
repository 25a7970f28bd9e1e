package com.elmeza.booster.pro.ui.view;

/**
 * What a player's broadcast says: the track, whether it plays, and which player sent it.
 */
public class MusicState {
    public final TrackInfo trackInfo;
    public final boolean playing;
    public final String playerName;

    public MusicState(TrackInfo trackInfo, boolean playing, String playerName) {
        this.trackInfo = trackInfo;
        this.playing = playing;
        this.playerName = playerName;
    }
}
