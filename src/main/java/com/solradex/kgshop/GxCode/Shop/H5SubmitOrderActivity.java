/*
 * Declares an activity whose hooks are all empty: bindLayout returns 0 and bindView returns null,
 * so this class supplies no layout, listeners or data loading of its own.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solradex.kgshop.Base.BaseActivity;

public class H5SubmitOrderActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        // 在这里返回需要显示的 View 所对应的布局文件 id
        return 0;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    /**
     * 绑定活动视图
     **/
    @Override
    public View bindView() {
        return null;
    }


    /**
     * 接收从前一个活动传入的值
     **/
    @Override
    public void initParms(Bundle parms) {
    }

    /**
     * 进行业务操作
     **/
    @Override
    public void doBusiness(Context mContext) {

    }
}
