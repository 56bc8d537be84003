/*
 * Stand-in for the material-dialogs library's MaterialDialog (0.9 Builder API). The served 0.9.x build
 * needs the pre-androidx support library, so this small replacement builds the same confirm dialog on
 * the platform's AlertDialog, with only the members the app calls.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Unlike the library's MaterialDialog, which is itself a Dialog, this stub holds a platform
 * AlertDialog and offers only show and dismiss, so it cannot be passed where a Dialog is expected.
 */
public class MaterialDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final AlertDialog dialog;

    private MaterialDialog(Builder builder) {
        Context context = builder.context;
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        if (builder.title != 0) b.setTitle(builder.title);
        if (builder.content != 0) b.setMessage(builder.content);
        if (builder.positiveText != 0) {
            b.setPositiveButton(builder.positiveText, (d, w) -> {
                if (builder.onPositive != null) builder.onPositive.onClick(this, DialogAction.POSITIVE);
            });
        }
        if (builder.negativeText != 0) b.setNegativeButton(builder.negativeText, null);
        dialog = b.create();
        dialog.setOnShowListener(d -> {
            if (builder.positiveColor != null) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.positiveColor);
            if (builder.negativeColor != null) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.negativeColor);
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private int title, content, positiveText, negativeText;
        private Integer positiveColor, negativeColor;
        private SingleButtonCallback onPositive;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            this.title = titleRes;
            return this;
        }

        public Builder content(int contentRes) {
            this.content = contentRes;
            return this;
        }

        public Builder positiveText(int textRes) {
            this.positiveText = textRes;
            return this;
        }

        public Builder negativeText(int textRes) {
            this.negativeText = textRes;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
