package com.pritania.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import com.pritania.R;

/**
 * Spinner shown while a request runs. Callers may pass a null context or one that is not an
 * Activity (a model called from a background path); then show() and cancel() do nothing, since a
 * window can only be added on top of an Activity.
 */
public class LoadingDialog {

    private Activity mActivity;
    private Dialog mDialog;

    public LoadingDialog(Context context) {
        if (context instanceof Activity) {
            mActivity = (Activity) context;
            mDialog = new Dialog(context, R.style.DialogStyle);
            mDialog.setContentView(new ProgressBar(context));
            mDialog.setCanceledOnTouchOutside(false);
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    public void show() {
        if (mDialog == null || mActivity.isFinishing() || mDialog.isShowing()) {
            return;
        }
        mDialog.show();
    }

    public void cancel() {
        if (mDialog == null || !mDialog.isShowing()) {
            return;
        }
        // The activity may already be gone when a late reply arrives; its window is then no
        // longer attached and cancelling throws.
        try {
            mDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
