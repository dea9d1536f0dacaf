/*
 * A promotion detail screen whose lifecycle hooks are all empty: it returns layout ID 0 and no
 * view, and it loads no data and registers no listeners.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solradex.kgshop.Base.BaseActivity;

/**
 * 活动详情
 */
public class HuoDongDetailActivity extends BaseActivity {
    @Override
    public int bindLayout() {
        return 0;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }
}
