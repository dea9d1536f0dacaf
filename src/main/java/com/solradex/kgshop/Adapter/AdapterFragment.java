package com.solradex.kgshop.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a caller-supplied fragment list, one page per fragment in list order.
 */
public class AdapterFragment extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    /**
     * The list is kept by reference; changes to it show only after notifyDataSetChanged.
     */
    public AdapterFragment(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // position ranges over 0 to getCount() - 1.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
