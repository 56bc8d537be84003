package com.pritania.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pritania.entity.Type;
import com.pritania.fragment.WelfareChoiceFragment;

import java.util.List;

/**
 * One page per welfare category. The lists are the dialog's own, filled in place before
 * notifyDataSetChanged.
 */
public class WelfareChoicePagerAdapter extends FragmentPagerAdapter {
    private List<Type> typeList;
    private List<WelfareChoiceFragment> fragmentList;

    public WelfareChoicePagerAdapter(FragmentManager fm, List<Type> typeList, List<WelfareChoiceFragment> fragmentList) {
        super(fm);
        this.typeList = typeList;
        this.fragmentList = fragmentList;
    }

    /**
     * Null for a position with no page (no categories loaded yet).
     */
    @Override
    public WelfareChoiceFragment getItem(int position) {
        if (position < 0 || position >= fragmentList.size()) {
            return null;
        }
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return typeList.get(position).getTitle();
    }
}
