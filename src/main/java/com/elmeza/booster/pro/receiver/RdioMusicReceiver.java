/*
 * Reads this player's broadcast into a MusicState from the playing flag, artist, track and album
 * id, with no provider refresh.
 */
package com.elmeza.booster.pro.receiver;

import android.os.Bundle;

import com.elmeza.booster.pro.ui.view.BaseMusicReceiver;
import com.elmeza.booster.pro.ui.view.MusicState;
import com.elmeza.booster.pro.ui.view.TrackInfo;

public class RdioMusicReceiver extends BaseMusicReceiver {

    public RdioMusicReceiver() {
        super("com.rdio.android", "Rdio SongPlayer");
    }

    @Override
    public final MusicState parseBroadcast(String action, Bundle bundle) {
        boolean playing;
        String artist;
        String track;
        long albumId;
        // A missing flag reads as not playing.
        playing = bundle.getBoolean("isPlaying", false);
        artist = bundle.getString("artist");
        track = bundle.getString("track");
        albumId = bundle.getLong("albumId");
        // The previous track is kept when neither artist nor track arrives.
        if (artist != null || track != null)
            currentTrack = new TrackInfo(albumId, artist, track);
        return new MusicState(currentTrack, playing, playerName);
    }
}
