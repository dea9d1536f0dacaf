/*
 * Serves a fixed list of fragments as pager pages, with each position mapped straight to a list
 * index, and can remove those fragments from the FragmentManager. clear rebuilds the tag that
 * FragmentPagerAdapter gives each attached page ("android:switcher:" plus container id plus item
 * id), looks each one up, and removes every fragment it finds in a single transaction committed
 * immediately.
 */
package com.solradex.kgshop;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class ViewMaterialFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentArrayList;
    private Context mContext;
    private int[] pagerTitles = {};
    private FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;

    public ViewMaterialFragmentPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentArrayList) {
        super(fm);
        this.mFragmentManager = fm;
        this.mContext = context;
        this.mFragmentArrayList = fragmentArrayList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentArrayList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentArrayList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // pagerTitles starts empty and is never filled here, so positions without a title get none.
        if (position < 0 || position >= pagerTitles.length) {
            return null;
        }
        return mContext.getString(pagerTitles[position]);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * The container passed in must be the one the pages were added to, because its id is part of
     * each tag.
     */
    public void clear(ViewGroup viewGroup) {
        if (this.mCurTransaction == null) {
            this.mCurTransaction = this.mFragmentManager.beginTransaction();
        }

        for (int i = 0; i < mFragmentArrayList.size(); ++i) {
            // Unless getItemId is overridden, the base class returns the position, so the tags
            // match those created by instantiateItem.
            final long itemId = getItemId(i);
            final String name = makeFragmentName(viewGroup.getId(), itemId);
            Fragment fragment = this.mFragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                this.mCurTransaction.remove(fragment);
            }
        }
        // Commits synchronously and allows the commit even after state has been saved.
        this.mCurTransaction.commitNowAllowingStateLoss();
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
