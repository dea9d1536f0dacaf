/*
 * Shows the supply-chain order list as five tabs over a ViewPager, with an OrderGYLFragment on
 * each tab. stl and viewpager are never looked up here; the generated binder fills them, so
 * binding must happen before initView uses them.
 */
package com.solradex.kgshop.GongYingLian.Order;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.solradex.kgshop.Adapter.AdapterFragment;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {

    /**
     * Package-private rather than private, so the binder in this package can assign them.
     */
    SlidingTabLayout stl;
    ViewPager viewpager;


    @Override
    public int bindLayout() {
        return R.layout.ui_orderlist_gyl;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        List<Fragment> mFragments = new ArrayList<>();//创建fragment集合
        for (int i = 0; i < 5; i++)//循环5次，代表五个页面
        {
            OrderGYLFragment fragment = new OrderGYLFragment();
            Bundle bu = new Bundle();

            // Each page gets its position as a string, "0" to "4", under the key index, in the
            // same order as the titles below.
            bu.putString("index", "" + i);

            fragment.setArguments(bu);

            mFragments.add(fragment);//加进数组
            Log.e("mFragments", "initView: " + i);
        }

        FragmentManager mFragmentManager = getSupportFragmentManager();//创建fragment管理器
        AdapterFragment mAdapter = new AdapterFragment(mFragmentManager, mFragments);//创建Viewpager适配器
        viewpager.setAdapter(mAdapter);//把适配器和viewpager进行管理
        // With five pages, a limit of 5 keeps every other page alive beside the shown one, so
        // switching tabs does not rebuild them.
        viewpager.setOffscreenPageLimit(5);//预加载五个页面
        // setViewPager pairs titles with pages by position, so these five titles must keep the
        // same count and order as the fragments.
        String[] mTitles = new String[]{getString(R.string.quanbudingdan), getString(R.string.daifukuan), getString(R.string.daifahuo), getString(R.string.daishouhuo), getString(R.string.yiwancheng)};//页面标题
        stl.setViewPager(viewpager, mTitles);//Tablayout和viewpager进行管理
    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
    }
}
