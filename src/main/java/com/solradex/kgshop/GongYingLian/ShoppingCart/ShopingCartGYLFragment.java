/*
 * Shows the server's shopping cart as a list of products in a pull-to-refresh layout. Each product
 * holds a nested list of spec rows, and each spec row has a checkbox, a quantity field and
 * plus/minus buttons. Every load, selection change or quantity change ends in getzhongshu, which
 * rebuilds xuanzhongList from the selection flags in cartList and redraws the totals and the
 * checkout button. cartList is the shared state: the adapter reads it, server callbacks refill or
 * patch it, and the row handlers flip its flags. Checkout and delete both send the cart_id of each
 * entry in xuanzhongList, so they depend on getzhongshu having run after the last change.
 */
package com.solradex.kgshop.GongYingLian.ShoppingCart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solradex.kgshop.Base.BaseFragment;
import com.solradex.kgshop.GongYingLian.QueRenDingDan.QueRenDingDanActivity;
import com.solradex.kgshop.GongYingLian.Tabbar.ChatNumBean;
import com.solradex.kgshop.GongYingLian.Tabbar.GYLTabbarBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ShopingCartGYLFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.bind in onCreateView, which must happen before doBusiness and onResume
     * use it.
     */
    @BindView(R.id.sr_refreshlayout)
    SmartRefreshLayout id_sw;
    /**
     * Root view kept so that initView can look up the child views; it is set in onCreateView
     * before initView runs.
     */
    View view;
    private TextView tvCurrency;
    private LinearLayout llNodata;
    private TextView tvHome;
    private RecyclerView rlView;
    private LinearLayout ll_cart;
    private LinearLayout ll_bottom;
    private LinearLayout llShangchu;
    private TextView tvShangchu;
    private TextView tvHejiPrice;
    private TextView tvHejiNum;
    private TextView tv_jieshuan;
    /**
     * Minimum order total as text from the last cart load. It is empty until the first load, and
     * getzhongshu treats text that fails to parse as 0.
     */
    String min_amount = "";
    private LinearLayout ll_quanxuan;


    private ImageView iv_quanxuan;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_shopingcart_gyl, container, false);
        // The order is binding, then initView, which creates cartAdatpter, then doBusiness.
        // doBusiness uses id_sw, and initdata, reached later from onResume, calls cartAdatpter.
        ButterKnife.bind(this, view);
        initView();
        doBusiness();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only plays the header animation; the explicit initdata call does the reload, and its
        // callbacks stop the animation with finishRefresh. The all-items state is reset first
        // because the reloaded beans replace the ones that carried the old flags.
        id_sw.autoRefreshAnimationOnly();
        iv_quanxuan.setBackground(getActivity().getResources().getDrawable(R.mipmap.weixianzhong_icon));
        quanxuan = 0;
        initdata();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again after being hidden, it gets the same reset and
        // reload as onResume.
        if (!hidden) {
            iv_quanxuan.setBackground(getActivity().getResources().getDrawable(R.mipmap.weixianzhong_icon));
            quanxuan = 0;
            id_sw.autoRefreshAnimationOnly();
            initdata();
        }
    }

    /**
     * Flag for the all-items checkbox, 0 or 1. ll_quanxuan toggles it; onResume, onHiddenChanged
     * and the checkout click reset it to 0.
     */
    int quanxuan = 0;
    /**
     * getzhongshu sets this to 1 when the selected total is at or above min_amount; the checkout
     * click does nothing while it is 0.
     */
    int isJieSuan = 0;
    /**
     * Backing list of cartAdatpter. It is cleared and refilled in place, never reassigned, so the
     * adapter keeps reading the same list object.
     */
    private List<ShopingCartGYLBean> cartList = new ArrayList<>();

    private void doBusiness() {
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down reloads the whole cart; initdata has no paging, so onLoadMore is
                // left empty.
                initdata();

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        id_sw.setRefreshHeader(new MaterialHeader(getActivity()));
        tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GYLTabbarBean(0));

            }
        });
        tv_jieshuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts when the last getzhongshu allowed checkout. The cart ids of the
                // selected entries are put in a map under cart_ids, and the map's JSON string is
                // passed to QueRenDingDanActivity as the extra "list".
                if (isJieSuan == 1) {
                    iv_quanxuan.setBackground(getActivity().getResources().getDrawable(R.mipmap.weixianzhong_icon));
                    quanxuan = 0;
                    List<Integer> list = new ArrayList<>();
                    for (int i = 0; i < xuanzhongList.size(); i++) {
                        list.add(xuanzhongList.get(i).getCart_id());
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("cart_ids", list);
                    String data = GsonUtil.parseMapToJson(map);
                    Intent intent = new Intent(getActivity(), QueRenDingDanActivity.class);
                    intent.putExtra("list", data);
                    startActivity(intent);
                }
            }
        });
        ll_quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag and its icon; setQuanxuanState then applies the new state to
                // every product.
                if (quanxuan == 0) {
                    iv_quanxuan.setBackground(getActivity().getResources().getDrawable(R.mipmap.xuanzhong_icon));
                    quanxuan = 1;
                } else {
                    iv_quanxuan.setBackground(getActivity().getResources().getDrawable(R.mipmap.weixianzhong_icon));
                    quanxuan = 0;

                }
                setQuanxuanState();
            }
        });
        tvShangchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the button does nothing. Otherwise a confirmation dialog,
                // which neither back nor an outside touch can dismiss, decides whether
                // setDeleteXuanzhong runs.
                if (xuanzhongList.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View contentView = LayoutInflater.from(getContext()).inflate(R.layout.alert_shangpin_gyl_shanchu, null);
                    builder.setView(contentView);
                    AlertDialog dialog = builder.show();
                    // A transparent window background lets the inflated layout's own background
                    // show.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    contentView.findViewById(R.id.tv_queren).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setDeleteXuanzhong();
                            dialog.dismiss();
                        }
                    });
                    contentView.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }

            }
        });
    }

    /**
     * Sends the cart_id of every selected entry for deletion. On success it starts a reload, then
     * resets the checkout flag, selection list, delete label and all-items icon. The reload is
     * asynchronous, so these resets land first and the reply later recomputes everything through
     * getzhongshu. A reply whose error is not "0" changes nothing on screen.
     */
    void setDeleteXuanzhong() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < xuanzhongList.size(); i++) {
            list.add(xuanzhongList.get(i).getCart_id());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cart_ids", list);
        String data = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().getDeleteCartList(data, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("", "onSuccess: ");
                String errNum = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(errNum) && errNum.equals("0")) {

                    ToastUtil.showToastLong(R.string.caozuochenggong);
                    initdata();
                    isJieSuan = 0;
                    xuanzhongList.clear();
                    tvShangchu.setText(getString(R.string.shanchushangpin));
                    iv_quanxuan.setBackground(getActivity().getResources().getDrawable(R.mipmap.weixianzhong_icon));
                }
            }
        });
    }

    /**
     * Created in initView over cartList; initdata and the selection code call it, so initView must
     * run before any of them.
     */
    CommonAdapter<ShopingCartGYLBean> cartAdatpter;


    /**
     * Clearing the all-items flag reloads the cart from the server instead of unticking the flags
     * locally, so the new beans bring their own flags. Setting it ticks every product and every
     * spec, then getzhongshu recomputes the totals.
     */
    void setQuanxuanState() {
        if (quanxuan == 0) {
            initdata();
            xuanzhongList.clear();

            iv_quanxuan.setBackground(getActivity().getResources().getDrawable(R.mipmap.weixianzhong_icon));
        } else {
            xuanzhongList.clear();
            for (int i = 0; i < cartList.size(); i++) {
                ShopingCartGYLBean bean = cartList.get(i);
                bean.setXuanzhe(1);
                // Products with a null or empty spec list only get the product flag set.
                if (bean.getSpec_list() != null && bean.getSpec_list().size() > 0) {
                    for (int j = 0; j < bean.getSpec_list().size(); j++) {
                        bean.getSpec_list().get(j).setXuanzhe(1);
                    }
                }
            }
            // notifyDataSetChanged rebinds every row so that the nested lists show the ticks;
            // getzhongshu then fills xuanzhongList from the new flags.
            cartAdatpter.notifyDataSetChanged();
            getzhongshu();
        }
    }

    private void initdata() {
        // ChatNumBean is posted before the request, so subscribers get it on every load whatever
        // the outcome.
        EventBus.getDefault().post(new ChatNumBean());

        AppApi.getInstance().getShopCartList(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("", "onSuccess: " + s);
                String errNum = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(errNum) && errNum.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    min_amount = GsonUtil.getFieldValue(data, "min_amount");
                    // When data is empty, the previous cartList stays in place, but the totals are
                    // still recomputed and the refresh still stops below.
                    if (EmptyUtils.isNotEmpty(data)) {

                        String items = GsonUtil.getFieldValue(data, "items");
                        cartList.clear();
                        cartList.addAll(GsonUtil.jsonToArrayList(items, ShopingCartGYLBean.class));
                        cartAdatpter.notifyDataSetChanged();
                        // An empty cart swaps the cart list, the bottom bar and the delete row for
                        // the no-data view.
                        if (cartList.size() == 0) {
                            llNodata.setVisibility(View.VISIBLE);
                            ll_cart.setVisibility(View.GONE);
                            ll_bottom.setVisibility(View.GONE);
                            llShangchu.setVisibility(View.GONE);
                        } else {
                            llNodata.setVisibility(View.GONE);
                            ll_cart.setVisibility(View.VISIBLE);
                            ll_bottom.setVisibility(View.VISIBLE);
                            llShangchu.setVisibility(View.VISIBLE);
                        }
                    }
                    // Selection and totals are recomputed from the flags the new beans were parsed
                    // with.
                    getzhongshu();
                    // finishRefresh runs here only when error is "0"; onError stops the animation
                    // when the request itself fails.
                    id_sw.finishRefresh();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                id_sw.finishRefresh();

            }
        });
    }

    /**
     * Looks up every child view from view, sets the currency label, and creates cartAdatpter over
     * cartList; doBusiness and initdata depend on these fields.
     */
    private void initView() {
        tvCurrency = view.findViewById(R.id.tv_currency);
        tvCurrency.setText(getCurrency());
        llNodata = view.findViewById(R.id.ll_nodata);
        tvHome = view.findViewById(R.id.tv_home);
        rlView = view.findViewById(R.id.rl_view);
        ll_cart = view.findViewById(R.id.ll_cart);
        ll_bottom = view.findViewById(R.id.ll_bottom);
        llShangchu = view.findViewById(R.id.ll_shangchu);
        tvShangchu = view.findViewById(R.id.tv_shangchu);
        tvHejiPrice = view.findViewById(R.id.tv_heji_price);
        tvHejiNum = view.findViewById(R.id.tv_heji_num);
        tv_jieshuan = view.findViewById(R.id.tv_jieshuan);
        iv_quanxuan = view.findViewById(R.id.iv_quanxuan);
        ll_quanxuan = view.findViewById(R.id.ll_quanxuan);
        rlView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        cartAdatpter = new CommonAdapter<ShopingCartGYLBean>(getActivity(), R.layout.item_cart_gyl, cartList) {
            @Override
            protected void convert(ViewHolder holder, final ShopingCartGYLBean item, final int position) {
                GlideLoadUtils.getInstance().glideLoad(getActivity(), item.getPhoto(), (ImageView) holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_title, item.getTitle());
                if (item.getXuanzhe() == 0) {
                    holder.setBackgroundRes(R.id.iv_xuanzhe, R.mipmap.weixianzhong_icon);
                } else {
                    holder.setBackgroundRes(R.id.iv_xuanzhe, R.mipmap.xuanzhong_icon);
                }

                holder.setText(R.id.tv_currency, getCurrency());
                RecyclerView rlview = holder.getView(R.id.rl_view);
                // The child adapter is rebuilt on every bind, so notifyItemChanged on a product
                // row is how spec quantities and flags get redrawn.
                initChildelistView(rlview, position, item);
                holder.setOnClickListener(R.id.iv_xuanzhe, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ticking a product ticks all its specs. Unticking clears them and resets
                        // the all-items icon, which happens inside the spec loop and so only when
                        // the product has specs. notifyItemChanged then rebinds the row so that
                        // the nested list shows the new flags.
                        if (item.getXuanzhe() == 0) {
                            item.setXuanzhe(1);
                            holder.setBackgroundRes(R.id.iv_xuanzhe, R.mipmap.xuanzhong_icon);
                            if (item.getSpec_list() != null && item.getSpec_list().size() > 0) {
                                for (int i = 0; i < item.getSpec_list().size(); i++) {
                                    item.getSpec_list().get(i).setXuanzhe(1);
                                }
                            }
                        } else {
                            item.setXuanzhe(0);
                            if (item.getSpec_list() != null && item.getSpec_list().size() > 0) {
                                for (int i = 0; i < item.getSpec_list().size(); i++) {
                                    item.getSpec_list().get(i).setXuanzhe(0);
                                    iv_quanxuan.setBackground(getActivity().getResources().getDrawable(R.mipmap.weixianzhong_icon));
                                }
                            }
                        }
                        cartAdatpter.notifyItemChanged(position);
                        getzhongshu();
                    }
                });
                holder.setText(R.id.tv_shangpin_num,getShangpinNum(item));
                holder.setText(R.id.tv_xiaoji,getXiaoJi(item));
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rlView.setAdapter(cartAdatpter);
    }

    /**
     * Builds the spec rows for product bean at row index. A product whose is_spec is not "1" gets
     * a single new SpecListDTO copied from the bean, with an empty spec id and name, so one row
     * layout serves both kinds. Because that DTO is a copy, the handlers below write changes to
     * cartList.get(index) as well as to the row's DTO. getIs_spec must not be null, since equals
     * is called on it.
     */
    void initChildelistView(RecyclerView childeView, int index, ShopingCartGYLBean bean) {
        List<ShopingCartGYLBean.SpecListDTO> list = new ArrayList<>();
        if (bean.getIs_spec().equals("1")) {
            list.addAll(bean.getSpec_list());
        } else {
            ShopingCartGYLBean.SpecListDTO dto = new ShopingCartGYLBean.SpecListDTO("", "", bean.getStock(), bean.getCart_num(), bean.getCart_id(), bean.getPrice(), bean.getPrices(), bean.getMin_cart(), bean.getXuanzhe());
            list.add(dto);
        }

        childeView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        CommonAdapter<ShopingCartGYLBean.SpecListDTO> adapter = new CommonAdapter<ShopingCartGYLBean.SpecListDTO>(getActivity(), R.layout.item_cart_child_gyl, list) {
            @Override
            protected void convert(ViewHolder holder, final ShopingCartGYLBean.SpecListDTO specListDTO, final int position) {
                holder.setText(R.id.tv_currency, getCurrency());
                // An empty spec id marks the copied row of a product without specs, so no spec
                // label is shown.
                if (specListDTO.getSpec_id().equals("")) {
                    holder.setVisible(R.id.tv_guige, false);
                } else {
                    holder.setVisible(R.id.tv_guige, true);
                    holder.setText(R.id.tv_guige, getString(R.string.guigemaohao) + specListDTO.getSpec_name());
                }
                // Example: cart_num 5 with stock 3 shows the kucunbuzu text; cart_num 2 with stock
                // 3 shows zuiduokemai, then 3, then jian.
                if (specListDTO.getCart_num() > specListDTO.getStock()) {
                    holder.setText(R.id.tv_tishi, getString(R.string.kucunbuzu));
                } else {
                    holder.setText(R.id.tv_tishi, getString(R.string.zuiduokemai) + specListDTO.getStock() + getString(R.string.jian));
                }
                holder.setText(R.id.tv_money, "" + specListDTO.getPrice());
                holder.setText(R.id.ed_number, "" + specListDTO.getCart_num());

                if (specListDTO.getXuanzhe() == 0) {
                    holder.setBackgroundRes(R.id.iv_xuanzhe, R.mipmap.weixianzhong_icon);
                } else {
                    holder.setBackgroundRes(R.id.iv_xuanzhe, R.mipmap.xuanzhong_icon);
                }

                holder.setOnClickListener(R.id.iv_xuanzhe, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection goes through refresh with the product and spec positions;
                        // refresh writes the flag into cartList and rebinds the product row.
                        if (specListDTO.getXuanzhe() == 0) {
                            refresh(index, position, 1);
                        } else {
                            refresh(index, position, 0);
                        }
                    }
                });
                EditText et_all = holder.getView(R.id.ed_number);
                // Puts the cursor after the last digit.
                et_all.setSelection(et_all.length());
                //点击减
                holder.setOnClickListener(R.id.iv_jian, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count shown in the field is used, not the bean, so typed but unsent
                        // edits count. An empty field uses the stored count; other non-numeric text throws.
                        String numText = ((EditText) holder.getView(R.id.ed_number)).getText().toString();
                        int num = EmptyUtils.isNotEmpty(numText) ? Integer.parseInt(numText) : specListDTO.getCart_num();
                        int i = num - 1;
                        // Example: with min_cart 2, a field of "3" sends num 2, while a field of
                        // "2" gives 1, shows the zuidiqisongsuliang toast and sends nothing.
                        if (i < specListDTO.getMin_cart()) {
                            ToastUtil.showToastLong(getString(R.string.zuidiqisongsuliang));
                            return;
                        }
                        Map<String, Object> map = new HashMap<>();
                        // The body holds product_id and num, the new total rather than a step, and
                        // holds spec_id only for a real spec.
                        map.put("product_id", "" + bean.getProduct_id());
                        map.put("num", "" + i);
                        if (!specListDTO.getSpec_id().equals("")) {
                            map.put("spec_id", specListDTO.getSpec_id());
                        }
                        // The progress dialog opened here is closed in both onSuccess and onError.
                        showProgressDialog();
                        String param = GsonUtil.parseMapToJson(map);
                        AppApi.getInstance().getChangeShopCar(param, new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                String errNum = GsonUtil.getFieldValue(s, "error");
                                if (EmptyUtils.isNotEmpty(errNum) && errNum.equals("0")) {
                                    // For spec products the spec_list entry is the same object as
                                    // specListDTO, because the row list was filled by addAll. For
                                    // products without specs the bean itself must be updated,
                                    // since specListDTO is a copy.
                                    if (cartList.get(index).getIs_spec().equals("1")) {
                                        cartList.get(index).getSpec_list().get(position).setCart_num(num - 1);

                                    } else {
                                        cartList.get(index).setCart_num(num - 1);
                                    }
                                    specListDTO.setCart_num(num - 1);
                                    // refresh(int) rebinds the product row and recomputes the
                                    // totals.
                                    refresh(index);
                                    et_all.setSelection(et_all.length());

                                } else {
                                    // When the server refuses the change, its message field is
                                    // shown and the stored counts stay as they were.
                                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                                }
                                dismissProgressDialog();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                dismissProgressDialog();
                            }
                        });
                    }
                });


                //点击加
                holder.setOnClickListener(R.id.iv_jia, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No upper bound is checked here; stock limits are left to the server's
                        // reply. An empty field uses the stored count.
                        String numText = ((EditText) holder.getView(R.id.ed_number)).getText().toString();
                        // Example: a field of "4" sends num 5 and, on success, stores 5 in the
                        // bean and the row DTO.
                        int num = EmptyUtils.isNotEmpty(numText) ? Integer.parseInt(numText) : specListDTO.getCart_num();
                        Map<String, Object> map = new HashMap<>();
                        map.put("product_id", "" + bean.getProduct_id());
                        map.put("num", "" + (num + 1));
                        if (!specListDTO.getSpec_id().equals("")) {
                            map.put("spec_id", specListDTO.getSpec_id());
                        }

                        showProgressDialog();
                        String param = GsonUtil.parseMapToJson(map);
                        AppApi.getInstance().getChangeShopCar(param, new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                String errNum = GsonUtil.getFieldValue(s, "error");

                                if (EmptyUtils.isNotEmpty(errNum) && errNum.equals("0")) {
                                    if (cartList.get(index).getIs_spec().equals("1")) {
                                        cartList.get(index).getSpec_list().get(position).setCart_num(num + 1);

                                    } else {
                                        cartList.get(index).setCart_num(num + 1);
                                    }
                                    specListDTO.setCart_num(num + 1);
                                    refresh(index);
                                    et_all.setSelection(et_all.length());


                                } else {
                                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));

                                }
                                dismissProgressDialog();

                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                dismissProgressDialog();


                            }
                        });
                    }
                });
                //添加输入框变化监听
                et_all.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Log.d("", "beforeTextChanged: ");
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every keystroke with a non-empty field sends the full typed quantity to
                        // the server, and setText during binding triggers this too. Quantities
                        // below the minimum are not sent.
                        if (EmptyUtils.isNotEmpty(et_all.getText().toString())) {
                            // Example: with min_cart 2, typing "1" then "2" skips the request for
                            // "1" and sends num 12 for "12".
                            int num = Integer.parseInt(((EditText) holder.getView(R.id.ed_number)).getText().toString());
                            if (num < specListDTO.getMin_cart()) {
                                return;
                            }
                            Map<String, Object> map = new HashMap<>();
                            map.put("product_id", "" + bean.getProduct_id());
                            map.put("num", "" + num);
                            if (!specListDTO.getSpec_id().equals("")) {
                                map.put("spec_id", specListDTO.getSpec_id());
                            }
                            showProgressDialog();
                            String param = GsonUtil.parseMapToJson(map);
                            AppApi.getInstance().getChangeShopCar(param, new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    String errNum = GsonUtil.getFieldValue(s, "error");
                                    if (EmptyUtils.isNotEmpty(errNum) && errNum.equals("0")) {
                                        if (cartList.get(index).getIs_spec().equals("1")) {
                                            cartList.get(index).getSpec_list().get(position).setCart_num(num);

                                        } else {
                                            cartList.get(index).setCart_num(num);
                                        }
                                        specListDTO.setCart_num(num);

                                        refresh(index);
                                    } else {
                                        // Both branches rebind the product row; after a refusal
                                        // this rewrites the field from the stored, unchanged
                                        // count.
                                        refresh(index);
                                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                                    }
                                    et_all.setSelection(et_all.length());
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    dismissProgressDialog();
                                }
                            });
                        }


                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.d("", "beforeTextChanged: ");


                    }
                });

                //监听回车键
                et_all.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // 6 is the value of EditorInfo.IME_ACTION_DONE. That key hides the
                        // keyboard, drops focus and consumes the event; other actions return false
                        // and fall through to default handling.
                        if (actionId == 6) {

                            closeKeyboard(et_all);
                            v.clearFocus();
                            return true;


                        }
                        return false;
                    }
                });

            }

        };


        childeView.setAdapter(adapter);
    }

    public static void closeKeyboard(EditText mEditText) {
        // Hides the soft keyboard of the window that holds mEditText; flag 0 adds no extra hide
        // conditions.
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Used after a quantity change: rebinds product row i, which rebuilds its spec list and
     * subtotal, then recomputes the totals.
     */
    void refresh(int i) {
        cartAdatpter.notifyItemChanged(i);
        getzhongshu();
    }

    //刷新
    void refresh(int index, int position, int type) {
        // Sets selection flag type, 1 ticked or 0 unticked, for spec position of product index.
        // For spec products, ticking changes only the spec flag, so the product flag never becomes
        // 1 here. Unticking anything also unticks the product, and for spec products it also
        // resets the all-items icon. For products without specs, the product flag is the row's
        // flag.
        if (cartList.get(index).getIs_spec().equals("1")) {
            if (type == 0) {
                iv_quanxuan.setBackground(getActivity().getResources().getDrawable(R.mipmap.weixianzhong_icon));
            }
            cartList.get(index).getSpec_list().get(position).setXuanzhe(type);
        } else {
            cartList.get(index).setXuanzhe(type);
        }
        if (type == 0) {
            cartList.get(index).setXuanzhe(0);
        }


        cartAdatpter.notifyItemChanged(index);
        getzhongshu();
    }

    /**
     * Builds the row count text from the ticked specs: how many are ticked and the sum of their
     * quantities. Example: ticked specs with counts 2 and 3 plus one unticked spec give gong, 2,
     * zhongshangpin, 5, jian. A product without specs counts as 1 and its cart_num when ticked,
     * else 0 and 0.
     */
    String getShangpinNum(ShopingCartGYLBean shopingCartGYLBean) {
        String num = "";
        int xuanzeNum = 0;
        int shuliang = 0;
        if (shopingCartGYLBean.getIs_spec().equals("1")) {
            for (int j = 0; j < shopingCartGYLBean.getSpec_list().size(); j++) {
                if (shopingCartGYLBean.getSpec_list().get(j).getXuanzhe() == 1) {
                    xuanzeNum += 1;
                    shuliang += shopingCartGYLBean.getSpec_list().get(j).getCart_num();

                }

            }
            num = getString(R.string.gong) + xuanzeNum + getString(R.string.zhongshangpin) + shuliang + getString(R.string.jian);

        } else {
            if (shopingCartGYLBean.getXuanzhe() == 0) {
                num = getString(R.string.gong) + 0 + getString(R.string.zhongshangpin) + 0 + getString(R.string.jian);

            } else {
                num = getString(R.string.gong) + 1 + getString(R.string.zhongshangpin) + shopingCartGYLBean.getCart_num() + getString(R.string.jian);
            }
        }

        return num;
    }


    /**
     * Ticked entries, rebuilt from cartList by every getzhongshu call. Spec products add their own
     * DTOs; products without specs add a new DTO copying price, count and cart_id. Checkout and
     * delete read the cart ids from here.
     */
    private List<ShopingCartGYLBean.SpecListDTO> xuanzhongList = new ArrayList<>();

    /**
     * Rebuilds xuanzhongList, then writes the total price, the entry and piece counts, the delete
     * label and the checkout button state. Example: ticked entries priced 2.5 with count 4 and 10
     * with count 1 give 20.00, 2 entries, 5 pieces and a delete label ending in (2).
     */
    void getzhongshu() {
        xuanzhongList.clear();
        for (int i = 0; i < cartList.size(); i++) {
            ShopingCartGYLBean shopingCartGYLBean = cartList.get(i);
            if (shopingCartGYLBean.getIs_spec().equals("1")) {
                for (int j = 0; j < shopingCartGYLBean.getSpec_list().size(); j++) {
                    ShopingCartGYLBean.SpecListDTO dto = shopingCartGYLBean.getSpec_list().get(j);
                    if (dto.getXuanzhe() == 1) {
                        xuanzhongList.add(dto);
                    }
                }
            } else {
                if (shopingCartGYLBean.getXuanzhe() == 1) {
                    ShopingCartGYLBean.SpecListDTO dto = new ShopingCartGYLBean.SpecListDTO("", "", shopingCartGYLBean.getStock(), shopingCartGYLBean.getCart_num(), shopingCartGYLBean.getCart_id(), shopingCartGYLBean.getPrice(), shopingCartGYLBean.getPrices(), shopingCartGYLBean.getMin_cart(), 1);
                    xuanzhongList.add(dto);

                }
            }

        }
        double prices = 0.0;
        int totalNum = 0;
        for (int i = 0; i < xuanzhongList.size(); i++) {
            ShopingCartGYLBean.SpecListDTO dto = xuanzhongList.get(i);
            double price = dto.getPrice() * dto.getCart_num();
            prices = prices + price;
            totalNum = totalNum + dto.getCart_num();
        }
        // The 0.00 pattern always shows two decimals, so a total of 20 shows as 20.00.
        DecimalFormat df = new DecimalFormat("0.00");
        String pricesStr = df.format(prices);
        tvHejiPrice.setText(pricesStr);
        tvHejiNum.setText(getString(R.string.yixuan) + xuanzhongList.size() + getString(R.string.zhongshangpin) + totalNum + getString(R.string.jian));
        tvShangchu.setText(getString(R.string.shanchushangpin) + "(" + xuanzhongList.size() + ")");

        double b = 0.0;
        // A min_amount that is empty or not a number leaves the threshold at 0, so any total, even
        // 0, enables checkout.
        try {
            b = Double.parseDouble(min_amount);
        } catch (Exception e) {

        }
        // Example: min_amount "100" with a total of 80 shows the qisongjine text, the currency and
        // 100 on the gray button, and blocks checkout; a total of 100 or more enables it.
        if (prices < b) {
            tv_jieshuan.setText(getString(R.string.qisongjine) + "\n" + getCurrency() + min_amount);
            tv_jieshuan.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_btn_gray_10dp));
            isJieSuan = 0;
        } else {
            tv_jieshuan.setText(getString(R.string.qujiesuan));
            tv_jieshuan.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_btn_10dp));

            isJieSuan = 1;
        }
    }

    String getzongPrice(double price) {
        return "" + price;
    }
    /**
     * Returns the subtotal of the ticked part of one product, summing price times count over the
     * ticked specs. An unticked product without specs shows "0", while a spec product with nothing
     * ticked shows "0.00".
     */
    String getXiaoJi(ShopingCartGYLBean item){
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        String num="";
        if (item.getIs_spec().equals("1")) {
            double price = 0.0;
            for (int j = 0; j < item.getSpec_list().size(); j++) {
                if (item.getSpec_list().get(j).getXuanzhe() == 1) {
                    price = price + item.getSpec_list().get(j).getPrice() * item.getSpec_list().get(j).getCart_num();

                }

            }
            num = df.format(price);
        } else {
            if (item.getXuanzhe() == 0) {
                num =  "0";
            }else {
                num = df.format(item.getPrice() * item.getCart_num());

            }

        }
        return num;

    }
}
