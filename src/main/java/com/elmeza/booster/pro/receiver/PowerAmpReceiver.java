/*
 * Parses this player's broadcasts into a MusicState, but only when the bundle's source extra
 * matches the player's own package. While playing, and only when the MusicStateProvider has no
 * session id yet, it refreshes the provider and calls update once per non-null listener.
 */
package com.elmeza.booster.pro.receiver;

import android.os.Bundle;

import com.elmeza.booster.pro.ui.view.BaseMusicReceiver;
import com.elmeza.booster.pro.ui.view.MediaListenerHub;
import com.elmeza.booster.pro.ui.view.MusicState;
import com.elmeza.booster.pro.ui.view.MusicStateProvider;
import com.elmeza.booster.pro.ui.view.TrackInfo;

public class PowerAmpReceiver extends BaseMusicReceiver {

    public PowerAmpReceiver() {
        super("com.maxmpz.audioplayer", "PowerAmp SongPlayer");
    }

    @Override
    public final MusicState parseBroadcast(String action, Bundle bundle) {
        String source;
        boolean playing;
        String artist;
        String track;
        long albumId;
        source = bundle.getString("com.maxmpz.audioplayer.source");
        // A missing source or any other source returns null instead of a state, so callers must
        // handle a null result.
        if (source != null) {
            if (!source.equals("com.maxmpz.audioplayer")) {
                return null;
            }
        } else {
            return null;
        }
        playing = bundle.getBoolean("playing");
        artist = bundle.getString("artist");
        track = bundle.getString("track");
        albumId = bundle.getLong("albumId");
        // Without artist or track the previous track is kept.
        if (artist != null || track != null)
            currentTrack = new TrackInfo(albumId, artist, track);
        // Refresh runs only while playing and when the provider's session id is 0; a nonzero id
        // skips it even if playback is reported.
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
