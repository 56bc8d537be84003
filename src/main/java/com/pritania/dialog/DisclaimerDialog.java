/*
 * Shows an agree-or-disagree popup holding a text built from the app name and a fixed notice, with
 * two tappable passages that open agreement pages in NoX5H5Activity. Agree saves a flag through
 * SpFirst, calls the optional OnAgreeListener and closes. Disagree closes and hands the same
 * listener to the exit tip dialog from DialogUtil. The popup is centered at 80% of the display
 * width and 60% of its height.
 */
package com.pritania.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.activity.H5Activity;
import com.pritania.activity.NoX5H5Activity;
import com.pritania.cache.first.SpFirst;
import com.pritania.config.ConfigManager;
import com.pritania.plugs.meta.MetaDataPlug;
import com.pritania.util.DialogUtil;

public class DisclaimerDialog extends DialogFragment {
    private OnAgreeListener mOnAgreeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_disclaimer, container, false);
        TextView tvAgree = rootView.findViewById(R.id.tv_agree);
        TextView tvDisagree = rootView.findViewById(R.id.tv_disagree);
        TextView tvContent = rootView.findViewById(R.id.tv_content);
        // The span ranges below are found by indexOf, so the text must contain 《用户协议》, 和《隐私政策》,
        // 《隐私政策》 and 以帮助您了解维护自. A missing marker gives -1, and setSpan then throws
        // IndexOutOfBoundsException.
        String appInfo = "\u5c0a\u656c\u7684" + MetaDataPlug.getAppName(getContext())
                + "\u7528\u6237:\u6211\u4eec\u5c0a\u91cd\u5e76\u4fdd\u62a4\u60a8\u7684\u4e2a\u4eba\u9690\u79c1\uff0c\u4e3a\u4fdd\u969c\u60a8\u7684\u6743\u76ca\uff0c\u8bf7\u5145\u5206\u9605\u8bfb\u5e76\u7406\u89e3\u300a\u7528\u6237\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u653f\u7b56\u300b\u4ee5\u5e2e\u52a9\u60a8\u4e86\u89e3\u7ef4\u62a4\u81ea\u5df1\u9690\u79c1\u6743\u7684\u65b9\u5f0f\uff0c\u4e00\u65e6\u60a8\u5f00\u59cb\u4f7f\u7528\u672c\u8f6f\u4ef6\u670d\u52a1\uff0c\u6211\u4eec\u5c06\u6309\u7167\u4e0a\u8ff0\u5185\u5bb9\u4e2d\u7ea6\u5b9a\u7684\u6743\u5229\u548c\u4e49\u52a1\u6765\u5904\u7406\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u3002\u70b9\u51fb\"\u540c\u610f\"\u5373\u8868\u793a\u60a8\u5df2\u9605\u8bfb\u5e76\u63a5\u53d7\u4e0a\u8ff0\u5185\u5bb9\u4e4b\u7ea6\u5b9a\u6761\u6b3e\uff0c\u7136\u540e\u6211\u4eec\u5c06\u7ee7\u7eed\u4e3a\u60a8\u63d0\u4f9b\u670d\u52a1\u3002\n1.\u6211\u4eec\u53ef\u80fd\u4f1a\u7533\u8bf7\u7cfb\u7edf\u8bbe\u5907\u6743\u9650\u6536\u96c6\u56fd\u9645\u79fb\u52a8\u8bbe\u5907\u8bc6\u522b\u7801\uff0c\u4ee5\u53ca\u6536\u96c6\u5176\u4ed6\u8bbe\u5907\u4fe1\u606f\u5982\u679c\u7f51\u7edc\u8bbe\u5907\u786c\u4ef6\u5730\u5740\uff0c\u65e5\u5fd7\u4fe1\u606f\uff0c\u7528\u4e8e\u8bc6\u522b\u8bbe\u5907\uff0c\u8d26\u53f7\u5b89\u5168\u98ce\u63a7\uff0c\u5e76\u7533\u8bf7\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4e0b\u8f7d\u53ca\u7f13\u5b58\u76f8\u5173\u6587\u4ef6\u3002\n2.\u6211\u4eec\u53ef\u80fd\u4f1a\u7533\u8bf7\u4f4d\u7f6e\u6743\u9650\uff0c\u7528\u4e8e\u53cb\u76dfSDK (com.umeng.*),\u4ee5\u63d0\u4f9b\u7edf\u8ba1\u5206\u6790\u670d\u52a1\uff0c\u5e76\u901a\u8fc7\u5730\u7406\u4f4d\u7f6e\u6821\u51c6\u62a5\u8868\u6570\u636e\u51c6\u786e\u6027\uff0c\u63d0\u4f9b\u57fa\u7840\u53cd\u4f5c\u5f0a\u80fd\u529b\u3002\n3.\u4e0a\u8bc9\u6743\u9650\u5747\u4e0d\u4f1a\u9ed8\u8ba4\u6216\u8005\u5f3a\u5236\u5f00\u542f\u6536\u96c6\u4fe1\u606f\u3002\u60a8\u6709\u6743\u62d2\u7edd\u5f00\u542f\uff0c\u62d2\u7edd\u6388\u6743\u4e0d\u4f1a\u5f71\u54cdapp\u63d0\u4f9b\u57fa\u672c\u529f\u80fd\u670d\u52a1\u3002\n4.\u4e3a\u4e86\u5b9e\u73b0\u4fe1\u606f\u5206\u4eab\uff0c\u7efc\u5408\u7edf\u8ba1\u5206\u6790\u7b49\u76ee\u7684\uff0c\u6211\u4eec\u53ef\u80fd\u4f1a\u8c03\u7528\u526a\u8d34\u677f\u5e76\u4f7f\u7528\u4e0e\u529f\u80fd\u76f8\u5173\u7684\u6700\u5c0f\u5fc5\u8981\u4fe1\u606f\u3002";
        SpannableString content = new SpannableString(appInfo);
        // The first span runs from the start of 《用户协议》 up to, but not including, 和《隐私政策》, so only
        // that title is tappable; a tap opens a fixed disclaimer page.
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(getContext(), NoX5H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, "http://www.app-disclaimer.example/static/html/mzsm.html"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, appInfo.indexOf("《用户协议》"), appInfo.indexOf("和《隐私政策》"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The second link's address comes from ConfigManager rather than being fixed in
                // this class.
                startActivity(new Intent(getContext(), NoX5H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, ConfigManager.getInstance().getPRIVACY_POLICY_URL()));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, appInfo.indexOf("《隐私政策》"), appInfo.indexOf("以帮助您了解维护自"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Gray covers the whole text, and the two green spans added after it cover exactly the
        // same ranges as the two links.
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#636163")), 0, appInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#3CB262")), appInfo.indexOf("《用户协议》"), appInfo.indexOf("和《隐私政策》"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#3CB262")), appInfo.indexOf("《隐私政策》"), appInfo.indexOf("以帮助您了解维护自"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(content);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        //不同意拒绝
        tvDisagree.setOnClickListener(v -> {
            // The popup closes before the exit tip dialog is shown, and that dialog receives
            // mOnAgreeListener, the listener set on this popup.
            dismissAllowingStateLoss();
            DialogUtil.showExitAppTipDialog(getFragmentManager(), mOnAgreeListener);
        });
        tvAgree.setOnClickListener(v -> {
            // The agreement is saved before the listener is called and before the popup closes.
            SpFirst.saveIKnow(true);
            if (mOnAgreeListener != null) {
                mOnAgreeListener.agree();
            }
            // Any exception from closing is printed and swallowed, so it cannot escape the click
            // handler after the listener has already run.
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return rootView;
    }

    /**
     * The listener may be set before or after showing, because both buttons read the field when
     * tapped.
     */
    public void setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.mOnAgreeListener = onAgreeListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = (int) ((dm.widthPixels) * 0.8);
        // Width and height are both fixed: a 1080 by 2340 pixel display gives (int)(1080 * 0.8) =
        // 864 by (int)(2340 * 0.6) = 1404 pixels.
        attributes.height = (int) (dm.heightPixels * 0.6);
        window.setAttributes(attributes);
    }

    public interface OnAgreeListener {
        void agree();
    }
}
