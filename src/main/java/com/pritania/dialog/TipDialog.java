/*
 * Shows a tip dialog with a title, HTML-formatted content and an info-flow ad, reusing a
 * gold-reward layout with its video icon hidden and the OK text fixed. An empty title falls back
 * to the coin-reward label, and empty content leaves the layout's own text. Close, cancel and OK
 * all dismiss the dialog; only OK calls the optional Listener, after dismissing. Clicks are
 * filtered by FastClickUtil per view id before any action. onStart places the window at the top at
 * 85% of the screen width.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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

public class TipDialog extends DialogFragment implements View.OnClickListener {
    private FrameLayout mFlAd;
    private String content;
    private Listener listener;
    private String title;

    /**
     * No-argument constructor for recreation by the framework; title, content and listener stay
     * null, so a restored dialog shows the default title and no confirm callback.
     */
    public TipDialog() {

    }

    public TipDialog(String title, String content, Listener listener) {
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    public TipDialog(String content, Listener listener) {
        this.content = content;
        this.listener = listener;
    }

    public TipDialog(String content) {
        this.content = content;
    }

    public TipDialog(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_gold, container, false);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_title = view.findViewById(R.id.tv_title);
        ImageView iv_video = view.findViewById(R.id.iv_video);
        TextView btn_ok = view.findViewById(R.id.btn_ok);
        mFlAd = view.findViewById(R.id.express_container);

        // All three views route through onClick below, which tells them apart by view id.
        view.findViewById(R.id.ll_ok).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        btn_ok.setText("我知道了");
        iv_video.setVisibility(View.GONE);
        if (TextUtils.isEmpty(title)){
            tv_title.setText("金币奖励");
        }else {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(content))
            tv_content.setText(Html.fromHtml(content));
        InfoFlowAdHelper.initAd(getActivity(),mFlAd);
        return view;
    }

    @Override
    public void onClick(View v) {
        // A click that FastClickUtil judges too soon after the last one on the same view id is
        // dropped before any dismiss or callback.
        if (FastClickUtil.isFastClick(v.getId())) return;

        switch (v.getId()) {
            case R.id.btn_cancel:
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_ok:
                dismissAllowingStateLoss();
                // The listener is optional here, since two of the constructors do not set one.
                if (listener != null) listener.onConfirm();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attr = window.getAttributes();
        // Top gravity with 85% width, e.g. 1080 px wide gives 918 px, and height wrapping its
        // content.
        attr.gravity = Gravity.TOP;
        attr.width = (int) (dm.widthPixels * 0.85);
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
    }

    /**
     * Replaces any listener passed to a constructor.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
