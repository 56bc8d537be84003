/*
 * Shows one page of a paged session list. newInstance records the page index in the arguments, and
 * initData hands over the full list of sessions. bind runs from onViewCreated and from refresh; it
 * picks the entry at that index, shows its title and fills a RecyclerView with its items. Tapping
 * an item's button opens a confirmation dialog whose confirm action passes the item to
 * SecondKillActivity.takeDraw when that activity hosts the fragment. initData must come before the
 * view is created, or be followed by refresh, for anything to show.
 */
package com.pritania.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.activity.SecondKillActivity;
import com.pritania.adapter.SnapUpDetailAdapter;
import com.pritania.dialog.MiaoshaDialog;
import com.pritania.model.bean.SnapUpDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One flash-sale session page of MiaoshaAdapter: the session title and its goods. Only the first
 * session (page 0) can be joined; joining asks first in a MiaoshaDialog.
 */
public class MiaoShaFragment extends Fragment {

    private static final String KEY_POSITION = "position";

    /**
     * Holds all sessions, not just this page's. It is kept by reference, so changes the caller
     * makes to the list appear on the next refresh.
     */
    private List<SnapUpDetailsBean.Goods> goodsList;

    /**
     * The index lives in the arguments Bundle, which the framework restores with the fragment;
     * goodsList is not restored, so a restored page needs initData again.
     */
    public static MiaoShaFragment newInstance(int position) {
        MiaoShaFragment fragment = new MiaoShaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initData(List<SnapUpDetailsBean.Goods> list) {
        goodsList = list;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_miao_sha, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind(view);
    }

    /**
     * Shows the session again after its list was reloaded in place.
     */
    public void refresh() {
        // getView is null before onCreateView and after onDestroyView; in that case the next
        // onViewCreated does the binding instead.
        if (getView() != null) {
            bind(getView());
        }
    }

    private void bind(View view) {
        // Missing arguments fall back to page 0. With two sessions, a page index of 2 fails the
        // check below and shows nothing.
        int position = getArguments() == null ? 0 : getArguments().getInt(KEY_POSITION);
        // A page restored by the pager without initData has nothing to show.
        if (goodsList == null || position >= goodsList.size()) {
            return;
        }
        SnapUpDetailsBean.Goods goods = goodsList.get(position);
        ((TextView) view.findViewById(R.id.tv_session_title)).setText(goods.getTitle());
        // A session without items still gets an adapter, over an empty list.
        List<SnapUpDetailsBean.Item> items = goods.getList() == null ? new ArrayList<>() : goods.getList();

        RecyclerView recyclerView = view.findViewById(R.id.rv_snap_up);
        // Each bind makes a new layout manager and adapter, replacing whatever the previous bind
        // set.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SnapUpDetailAdapter adapter = new SnapUpDetailAdapter(getContext(), items, R.layout.item_snap_up_detail, position);
        adapter.setOnItemButtonClickListener(itemPosition -> {
            // Ignores a position outside the captured items list, such as a stale index.
            if (itemPosition < 0 || itemPosition >= items.size()) {
                return;
            }
            SnapUpDetailsBean.Item item = items.get(itemPosition);
            new MiaoshaDialog("确定参与「" + item.getName() + "」的抢券吗？", "确定参与", () -> {
                // Under any other host activity, confirming does nothing.
                if (getActivity() instanceof SecondKillActivity) {
                    ((SecondKillActivity) getActivity()).takeDraw(item);
                }
            }).show(getChildFragmentManager(), "MiaoshaDialog");
        });
        recyclerView.setAdapter(adapter);
    }
}
