/*
 * Shows the result of a sign-in as a dialog: the reward counts on a SignResultBean are turned into
 * label/value items, added to any fragments the bean already holds, and shown in a grid above an
 * info-flow ad. The two-argument constructor must be used so signResultBean is set before
 * onCreateView runs initView. Confirm dismisses the dialog and calls the close listener, and on
 * sign-in day 5 without a prior exchange it also opens the 60-voucher exchange page. The bag link
 * dismisses and opens the backpack tab. onStart sizes the window each time the dialog starts.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.advertisement.gromore.InfoFlowAdHelper;
import com.pritania.R;
import com.pritania.activity.FragmentExchangeInfoActivity;
import com.pritania.activity.MyBackpackActivity;
import com.pritania.adapter.SignInResultAdapter;
import com.pritania.entity.SignResultBean;

import java.util.ArrayList;
import java.util.List;

public class SupSignInResultDialog extends DialogFragment{
    private FrameLayout fl_ad;
    private SignResultBean signResultBean;
    private OnCloseListener listener;
    private SignInResultAdapter signInResultAdapter;
    /**
     * Sign-in day number; only the value 5 changes behaviour, adding the voucher item and the
     * exchange redirect.
     */
    private int signDays;

    /**
     * No-argument constructor for recreation by the framework; it leaves signResultBean null and
     * signDays 0.
     */
    public SupSignInResultDialog() {
    }

    public SupSignInResultDialog(int signDays, SignResultBean signResultBean) {
        this.signDays = signDays;
        this.signResultBean = signResultBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is built, so it is set here and not in
        // onCreateView.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // Restored by the system, the dialog has lost its rewards and close listener: it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the layout's own background shape show without a
        // default frame behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_sign_in_result, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        RelativeLayout rlBottom = view.findViewById(R.id.rl_sign_in_bottom);
        RecyclerView rvDetail = view.findViewById(R.id.rv_sign_in_detail);
        TextView tvConfirm = view.findViewById(R.id.tv_sign_in_confirm);
        TextView tvBag = view.findViewById(R.id.tv_result_bag);
        ImageView ivSignInResultTitle = view.findViewById(R.id.iv_sign_in_result_title);
        ivSignInResultTitle.setImageResource(R.mipmap.resign_done);
        tvBag.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            //【我的背包】
            MyBackpackActivity.launch(requireActivity(), MyBackpackActivity.TAB_BACKPACK);
        });
        signInResultAdapter = new SignInResultAdapter();
        // Without server fragments, the bottom row is hidden (INVISIBLE keeps its space) and a
        // fresh list is built from the three counts; e.g. integral 50, activity 0, drawCount 2
        // gives two items, coins "50" and draw tickets "2".
        if (signResultBean.getFragments() == null){
            rlBottom.setVisibility(View.INVISIBLE);
            List<SignResultBean.FragmentsBean> data = new ArrayList<>();
            if (signResultBean.getGetIntegral() > 0) {
                data.add(new SignResultBean.FragmentsBean("金币", String.valueOf(signResultBean.getGetIntegral())));
            }
            if (signResultBean.getActivity() > 0) {
                data.add(new SignResultBean.FragmentsBean("活跃度", String.valueOf(signResultBean.getActivity())));
            }
            if (signResultBean.getDrawCount() > 0) {
                data.add(new SignResultBean.FragmentsBean("抽奖券", String.valueOf(signResultBean.getDrawCount())));
            }
            // Stored back on the bean so the code below can call getFragments() without a null
            // check.
            signResultBean.setFragments(data);
        }else {
            // Counts are appended after the existing fragments, changing the bean's own list in
            // place, so that list must accept add.
            rlBottom.setVisibility(View.VISIBLE);
            if (signResultBean.getGetIntegral() > 0) {
                signResultBean.getFragments().add(new SignResultBean.FragmentsBean("金币", String.valueOf(signResultBean.getGetIntegral())));
            }
            if (signResultBean.getActivity() > 0) {
                signResultBean.getFragments().add(new SignResultBean.FragmentsBean("活跃度", String.valueOf(signResultBean.getActivity())));
            }
            if (signResultBean.getDrawCount() > 0){
                signResultBean.getFragments().add(new SignResultBean.FragmentsBean("抽奖券", String.valueOf(signResultBean.getDrawCount())));
            }
        }
        // This test is repeated in the confirm handler to decide the redirect, so the item, the
        // button text and the jump must change together.
        if (signDays == 5 && !signResultBean.isSixHasExchange()){
            // The voucher item has an empty value string, unlike the count items.
            signResultBean.getFragments().add(new SignResultBean.FragmentsBean("60福券", ""));
            tvConfirm.setText("前往兑换");
        }else {
            tvConfirm.setText("确定");
        }
        // One or two items get that many columns so they fill the row; zero or three and more
        // items use three, e.g. 2 items give 2 columns, 4 items give 3 columns laid out 3 + 1.
        int spanCount = 3;
        if (signResultBean.getFragments() != null && signResultBean.getFragments().size() > 0 &&
                (signResultBean.getFragments().size() == 1 || signResultBean.getFragments().size() == 2)) {
            spanCount = signResultBean.getFragments().size();
        }
        rvDetail.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        rvDetail.setAdapter(signInResultAdapter);
        signInResultAdapter.setNewData(signResultBean.getFragments());
        fl_ad = view.findViewById(R.id.fl_ad);
        tvConfirm.setOnClickListener(v -> {
            // The listener is called with no null check, so setOnCloseListener must be called
            // before confirm can be tapped.
            dismissAllowingStateLoss();
            listener.onClose();
            //签到第5天并且未兑换60福券时，跳转到60福券兑换页
            if (signDays == 5 && !signResultBean.isSixHasExchange()){
                FragmentExchangeInfoActivity.launchFrom60(requireActivity());
            }
        });
        //广告信息流
        InfoFlowAdHelper.initAd(getActivity(), fl_ad);
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart has shown the dialog by now, so these attributes override the layout the
        // style gave the window.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.CENTER;
        // Width is 80% of the screen, truncated, e.g. 1080 px gives 864; height is left as the
        // window already has it.
        attr.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(attr);
    }

    /**
     * Stores the callback that the confirm button calls after dismissing.
     */
    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public interface OnCloseListener{
        void onClose();
    }
}
