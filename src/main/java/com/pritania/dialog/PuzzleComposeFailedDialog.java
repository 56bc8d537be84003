/*
 * Shows a centered failure notice with an ad container. Both its confirm button and its close
 * button dismiss the dialog and then finish the host activity, so leaving the dialog also ends
 * that screen. The window is made transparent in onCreateView and again in onStart, where it is
 * also centered and set to 80% of the screen width.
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
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.advertisement.gromore.InfoFlowAdHelper;
import com.pritania.R;

import java.util.Objects;

public class PuzzleComposeFailedDialog extends DialogFragment {

    private FrameLayout mFlAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireNonNull throws at once if the fragment has no dialog, instead of failing later on
        // the window.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_puzzle_compose_failed, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        mFlAd = view.findViewById(R.id.dpcf_ad);
        view.findViewById(R.id.dpcf_sure_btn).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // Finishing after the dismissal closes the screen that showed the failure; the close
            // button below does the same.
            requireActivity().finish();
        });
        view.findViewById(R.id.dpcf_close_btn).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            requireActivity().finish();
        });
        // requireActivity throws if the fragment is no longer attached when the view is built.
        InfoFlowAdHelper.initAd(requireActivity(), mFlAd);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = Objects.requireNonNull(getDialog()).getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // For example, a 720-pixel-wide screen gives a dialog 576 pixels wide.
        lp.width = (int) (dm.widthPixels * 0.80);
        dialogWindow.setAttributes(lp);
    }
}
