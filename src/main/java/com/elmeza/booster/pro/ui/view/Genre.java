package com.elmeza.booster.pro.ui.view;

/**
 * An equalizer preset as stored in Prefs (through Gson): a name and the five band levels,
 * low band first.
 */
public class Genre {
    public String name;
    public int band0;
    public int band1;
    public int band2;
    public int band3;
    public int band4;

    public Genre(String name, int band0, int band1, int band2, int band3, int band4) {
        this.name = name;
        this.band0 = band0;
        this.band1 = band1;
        this.band2 = band2;
        this.band3 = band3;
        this.band4 = band4;
    }
}
