/*
 * Edits a list of spec groups (Norms), with one ViewPager page and one SlidingTabLayout tab per
 * group. mTitles, mFragments and specGroupBeanArrayList line up by index, so position i in each
 * refers to the same group. Every fragment gets the shared list and its index through setData. The
 * groups come from the launch bundle when there is one; otherwise a single default group is made.
 * Fragments report renames, deletes and moves through the IReduceListener callbacks, which update
 * the lists and rebuild the pages and tabs. Save posts the list on EventBus and finishes, while
 * back drops the references and finishes without posting.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.Norms;
import com.solradex.kgshop.Bean.Specs;
import com.solradex.kgshop.R;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.FragmentAdapterWithoutCache;
import com.solradex.kgshop.util.Listener.IReduceListener;
import com.solradex.kgshop.util.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddGuigeGroupManagerActivity extends BaseActivity implements IReduceListener {
    /**
     * Tab titles, one per group. Its size sets how many fragments initView and the rebuild methods
     * create.
     */
    public List<String> mTitles = null;
    /**
     * The group list that every fragment shares through setData. Save posts this reference without
     * copying it.
     */
    public ArrayList<Norms> specGroupBeanArrayList = null;
    TextView tv_save;
    ImageView iv_back;
    ImageView img_add_spec_group;
    private List<Fragment> mFragments = null;
    private FragmentManager mFragmentManager = null;
    private ViewPager viewpager_manager;
    private SlidingTabLayout stl;
    private FragmentAdapterWithoutCache adapterFragment = null;
    /**
     * True only when initParms got a non-empty bundle. initView then takes its titles from the
     * passed groups instead of making a default group.
     */
    private boolean isecho = false;

    @Override
    public void initParms(Bundle parms) {
        // When the bundle is empty the list stays null here, and initView creates it.
        if (EmptyUtils.isNotEmpty(parms)) {
            specGroupBeanArrayList = new ArrayList<>();
            specGroupBeanArrayList = (ArrayList<Norms>) parms.getSerializable("specGroupBeanArrayList");
            isecho = true;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_add_guige_group_manager;
    }

    @Override
    public void initView() {
        // The guard prevents a second registration, because EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        Log.e("by_check", "initView()");
        viewpager_manager = findViewById(R.id.viewpager_manager);
        stl = findViewById(R.id.stl);
        mFragments = new ArrayList<>();
        mTitles = new ArrayList<>();
        if (isecho) {
            // Concatenating with "" turns a null group name into the text "null".
            for (int i = 0; i < specGroupBeanArrayList.size(); i++) {
                mTitles.add("" + specGroupBeanArrayList.get(i).getNorms_name());
            }
        } else {
            // With no incoming groups, one default group is built: one empty Specs and a max spec
            // count of "1".
            specGroupBeanArrayList = new ArrayList<>();
            // mTitles is still empty here, so size() + 1 is 1 and the first tab is the spec_group
            // text followed by 1.
            mTitles.add(getString(R.string.spec_group) + (mTitles.size() + 1));
            Specs bean0 = new Specs();
            Norms norms = new Norms();
            List<Specs> specs = new ArrayList<>();
            specs.add(new Specs());
            specs.set(0, bean0);
            norms.setSpecs(specs);
            // The list was just created, so this name also ends in 1 and matches the tab title.
            norms.setNorms_name(getResources().getString(R.string.spec_group) + (specGroupBeanArrayList.size() + 1));
            norms.setMax_spec_num("1");
            specGroupBeanArrayList.add(norms);
        }
        // Each fragment gets its position both as the "index" argument and through setData, along
        // with the shared group list, so edits in a fragment land in this same list.
        for (int i = 0; i < mTitles.size(); i++) {
            AddGuigeGroupManagerFragment fragment = new AddGuigeGroupManagerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("index", i + "");
            fragment.setArguments(bundle);
            mFragments.add(fragment);
            fragment.setData(i, mTitles.get(i), specGroupBeanArrayList);
            Log.e("mFragments", "initView: " + i);
        }
        mFragmentManager = getSupportFragmentManager();
        adapterFragment = new FragmentAdapterWithoutCache(mFragmentManager, mFragments);
        viewpager_manager.setAdapter(adapterFragment);
        viewpager_manager.setOffscreenPageLimit(0);
        // The tab layout takes a snapshot array of titles. Later renames and moves therefore have
        // to call setViewPager again, as update and the move methods do.
        String[] array = new String[mTitles.size()];
        mTitles.toArray(array);
        stl.setViewPager(viewpager_manager, array);
        stl.setCurrentTab(0);
        viewpager_manager.getAdapter().notifyDataSetChanged();
        stl.notifyDataSetChanged();
    }

    @Override
    public void setListener() {
        // Posts the shared list, including any edits the fragments made to it, and then closes.
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(specGroupBeanArrayList));
                finish();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDate();
                finish();
            }
        });

        img_add_spec_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both numbers count existing entries before the add. With two groups, the new tab
                // title and the new group name both end in 3.
                mTitles.add(getString(R.string.spec_group) + (mTitles.size() + 1));
                Specs bean0 = new Specs();
                Norms norms = new Norms();
                List<Specs> specs = new ArrayList<>();
                specs.add(new Specs());
                specs.set(specs.size() - 1, bean0);
                norms.setSpecs(specs);
                norms.setNorms_name(getResources().getString(R.string.spec_group) + (specGroupBeanArrayList.size() + 1));
                norms.setMax_spec_num("1");
                // Adding a blank Norms and then replacing it leaves the list with norms appended
                // at the end.
                specGroupBeanArrayList.add(new Norms());
                specGroupBeanArrayList.set(specGroupBeanArrayList.size() - 1, norms);
                // addGuideGroup must run after both lists have grown, because it reads the last
                // title and the last index.
                addGuideGroup();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        Log.e("by_check", "doBusiness()");
    }

    /**
     * Appends a page for the newest group to the existing adapter instead of rebuilding every
     * fragment, then reloads the tab labels and selects the new tab.
     */
    private void addGuideGroup() {
        AddGuigeGroupManagerFragment fragment = new AddGuigeGroupManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("index", mTitles.size() + "");
        fragment.setArguments(bundle);
        mFragments.add(fragment);
        fragment.setData(mTitles.size() - 1, mTitles.get(mTitles.size() - 1), specGroupBeanArrayList);
        Log.e("mFragments", "initView: " + (mTitles.size() - 1));
        adapterFragment.notifyDataSetChanged();
        viewpager_manager.getAdapter().notifyDataSetChanged();
        viewpager_manager.setOffscreenPageLimit(0);
        String[] array = new String[mTitles.size()];
        mTitles.toArray(array);
        stl.setViewPager(viewpager_manager, array);
        stl.setCurrentTab(mTitles.size() - 1);
        stl.notifyDataSetChanged();
    }

    @Override
    public void update(int position, String title) {
        Log.e("by_check", "查看接口返回的数据" + position + "点击item" + title + "返回的title名字");
        try {
            mTitles.set(position, title);
            specGroupBeanArrayList.get(position).setNorms_name(title);
            String mTitlesArray[] = new String[mTitles.size()];
            mTitles.toArray(mTitlesArray);
            stl.setViewPager(viewpager_manager, mTitlesArray);
            stl.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the title at position and the matching group, then rebuilds every fragment from
     * index 0 so each index matches its new place, and goes back to the first tab.
     */
    @Override
    public void delItemFragment(int position, String title, Norms norms) {
        try {
            // Deleting the only group posts an empty list and finishes.
            if (mTitles.size() == 1) {
                clearDate();
                EventBus.getDefault().post(new MessageEvent(new ArrayList<Norms>()));
                finish();
            }
            mTitles.remove(position);
            mFragments.clear();
            // remove(Object) drops the first element equal to norms, so the group is matched by
            // equality rather than by position.
            specGroupBeanArrayList.remove(norms);
            mFragmentManager.getFragments().clear();
            viewpager_manager.removeAllViews();
            for (int i = 0; i < mTitles.size(); i++) {
                AddGuigeGroupManagerFragment fragment = new AddGuigeGroupManagerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("index", i + "");
                fragment.setArguments(bundle);
                mFragments.add(fragment);
                fragment.setData(i, mTitles.get(i), specGroupBeanArrayList);
                Log.e("mFragments", "initView: " + i);
            }
            mFragmentManager = getSupportFragmentManager();
            // A new adapter over the rebuilt fragment list replaces the old one, and the pages are
            // recreated from it.
            adapterFragment = new FragmentAdapterWithoutCache(mFragmentManager, mFragments);
            viewpager_manager.setAdapter(adapterFragment);
            viewpager_manager.setOffscreenPageLimit(0);
            String mTitlesArray[] = new String[mTitles.size()];
            mTitles.toArray(mTitlesArray);
            stl.setViewPager(viewpager_manager, mTitlesArray);
            stl.setCurrentTab(0);
            stl.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the group at position with its left neighbour in both the titles and the passed list,
     * makes that list the shared one, rebuilds all pages, and selects position - 1 so the moved
     * group stays in view. Example: titles [A, B, C] with position 2 and title C become [A, C, B],
     * and tab 1 is selected. At position 0, get(-1) throws before anything changes, and the catch
     * prints the error.
     */
    @Override
    public void leftMove(int position, String title, ArrayList<Norms> arrayLsit) {
        try {
            // title is the moving group's name from the caller. It goes into the left slot, and
            // the old left name moves right.
            String frist_title = mTitles.get(position - 1);
            mTitles.set(position - 1, title);
            mTitles.set(position, frist_title);
            Norms beans = new Norms();
            beans = arrayLsit.get(position - 1);
            arrayLsit.set(position - 1, arrayLsit.get(position));
            arrayLsit.set(position, beans);
            mFragments.clear();
            // The swapped list becomes the shared reference, so the fragments rebuilt below and a
            // later save see the new order.
            specGroupBeanArrayList = arrayLsit;
            mFragmentManager.getFragments().clear();
            viewpager_manager.removeAllViews();
            for (int i = 0; i < mTitles.size(); i++) {
                AddGuigeGroupManagerFragment fragment = new AddGuigeGroupManagerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("index", i + "");
                fragment.setArguments(bundle);
                mFragments.add(fragment);
                fragment.setData(i, mTitles.get(i), specGroupBeanArrayList);
                Log.e("mFragments", "initView: " + i);
            }
            mFragmentManager = getSupportFragmentManager();
            adapterFragment = new FragmentAdapterWithoutCache(mFragmentManager, mFragments);
            viewpager_manager.setAdapter(adapterFragment);
            viewpager_manager.setOffscreenPageLimit(0);
            String mTitlesArray[] = new String[mTitles.size()];
            mTitles.toArray(mTitlesArray);
            stl.setViewPager(viewpager_manager, mTitlesArray);
            // The tab moves along with the group, which now sits one slot to the left.
            stl.setCurrentTab(position - 1);
            stl.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void rightMove(int position, String title, ArrayList<Norms> arrayLsit) {
        try {
            String frist_title = mTitles.get(position + 1);
            mTitles.set(position + 1, title);
            mTitles.set(position, frist_title);
            Norms beans = new Norms();
            beans = arrayLsit.get(position + 1);
            arrayLsit.set(position + 1, arrayLsit.get(position));
            arrayLsit.set(position, beans);
            mFragments.clear();
            // Adopting the swapped list keeps save and the rebuilt fragments on the new order.
            specGroupBeanArrayList = arrayLsit;
            mFragmentManager.getFragments().clear();
            viewpager_manager.removeAllViews();
            for (int i = 0; i < mTitles.size(); i++) {
                AddGuigeGroupManagerFragment fragment = new AddGuigeGroupManagerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("index", i + "");
                fragment.setArguments(bundle);
                mFragments.add(fragment);
                fragment.setData(i, mTitles.get(i), specGroupBeanArrayList);
                Log.e("mFragments", "initView: " + i);
            }
            mFragmentManager = getSupportFragmentManager();
            adapterFragment = new FragmentAdapterWithoutCache(mFragmentManager, mFragments);
            viewpager_manager.setAdapter(adapterFragment);
            viewpager_manager.setOffscreenPageLimit(0);
            String mTitlesArray[] = new String[mTitles.size()];
            mTitles.toArray(mTitlesArray);
            stl.setViewPager(viewpager_manager, mTitlesArray);
            // The tab follows the group to its new slot, one to the right.
            stl.setCurrentTab(position + 1);
            stl.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity first. The references are then dropped,
        // and no list is posted, unlike save.
        super.onBackPressed();
        Log.e("by_check", "onBackPressed()");
        clearDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("by_check", "onDestroy()");
        // Pairs with the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Nulls the pager, the tab layout, the lists and the fragment manager reference. It is only
     * called on paths that also finish the activity: the back arrow, system back and deleting the
     * last group.
     */
    private void clearDate() {
        viewpager_manager = null;
        stl = null;
        mTitles = null;
        specGroupBeanArrayList = null;
        mFragments = null;
        mFragmentManager = null;
    }

}
