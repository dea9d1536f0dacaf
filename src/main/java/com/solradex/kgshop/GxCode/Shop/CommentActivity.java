/*
 * Shows a store's customer comments with their average scores, and lets the user reply to a
 * comment from the list. A spinner picks the filter type, and pull-to-refresh and load-more
 * re-request pages through initData. The fields type, page and itemsBeans are shared by the
 * listeners, the network callbacks and the RecyclerView adapter. Each successful page either
 * replaces or extends itemsBeans, and then the adapter is notified. A touch-down anywhere closes
 * the soft keyboard when the visible frame suggests it is open.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solradex.kgshop.Adapter.CommonAdapterRe;
import com.solradex.kgshop.Adapter.SpinnerAdapter;
import com.solradex.kgshop.Adapter.myOnItemClickListener;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.MyCommentRe;
import com.solradex.kgshop.Bean.SpinnerBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives reply submissions from CommonAdapterRe through myOnItemClickListener, which is
 * registered in doBusiness.
 */
public class CommentActivity extends BaseActivity implements myOnItemClickListener
{
    CommonAdapter<MyComment> commonAdapter;

    SmartRefreshLayout id_sw;

    private ImageView ivBack;

    private Spinner mSpinner;
    private CommonAdapterRe commonAdapterRe;
    private TextView tvShangjiapinglun;
    private TextView tvFuwu;
    private TextView tvPeisong;
    private LinearLayout llXuanzeleixing;
    private TextView tvPingjialeixing;
    private RecyclerView rvComment;

    @Override
    public int bindLayout() {
        return R.layout.activity_comment;
    }

    @Override
    public View bindView() {
        return null;
    }

    List<MyComment> commentList = new ArrayList<>();
    MultiStateView multiplestatusView;

    @Override
    public void initView() {
        id_sw = findViewById(R.id.srl);
        tvShangjiapinglun = findViewById(R.id.tv_shangjiapinglun);
        tvFuwu = findViewById(R.id.tv_fuwu);
        tvPeisong = findViewById(R.id.tv_peisong);
        llXuanzeleixing = findViewById(R.id.ll_xuanzeleixing);
        tvPingjialeixing = findViewById(R.id.tv_pingjialeixing);
        rvComment = findViewById(R.id.rv_comment);
        ivBack = findViewById(R.id.iv_back);
        mSpinner = findViewById(R.id.sp_spinner);
        multiplestatusView = findViewById(R.id.multiplestatusView);

        // Spinner positions matter: position 0 ("all comments") and position 1 ("by score") are
        // sent unchanged as the request's "type" value.
        mData.add(new SpinnerBean());
        mData.get(0).setName("全部评论");
        mData.add(new SpinnerBean());
        mData.get(1).setName("按评分");
        SpinnerAdapter adapter1 = new SpinnerAdapter(mData, this);//自定义Adapter
        mSpinner.setAdapter(adapter1);
        initData(0, 1);

        // Load-more asks for the next page with the current filter. Refresh clears the list and
        // restarts at page 1, so stale rows disappear before the new data arrives.
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData(type, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                itemsBeans.clear();
                commonAdapterRe.notifyDataSetChanged();
                initData(type, page);

            }
        });

        // Blocks list interaction while a request is in flight, so taps cannot land on rows that
        // are about to be cleared or appended.
        id_sw.setDisableContentWhenLoading(true);
        id_sw.setDisableContentWhenRefresh(true);
        id_sw.setRefreshHeader(new MaterialHeader(this));
        id_sw.setRefreshFooter(new ClassicsFooter(this));

    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Selected spinner position, reused by refresh and load-more so paging stays within the chosen
     * filter.
     */
    private int type = 0;

    @Override
    public void setListener() {
        try {
            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // remember the selected filter so refresh and load-more keep using it
                    type = position;
                    page = 1;
                    initData(position, 1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Next page to request, 1-based. It is incremented before load-more and reset to 1 by refresh
     * or a filter change.
     */
    int page = 1;
    int maxPage = 0;



    @Override
    public void widgetClick(View v) {

    }

    /**
     * Backing list handed to CommonAdapterRe. Mutations here take effect on screen only after
     * notifyDataSetChanged.
     */
    private ArrayList<MyCommentRe.DataBean.ItemsBean> itemsBeans = new ArrayList<>();

    @Override
    public void doBusiness(Context mContext) {
        rvComment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter wraps itemsBeans itself, so initData's clear and addAll calls change what it
        // displays.
        commonAdapterRe = new CommonAdapterRe(itemsBeans, this);

        rvComment.setAdapter(commonAdapterRe);
        commonAdapterRe.setOnItemClickListener(this);

    }

    private ArrayList<SpinnerBean> mData = new ArrayList<>();//下拉选项集合


    /**
     * Posts {"type", "page"} as JSON. Inside the callbacks, "page" means this parameter, which
     * shadows the field, so each response is judged by the page it asked for, even if the field
     * changed meanwhile.
     */
    void initData(int type, int page) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", type);
        map.put("page", page);
        String parmes = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().commentItem(parmes, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // Both refresh and load-more indicators are stopped on any success, whichever one
                // started the request.
                String dataStr = GsonUtil.getFieldValue(s, "data");
                id_sw.finishLoadMore();
                id_sw.finishRefresh();
                // Averages are shown only when the response carries a non-empty "detail" object.
                // Otherwise the header keeps its previous values.
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(dataStr, "detail"))) {
                    String detailStr = GsonUtil.getFieldValue(dataStr, "detail");
                    String avg_score = GsonUtil.getFieldValue(detailStr, "avg_score");
                    String avg_peisong = GsonUtil.getFieldValue(detailStr, "avg_peisong");
                    // A score without a decimal point gets ".0" appended, so "4" displays as "4.0"
                    // while "4.5" stays as is.
                    if (avg_score.indexOf(".") != -1) {
                        tvShangjiapinglun.setText(avg_score);
                    } else {
                        tvShangjiapinglun.setText(avg_score+".0");
                    }
                    if (avg_score.indexOf(".") != -1) {
                        tvFuwu.setText(avg_score);
                    } else {
                        tvFuwu.setText(avg_score+".0");
                    }

                    if (avg_peisong.indexOf(".") != -1) {
                        tvPeisong.setText(avg_peisong);
                    } else {
                        tvPeisong.setText(avg_peisong+".0");
                    }
                }
                // Empty or missing "items" is treated as the end of the data. The footer is then
                // switched to its no-more-data state instead of changing the list.
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(dataStr, "items"))) {
                    String itemsStr = GsonUtil.getFieldValue(dataStr, "items");
                    // A first-page response replaces the list (refresh or new filter). Later pages
                    // are appended after the existing rows.
                    if (page == 1) {
                        itemsBeans.clear();
                    }
                    itemsBeans.addAll(GsonUtil.jsonToArrayList(itemsStr, MyCommentRe.DataBean.ItemsBean.class));
                    commonAdapterRe.notifyDataSetChanged();

                } else {

                    id_sw.finishLoadMoreWithNoMoreData();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Passing false marks both indicators as failed rather than completed.
                id_sw.finishLoadMore(false);
                id_sw.finishRefresh(false);
                // A failed later page steps the page counter back so it is requested again.
                if (page > 1) {
                    CommentActivity.this.page--;
                }
            }
        });

    }

    /**
     * Sends {"comment_id", "reply"} as JSON. The list is not reloaded here, so the new reply shows
     * only after a later refresh.
     */
    @Override
    public void setReplyItem(int postion, String comment_id, String reply) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("comment_id", comment_id);
        map.put("reply", reply);
        String parmes = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().replyItem(parmes, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                String errStr = GsonUtil.getFieldValue(s, "error");
                // When "error" equals "0", the server message is toasted as-is. On any other error
                // value it is toasted only if non-empty.
                if (EmptyUtils.isNotEmpty(errStr) && errStr.equals("0")) {
                    String msg = GsonUtil.getFieldValue(s, "message");
                    showToast(msg);

                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        String msg = GsonUtil.getFieldValue(s, "message");
                        showToast(msg);

                    }
                }


            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard closes once per gesture. The event still
        // goes on to super, so the touched view handles it normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isSoftShowing()) {
                hideKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Guesses whether the keyboard is open by comparing the visible frame's bottom with two thirds
     * of the decor view height.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Integer math: with a decor height of 1920, the threshold is 1920*2/3 = 1280. A visible
        // bottom of 1100 returns true (keyboard up), while 1920 returns false.
        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * 强制隐藏输入法键盘
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard whether it was opened implicitly or explicitly.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
