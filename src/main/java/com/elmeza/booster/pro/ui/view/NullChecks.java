package com.elmeza.booster.pro.ui.view;

public final class NullChecks {

    /**
     * Returns the object, or throws NullPointerException with the message when it is null.
     */
    public static Object requireNonNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
