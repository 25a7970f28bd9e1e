/*
 * Passes this player's package and label to the base receiver and overrides nothing, adding no
 * parsing.
 */
package com.elmeza.booster.pro.receiver;

import com.elmeza.booster.pro.ui.view.BaseMusicReceiver;

public class ScrobbleDroidReceiver extends BaseMusicReceiver {

    public ScrobbleDroidReceiver() {
        super("net.jjc1138.android.scrobbler", "ScrobbleDroid SongPlayer");
    }
}
