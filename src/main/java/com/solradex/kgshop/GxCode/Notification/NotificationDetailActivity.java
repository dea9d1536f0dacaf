/*
 * Shows one notification in full. The id passed as the "mid" intent extra is sent to
 * AppApi.getNotificationDetail as {"mid": ...}. A response with error "0" fills the title, the
 * time with a bracketed label in front, and the rich-text content. initView finds the views and
 * starts the request, and setListener needs the ivBack it assigns, so initView must run before
 * setListener.
 */
package com.solradex.kgshop.GxCode.Notification;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.RichText;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NotificationDetailActivity extends BaseActivity {

    private TextView tvTitle;
    private TextView tvTitleTime;
    private RichText rtContent;
    private ImageView ivBack;
    private String mid;

    @Override
    public int bindLayout() {
        return R.layout.activity_notification_detail;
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
        tvTitle = findViewById(R.id.tv_title);
        tvTitleTime = findViewById(R.id.tv_title_time);
        rtContent = findViewById(R.id.rt_content);
        ivBack = findViewById(R.id.iv_back);

        // NotificationFragment's item click sets this extra from the tapped item's id.
        mid = getIntent().getStringExtra("mid");
        initData(mid);
    }

    private void initData(String mid) {
        Map<String, Object> map = new HashMap<>();
        map.put("mid", mid);
        String json = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().getNotificationDetail(json, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Only an error of exactly "0" fills the views. Any other value, an empty one or a
                // failed request leaves them as the layout set them, because no onError is
                // overridden here.
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("0")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        tvTitle.setText(GsonUtil.getFieldValue(data, "title"));
                        // The dateline text is appended directly after the fixed bracketed label,
                        // with no separator.
                        tvTitleTime.setText("[系统公告]" + GsonUtil.getFieldValue(data, "dateline"));
                        rtContent.setRichText(GsonUtil.getFieldValue(data, "content"));
                    }
                }
            }
        });
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
