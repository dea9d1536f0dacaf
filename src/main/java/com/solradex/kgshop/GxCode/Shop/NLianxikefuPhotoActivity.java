/*
 * Shows a customer-service image loaded from AppApi.kefu_url, with a back button wired up by
 * initBackBtn. The screen reads no launch parameters.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.GlideLoadUtils;

public class NLianxikefuPhotoActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView myWebview;
    private ImageView ivContent;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivContent = findViewById(R.id.iv_content);
    }

    @Override
    public void setListener() {
        initBackBtn();
    }

    @Override
    public void doBusiness(Context mContext) {
        // The image is fetched through the Glide helper from the fixed kefu_url each time
        // doBusiness runs, so every caller sees the same picture.
        GlideLoadUtils.getInstance().glideLoad(this,AppApi.kefu_url,ivContent);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_kefu_photo;
    }

    @Override
    public View bindView() {
        return null;
    }
}
