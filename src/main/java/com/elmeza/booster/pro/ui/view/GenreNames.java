package com.elmeza.booster.pro.ui.view;

/**
 * Names of the preset list. Positions 0-21 are the built-in presets, 22 is the custom preset
 * (the same text as R.string.customize), and saved presets follow from position 23.
 */
public class GenreNames {
    public static final String[] NAMES = {
            "Normal",
            "Classical",
            "Dance",
            "Flat",
            "Folk",
            "Heavy Metal",
            "Hip Hop",
            "Jazz",
            "Pop",
            "Rock",
            "Bass Boost",
            "Treble Boost",
            "Vocal",
            "Electronic",
            "Latin",
            "Acoustic",
            "Blues",
            "R&B",
            "Country",
            "Lounge",
            "Piano",
            "Small Speakers",
            "Custom",
    };
}
