/*
 * Combines two kinds of broadcasts into one MusicState: metadata actions update the current track
 * and playback actions update a static playing flag.
 */
package com.elmeza.booster.pro.receiver;

import android.os.Bundle;

import com.elmeza.booster.pro.ui.view.BaseMusicReceiver;
import com.elmeza.booster.pro.ui.view.MediaListenerHub;
import com.elmeza.booster.pro.ui.view.MusicState;
import com.elmeza.booster.pro.ui.view.MusicStateProvider;
import com.elmeza.booster.pro.ui.view.TrackInfo;

public class SpotifyReceiver extends BaseMusicReceiver {

    /**
     * Static, so metadata broadcasts report the play state from the last playback broadcast, even
     * across receiver instances.
     */
    private static boolean isPlaying = false;

    public SpotifyReceiver() {
        super("com.spotify.music", "Spotify SongPlayer");
    }

    @Override
    public final MusicState parseBroadcast(String action, Bundle bundle) {
        if ("com.spotify.music.metadatachanged".equals(action)) {
            String artist = bundle.getString("artist");
            String track = bundle.getString("track");
            // These broadcasts carry no album id here, so the track is built with 0.
            if (artist != null || track != null)
                currentTrack = new TrackInfo(0L, artist, track);
        }
        // Separate checks rather than else-if, so an action matching neither still returns the
        // last state.
        if ("com.spotify.music.playbackstatechanged".equals(action)) {
            isPlaying = bundle.getBoolean("playing");
        }
        // Depends on the stored flag, not this broadcast, so while playing, even a metadata-only
        // broadcast refreshes the provider and calls update once per non-null listener.
        if (isPlaying) {
            MusicStateProvider musicstateprovider = MusicStateProvider.getInstance(context);
            musicstateprovider.refresh();
            for (MediaListenerHub.MediaListener medialistener : MediaListenerHub.getInstance().listeners) {
                if (medialistener != null) {
                    musicstateprovider.update();
                }
            }

        }
        return new MusicState(currentTrack, isPlaying, playerName);
    }
}
