/*
 * Shows a centered prompt with a transparent background that lets the user either go to a make-up
 * sign-in or give it up, with an info-flow ad loaded into its container. onCreate sets the dialog
 * style, onCreateView inflates the layout and wires both buttons through initView, and onStart
 * sizes the window. Both buttons dismiss the dialog first and then report to the listener given to
 * setListener. The give-up path reports only after SignInModel.giveUpSupSign answers; an error
 * produces no callback.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.advertisement.gromore.InfoFlowAdHelper;
import com.pritania.R;
import com.pritania.http.ClassCallBack;
import com.pritania.http.Result;
import com.pritania.model.SignInModel;

import okhttp3.Call;

public class GiveUpSupSignInDialog extends DialogFragment{

    /**
     * Container for the info-flow ad; InfoFlowAdHelper fills it once the view is built.
     */
    private FrameLayout fl_ad;
    /**
     * Must be set through setListener before either button is tapped, because both click paths
     * call it directly.
     */
    OnGiveUpListener listener; // 回调接口

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_sup_sign_in,container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        TextView tv_sup_sign_in_confirm = view.findViewById(R.id.tv_sup_sign_in_confirm);
        TextView tv_sup_sign_in_close = view.findViewById(R.id.tv_sup_sign_in_close);
        fl_ad = view.findViewById(R.id.fl_ad);
        // 去补签
        tv_sup_sign_in_confirm.setOnClickListener((View v) -> {
            // Allowing state loss lets the tap close the dialog even after the host has saved its
            // state.
            dismissAllowingStateLoss();
            listener.onSupSign();
        });
        // 放弃补签
        tv_sup_sign_in_close.setOnClickListener((View v) -> {
            dismissAllowingStateLoss();
            // The server call starts after the dialog is already dismissed. onGiveUp is called
            // only from onResponse, so a failed request leaves the listener uncalled.
            SignInModel.getInstance().giveUpSupSign(getContext(), new ClassCallBack<Result>() {
                @Override
                public void onError(Call call, Exception e, int id) { }
                @Override
                public void onResponse(Result response, int id) {
                    listener.onGiveUp();
                }
            });
        });

        InfoFlowAdHelper.initAd(getActivity(), fl_ad);
    }


    @Override
    @SuppressWarnings("deprecation")
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        // 设置背景透明
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        // Width comes from the activity's display metrics. For example, a 1080-pixel-wide screen
        // gives a dialog 864 pixels wide.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 居中
        lp.gravity = Gravity.CENTER;
        // 按照 屏幕的 0.80 进行设置 dialog 的宽度
        lp.width = (int) (dm.widthPixels * 0.80);
        // The changed gravity and width take effect only once the attributes are written back to
        // the window. This runs on every onStart.
        dialogWindow.setAttributes(lp);
    }


    public void setListener(OnGiveUpListener listener) {
        this.listener = listener;
    }

    /**
     * onSupSign follows the make-up choice right away; onGiveUp follows only a server response to
     * giving up.
     */
    public interface OnGiveUpListener{
        void onGiveUp(); // 放弃补签
        void onSupSign(); // 去补签
    }
}
