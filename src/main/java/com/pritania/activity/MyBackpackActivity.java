/*
 * Shows the backpack in one RecyclerView, whose adapter and layout manager are swapped when the
 * tab changes. Three lists feed three adapters. The backpack request fills both the full list and
 * the puzzle-only list, which holds the type 1 items. The expired-fragment request fills the third
 * list. Both requests run on every onResume, so the lists are current after returning from
 * PuzzleComposeActivity. The adapters are given the lists once, so each callback clears and
 * refills its list in place before notifying.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.MyBackpackAdapter;
import com.pritania.adapter.OutTimeFragmentAdapter;
import com.pritania.entity.MyBackpackListData;
import com.pritania.entity.OutTimeFragmentListData;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 我的背包. Tab 0 lists everything in the backpack (puzzles of a prize and sprint cards), tab 1 the
 * expired fragment batches, tab 2 only the puzzles. A puzzle opens PuzzleComposeActivity in mode 1,
 * an expired batch opens it in mode 2 for that batch.
 */
public class MyBackpackActivity extends BaseActivity {

    /**
     * Tab indexes; they match the order in which initLayout adds the tabs and bound the accepted
     * range of the tab extra.
     */
    public static final int TAB_BACKPACK = 0;
    public static final int TAB_OUT_TIME = 1;
    public static final int TAB_PUZZLE = 2;
    private static final String KEY_TAB = "tab";

    /**
     * Shared by all three tabs; showTab swaps its adapter and layout manager.
     */
    private RecyclerView mRecyclerView;
    private MyBackpackAdapter mBackpackAdapter;
    private MyBackpackAdapter mPuzzleAdapter;
    private OutTimeFragmentAdapter mOutTimeAdapter;
    /**
     * Final and handed to the adapters once, so they must be refilled in place rather than
     * replaced.
     */
    private final List<MyBackpackListData.Info> mBackpackList = new ArrayList<>();
    private final List<MyBackpackListData.Info> mPuzzleList = new ArrayList<>();
    private final List<OutTimeFragmentListData.Info> mOutTimeList = new ArrayList<>();
    /**
     * The tab currently shown, set by showTab.
     */
    private int mTab;

    public static void launch(Context context, int tab) {
        Intent intent = new Intent(context, MyBackpackActivity.class);
        intent.putExtra(KEY_TAB, tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_backpack;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText("我的背包");
        mRecyclerView = findViewById(R.id.rv_backpack);

        mBackpackAdapter = new MyBackpackAdapter(mBackpackList);
        // Each click handler reads the same list its adapter shows, so an adapter and its list
        // must stay paired.
        mBackpackAdapter.setOnItemClickListener((adapter, view, position) -> openPuzzle(mBackpackList.get(position)));
        mBackpackAdapter.setEmptyView(inflateEmptyView());
        mPuzzleAdapter = new MyBackpackAdapter(mPuzzleList);
        mPuzzleAdapter.setOnItemClickListener((adapter, view, position) -> openPuzzle(mPuzzleList.get(position)));
        mPuzzleAdapter.setEmptyView(inflateEmptyView());
        mOutTimeAdapter = new OutTimeFragmentAdapter(mOutTimeList);
        mOutTimeAdapter.setOnItemClickListener((adapter, view, position) -> {
            OutTimeFragmentListData.Info info = mOutTimeList.get(position);
            PuzzleComposeActivity.launch(mActivity, info.getPid(), info.getBatchId(), 2);
        });
        mOutTimeAdapter.setEmptyView(inflateEmptyView());

        TabLayout tabLayout = findViewById(R.id.tab_backpack);
        tabLayout.addTab(tabLayout.newTab().setText("我的背包"));
        tabLayout.addTab(tabLayout.newTab().setText("已过期"));
        tabLayout.addTab(tabLayout.newTab().setText("我的拼图"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Out-of-range values fall back to the backpack tab, e.g. 5 or -1 both become 0.
        mTab = getIntent().getIntExtra(KEY_TAB, TAB_BACKPACK);
        if (mTab < TAB_BACKPACK || mTab > TAB_PUZZLE) {
            mTab = TAB_BACKPACK;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(mTab);
        // For tab 1 or 2, select fires onTabSelected, which calls showTab. Tab 0 is already
        // selected as the first tab added, so selecting it fires no onTabSelected; the explicit
        // showTab below covers that case.
        if (tab != null) {
            tab.select();
        }
        showTab(mTab);
    }

    /**
     * Each adapter needs its own empty view, since a view can only have one parent. The adapter
     * gives it its layout params.
     */
    private View inflateEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.item_no_data, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are reloaded on every resume, so changes made on the compose page show up on
        // return.
        getKnapsackInfo();
        getOutTimeFragmentRecord();
    }

    private void showTab(int tab) {
        mTab = tab;
        // Expired batches use a one-column list; the other two tabs share a three-column grid.
        if (tab == TAB_OUT_TIME) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(mOutTimeAdapter);
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            mRecyclerView.setAdapter(tab == TAB_PUZZLE ? mPuzzleAdapter : mBackpackAdapter);
        }
    }

    /**
     * Only puzzles (type 1) open a screen; sprint cards are used on the ranking page.
     */
    private void openPuzzle(MyBackpackListData.Info info) {
        if (info != null && info.getType() == 1) {
            PuzzleComposeActivity.launch(mActivity, info.getPid(), 1);
        }
    }

    private void getKnapsackInfo() {
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_KNAP_SACK_INFO, new HashMap<>())
                .execute(new ClassCallBack<Result<MyBackpackListData>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("阿哦，网络丢失了~");
                    }

                    @Override
                    public void onResponse(Result<MyBackpackListData> response, int id) {
                        if (response != null && response.getResultCode() == 1) {
                            // Lists are cleared only on a successful reply, so a failed one keeps
                            // what was shown before.
                            mBackpackList.clear();
                            mPuzzleList.clear();
                            if (response.getResultBody() != null && response.getResultBody().getList() != null) {
                                for (MyBackpackListData.Info info : response.getResultBody().getList()) {
                                    mBackpackList.add(info);
                                    // For example, a reply of [puzzle (type 1), an item of another
                                    // type, puzzle] gives 3 items in the backpack tab and 2 in the
                                    // puzzle tab.
                                    if (info.getType() == 1) {
                                        mPuzzleList.add(info);
                                    }
                                }
                            }
                            // Both adapters are notified even though only one tab is visible, so
                            // switching tabs shows current data.
                            mBackpackAdapter.notifyDataSetChanged();
                            mPuzzleAdapter.notifyDataSetChanged();
                        } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        }
                    }
                });
    }

    private void getOutTimeFragmentRecord() {
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_OUT_TIME_FRAGMENT_RECORD, new HashMap<>())
                .execute(new ClassCallBack<Result<OutTimeFragmentListData>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("阿哦，网络丢失了~");
                    }

                    @Override
                    public void onResponse(Result<OutTimeFragmentListData> response, int id) {
                        if (response != null && response.getResultCode() == 1) {
                            // Cleared only on success; a null body or a null list leaves the
                            // expired tab empty.
                            mOutTimeList.clear();
                            if (response.getResultBody() != null && response.getResultBody().getList() != null) {
                                mOutTimeList.addAll(response.getResultBody().getList());
                            }
                            mOutTimeAdapter.notifyDataSetChanged();
                        } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        }
                    }
                });
    }
}
