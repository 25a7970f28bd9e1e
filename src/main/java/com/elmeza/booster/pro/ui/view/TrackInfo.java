/*
 * Immutable holder of three values fixed in the constructor: an album id, an artist and a title.
 */
package com.elmeza.booster.pro.ui.view;

/**
 * The track a player's broadcast names.
 */
public class TrackInfo {
    public final long albumId;
    public final String artist;
    public final String title;

    public TrackInfo(long albumId, String artist, String title) {
        this.albumId = albumId;
        this.artist = artist;
        this.title = title;
    }
}
