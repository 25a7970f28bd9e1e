/*
 * Stand-in: an AdCallback that does nothing. Ad services are not rebuilt here.
 */
package com.elmeza.booster.pro.ui.view;

public class DefaultAdCallback extends AdCallback {
}
