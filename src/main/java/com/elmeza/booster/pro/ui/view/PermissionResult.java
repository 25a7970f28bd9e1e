package com.elmeza.booster.pro.ui.view;

/**
 * The answer for one permission of a request.
 */
public class PermissionResult {
    public final String name;
    public final boolean granted;
    /**
     * True when the permission was denied but the system would still ask again.
     */
    public final boolean shouldShowRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
