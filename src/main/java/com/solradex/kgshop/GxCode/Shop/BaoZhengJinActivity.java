/*
 * Shows the deposit balance and a paged list of deposit records that can be filtered by type, and
 * opens the recharge screen. doBusiness builds the list adapter over orderList, then requests the
 * first page and the type options. getData moves forward by incrementing page after each
 * successful load, until page passes maxPage from the response. Pull-to-refresh resets page to 1,
 * load-more reuses the current page, and choosing a type in the popup menu sets type and reloads
 * from page 1. getMoney fetches the balance on its own on every resume.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.PopMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BaoZhengJinActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView textCx;
    private TextView tvMoney;
    private TextView tvChongzhi;
    /**
     * These two fields are filled by BaoZhengJinActivity$$ViewBinder, not by findViewById.
     * initView uses both, so they must be set before it runs.
     */
    MultiStateView multiplestatusView;
    SmartRefreshLayout id_sw;
    private LinearLayout llType;
    private TextView tvType;
    CommonAdapter<BaoZhengJinBean> orderCommonAdapter;
    private RecyclerView rlOrder;
    String money = "";
    String type = "";
    List<TypeBean> typelist = new ArrayList<>();
    /**
     * page is the next page to request and starts at 1. maxPage holds the last pages value from
     * the server and stays 0 until a response arrives.
     */
    int page = 1;
    int maxPage = 0;

    /**
     * Shared with orderCommonAdapter. It is cleared and appended in place so the adapter sees
     * every change.
     */
    List<BaoZhengJinBean> orderList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance each time the screen comes back to the foreground, for example after
        // the recharge screen opened from tvChongzhi is closed.
        getMoney();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_baozhengjin;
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
        llType = findViewById(R.id.ll_type);
        tvType = findViewById(R.id.tv_type);
        ivBack = findViewById(R.id.iv_back);
        textCx = findViewById(R.id.text_cx);
        tvMoney = findViewById(R.id.tv_money);
        tvChongzhi = findViewById(R.id.tv_chongzhi);
        rlOrder = findViewById(R.id.rl_order);
        rlOrder.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        // A retry shows the loading state and restarts from the first page.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                page = 1;
                getData();
            }
        });
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page already points past the last loaded page, so load-more only sends a request
                // while page is within maxPage. Example: with pages 3, once pages 1 to 3 have
                // loaded page is 4, and the footer shows no more data.
                if (page <= maxPage) {
                    getData();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();

                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, and getData clears orderList when that page arrives,
                // so the rows are replaced rather than appended.
                page = 1;
                getData();
            }
        });
        id_sw.setRefreshHeader(new MaterialHeader(this));
        id_sw.setRefreshFooter(new ClassicsFooter(this));

        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        // Registers a second retry listener that reloads page 1 without switching to the loading
        // state.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                getData();
            }
        });


    }

    @Override
    public void setListener() {
        initBackBtn();
        llType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Menu titles are built from typelist in order, so the clicked index maps straight
                // back to the matching TypeBean. Until gettype succeeds, typelist is empty and the
                // menu has no items.
                String[] titles = new String[typelist.size()];
                for (int i = 0; i < typelist.size(); i++) {
                    titles[i] = typelist.get(i).getTitle();
                }
                PopMenu.show(view, titles).setOverlayBaseView(true)
                        .setOnMenuItemClickListener(new OnMenuItemClickListener<PopMenu>() {
                            @Override
                            public boolean onClick(PopMenu dialog, CharSequence menuText, int index) {
                                TypeBean typeBean = typelist.get(index);
                                tvType.setText(menuText);
                                type = typeBean.getType();
                                // A new type filter starts again from page 1, so the rows of the
                                // old type are cleared when the new page arrives.
                                page = 1;
                                getData();
                                return false;
                            }
                        });
            }
        });
        tvChongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BaoZhengJinActivity.this, BaoZhengJinChongZhiActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        orderCommonAdapter = new CommonAdapter<BaoZhengJinBean>(BaoZhengJinActivity.this, R.layout.item_baozhengjin, BaoZhengJinActivity.this.orderList) {

            @Override
            protected void convert(ViewHolder holder, BaoZhengJinBean s, int position) {
                // Each row formats the record's id and type through the moneydingdanid string
                // resource, and shows the date and amount as received.
                holder.setText(R.id.tv_type, getString(R.string.moneydingdanid,s.getId(),s.getType()));
                holder.setText(R.id.tv_time, s.getDateline());
                holder.setText(R.id.tv_order_money, s.getMoney());
            }
        };

        rlOrder.setAdapter(orderCommonAdapter);
        // The first page and the type options are requested together, and neither request waits
        // for the other.
        getData();
        gettype();
    }

    /**
     * Sends page and type as a JSON object and shows a progress dialog, which both callbacks
     * dismiss.
     */
    void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("type", type);
        String jsonString = GsonUtil.parseMapToJson(params);
        showProgressDialog();
        AppApi.getInstance().baozhengjinList(jsonString, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                // Only error "0" counts as success. Any other value still finishes the refresh and
                // load-more indicators.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String items = GsonUtil.getFieldValue(data, "items");
                        // pages must be a numeric string, because Integer.parseInt throws on
                        // anything else. It is read before the items are added so that maxPage is
                        // current for the range check below.
                        maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));
                        if (EmptyUtils.isNotEmpty(data)) {
                            // A page beyond maxPage is ignored, so with pages 0 nothing is added
                            // and the list stays as it was. Only page 1 clears the list, so later
                            // pages append. page advances only after a page has been added.
                            if (page <= maxPage) {
                                if (page == 1) {
                                    orderList.clear();
                                }
                                orderList.addAll(GsonUtil.jsonToArrayList(items, BaoZhengJinBean.class));
                                orderCommonAdapter.notifyDataSetChanged();
                                page++;
                            }
                        }
                    }
                }
                // The view state follows the list, not the response: a failed or empty response
                // still shows CONTENT while earlier rows remain.
                if (EmptyUtils.isNotEmpty(orderList)) {
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                } else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                }
                id_sw.finishRefresh();
                id_sw.finishLoadMore();

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                dismissProgressDialog();
                // A network failure shows the error view only when there is nothing to show, so
                // rows already loaded stay visible.
                if (!EmptyUtils.isNotEmpty(orderList)) {
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
            }
        });
    }

    /**
     * Fetches the selectable record types and replaces typelist with a new list. A failed or non-0
     * response leaves the previous list in place.
     */
    void gettype() {
        Map<String, Object> params = new HashMap<>();
        String jsonString = GsonUtil.parseMapToJson(params);
        AppApi.getInstance().baozhengjintype(jsonString, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        typelist = GsonUtil.jsonToArrayList(data, TypeBean.class);
                    }
                }
            }
        });
    }

    /**
     * One entry of the type menu. title is the text shown, and type is the value that getData
     * sends as the filter. GsonUtil fills it from the data array.
     */
    class TypeBean {
        private String title;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    ;

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Writes data.deposit from the finance response into tvMoney. A non-0 error shows the server's
     * message when it has one, and a network failure shows the KeyParams.NotWork text.
     */
    public void getMoney() {

        AppApi.getInstance().caiwumana(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        tvMoney.setText(GsonUtil.getFieldValue(data, "deposit"));
                    }

                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }

        });
    }


}
