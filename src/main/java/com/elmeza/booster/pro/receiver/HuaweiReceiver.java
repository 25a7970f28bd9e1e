/*
 * Parses this player's broadcasts into a MusicState from the playing flag, track fields, album id
 * and an optional app name.
 */
package com.elmeza.booster.pro.receiver;

import android.os.Bundle;

import com.elmeza.booster.pro.ui.view.BaseMusicReceiver;
import com.elmeza.booster.pro.ui.view.MusicState;
import com.elmeza.booster.pro.ui.view.TrackInfo;

public class HuaweiReceiver extends BaseMusicReceiver {

    public HuaweiReceiver() {
        super("com.android.mediacenter", "Huawei Music SongPlayer");
    }

    @Override
    public final MusicState parseBroadcast(String action, Bundle bundle) {
        boolean playing;
        String artist;
        String track;
        String app;
        long albumId;
        playing = bundle.getBoolean("isPlaying", false);
        artist = bundle.getString("artist");
        track = bundle.getString("track");
        app = bundle.getString("app");
        albumId = bundle.getLong("albumId");
        // Replaces the track only if artist or track is present, otherwise the previous one is
        // kept.
        if (artist != null || track != null)
            currentTrack = new TrackInfo(albumId, artist, track);
        // A broadcast without an app name is credited to this receiver's player name.
        if (app == null)
            app = playerName;
        return new MusicState(currentTrack, playing, app);
    }
}
