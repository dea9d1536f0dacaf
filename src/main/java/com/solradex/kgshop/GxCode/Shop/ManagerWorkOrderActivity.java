/*
 * Shows the store's work orders in a paged list with pull-to-refresh and load-more, and opens a
 * web page for submitting a new order. initData reads the shop id from the cached user JSON, asks
 * AppApi for one page of mlimit rows, and on success replaces mList with that page and tells the
 * adapter, so doBusiness must have created the adapter before a successful response arrives.
 * Refresh and load-more only move mpage and call initData, and onResume reloads the current page.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solradex.kgshop.Adapter.ShopManagerWorkOrderAdapter;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.ShopGetOaOrderListBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;

import java.util.ArrayList;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Response;

public class ManagerWorkOrderActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.multiplestatusView)
    MultiStateView mMultiStateView;
    @BindView(R.id.rv_comment)
    RecyclerView mRecyclerView;

    private String store_id;

    /**
     * Page size sent with every request; mpage is 1-based and is the page the list currently
     * shows.
     */
    private String mlimit = "10";
    private int mpage = 1;
    private ArrayList<ShopGetOaOrderListBean.DataBean> mList = new ArrayList<>();
    private ShopManagerWorkOrderAdapter managerWorkOrderAdapter;
    private TextView tvSubmitOrder;

    @Override
    public int bindLayout() {
        return R.layout.activity_manager_work_order;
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
        // Found by id here rather than bound; the submit handler in setListener dereferences it.
        tvSubmitOrder = findViewById(R.id.tv_submit_order);
        initData(mpage);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down on the first page reloads page 1; on a later page it steps back one,
                // e.g. after two load-mores mpage is 3 and pull-down loads page 2.
                if (mpage == 1) {
                    mpage = 1;
                    mList.clear();
                    initData(mpage);
                } else {
                    mpage--;
                    initData(mpage);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page; since each response replaces mList, the list then shows the
                // next page rather than adding to it.
                mpage++;
                initData(mpage);
            }
        });
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setRefreshHeader(new MaterialHeader(this));
        mSrl.setRefreshFooter(new ClassicsFooter(this));
    }

    private void initData(int page) {
        SharedPreferences sharedPreferences = getSharedPreferences("load_cache", Context.MODE_PRIVATE);
        String User = sharedPreferences.getString("User", "");
        // store_id is reread on every load and also feeds the submit-order link.
        store_id = GsonUtil.getFieldValue(User, "shop_id");
        AppApi.getInstance().getOaList(store_id, String.valueOf(page), mlimit, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "code");
                // Both indicators are stopped first, so whichever gesture started the call ends
                // whatever the response code is.
                mSrl.finishLoadMore();
                mSrl.finishRefresh();
                // A code of "0" marks success; any other code, or none, shows the server's message
                // as a toast.
                if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "data"))) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        // Each response replaces the list; an empty array leaves it empty, redraws
                        // it and disables further load-more.
                        mList.clear();
                        if (GsonUtil.jsonToArrayList(data, ShopGetOaOrderListBean.DataBean.class).size() > 0) {
                            mList.addAll(GsonUtil.jsonToArrayList(data, ShopGetOaOrderListBean.DataBean.class));
                            managerWorkOrderAdapter.notifyDataSetChanged();
                        } else {
                            managerWorkOrderAdapter.notifyDataSetChanged();
                            mSrl.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // A missing or empty data field also stops load-more but leaves the list
                        // as it was.
                        mSrl.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    showToast(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failures only stop the indicators, so after a failed load-more mpage stays
                // advanced.
                super.onError(call, response, e);
                mSrl.finishLoadMore();
                mSrl.finishRefresh();
            }
        });
    }

    @Override
    public void setListener() {
        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //跳转订单提交
        tvSubmitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManagerWorkOrderActivity.this, WebView30Activity.class);
                try {
                    // The page path goes after the part of AppApi.url before its first "/api",
                    // then the store id is added; the fixed fallback, which has no store id, is
                    // used only when that result is empty.
                    String url = AppApi.url.split("/api")[0] + "//h5/dingtalk/gokuRider/shanghuapp.html?store_id=";
                    intent.putExtra("url",EmptyUtils.isEmpty(url) ? "https://www.shop.example//h5/dingtalk/gokuRider/shanghuapp.html?store_id=" : url + store_id);
                    intent.putExtra("title", getString(R.string.submit_order));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        managerWorkOrderAdapter = new ShopManagerWorkOrderAdapter(mList, this);
        mRecyclerView.setAdapter(managerWorkOrderAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current page each time the screen comes back to the front, e.g. after the
        // submit page closes.
        initData(mpage);
    }
}
