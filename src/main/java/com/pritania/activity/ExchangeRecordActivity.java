/*
 * Loads the user's exchange records from RankingModel and shows them in a pull-to-refresh list,
 * ordered so that status 4 and 5 records come first, then status 3 records that still have draw
 * counts, then everything else in server order. A load starts with a loading dialog on each
 * onResume, and without the dialog on pull-to-refresh or when an onDrawOrderInfoConfirmOrder event
 * arrives on the main thread. Tapping a record opens a different screen depending on its status.
 * An empty result shows a view whose button leads to clock-in, card collection or the lucky wheel
 * and then closes this screen. EventBus registration in initLayout is paired with unregistration
 * in onDestroy.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanrotro.advertisement.config.AdConfig;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.ExchangeListAdapter;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.MyExchangeBean;
import com.pritania.entity.OldRecordBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.EventBusObject;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.RankingModel;
import com.pritania.plugs.ExchangeListCallBack;
import com.pritania.plugs.OldRankingRecordCallBack;
import com.pritania.util.ToastUtil;
import com.pritania.util.Util;
import com.pritania.widget.recycleview.decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排行榜兑换活动Activity
 */
public class ExchangeRecordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_ranking)
    RecyclerView rvRanking;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;

    @BindView(R.id.tv_title_right_red_point)
    TextView mTvTitleRightRedPoint;

    /**
     * Receives the reordered list on every successful load; its empty view is attached only when a
     * load returns nothing.
     */
    private ExchangeListAdapter mAdapter;
    /**
     * Shown only for loads that ask for it; both network callbacks cancel it.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context such as the application
     * context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ExchangeRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void initLayout() {
        EventBusHelper.register(this);
        mToolbar.setNavigationOnClickListener(v -> finish());
        mTvTitleName.setText("兑换列表");
        mLoadingDialog = new LoadingDialog(this);
        mTvTitleRight.setText("历史记录");
        mTvTitleRight.setTextColor(getResources().getColor(R.color.primary_green));
        mTvTitleRight.setVisibility(View.GONE);
        mTvTitleRight.setOnClickListener(v -> {});
        mAdapter = new ExchangeListAdapter();
        // Passes false so no dialog covers the pull-down header, which already shows progress.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getExchangeList(false));
        // This is a static setter, so the header factory (transparent background, black text, no
        // last-refresh time) becomes the default for every SmartRefreshLayout in the process.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.transparent, R.color.black);
            return new ClassicsHeader(context).setEnableLastTime(false);
        });
        rvRanking.setLayoutManager(new LinearLayoutManager(this));
        rvRanking.setAdapter(mAdapter);
        rvRanking.addItemDecoration(new SpacingItemDecoration(0, 0, 0, 10));
        // Statuses 1 to 3 open RankingActivity with the record's id, pid, name and type; statuses
        // 4 to 6 open DrawOrderInfoActivity with the id; any other status does nothing.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyExchangeBean.ListDTO listDTO = mAdapter.getData().get(position);
            if (listDTO == null) return;
            switch (listDTO.getStatus()) {
                case 1:
                    RankingActivity.launch(this, listDTO.getId(), listDTO.getPid(), listDTO.getName(), listDTO.getType());
                    break;
                case 2:
                    RankingActivity.launch(mActivity, listDTO.getId(), listDTO.getPid(), listDTO.getName(), listDTO.getType());
                    break;
                case 3:
                    RankingActivity.launch(this, listDTO.getId(), listDTO.getPid(), listDTO.getName(), listDTO.getType());
                    break;
                case 4:
                case 5:
                case 6:
                    DrawOrderInfoActivity.launch(mActivity, listDTO.getId());
                    break;
            }
        });
    }

    /**
     * Inflates against rvRanking with attachToRoot false, so it gets that parent's layout params
     * without being added to it; the adapter decides when to show it. Each call inflates a new
     * view.
     */
    private void setEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_exchange_record, rvRanking, false);
        mAdapter.setEmptyView(emptyView);
        emptyView.findViewById(R.id.tv_get_welfare).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // If the user has clocked in today or ads are off, the card count picks the
                // target: no card or a count up to 24 opens card collection, while 25 or more
                // opens the lucky wheel; otherwise the user is sent to clock in first.
                if (SpClockIn.isClockInToday() || !AdConfig.OPEN_AD) {
                    if (UserInfo.getCard() == null || UserInfo.getCard().getCount() <= 24) {
                        toLinkPageNormal(CardCollectActivity.class);
                    } else {
                        toLinkPageNormal(LuckyWheelActivity.class);
                    }
                } else {
                    toLinkPageNormal(ClockInActivity.class);
                }
                // Closes this screen after every branch, so back from the target page does not
                // return to the empty list.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, so changes made on the screens
        // it opened are shown.
        getExchangeList(true);
        getHasOldRecord();
    }

    /**
     * Only ends a pull refresh that is running, so loads started from onResume or the event leave
     * the header alone.
     */
    private void finishRefresh() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void getExchangeList(boolean showLoading) {
        if (showLoading) {
            mLoadingDialog.show();
        }
        RankingModel.getInstance().getExchangeNewList(new ExchangeListCallBack() {
            @Override
            public void onError() {
                mLoadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
                finishRefresh();
            }

            @Override
            public void onExchangeInfo(MyExchangeBean myExchangeBean) {
                mLoadingDialog.cancel();
                // Three buckets: shipped holds status 4 and 5, receiving holds status 3 with draw
                // counts left, and newDataInfo holds the rest.
                List<MyExchangeBean.ListDTO> newDataInfo = new ArrayList<>();
                List<MyExchangeBean.ListDTO> shipped = new ArrayList<>();
                List<MyExchangeBean.ListDTO> receiving = new ArrayList<>();
                if (!Util.isEmpty(myExchangeBean.getList())) {
                    for (MyExchangeBean.ListDTO listDTO : myExchangeBean.getList()) {
                        if (listDTO.getStatus() == 4 || listDTO.getStatus() == 5) {
                            shipped.add(listDTO);
                        } else if (listDTO.getStatus() == 3) {
                            if (listDTO.isHasDrawCount()) {
                                receiving.add(listDTO);
                            } else {
                                newDataInfo.add(listDTO);
                            }
                        } else {
                            newDataInfo.add(listDTO);
                        }
                    }
                    // Example: [A(1), B(4), C(3, has draws), D(3, none), E(5)] gives shipped [B,
                    // E], receiving [C] and rest [A, D]; after the two appends the list is [B, E,
                    // C, A, D].
                    if (!Util.isEmpty(receiving)) {
                        shipped.addAll(receiving);
                    }
                    if (!Util.isEmpty(shipped)) {
                        newDataInfo.addAll(0, shipped);
                    }
                }
                // Replaces the adapter's data even when the list is empty, so stale rows from an
                // earlier load are dropped.
                mAdapter.setNewInstance(newDataInfo);
                finishRefresh();
                // A null or empty server list ends here too, because newDataInfo stays empty when
                // the loop is skipped.
                if (Util.isEmpty(newDataInfo)) {
                    mAdapter.getData().clear();
                    setEmptyView();
                }
            }
        });

    }

    /**
     * Shows the red point next to the right title text when the server reports old records and
     * hides it otherwise; on error the point keeps its current state.
     */
    private void getHasOldRecord() {
        RankingModel.getInstance().getHasOldRecord(this, new OldRankingRecordCallBack() {
            @Override
            public void onOldRankingRecord(OldRecordBean oldRecordBean) {
                if (oldRecordBean.getHasOldRecord()) {
                    mTvTitleRightRedPoint.setVisibility(View.VISIBLE);
                } else {
                    mTvTitleRightRedPoint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_record;
    }

    /**
     * Runs on the main thread because it reaches adapter and dialog code; the reload is silent
     * because the user is not waiting on this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusObject.onDrawOrderInfoConfirmOrder event) {
        getExchangeList(false);
    }
}
