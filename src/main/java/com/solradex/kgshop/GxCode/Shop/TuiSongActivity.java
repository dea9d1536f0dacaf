/*
 * Shows the push message screen from the ui_tuisong layout with only a back button wired up. There
 * are no parameters, listeners or data loading, and its one image field is filled by the matching
 * binder.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;

/**
 * 推送消息
 */

public class TuiSongActivity extends BaseActivity {

   /**
    * Set by the binder and not used by any code on this screen.
    */
   ImageView iv_yyshuju;

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_tuisong;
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

    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

}
