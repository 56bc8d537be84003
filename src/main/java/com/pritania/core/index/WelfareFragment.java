/*
 * Shows one category's products in a two-column grid and loads them page by page. newInstance
 * stores the category id and tab position as arguments, onCreate reads them back, and initLayout
 * wires the adapter's load-more hook to queryWelfareList before asking for page 1. Each good reply
 * fills or extends the adapter, moves mPage forward and tells the load-more module whether more
 * pages exist; the first tab's first reply, good or bad, also posts the event that hides the home
 * skeleton.
 */
package com.pritania.core.index;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.WelfareAdapter;
import com.pritania.config.Config;
import com.pritania.entity.Product;
import com.pritania.entity.WelfareProductBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.listener.WelfareChildClickListener;
import com.pritania.listener.WelfareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * One home category page: the category's products, loaded page by page as the list asks for more.
 * MainActivity finds this class by its simple name, so it keeps the name WelfareFragment.
 */
public class WelfareFragment extends BaseFragment {

    /**
     * WelfareAdapter shows the home guide for this source on the first tab.
     */
    private static final int FROM_HOME = 2;
    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";

    @BindView(R.id.rv_welfare)
    RecyclerView mRvWelfare;

    private WelfareAdapter mAdapter;
    private String mTypeId;
    private int mPosition;
    /**
     * Last page loaded, 1-based.
     */
    private int mPage = 1;

    /**
     * The only way to set the arguments onCreate reads; a fragment built another way has none.
     */
    public static WelfareFragment newInstance(String typeId, int position) {
        WelfareFragment fragment = new WelfareFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TYPE_ID, typeId);
        bundle.putInt(ARG_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTypeId = getArguments().getString(ARG_TYPE_ID);
        mPosition = getArguments().getInt(ARG_POSITION);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_welfare;
    }

    @Override
    protected void initLayout() {
        mAdapter = new WelfareAdapter(requireActivity(), FROM_HOME, new WelfareChildClickListener(requireActivity()));
        mAdapter.setTabPos(mPosition);
        mAdapter.setOnItemClickListener(new WelfareListener(requireActivity()));
        // Load-more asks for the page after the last one that succeeded, so a failed page is asked
        // for again on retry.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> queryWelfareList(mPage + 1));
        mRvWelfare.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRvWelfare.setAdapter(mAdapter);
        queryWelfareList(1);
    }

    private void queryWelfareList(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", mTypeId);
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(Config.PAGE_SIZE));
        // The reply writes into the adapter that was current when the request went out.
        WelfareAdapter adapter = mAdapter;
        MyHttpUtil.getWithToken(HttpAPI.URL_GET_INTEGRAL_ACTIVITIES, map).execute(new ClassCallBack<Result<WelfareProductBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed first page leaves the list as it was but still releases the home
                // skeleton.
                if (page > 1) {
                    adapter.getLoadMoreModule().loadMoreFail();
                } else {
                    onFirstPageDone();
                }
            }

            @Override
            public void onResponse(Result<WelfareProductBean> result, int id) {
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    List<Product> list = result.getResultBody().getList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Advanced only here, after a good reply: if page 3 fails, mPage stays 2 and
                    // the next load-more requests 3 again.
                    mPage = page;
                    if (page == 1) {
                        adapter.setNewInstance(list);
                    } else {
                        adapter.addData(list);
                    }
                    // A short page is the last one.
                    if (list.size() < Config.PAGE_SIZE) {
                        // For a page size of 10, a reply of 7 items ends loading, while a full 10
                        // allows one more request, which may come back empty and end it then.
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else if (page > 1) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                // Runs for page 1 whether the reply was good or not.
                if (page == 1) {
                    onFirstPageDone();
                }
            }
        });
    }

    /**
     * The home tab keeps its list skeleton until the first tab's first page has come back.
     */
    private void onFirstPageDone() {
        if (mPosition == 0) {
            EventBusHelper.post(new HideFirstWelfareSkeletonEvent());
        }
    }
}
