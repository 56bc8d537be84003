/*
 * Hosts a ViewPager of flash-sale pages whose adapter shares one goods list owned by the activity.
 * initLayout builds the pager over the still-empty list and starts the first load. getDetails
 * refills that list in place, notifies the adapter and asks each attached MiaoShaFragment to
 * refresh. takeDraw posts one item id and, on success, calls getDetails, so the pages redraw from
 * the server's state after joining.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.MiaoshaAdapter;
import com.pritania.dialog.LoadingDialog;
import com.pritania.fragment.MiaoShaFragment;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.model.bean.SnapUpDetailsBean;
import com.pritania.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 秒杀活动 (flash sale): one page per session from snapUpNew/getNewDetails; the goods of the first
 * page can be joined (snapUpNew/takeDrawNew), after which the sessions reload.
 */
public class SecondKillActivity extends BaseActivity {

    /**
     * Null until initLayout; getDetails's callback checks it before touching the pages.
     */
    private ViewPager mViewPager;
    private MiaoshaAdapter mAdapter;
    /** Shared with every page, and reloaded in place so the pages see the new data. */
    private final List<SnapUpDetailsBean.Goods> mGoodsList = new ArrayList<>();

    public static void launch(Context context) {
        Intent intent = new Intent(context, SecondKillActivity.class);
        // The flag is added for every caller, so a non-Activity context can start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_second_kill;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText("秒杀活动");
        mViewPager = findViewById(R.id.vp_second_kill);
        // The same list instance is passed in, so the adapter sees every change getDetails makes
        // to it.
        mAdapter = new MiaoshaAdapter(getSupportFragmentManager(), mGoodsList);
        mViewPager.setAdapter(mAdapter);
        getDetails();
    }

    /**
     * Loads the sessions and shows them on the pages.
     */
    public void getDetails() {
        // Each call makes its own dialog, so the reload that takeDraw starts shows a new one after
        // takeDraw's dialog is cancelled.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        MyHttpUtil.postWithToken(HttpAPI.GET_SNAP_UP_NEW_DETAIL, new HashMap<>())
                .execute(new ClassCallBack<Result<SnapUpDetailsBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        ToastUtil.show("阿哦，网络丢失了~");
                    }

                    @Override
                    public void onResponse(Result<SnapUpDetailsBean> response, int id) {
                        loadingDialog.cancel();
                        // The dialog is cancelled first. If the response arrives after the screen
                        // is closing, the list and fragments are left alone.
                        if (isFinishing() || mViewPager == null) {
                            return;
                        }
                        if (response != null && response.getResultCode() == 1 && response.getResultBody() != null
                                && response.getResultBody().getList() != null) {
                            // Only result code 1 with a non-null list replaces the data; any other
                            // response leaves the current pages as they are.
                            mGoodsList.clear();
                            mGoodsList.addAll(response.getResultBody().getList());
                            mAdapter.notifyDataSetChanged();
                            // Besides notifying the adapter, each MiaoShaFragment currently held
                            // by the fragment manager is told to refresh from the shared list.
                            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                                if (fragment instanceof MiaoShaFragment) {
                                    ((MiaoShaFragment) fragment).refresh();
                                }
                            }
                        } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Joins the draw of one goods of the current session, then reloads.
     */
    public void takeDraw(SnapUpDetailsBean.Item item) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        // The id is sent as a decimal string, so 1024 becomes "1024"; a null item throws
        // NullPointerException here.
        map.put("id", String.valueOf(item.getId()));
        MyHttpUtil.postWithToken(HttpAPI.TAKE_SNAP_UP_DRAW, map)
                .execute(new ClassCallBack<Result<Object>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        ToastUtil.show("阿哦，网络丢失了~");
                    }

                    @Override
                    public void onResponse(Result<Object> response, int id) {
                        loadingDialog.cancel();
                        if (response != null && response.getResultCode() == 1) {
                            ToastUtil.show("参与成功");
                            // Reloads the sessions so the joined goods shows its new state.
                            getDetails();
                        } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("参与失败，请稍后再试哦~");
                        }
                    }
                });
    }
}
