package com.elmeza.booster.pro.ui.view;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners that every music receiver tells about a new state.
 */
public class MediaListenerHub {
    private static final MediaListenerHub INSTANCE = new MediaListenerHub();

    public final List<MediaListener> listeners = new CopyOnWriteArrayList<>();

    public interface MediaListener {
        void onMusicStateChanged(MusicState state);
    }

    public static MediaListenerHub getInstance() {
        return INSTANCE;
    }
}
