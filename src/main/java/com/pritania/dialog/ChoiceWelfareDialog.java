/*
 * Lets the user pick a reward from tabbed category pages and go on to the exchange screen with it.
 * onCreateView binds the views and starts the category request in initView, then initTab wraps the
 * shared mTypeList and mFragmentList in a pager adapter tied to the tabs. The request's callback
 * refills both lists in step and notifies that adapter, so the tabs appear only after data
 * arrives, and the callback relies on initTab having run. Confirm asks the current page's fragment
 * for its chosen Product and opens ExchangeInfoActivity with it, or shows a toast when there is
 * none.
 */
package com.pritania.dialog;

import android.app.Dialog;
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.adapter.WelfareChoicePagerAdapter;
import com.pritania.config.ConfigManager;
import com.pritania.entity.Product;
import com.pritania.entity.Type;
import com.pritania.entity.WelfareTypeBean;
import com.pritania.fragment.WelfareChoiceFragment;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ChoiceWelfareDialog extends DialogFragment {

    private ViewPager vpChoiceSkin;
    private TabLayout tabLayout;

    /**
     * Holds one category per tab. It keeps the same order and length as mFragmentList, since
     * queryType adds to both together.
     */
    private List<Type> mTypeList = new ArrayList<>();
    private List<WelfareChoiceFragment> mFragmentList = new ArrayList<>();

    private WelfareChoicePagerAdapter welfareChoicePagerAdapter;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_choice_skin, container, false);
        initView(rootView);
        initTab();
        return rootView;
    }

    private void initTab() {
        // The adapter receives the same list objects that queryType later clears and refills
        // before calling notifyDataSetChanged.
        welfareChoicePagerAdapter = new WelfareChoicePagerAdapter(getChildFragmentManager(), mTypeList, mFragmentList);
        vpChoiceSkin.setAdapter(welfareChoicePagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages and rebuilds them when the
        // adapter reports a data change.
        tabLayout.setupWithViewPager(vpChoiceSkin);
        // Keeps up to 13 pages on each side of the current one alive, so a page's state is not
        // destroyed while the user swipes between nearby tabs.
        vpChoiceSkin.setOffscreenPageLimit(13);
        vpChoiceSkin.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        vpChoiceSkin = view.findViewById(R.id.vp_choice_skin);
        queryType();
        view.findViewById(R.id.tv_choice_skin_confirm).setOnClickListener(v -> {
            // Each link is checked before the current page's fragment is asked for its product. If
            // any link is missing, or the page has no product chosen, a toast asks the user to
            // choose a reward instead.
            if (welfareChoicePagerAdapter != null && vpChoiceSkin != null && welfareChoicePagerAdapter.getItem(vpChoiceSkin.getCurrentItem()) != null) {
                Product prod = welfareChoicePagerAdapter.getItem(vpChoiceSkin.getCurrentItem()).getProd();
                if (prod != null) {
                    ExchangeInfoActivity.start(getContext(), 3, prod);
                    // The dialog closes only after the exchange screen has been started with the
                    // chosen product.
                    dismissAllowingStateLoss();
                } else ToastUtil.show("请选择一种奖品");
            } else ToastUtil.show("请选择一种奖品");
        });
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
        // Only the width is set, at 80% of the display width; the height stays as the style and
        // layout give it.
        attributes.width = (int) ((dm.widthPixels) * 0.8);
        window.setAttributes(attributes);
    }

    ///// 获取分类/////
    private void queryType() {
        // The loading dialog is cancelled in both the error callback and the response callback.
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        HashMap<String, String> params = new HashMap<>();
        String appId = ConfigManager.getInstance().getPLATFORM_ID();
        params.put("appId", appId);
        MyHttpUtil.getWithToken("app/getIntegralCacheType", params).execute(new ClassCallBack<Result<WelfareTypeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<WelfareTypeBean> result, int id) {
                loadingDialog.cancel();
                // A result code of 1 counts as success. Any other code shows the server's message
                // and leaves the current tabs as they are.
                if (result.getResultCode() == 1) {
                    mTypeList.clear();
                    mFragmentList.clear();
                    // index counts only the kept categories, so each fragment's index matches its
                    // tab position: for titles [X推荐, A, B], A gets 0 and B gets 1.
                    int index = -1;
                    for (Type type : result.getResultBody().getList()) {
                        // Skip the "recommended" category
                        if (type.getTitle().contains("推荐")) {
                            continue;
                        }
                        mTypeList.add(type);
                        index++;
                        mFragmentList.add(WelfareChoiceFragment.newInstance(String.valueOf(type.getId()), index));
                    }
                    welfareChoicePagerAdapter.notifyDataSetChanged();
                    if (vpChoiceSkin != null) {
                        // After the refill, the pager returns to the first tab.
                        vpChoiceSkin.setCurrentItem(0);
                    }
                } else {
                    ToastUtil.show(result.getResultMsg());
                }
            }
        });
    }

}
