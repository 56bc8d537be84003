/*
 * Supplies one MiaoShaFragment page per goods entry to a view pager. Each page is built with its
 * position and given the whole goods list, so the fragment must pick out its own entry. Page
 * titles are always empty.
 */
package com.pritania.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pritania.fragment.MiaoShaFragment;
import com.pritania.model.bean.SnapUpDetailsBean;

import java.util.List;

public class MiaoshaAdapter extends FragmentPagerAdapter {
    private List<SnapUpDetailsBean.Goods> goodsList;

    public MiaoshaAdapter(FragmentManager fm, List<SnapUpDetailsBean.Goods> goodsList) {
        super(fm);
        this.goodsList = goodsList;
    }

    @Override
    public Fragment getItem(int position) {
        MiaoShaFragment fragment = MiaoShaFragment.newInstance(position);
        // Every page gets the same full list, not just its own item.
        fragment.initData(goodsList);
        return fragment;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
