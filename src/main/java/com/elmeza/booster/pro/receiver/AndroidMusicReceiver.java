/*
 * Builds a MusicState from a generic music broadcast, reading the playing flag, track fields,
 * album id and source app name from the bundle.
 */
package com.elmeza.booster.pro.receiver;

import android.os.Bundle;

import com.elmeza.booster.pro.ui.view.BaseMusicReceiver;
import com.elmeza.booster.pro.ui.view.MusicState;
import com.elmeza.booster.pro.ui.view.TrackInfo;

public class AndroidMusicReceiver extends BaseMusicReceiver {

    public AndroidMusicReceiver() {
        super("com.android.music", "Android Music SongPlayer");
    }

    @Override
    public final MusicState parseBroadcast(String action, Bundle bundle) {
        boolean playing;
        String artist;
        String track;
        String app;
        long albumId;
        String packageName = bundle.getString("android.media.extra.PACKAGE_NAME");
        // When the package extra names one specific player, a numeric play state is used and only
        // 3 counts as playing; otherwise the boolean extra is used, which is false when absent.
        if (packageName != null && packageName.equals("com.meizu.media.music"))
            if (bundle.getInt("playstate") == 3)
                playing = true;
            else
                playing = false;
        else
            playing = bundle.getBoolean("playing");
        artist = bundle.getString("artist");
        track = bundle.getString("track");
        app = bundle.getString("app");
        albumId = bundle.getLong("albumId");
        // The track is replaced only when artist or track is present, so a state-only broadcast
        // keeps the previous track.
        if (artist != null || track != null)
            currentTrack = new TrackInfo(albumId, artist, track);
        // Falls back to this receiver's player name when the broadcast names no app.
        if (app == null)
            app = playerName;
        return new MusicState(currentTrack, playing, app);
    }
}
