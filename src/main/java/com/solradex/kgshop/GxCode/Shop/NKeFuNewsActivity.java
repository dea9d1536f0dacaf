/*
 * Loads one support article by news_id and shows it. The title from the extras appears at once.
 * getNews then posts {"news_id": id}. On error "0" it replaces the title when the server sends a
 * non-empty one and fills the RichText with the content. Failures toast the server message or the
 * network text, and no error code here triggers logout.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.RichText;
import com.solradex.kgshop.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One support article (FAQ answer) of the support page. Extras: "id" (the news_id) and "title",
 * shown until the article arrives from client/data/news {news_id} as data.title and data.content.
 */
public class NKeFuNewsActivity extends BaseActivity {

    TextView tv_title;
    RichText rt_content;
    String id = "";
    /**
     * Shown at once in doBusiness, so the screen has a heading while the request runs.
     */
    String title = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_n_ke_fu_news;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            // Missing extras leave id empty; the request is still sent with an empty news_id.
            id = parms.getString("id", "");
            title = parms.getString("title", "");
        }
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        rt_content = findViewById(R.id.rt_content);
    }

    @Override
    public void setListener() {
        initBackBtn();
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        tv_title.setText(title);
        getNews();
    }

    public void getNews() {
        Map<String, Object> map = new HashMap<>();
        map.put("news_id", id);
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().kefu_news(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // An empty server title keeps the one from the extras instead of blanking the
                    // heading.
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "title"))) {
                        tv_title.setText(GsonUtil.getFieldValue(data, "title"));
                    }
                    // Content is passed on whether or not it is empty; only the title has a
                    // fallback.
                    rt_content.setRichText(GsonUtil.getFieldValue(data, "content"));
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }));
    }
}
