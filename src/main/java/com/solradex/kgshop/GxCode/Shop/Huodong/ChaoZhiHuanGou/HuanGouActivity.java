/*
 * Declares an activity on the BaseActivity lifecycle whose hooks all do nothing: bindLayout
 * returns 0, bindView returns null, and parameter, view, click, listener and business setup have
 * empty bodies.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ChaoZhiHuanGou;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solradex.kgshop.Base.BaseActivity;

public class HuanGouActivity extends BaseActivity {
    @Override
    public int bindLayout() {
        return 0;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
