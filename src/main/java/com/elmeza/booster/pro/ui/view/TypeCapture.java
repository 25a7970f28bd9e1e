package com.elmeza.booster.pro.ui.view;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type through an anonymous subclass, e.g.
 * new TypeCapture<ArrayList<Genre>>() {}.type is ArrayList<Genre>.
 */
public abstract class TypeCapture<T> {
    public final Type type;

    protected TypeCapture() {
        // The type argument survives erasure in the anonymous subclass's superclass signature.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
