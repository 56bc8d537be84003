/*
 * Shows a chest-opening popup pinned to the top edge at 85% of the display width. Its confirm
 * button calls an optional Listener and then closes, and its close button only closes. The host
 * may call setListener any time before the tap, and both buttons pass through FastClickUtil so
 * that a rapid repeat tap is dropped.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.util.FastClickUtil;

import java.util.Objects;

public class BaoXiangDialog extends DialogFragment {
    private String content;

    private Listener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog object is built, for
        // R.style.DialogStyle to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clearing the window background lets the layout's own background show instead of the
        // default dialog frame.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_chest_open, container, false);
        View ok = rootView.findViewById(R.id.dco_ok_btn);
        // The confirm click reads the listener when tapped, so one set after the view was created
        // is still called; without one, confirm only closes the dialog.
        ok.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick(ok.getId())) {
                return;
            }
            if (listener != null) {
                listener.onConfirm();
            }
            // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
            // where plain dismiss would throw.
            dismissAllowingStateLoss();
        });
        rootView.findViewById(R.id.dco_close_btn).setOnClickListener(v -> {
            if (FastClickUtil.isFastClick(ok.getId())) {
                return;
            }
            dismissAllowingStateLoss();
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.TOP;
        // Sizing happens in onStart because the dialog window is shown by then. A 1080-pixel-wide
        // display gives (int)(1080 * 0.85) = 918 pixels, and the height wraps the content.
        attributes.width = (int) (dm.widthPixels * 0.85);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
