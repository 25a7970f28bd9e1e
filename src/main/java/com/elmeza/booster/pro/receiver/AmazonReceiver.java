/*
 * Turns this player's broadcasts into a MusicState: a metadata action replaces the current track,
 * a play-state action updates a static playing flag, and every call returns the current track,
 * flag and player name.
 */
package com.elmeza.booster.pro.receiver;

import android.os.Bundle;

import com.elmeza.booster.pro.ui.view.BaseMusicReceiver;
import com.elmeza.booster.pro.ui.view.MusicState;
import com.elmeza.booster.pro.ui.view.TrackInfo;

public class AmazonReceiver extends BaseMusicReceiver {

    /**
     * Static, so the last play state survives across receiver instances and is reused for metadata
     * broadcasts that carry no play state.
     */
    private static boolean isPlaying = false;

    public AmazonReceiver() {
        super("com.amazon.mp3", "Amazon Music");
    }

    @Override
    public final MusicState parseBroadcast(String action, Bundle bundle) {
        if ("com.amazon.mp3.metachanged".equals(action)) {
            currentTrack = new TrackInfo(bundle.getLong("com.amazon.mp3.albumId"), bundle.getString("com.amazon.mp3.artist"), bundle.getString("com.amazon.mp3.track"));
        } else if ("com.amazon.mp3.playstatechanged".equals(action)) {
            boolean playing;
            // Any previous play state other than 3 gives true; a missing key reads as 0 and so
            // also gives true.
            if (bundle.getInt("com.amazon.mp3.previous_playstate") != 3)
                playing = true;
            else
                playing = false;
            isPlaying = playing;
        }
        return new MusicState(currentTrack, isPlaying, playerName);
    }
}
