package com.solradex.kgshop.util;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Pager adapter over the caller's fragment list that never looks fragments up again in the
 * FragmentManager. FragmentPagerAdapter only detaches a page it drops and later re-attaches the
 * fragment it finds under the page's tag, so after the list is rebuilt a page could show a stale
 * fragment with an old index. Here a dropped page is removed, and a page is always filled with the
 * fragment the list holds now.
 */
public class FragmentAdapterWithoutCache extends FragmentPagerAdapter {
    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments;
    private FragmentTransaction transaction;

    public FragmentAdapterWithoutCache(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // One transaction collects all adds and removes of a pager update, and finishUpdate
        // commits it.
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        // A fragment that is already added is returned as it is, since adding it a second time
        // would throw.
        if (!fragment.isAdded()) {
            // Added without a tag, so the fragment is never looked up again by tag.
            transaction.add(container.getId(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // The instance stays in the list, and instantiateItem adds it back if its page returns.
        transaction.remove((Fragment) object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (transaction != null) {
            // Committed now so the fragments are in place before the pager uses them. State loss
            // is allowed so an update after onSaveInstanceState does not throw.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
        super.finishUpdate(container);
    }

    /**
     * A fragment still in the list keeps its page; one that was taken out is dropped.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Fragment equality is identity, so only the same instance keeps its page.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
