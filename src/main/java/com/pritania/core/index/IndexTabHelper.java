/*
 * Connects the home page's TabLayout and ViewPager2 to the welfare type list. init installs an
 * adapter that creates one WelfareFragment per type, passing the type id as text and its position.
 * It also attaches a mediator that titles each tab from the same list. Both read the shared list
 * by position, so the list must not change size without notifying the adapter.
 */
package com.pritania.core.index;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pritania.entity.Type;

import java.util.List;

/**
 * Home tab categories: one tab and one WelfareFragment page per welfare type, in server order.
 */
public class IndexTabHelper {

    private final IndexFragment mFragment;
    private final List<Type> mTypeList;

    public IndexTabHelper(IndexFragment fragment, List<Type> typeList) {
        mFragment = fragment;
        mTypeList = typeList;
    }

    public void init(TabLayout tabLayout, ViewPager2 viewPager, TextView tvMarquee) {
        viewPager.setAdapter(new WelfarePagerAdapter(mFragment, mTypeList));
        // attach must come after setAdapter, because the mediator needs the adapter to build the
        // tabs.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(mTypeList.get(position).getTitle())).attach();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The marquee scrolls only while selected; switching pages must not stop it.
                if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
                    // Setting selected again on every page change restarts the marquee if
                    // something cleared it. A hidden or missing marquee is left alone.
                    tvMarquee.setSelected(true);
                }
            }
        });
    }

    private static class WelfarePagerAdapter extends FragmentStateAdapter {

        private final List<Type> mTypes;

        WelfarePagerAdapter(Fragment fragment, List<Type> types) {
            super(fragment);
            mTypes = types;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return WelfareFragment.newInstance(String.valueOf(mTypes.get(position).getId()), position);
        }

        @Override
        public int getItemCount() {
            return mTypes.size();
        }
    }
}
