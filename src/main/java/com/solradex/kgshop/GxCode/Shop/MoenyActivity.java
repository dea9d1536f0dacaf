/*
 * Shows a money summary and a paged list of MoenyOrderBean records. Six amounts come from
 * caiwumana and the list pages come from caiwuDateOrder. getData runs from onResume and
 * pull-to-refresh; it requests the summary and page 1. getMore runs on load-more and fetches the
 * next page. Both share page (the next page to request) and maxPage (the page count last reported
 * by the server), and both fill orderList, which the adapter renders. Taps on the summary blocks
 * and rows open further activities, passing on the amounts shown on screen or a row's bills_id.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.MoenyOrderBean;
import com.solradex.kgshop.R;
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

public class MoenyActivity extends BaseActivity {

    /**
     * These fields have no access modifier because MoenyActivity$$ViewBinder assigns them on bind
     * and nulls them on unbind. They must keep these names and stay non-private.
     */
    SmartRefreshLayout srl;
    TextView tv_total;
    TextView tv_today;
    TextView tv_history;
    TextView tv_keti;
    TextView tv_beiyong;
    TextView tv_baozheng;
    TextView tv_tixian;

    RecyclerView rl_order;
    LinearLayout ll_baozhengjin;
    LinearLayout ll_beiyongjin;

    /**
     * Caption views looked up directly in initView rather than through the binder.
     */
    private TextView tvBaozhengjin;
    private TextView tvBeiyongjin;
    private TextView tvKetixianjine;
    private TextView tvLeijishouyi;
    private TextView tvJinrishouyi;
    private TextView tvLishitixian;

    /**
     * orderList is changed in place (cleared or appended to), and the adapter is then notified to
     * redraw.
     */
    CommonAdapter<MoenyOrderBean> orderAdapter;
    List<MoenyOrderBean> orderList = new ArrayList<>();
    /**
     * page is set to 1 before the first-page request and incremented after each page is added.
     * maxPage stays 0 until a list response arrives, so a load-more before then reports no more
     * data.
     */
    int page = 1;
    int maxPage = 0;

    LinearLayout layoutWithdrawalHistory;

    @Override
    public int bindLayout() {

        return R.layout.ui_money;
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
        // getString fills each caption's format argument with getCurrency(), so every label
        // carries the currency next to its text.
        tvBaozhengjin = findViewById(R.id.tv_baozhengjin);
        tvBaozhengjin.setText(getString(R.string.baozhengjin, getCurrency()));
        tvBeiyongjin = findViewById(R.id.tv_beiyongjin);
        tvBeiyongjin.setText(getString(R.string.beiyongjin, getCurrency()));
        tvKetixianjine = findViewById(R.id.tv_ketixianjine);
        tvKetixianjine.setText(getString(R.string.ketixianjine, getCurrency()));
        tvLeijishouyi = findViewById(R.id.tv_leijishouyi);
        tvLeijishouyi.setText(getString(R.string.leijishouyi, getCurrency()));
        tvJinrishouyi = findViewById(R.id.tv_jinrishouyi);
        tvJinrishouyi.setText(getString(R.string.jinrishouyi, getCurrency()));
        tvLishitixian = findViewById(R.id.tv_lishitixian);
        tvLishitixian.setText(getString(R.string.lishitixian, getCurrency()));
        // srl is only assigned by the view binder, so binding must have happened before this runs.
        srl.setRefreshHeader(new MaterialHeader(this));
        srl.setRefreshFooter(new ClassicsFooter(this));
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Example: with maxPage 3, getData leaves page at 2. Two load-mores fetch pages 2
                // and 3 and leave page at 4. The next load-more then reports no more data instead
                // of sending a request.
                if (page <= maxPage) {
                    getMore();
                } else {
                    srl.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads both the summary and page 1 of the list.
                getData();
            }
        });
    }

    @Override
    public void setListener() {
        // Each block passes on the text currently shown in its amount view. Before a summary has
        // loaded, that is whatever text the layout initially displays.
        ll_baozhengjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MoenyActivity.this, BaoZhengJinActivity.class);
                intent.putExtra("money", tv_baozheng.getText().toString().trim());
                startActivity(intent);
            }
        });
        ll_beiyongjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MoenyActivity.this, BeiYongJinActivity.class);
                intent.putExtra("money", tv_beiyong.getText().toString().trim());
                intent.putExtra("yue", tv_keti.getText().toString().trim());
                startActivity(intent);
            }
        });

        layoutWithdrawalHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MoenyActivity.this, WithdrawalHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
        // Vertical, non-reversed list.
        rl_order.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //设置Adapter
        orderAdapter = new CommonAdapter<MoenyOrderBean>(this, R.layout.item_moeny_date, orderList) {
            // For each row, a status of "0" shows weiruzhang and any other value shows yiruzhang.
            // The other fields are shown raw or after a label string.
            @Override
            protected void convert(ViewHolder holder, MoenyOrderBean bean, int position) {
                holder.setText(R.id.tv_date, bean.getBills_sn());
                holder.setText(R.id.tv_state, bean.getStatus().equals("0") ? getString(R.string.weiruzhang) : getString(R.string.yiruzhang));
                holder.setText(R.id.tv_shouyi, getString(R.string.shangjiayingde) + bean.getAmount());
                holder.setText(R.id.tv_fenchengbili, getString(R.string.shangjiafenchengbili) + bean.getWaimai_bl());
                holder.setText(R.id.tv_yonghuzhifu, getString(R.string.yonghuzhifu) + bean.getUser_amount());
                holder.setText(R.id.tv_pingtaishouxufei, getString(R.string.pingtaishouxufei) + bean.getFee());
                holder.setText(R.id.tv_pingtaibutie, getString(R.string.pingtaibutie) + bean.getRoof_amount());
                holder.setText(R.id.tv_peisongfei, bean.getFreight());
                holder.setText(R.id.tv_shuiqianjine, bean.getFax_amount());
                holder.setText(R.id.tv_zengzhisui, bean.getAdded_value_tax());
                holder.setText(R.id.tv_daikoudaijiaosui, bean.getRemit_tax());
                holder.setText(R.id.tv_peisongfeijianmian, bean.getReduce_freight());
                // The listener is set again on every convert call, so a recycled holder always
                // opens the detail screen for the bean it currently shows.
                holder.setOnClickListener(R.id.ll_xiangqing, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MoenyActivity.this, MoneyOrderDetailActivity.class);
                        intent.putExtra("bills_id", bean.getBills_id());
                        startActivity(intent);
                    }
                });
            }
        };
        rl_order.setAdapter(orderAdapter);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onResume() {
        // Every return to this screen refreshes the summary and resets the list to page 1.
        super.onResume();
        getData();
    }

    //分页数据
    public void getMore() {
        Map<String, String> stringMap = new HashMap<>();
        // The page number is sent as a string inside a JSON object built from this map.
        stringMap.put("page", page + "");
        String params = GsonUtil.parseMapToJson(stringMap);
        AppApi.getInstance().caiwuDateOrder(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // A response counts as success only when its "error" field is exactly "0".
                // Otherwise the server's "message" is toasted if non-empty; if it is empty,
                // nothing is shown.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // maxPage is reread from every successful page, so if the server's page count
                    // changes, the point where load-more stops changes with it.
                    maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));
                    if (EmptyUtils.isNotEmpty(data)) {
                        if (page <= maxPage) {
                            String items = GsonUtil.getFieldValue(data, "items");
                            // A page-1 response replaces the current rows instead of appending to
                            // them.
                            if (page == 1) {
                                orderList.clear();
                            }
                            orderList.addAll(GsonUtil.jsonToArrayList(items, MoenyOrderBean.class));
                            // page is incremented only after the items are added, so it keeps
                            // pointing at the next unfetched page. An error response leaves page
                            // unchanged, so the same page is asked for again.
                            page++;
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
                // Both indicators are ended on the success path and the error path, whichever
                // gesture started the request.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // KeyParams.NotWork is shown for any network failure instead of the exception
                // details.
                ToastUtil.showToastLong(KeyParams.NotWork);
                srl.finishRefresh();
                srl.finishLoadMore();
            }
        });
    }

    public void getData() {
        // Two separate requests are sent, and each is registered through addRequestTagList. Their
        // responses may arrive in either order; they update different views.
        addRequestTagList(AppApi.getInstance().caiwumana(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        // Amounts are displayed exactly as the server's strings, with no
                        // formatting.
                        tv_total.setText(GsonUtil.getFieldValue(data, "all_money"));
                        tv_today.setText(GsonUtil.getFieldValue(data, "today_money"));
                        tv_history.setText(GsonUtil.getFieldValue(data, "sum_tixian"));
                        tv_keti.setText(GsonUtil.getFieldValue(data, "balance"));
                        tv_beiyong.setText(GsonUtil.getFieldValue(data, "deliver"));
                        tv_baozheng.setText(GsonUtil.getFieldValue(data, "deposit"));
                        // The withdrawal button gets its listener only after a successful summary.
                        // Until then, tapping it does nothing. Each success replaces the listener,
                        // so the "keti" extra is the balance from the latest successful load.
                        tv_tixian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MoenyActivity.this, TixianActivity.class);
                                intent.putExtra("keti", GsonUtil.getFieldValue(data, "balance"));
                                startActivity(intent);
                            }
                        });
                    }
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }));
        Map<String, String> stringMap = new HashMap<>();
        // page is reset before the request is built, so this request asks for page 1 and its
        // response clears the old rows.
        page = 1;
        stringMap.put("page", page + "");
        String params = GsonUtil.parseMapToJson(stringMap);
        addRequestTagList(AppApi.getInstance().caiwuDateOrder(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // A missing or non-numeric "pages" value becomes 0. Page 1 then exceeds
                    // maxPage, so the existing rows are kept untouched and load-more reports no
                    // more data.
                    try {
                        maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));
                    } catch (NumberFormatException e) {
                        maxPage = 0;
                    }
                    if (EmptyUtils.isNotEmpty(data)) {
                        if (page <= maxPage) {
                            String items = GsonUtil.getFieldValue(data, "items");
                            if (page == 1) {
                                orderList.clear();
                            }
                            orderList.addAll(GsonUtil.jsonToArrayList(items, MoenyOrderBean.class));
                            page++;
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
                // The list request, not the summary request, ends the pull-to-refresh indicator;
                // the summary callbacks never call finishRefresh.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                srl.finishRefresh();
                srl.finishLoadMore();
            }
        }));
    }
}
