/*
 * Parses this player's broadcasts into a MusicState and, while playing, refreshes the
 * MusicStateProvider before returning.
 */
package com.elmeza.booster.pro.receiver;

import android.os.Bundle;

import com.elmeza.booster.pro.ui.view.BaseMusicReceiver;
import com.elmeza.booster.pro.ui.view.MediaListenerHub;
import com.elmeza.booster.pro.ui.view.MusicState;
import com.elmeza.booster.pro.ui.view.MusicStateProvider;
import com.elmeza.booster.pro.ui.view.TrackInfo;

public class HTCReceiver extends BaseMusicReceiver {

    public HTCReceiver() {
        super("com.htc.music", "HTC SongPlayer");
    }

    @Override
    public final MusicState parseBroadcast(String action, Bundle bundle) {
        boolean playing;
        String artist;
        String track;
        long albumId;
        // An absent flag reads as not playing, which also skips the provider refresh below.
        playing = bundle.getBoolean("isplaying", false);
        artist = bundle.getString("artist");
        track = bundle.getString("track");
        albumId = bundle.getLong("albumId");
        // Keeps the previous track when neither artist nor track is sent.
        if (artist != null || track != null)
            currentTrack = new TrackInfo(albumId, artist, track);
        // The provider is refreshed once, then update runs once per non-null listener; with two
        // non-null listeners update runs twice, with none it does not run. The listener itself is
        // not passed or called.
        if (playing) {
            MusicStateProvider musicstateprovider = MusicStateProvider.getInstance(context);
            musicstateprovider.refresh();
            for (MediaListenerHub.MediaListener medialistener : MediaListenerHub.getInstance().listeners) {
                if (medialistener != null) {
                    musicstateprovider.update();
                }
            }
        }
        return new MusicState(currentTrack, playing, playerName);
    }
}
