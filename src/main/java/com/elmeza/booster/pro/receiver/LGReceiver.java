/*
 * Passes this player's package and label to the base receiver and overrides nothing.
 */
package com.elmeza.booster.pro.receiver;

import com.elmeza.booster.pro.ui.view.BaseMusicReceiver;

public class LGReceiver extends BaseMusicReceiver {

    public LGReceiver() {
        super("com.lge.music", "LG SongPlayer");
    }
}
