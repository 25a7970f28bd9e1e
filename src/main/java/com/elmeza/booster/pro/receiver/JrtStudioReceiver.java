/*
 * Parses this player's broadcasts into a MusicState and, while playing, refreshes the
 * MusicStateProvider and calls update for each registered listener.
 */
package com.elmeza.booster.pro.receiver;

import android.os.Bundle;

import com.elmeza.booster.pro.ui.view.BaseMusicReceiver;
import com.elmeza.booster.pro.ui.view.MediaListenerHub;
import com.elmeza.booster.pro.ui.view.MusicState;
import com.elmeza.booster.pro.ui.view.MusicStateProvider;
import com.elmeza.booster.pro.ui.view.TrackInfo;

public class JrtStudioReceiver extends BaseMusicReceiver {

    public JrtStudioReceiver() {
        super("com.jrtstudio.music", "SongPlayer Blue Note");
    }

    @Override
    public final MusicState parseBroadcast(String action, Bundle bundle) {
        long albumId;
        // A missing playing extra reads as false, so no provider refresh happens.
        boolean playing = bundle.getBoolean("playing");
        String artist = bundle.getString("artist");
        String track = bundle.getString("track");
        // The album id key here ends in upper-case ID; a missing key yields 0.
        albumId = bundle.getLong("albumID");
        if (artist != null || track != null)
            currentTrack = new TrackInfo(albumId, artist, track);
        // Refreshes once, then calls update once per non-null listener without passing the
        // listener, so three non-null listeners give three updates.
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
