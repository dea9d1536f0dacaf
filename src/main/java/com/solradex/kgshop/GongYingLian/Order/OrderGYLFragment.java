/*
 * Shows one status's supply-chain orders as a paged, pull-to-refresh list and handles the actions
 * on each order. onCreateView binds the views, reads the status from the "index" argument and sets
 * up the listeners and the adapter. onResume, refresh, retry and each successful cancel or confirm
 * reset page to 1 and call getData. getData posts status, page and lang, replaces rows on page 1
 * or appends them on later pages, and stores total_page in maxPage, which onLoadMore checks. Each
 * row shows only the buttons named in its show_buttons, and those buttons open other screens or
 * post cancel, reorder and confirm requests.
 */
package com.solradex.kgshop.GongYingLian.Order;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solradex.kgshop.Base.BaseFragment;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.GongYingLian.KeFu.KeFuActivity;
import com.solradex.kgshop.GongYingLian.PayGYL.PayOrderActivity;
import com.solradex.kgshop.GongYingLian.Tabbar.GYLTabbarBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.TimeUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

//供应链订单列表
public class OrderGYLFragment extends BaseFragment {


    /**
     * Holds the inflated layout that onCreateView returns.
     */
    View view;
    @BindView(R.id.multiplestatusView)
    MultiStateView multiplestatusView;
    @BindView(R.id.sr_refreshlayout)
    SmartRefreshLayout id_sw;
    @BindView(R.id.rv_order)
    RecyclerView rv_order;
    /**
     * Shared with the adapter by reference. getData clears and refills it in place and never
     * reassigns it, so the adapter keeps seeing the current rows.
     */
    List<OrderGYLBean> orderList = new ArrayList<>();
    CommonAdapter<OrderGYLBean> orderCommonAdapter;
    /**
     * Sent as the "status" request field and set from the fragment arguments in onCreateView.
     */
    String status="";//订单状态
    /**
     * Next page to request. It starts at 1 and getData increments it after each reply whose rows
     * were applied.
     */
    int page=1;
    /**
     * total_page from the last reply. It is 0 until a reply arrives, so a load-more before then
     * ends at once with no more data.
     */
    int maxPage=0;
    /**
     * The language code the language screen saved ("cn" until one is chosen), as the Accept-Lang
     * header sends it.
     */
    String lang = BaseApplication.getInstance().getSharedPreferencesForCustom("lang_new", "cn");
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_orderlist, container, false);
        ButterKnife.bind(this, view);
        // The arguments must be set, or getArguments() is null and this line throws. A missing
        // "index" key leaves status null, and getData then writes null into the JSON.
        status=getArguments().getString("index");
        // initView and initRec use the fields that ButterKnife.bind just filled, so bind must run
        // first.
        initView();
        initRec();

        return view;

    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page, for example after returning from the details
        // or pay screen. The old rows stay until the page-1 reply clears them.
        page=1;
        getData();
    }

    public void initView(){
        // The loading state stays until the first reply moves the view to content, empty or error.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                page=1;
                getData();
            }
        });
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With total_page 3, loads leave page at 2, 3 and then 4. Once page is 4, 4 <= 3
                // fails and the footer shows that there is no more data.
                if(page<=maxPage){
                    getData();
                }else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down restarts paging, so the reply for page 1 replaces the list instead
                // of appending to it.
                page=1;
                getData();
            }
        });
        id_sw.setRefreshHeader(new MaterialHeader(getActivity()));
        id_sw.setRefreshFooter(new ClassicsFooter(getActivity()));
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        // This retry listener reloads page 1 without first switching to the loading state.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                getData();
            }
        });
    }
    public void initRec(){
        rv_order.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter holds orderList itself, so getData only has to call notifyDataSetChanged
        // after changing the list.
        orderCommonAdapter = new CommonAdapter<OrderGYLBean>(getActivity(), R.layout.ui_order_gyl_listitem,orderList) {
            @Override
            protected void convert(ViewHolder holder, OrderGYLBean results, int position) {
                holder.setText(R.id.tv_order_num,getString(R.string.danhao)+results.getOrder_id());
                holder.setText(R.id.tv_currency,getCurrency());
                holder.setText(R.id.tv_currency1,getCurrency());
                holder.setText(R.id.tv_state_label,results.getStatus_label());
                // A null log hides the whole status block. Otherwise the log text and the dateline
                // are hidden one by one when each is null.
                if(results.getLog()==null){
                    holder.setVisible(R.id.ll_state,false);
                }else {
                    holder.setVisible(R.id.ll_state,true);
                    if(results.getLog().getLog()!=null){
                        holder.setVisible(R.id.tv_state,true);
                        holder.setText(R.id.tv_state,results.getLog().getLog());
                    }else {
                        holder.setVisible(R.id.tv_state,false);
                    }
                    if(results.getLog().getDateline()!=null){
                        holder.setVisible(R.id.tv_state_time,true);
                        holder.setText(R.id.tv_state_time, TimeUtil.getDateToManGuToString(results.getLog().getDateline()));
                    }else {
                        holder.setVisible(R.id.tv_state_time,false);
                    }
                }
                // getProduct() must not be null here; every product line below reads from it.
                GlideLoadUtils.getInstance().glideLoad(getActivity(),results.getProduct().getProduct_photo(),holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_title,results.getProduct().getProduct_name());
                // spec_name must be non-null for equals. An empty name hides only the spec label,
                // while tv_guige is still set to the empty text.
                if(results.getProduct().getSpec_name().equals("")){
                    holder.setVisible(R.id.tv_guige_title,false);
                }else {
                    holder.setVisible(R.id.tv_guige_title,true);
                }

                holder.setText(R.id.tv_guige,results.getProduct().getSpec_name());
                holder.setText(R.id.tv_price,results.getProduct().getProduct_price());
                holder.setText(R.id.tv_shuliang,"X"+results.getProduct().getProduct_number());
                // Combines the localized pieces, the kind count and the total count into one
                // summary line.
                holder.setText(R.id.tv_shangpin_num,getString(R.string.gong)+results.getProduct().getProduct_kind_num()+getString(R.string.zhongshangpin)+results.getProduct().getProduct_total_num()+getString(R.string.jian));
                holder.setText(R.id.tv_heji,results.getAmount());
                // pay_expire is in seconds and is shown as mm:ss. For example, 125 gives fen 2 and
                // miao 5, so the text is "02:05". 6000 gives "100:00". The text is set once when
                // the row is bound and does not count down.
                if(results.getShow_buttons().contains("pay")){
                    String aa="";
                    int fen=results.getPay_expire()/60;
                    int miao=results.getPay_expire()%60;
                    if (fen<10) aa=aa+"0"+fen;
                    else aa+=fen+"";
                    aa+=":";
                    if (miao<10) aa+="0"+miao;
                    else aa+=miao+"";
                    aa+=getString(R.string.fenzhonghoujiaoyiguanbi);
                    holder.setText(R.id.tv_time,aa);
                    holder.setVisible(R.id.tv_time,true);
                }else {
                    holder.setVisible(R.id.tv_time,false);
                }
                // Rows are recycled, so all six buttons are hidden first. Without this, a button
                // shown for an earlier order could remain visible on this one.
                holder.setVisible(R.id.tv_quxiao,false);
                holder.setVisible(R.id.tv_zaicigoumai,false);
                holder.setVisible(R.id.tv_lianxikefu,false);
                holder.setVisible(R.id.tv_fukuai,false);
                holder.setVisible(R.id.tv_querenshouhuo,false);
                holder.setVisible(R.id.tv_querenshouhuo_gray,false);
                // Each known name in show_buttons reveals its button. Unknown names are ignored,
                // and repeated names just set the same button visible again.
                for (int j = 0; j < results.getShow_buttons().size(); j++) {
                    if(results.getShow_buttons().get(j).equals("again")){
                        holder.setVisible(R.id.tv_zaicigoumai,true);
                    }else if(results.getShow_buttons().get(j).equals("cancel")){
                        holder.setVisible(R.id.tv_quxiao,true);
                    }else if(results.getShow_buttons().get(j).equals("pay")){
                        holder.setVisible(R.id.tv_fukuai,true);
                    }else if(results.getShow_buttons().get(j).equals("service")){
                        holder.setVisible(R.id.tv_lianxikefu,true);
                    }else if(results.getShow_buttons().get(j).equals("confirm")){
                        holder.setVisible(R.id.tv_querenshouhuo,true);
                    }else if(results.getShow_buttons().get(j).equals("confirm_disable")){
                        holder.setVisible(R.id.tv_querenshouhuo_gray,true);
                    }


                }
                // A tap on the row opens the order details, passing order_id with the type
                // getOrder_id() returns.
                holder.setOnClickListener(R.id.ll_background, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(getActivity(), OrderDetailsActivity.class);
                        intent.putExtra("order_id",results.getOrder_id());
                        startActivity(intent);
                    }
                });
                // Cancel asks for confirmation in a custom dialog before sending the request.
                holder.setOnClickListener(R.id.tv_quxiao, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.alert_shangpin_gyl_shanchu, null);
                        TextView tv_title = dialogView.findViewById(R.id.tv_title);
                        tv_title.setText(R.string.querenquxiaozhifu);
                        builder.setView(dialogView);
                        AlertDialog dialog = builder.show();
                        // ColorDrawable(0) gives a transparent window, so only the inflated
                        // layout's own background shows.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        // The dialog cannot be closed by back or by an outside tap; only its two
                        // buttons close it.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialogView.findViewById(R.id.tv_queren).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String, String> map = new HashMap<>();
                                map.put("order_id",String.valueOf(results.getOrder_id()));
                                String json = GsonUtil.parseMapToJson(map);
                                AppApi.getInstance().getOrderQuXiao(json,new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        String error=GsonUtil.getFieldValue(s,"error");
                                        // Error "0" means success, and the list reloads from page
                                        // 1 so the order's new status appears.
                                        if(EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                                            ToastUtil.showToastLong(R.string.quxiaochenggong);
                                            page=1;
                                            getData();
                                        }else if(EmptyUtils.isNotEmpty(error)&&(error.equals("401")||error.equals("101"))){
                                            logout();
                                        }
                                    }
                                });
                                // The dialog closes as soon as the request is sent, without
                                // waiting for the reply.
                                dialog.dismiss();
                            }
                        });
                        dialogView.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                    }
                });
                // Reorder sends the request right away, with no confirmation dialog.
                holder.setOnClickListener(R.id.tv_zaicigoumai, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<>();
                        map.put("order_id",String.valueOf(results.getOrder_id()));
                        String json = GsonUtil.parseMapToJson(map);
                        AppApi.getInstance().getOrderAgain(json,new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                String error = GsonUtil.getFieldValue(s, "error");
                                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                                    ToastUtil.showToastLong(R.string.zailaiyidanchenggong);
                                    // On success the host activity is closed and tab 1 is
                                    // requested over EventBus. The activity is closed only if the
                                    // fragment is still attached when the reply arrives.
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                    // The tab-1 event is posted even when the fragment is no
                                    // longer attached.
                                    EventBus.getDefault().post(new GYLTabbarBean(1));

                                } else if (EmptyUtils.isNotEmpty(error) && (error.equals("401") || error.equals("101"))) {


                                    logout();
                                }

                            }
                        });
                    }
                });
                holder.setOnClickListener(R.id.tv_lianxikefu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(getActivity(), KeFuActivity.class);
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.tv_fukuai, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pay screen gets order_id as a string, the remaining seconds, the
                        // amount and "rukou" set to "1".
                        Intent intent=new Intent(getActivity(), PayOrderActivity.class);
                        intent.putExtra("order_id",results.getOrder_id()+"");
                        intent.putExtra("pay_expire",results.getPay_expire());
                        intent.putExtra("amount",results.getAmount());
                        intent.putExtra("rukou","1");
                        startActivity(intent);
                    }
                });
                // Confirm receipt uses the same dialog layout as cancel, with a different title.
                // On success it reloads page 1.
                holder.setOnClickListener(R.id.tv_querenshouhuo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.alert_shangpin_gyl_shanchu, null);
                        TextView tv_title = dialogView.findViewById(R.id.tv_title);
                        tv_title.setText(R.string.ninshifoushoudaogaishangpin);
                        builder.setView(dialogView);
                        AlertDialog dialog = builder.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialogView.findViewById(R.id.tv_queren).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String, String> map = new HashMap<>();
                                map.put("order_id",String.valueOf(results.getOrder_id()));
                                String json = GsonUtil.parseMapToJson(map);
                                AppApi.getInstance().getOrderQueRenShouHuo(json,new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        String error=GsonUtil.getFieldValue(s,"error");
                                        if(EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                                            ToastUtil.showToastLong(R.string.caozuochenggong);
                                            page=1;
                                            getData();
                                        }else if(EmptyUtils.isNotEmpty(error)&&(error.equals("401")||error.equals("101"))){
                                            logout();
                                        }
                                    }
                                });
                                // As with cancel, the dialog closes without waiting for the reply.
                                dialog.dismiss();
                            }
                        });
                        dialogView.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                    }
                });




            }
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }

            // Each row's id is its position, so ids follow the place in the list and not the
            // order. The same order gets a new id when rows shift.
            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rv_order.setAdapter(orderCommonAdapter);
    }
    /**
     * 获取订单列表
     */
    public void getData(){
        // The JSON is built by hand, so status and lang are inserted unescaped. page is sent as a
        // string.
        String param = "{\"status\":\"" + status + "\","+
                "\"page\":\"" + page + "\","+
                "\"lang\":\"" + lang + "\"}";
        // The reply callback updates both the list and the view state, and it finishes the refresh
        // or load-more at the end.
        AppApi.getInstance().getOrderList(param, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data=GsonUtil.getFieldValue(s, "data");
                    if(EmptyUtils.isNotEmpty(data)) {
                            String items = GsonUtil.getFieldValue(data, "items");
                            // total_page is parsed as an int, so a missing or non-numeric value
                            // throws here.
                            maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "total_page"));
                            // Rows are applied only while page <= maxPage. For example, with
                            // total_page 2 and page 3, the list is left unchanged.
                            if (EmptyUtils.isNotEmpty(data) && page <= maxPage) {
                                // Page 1 replaces the rows. Later pages are appended after the
                                // existing rows.
                                if (page == 1) {
                                    orderList.clear();
                                }
                                orderList.addAll(GsonUtil.jsonToArrayList(items, OrderGYLBean.class));
                                orderCommonAdapter.notifyDataSetChanged();
                                // page advances only when rows were applied, so the next load-more
                                // asks for the following page.
                                page++;
                            }
                        // The state follows the whole list and not just this page. When data is
                        // empty, the view state is left as it was.
                        if (EmptyUtils.isNotEmpty(orderList)) {
                            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        } else {
                            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                    }



                } else {

                    // On a server-side error the message is toasted, and with no rows shown the
                    // view switches to the error state.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    if (orderList.isEmpty()) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                    // Errors 401 and 101 also call logout(), after the message toast and the
                    // possible switch to the error state.
                    if (EmptyUtils.isNotEmpty(error) && (error.equals("401") || error.equals("101"))) {
                        logout();
                    }
                }


                // Both are called because this reply may be for either a pull-down refresh or a
                // load-more.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();

            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request always shows the error state, even when rows are already on
                // screen. This differs from the server-error branch, which switches only when the
                // list is empty.
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }

}
