/*
 * Stand-in: an ad placement for the stand-in AdLoader. Ad services are not rebuilt here.
 */
package com.elmeza.booster.pro.ui.view;

public class AdSlot {
    public final String id;

    public AdSlot(String id) {
        this.id = id;
    }
}
