package com.elmeza.booster.pro.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A receiver of one player family's broadcasts. Each broadcast is parsed into a MusicState, which
 * the provider keeps and the hub's listeners are told about; a null state is dropped.
 */
public abstract class BaseMusicReceiver extends BroadcastReceiver {
    public final String playerPackage;
    public final String playerName;
    public Context context;
    /**
     * The last track seen, kept when a broadcast names none.
     */
    public TrackInfo currentTrack;

    protected BaseMusicReceiver(String playerPackage, String playerName) {
        this.playerPackage = playerPackage;
        this.playerName = playerName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        MusicState state = parseBroadcast(intent.getAction(), extras);
        if (state == null) return;
        MusicStateProvider.getInstance(context).setMusicState(state);
        for (MediaListenerHub.MediaListener listener : MediaListenerHub.getInstance().listeners) {
            listener.onMusicStateChanged(state);
        }
    }

    /**
     * The keys most players send: artist, track, playing and albumId.
     */
    public MusicState parseBroadcast(String action, Bundle extras) {
        String artist = extras.getString("artist");
        String track = extras.getString("track");
        if (artist != null || track != null) {
            currentTrack = new TrackInfo(extras.getLong("albumId"), artist, track);
        }
        return new MusicState(currentTrack, extras.getBoolean("playing"), playerName);
    }
}
