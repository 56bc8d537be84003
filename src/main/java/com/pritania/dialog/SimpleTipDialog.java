/*
 * Holds the prompt's texts and flags in fields, filled by the constructor and chainable setters
 * before show, and turns them into views in onCreateView. onClick forwards confirm and cancel to
 * the Listener and then dismisses; onStart sizes the window to 85% of the screen width. Subclasses
 * such as the score and ranking prompts only pass texts and set flags.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.advertisement.gromore.InfoFlowAdHelper;
import com.pritania.R;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;

/**
 * Titled message dialog on the gold-reward layout, shared by most DialogUtil prompts: an optional
 * image, the message, an optional smaller line, a confirm button (with a video mark when the
 * confirm plays a rewarded video), an optional cancel button and an optional feed ad.
 * Empty texts hide their views; without a cancel text only the confirm button shows.
 */
public class SimpleTipDialog extends DialogFragment implements View.OnClickListener {

    /**
     * All settings are read once in onCreateView; changing them after the view exists changes
     * nothing shown.
     */
    private String title;
    private CharSequence content;
    private String tip;
    private String image;
    private String confirmText;
    private String cancelText;
    private boolean showVideo;
    private boolean showAd;
    /**
     * May be null; clicks then only dismiss.
     */
    private Listener listener;

    /**
     * With this constructor every field keeps its default, so the dialog shows the 温馨提示 title, a
     * 确定 button and nothing else.
     */
    public SimpleTipDialog() {
    }

    public SimpleTipDialog(String title, CharSequence content, String confirmText, String cancelText, Listener listener) {
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    /**
     * Whole numbers are shown without a fraction, so 12.0 coins read "12".
     */
    public static String numberText(double number) {
        // rint equals the input only for whole numbers, which then print through long: 3.0 gives
        // "3", while 12.5 fails the test and prints "12.5".
        if (number == Math.rint(number)) {
            return String.valueOf((long) number);
        }
        return String.valueOf(number);
    }

    /**
     * Each setter returns this so calls can be chained; they must run before the view is created.
     */
    public SimpleTipDialog setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public SimpleTipDialog setImage(String image) {
        this.image = image;
        return this;
    }

    public SimpleTipDialog setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public SimpleTipDialog setShowAd(boolean showAd) {
        this.showAd = showAd;
        return this;
    }

    public SimpleTipDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window can be made transparent here because the dialog exists before onCreateView;
        // onStart repeats this with the size.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_gold, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        ImageView ivImage = view.findViewById(R.id.iv_image);
        ImageView ivVideo = view.findViewById(R.id.iv_video);
        TextView btnOk = view.findViewById(R.id.btn_ok);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        FrameLayout flAd = view.findViewById(R.id.express_container);

        view.findViewById(R.id.ll_ok).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Empty title and confirm texts fall back to defaults instead of hiding their views.
        tvTitle.setText(TextUtils.isEmpty(title) ? "温馨提示" : title);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // Text is set even on a hidden view; visibility alone decides what shows.
        tvContent.setText(content);
        tvTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        tvTip.setText(tip);
        if (TextUtils.isEmpty(image)) {
            ivImage.setVisibility(View.GONE);
        } else {
            ivImage.setVisibility(View.VISIBLE);
            ImageUtils.loadCornersImage(ivImage, image, 8);
        }
        btnOk.setText(TextUtils.isEmpty(confirmText) ? "确定" : confirmText);
        ivVideo.setVisibility(showVideo ? View.VISIBLE : View.GONE);
        btnCancel.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        btnCancel.setText(cancelText);
        // The feed ad goes into express_container only when enabled and an activity is attached.
        if (showAd && getActivity() != null) {
            InfoFlowAdHelper.initAd(getActivity(), flAd);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // When FastClickUtil reports a fast click for this view's id, the click is dropped before
        // any callback or dismiss.
        if (FastClickUtil.isFastClick(v.getId())) return;
        // The listener runs before the dismiss, while the dialog still has its activity, so a
        // listener may use it (a rewarded video, a follow-up dialog).
        switch (v.getId()) {
            case R.id.ll_ok:
                if (listener != null) listener.onConfirm();
                // dismissAllowingStateLoss lets the close go through even after the activity has
                // saved its state.
                dismissAllowingStateLoss();
                break;
            case R.id.btn_cancel:
                if (listener != null) listener.onCancel();
                dismissAllowingStateLoss();
                break;
            case R.id.iv_close:
                // Closing is not a choice: no callback.
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.CENTER;
        // 85% of the screen width, cut to an int: 1080 px gives 918.
        attr.width = (int) (dm.widthPixels * 0.85);
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
    }

    /**
     * Callbacks for the two buttons; the close icon calls neither.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
