/*
 * Passes this player's package and label to the base receiver and overrides nothing.
 */
package com.elmeza.booster.pro.receiver;

import com.elmeza.booster.pro.ui.view.BaseMusicReceiver;

public class MyTMusicReceiver extends BaseMusicReceiver {

    public MyTMusicReceiver() {
        super("com.real.IMP", "MyTouch SongPlayer");
    }
}
