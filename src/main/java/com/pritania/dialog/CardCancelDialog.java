/*
 * Shows a centered popup at 85% of the display width, with an optional rounded product image. The
 * image address and the listener come from the two-argument constructor, and setListener can also
 * replace the listener. Every clickable view routes to onClick, which picks the action by view id:
 * the close icon and the cancel button only dismiss, while the finish area calls onConfirm first
 * and then dismisses.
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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;

import java.util.Objects;

public class CardCancelDialog extends DialogFragment implements View.OnClickListener {

    private String img;
    private Listener listener;

    /**
     * The fragment system needs this public no-argument constructor to rebuild the dialog. Built
     * this way, img and listener stay null, so no image loads and the finish area only closes.
     */
    public CardCancelDialog() {

    }

    public CardCancelDialog(String img, Listener listener) {
        this.img = img;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_free_card_cancle, container, false);

        ImageView ivGood = rootView.findViewById(R.id.iv_good);
        ImageView ivClose = rootView.findViewById(R.id.iv_close);
        View btnCancel = rootView.findViewById(R.id.btn_cancel);
        View btnFinish = rootView.findViewById(R.id.ll_finish);

        // A null or empty img leaves iv_good as the layout defines it; otherwise the image loads
        // with 10 as the corner value.
        if (!TextUtils.isEmpty(img)) {
            ImageUtils.loadCornersImage(ivGood, img, 10);
        }
        ivClose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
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
        attributes.gravity = Gravity.CENTER;
        attributes.width = (int) (dm.widthPixels * 0.85);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        // The repeat-tap check is given the tapped view's id, and a tap it reports as too fast
        // does nothing.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_cancel:
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_finish:
                // The listener runs before the dismiss, and without a listener the finish area
                // still closes the dialog.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
