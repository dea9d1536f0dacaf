/*
 * Shows one type of deposit record in a paged list with pull-to-refresh and load-more. The "type"
 * argument ("0" or "1") and the current page go to beiyongjinList. Each accepted page is appended
 * to orderList, or replaces it when it is page 1, and then the page counter advances. The "pages"
 * value from the server bounds load-more. MultiStateView shows loading, then content, empty or
 * error depending on whether rows exist. The ButterKnife fields must be bound before initView
 * runs, because it uses them at once.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solradex.kgshop.Base.BaseFragment;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
  充值  质保金
 */

public class BeiYongJinFragment extends BaseFragment {

    View view;
    private RecyclerView rlOrder;
    String status = "";//记录类型 0充值记录 1消费记录
    /**
     * page is the next 1-based page to request. maxPage is the total from the last reply and stays
     * 0 until a reply arrives.
     */
    int page = 1;
    int maxPage = 0;
    CommonAdapter<BeiYongJinBean> orderCommonAdapter;
    /**
     * This is the adapter's backing list; it is cleared only when a reply for page 1 is accepted.
     */
    List<BeiYongJinBean> orderList = new ArrayList<>();
    MultiStateView multiplestatusView;
    SmartRefreshLayout id_sw;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_beiyongjin, container, false);
        // Must come before initView, which uses multiplestatusView and id_sw right away.
        ButterKnife.bind(this, view);
        // BeiYongJinActivity sets this to "0" or "1"; the adapter's label choice below depends on
        // it.
        status = getArguments().getString("type", "");
        initView();
        // The first page loads as soon as the view exists, whether or not its tab is showing.
        getData();
        return view;
    }

    void initView() {
        rlOrder = view.findViewById(R.id.rl_order);

        rlOrder.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                page = 1;
                getData();
            }
        });
        this.id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after pages 1 and 2 of 2 were accepted, page is 3 and maxPage 2, so the
                // footer shows no more data and no request goes out.
                if (BeiYongJinFragment.this.page <= BeiYongJinFragment.this.maxPage) {
                    BeiYongJinFragment.this.getData();
                } else {
                    BeiYongJinFragment.this.id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next accepted reply clear the old rows before adding
                // new ones.
                BeiYongJinFragment.this.page = 1;
                BeiYongJinFragment.this.getData();
            }
        });
        this.id_sw.setRefreshHeader(new MaterialHeader(getContext()));
        this.id_sw.setRefreshFooter(new ClassicsFooter(getContext()));

        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);

        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                getData();
            }
        });

        orderCommonAdapter = new CommonAdapter<BeiYongJinBean>(getContext(), R.layout.item_baozhengjin, orderList) {
            @Override
            protected void convert(ViewHolder holder, BeiYongJinBean item, int position) {
                // "0" shows the recharge and deposit labels; any other type shows the deposit and
                // consumption labels.
                if(status.equals("0")){
                    holder.setText(R.id.tv_type,getString(R.string.chongzhi1)+getString(R.string.beiyongjin1));
                }else {
                    holder.setText(R.id.tv_type,getString(R.string.beiyongjin1)+getString(R.string.xiaofei));
                }

                holder.setText(R.id.tv_order_money, item.getMoney());//账户金额
                holder.setText(R.id.tv_time, TimeUtil.getSendTime(item.getDateline()));//时间

            }
        };

        rlOrder.setAdapter(orderCommonAdapter);

    }

    void getData() {


        Map<String, Object> map = new HashMap<>();
        // page stays an Integer in the Object map, so it is sent as a number, e.g.
        // {"page":1,"type":"0"}.
        map.put("page", page);
        map.put("type", status);
        String userInfos = GsonUtil.parseMapToJson(map);
        showProgressDialog();
        AppApi.getInstance().beiyongjinList(userInfos,
                new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgressDialog();
                        id_sw.finishRefresh();
                        id_sw.finishLoadMore();
                        String error = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(error)
                                && error.equals("0")) {
                            String data = GsonUtil.getFieldValue(s, "data");
                            if (EmptyUtils.isNotEmpty(data)) {
                                String items = GsonUtil.getFieldValue(data, "items");
                                // A non-numeric "pages" value makes parseInt throw
                                // NumberFormatException inside the callback.
                                maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));
                                // Example: page 1 with pages 3 clears the list, adds the items and
                                // moves page to 2. A reply where page exceeds maxPage is not
                                // added, and the list is kept.
                                if (EmptyUtils.isNotEmpty(data) && page <= maxPage) {
                                    if (page == 1) {
                                        orderList.clear();
                                    }
                                    orderList.addAll(GsonUtil.jsonToArrayList(items, BeiYongJinBean.class));
                                    orderCommonAdapter.notifyDataSetChanged();
                                    page++;
                                }
                                // The state is chosen from the whole list, not this reply, so an
                                // empty later page still shows CONTENT.
                                if (EmptyUtils.isNotEmpty(orderList)) {
                                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                                } else {
                                    multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                                }
                                // Refresh and load-more are also finished at the start of onSuccess,
                                // whatever the server answered.
                                id_sw.finishRefresh();
                                id_sw.finishLoadMore();
                            } else {
                                // Empty data, like a non-"0" error, leaves the rows and page
                                // counter unchanged.
                                showLoadError();
                            }
                        } else {
                            showLoadError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgressDialog();
                        id_sw.finishRefresh();
                        id_sw.finishLoadMore();
                        // Network failure stops both refresh animations and keeps the page
                        // counter, so the next load-more asks for the same page again.
                        showLoadError();
                    }
                });


    }

    /**
     * Rows already loaded stay visible after a failure; the error view appears only when nothing
     * has loaded yet.
     */
    private void showLoadError() {
        if (EmptyUtils.isNotEmpty(orderList)) {
            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
        }
    }

    /**
     * Each entry of the reply's "items" array is turned into one of these by
     * GsonUtil.jsonToArrayList, matching log_id, money, dateline and intro by name. Only money and
     * dateline are shown.
     */
    class BeiYongJinBean {

        private String log_id;
        private String money;
        private String dateline;
        private String intro;

        public String getLog_id() {
            return log_id;
        }

        public void setLog_id(String log_id) {
            this.log_id = log_id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }
}
