/*
 * Derives the playing state from the broadcast action rather than an extra, reads track fields
 * from the bundle, and builds a MusicState. While playing and with no provider session id, it
 * refreshes the MusicStateProvider and calls update once per non-null listener.
 */
package com.elmeza.booster.pro.receiver;

import android.os.Bundle;

import com.elmeza.booster.pro.ui.view.BaseMusicReceiver;
import com.elmeza.booster.pro.ui.view.MediaListenerHub;
import com.elmeza.booster.pro.ui.view.MusicState;
import com.elmeza.booster.pro.ui.view.MusicStateProvider;
import com.elmeza.booster.pro.ui.view.TrackInfo;

public class WalkmanReceiver extends BaseMusicReceiver {

    public WalkmanReceiver() {
        super("com.sonyericsson.music", "Walkman Sony SongPlayer");
    }

    @Override
    public final MusicState parseBroadcast(String action, Bundle bundle) {
        boolean playing;
        MusicState musicstate;
        String artist;
        String track;
        int albumId;
        // Requires a non-null action. Track started gives playing, pause and completion give not
        // playing, a skip defers to the provider, and any other action counts as not playing.
        if (action.equals("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED"))
            playing = true;
        else if (action.equals("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED"))
            playing = false;
        else if (action.equals("com.sonyericsson.music.TRACK_COMPLETED"))
            playing = false;
        else if (action.equals("com.sonyericsson.music.playbackcontrol.ACTION_SKIPPED")) {
            // a skip keeps the last known playing state
            musicstate = MusicStateProvider.getInstance(context).getMusicState();
            // With no stored state the skip is treated as not playing.
            if (musicstate != null) {
                playing = musicstate.playing;
            } else {
                playing = false;
            }
        } else {
            playing = false;
        }
        artist = bundle.getString("ARTIST_NAME");
        track = bundle.getString("TRACK_NAME");
        // The album id is read as an int here; a missing key gives 0.
        albumId = bundle.getInt("ALBUM_ID");
        // The track is replaced only when artist or track is present.
        if (artist != null || track != null)
            currentTrack = new TrackInfo(albumId, artist, track);
        // Only while playing and when the provider's session id is 0; for example a skip after a
        // started track with session id 0 refreshes, a nonzero id does not.
        if (playing && MusicStateProvider.getInstance(context).getSessionId() == 0) {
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
