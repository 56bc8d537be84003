package com.pritania.core.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pritania.R;
import com.pritania.core.index.IndexFragment;
import com.pritania.fragment.FreeFragment;
import com.pritania.fragment.MineFragment;

/**
 * Bottom tabs of the main screen: 0 home (IndexFragment), 1 free take (FreeFragment), 2 mine
 * (MineFragment). Page 2 has the dark header, which MainActivity's page callback relies on, and the
 * red point in activity_main sits over the third tab.
 */
public class MainTabHelper {

    private static final String[] TITLES = {"首页", "免费拿", "我的"};
    private static final int[] ICONS = {R.drawable.pages_tab_icon_home, R.drawable.pages_tab_icon_free, R.drawable.pages_tab_icon_mine};

    private final MainActivity mActivity;

    public MainTabHelper(MainActivity activity) {
        mActivity = activity;
    }

    public void init(TabLayout tabLayout, ViewPager2 viewPager) {
        viewPager.setAdapter(new MainPagerAdapter(mActivity));
        // All three pages stay alive, so the score views they hand to BaseApplication stay valid.
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        // Horizontal swipes belong to the home page's category pager; the bottom bar switches tabs.
        viewPager.setUserInputEnabled(false);
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_main_tab, tabLayout, false);
            ImageView icon = view.findViewById(R.id.iv_tab_icon);
            TextView title = view.findViewById(R.id.tv_tab_title);
            icon.setImageResource(ICONS[position]);
            title.setText(TITLES[position]);
            tab.setCustomView(view);
        }).attach();
    }

    private static class MainPagerAdapter extends FragmentStateAdapter {

        MainPagerAdapter(MainActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 1:
                    return FreeFragment.newInstance();
                case 2:
                    return new MineFragment();
                default:
                    return new IndexFragment();
            }
        }

        @Override
        public int getItemCount() {
            return TITLES.length;
        }
    }
}
