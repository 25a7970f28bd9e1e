/*
 * Builder collects texts, colours and callbacks; StyledDialog keeps the builder and reads it
 * twice. The constructor chooses the theme and adds a button only for each text that was set, and
 * show() applies the colours once the framework has created the views. Builder.show() is build()
 * followed by show(). After either button's callback, AlertDialog dismisses the dialog.
 */
package com.elmeza.booster.pro.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

/**
 * A small message dialog with up to two buttons, built in steps and coloured as asked. It has no
 * title. It is light, as the callers' button colours expect, unless a background colour is given.
 */
public class StyledDialog extends AlertDialog {

    public interface ButtonCallback {
        void onClick(StyledDialog dialog);
    }

    private final Builder builder;

    StyledDialog(final Builder builder) {
        // Theme 0 means the context's default dialog theme, so the light alert theme applies only
        // while no background colour is set.
        super(builder.context, builder.backgroundColor == null
                ? android.R.style.Theme_DeviceDefault_Light_Dialog_Alert : 0);
        this.builder = builder;
        setMessage(builder.content);
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Passes StyledDialog.this, not the DialogInterface, so callbacks get the
                    // typed dialog; with no callback the click only dismisses.
                    if (builder.onPositive != null) builder.onPositive.onClick(StyledDialog.this);
                }
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (builder.onNegative != null) builder.onNegative.onClick(StyledDialog.this);
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        // The views exist only once the dialog is shown, so the colours are applied here.
        if (builder.backgroundColor != null) {
            // A plain ColorDrawable replaces the window background that the theme supplies.
            getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }
        if (builder.contentColor != null) {
            ((TextView) findViewById(android.R.id.message)).setTextColor(builder.contentColor);
        }
        // getButton yields null for a button without text, hence the check before colouring.
        if (builder.positiveColor != null && getButton(BUTTON_POSITIVE) != null) {
            getButton(BUTTON_POSITIVE).setTextColor(builder.positiveColor);
        }
        if (builder.negativeColor != null && getButton(BUTTON_NEGATIVE) != null) {
            getButton(BUTTON_NEGATIVE).setTextColor(builder.negativeColor);
        }
    }

    public static class Builder {
        /**
         * Package-private so the dialog reads them directly. Colours are boxed Integers so null
         * means unset and 0, transparent, stays a valid colour.
         */
        final Context context;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        Integer backgroundColor;
        Integer contentColor;
        Integer positiveColor;
        Integer negativeColor;
        ButtonCallback onPositive;
        ButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int resId) {
            // Resolved at once with getText, so styled string resources keep their spans.
            return content(context.getText(resId));
        }

        public Builder positiveText(int resId) {
            positiveText = context.getText(resId);
            return this;
        }

        public Builder negativeText(int resId) {
            negativeText = context.getText(resId);
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder contentColor(int color) {
            contentColor = color;
            return this;
        }

        public Builder positiveColor(int color) {
            positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            negativeColor = color;
            return this;
        }

        /**
         * The dialog shows no title unless one is set, and none is, so this only keeps the call
         * chain readable.
         */
        public Builder noTitle() {
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        /**
         * Each call makes a new dialog that keeps this builder: texts are read at build time, but
         * colours at show time and callbacks at click time, so later builder changes reach those.
         */
        public StyledDialog build() {
            return new StyledDialog(this);
        }

        /**
         * Returns the dialog so the caller can dismiss it later.
         */
        public StyledDialog show() {
            StyledDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
