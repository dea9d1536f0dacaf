/*
 * Shows the shop's products grouped by category, with the categories in one list and a paged
 * product list for the selected one. onResume calls getData, which loads the categories and makes
 * the first one current; getFoodList then fetches pages for the current category into productList.
 * productList is the list FoodAdapter displays, and each category also caches the items loaded for
 * it. A sort mode and a batch mode switch each other off. In sort mode rows are dragged through
 * the ItemTouchHelper and the resulting order is sent to the server with setSort.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solradex.kgshop.Adapter.FoodAdapter;
import com.solradex.kgshop.Adapter.startDragListener;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.Product;
import com.solradex.kgshop.Bean.Type;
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
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodActivity extends BaseActivity implements startDragListener {
    /**
     * These fields are filled by FoodActivity$$ViewBinder from the ui_food layout and are null
     * again after it unbinds.
     */
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_sort)
    LinearLayout ll_sort;
    @BindView(R.id.ll_piliang)
    LinearLayout ll_piliang;
    @BindView(R.id.ll_piliang_action)
    LinearLayout ll_piliang_action;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.multiplestatusView)
    MultiStateView multiplestatusView;
    @BindView(R.id.sr_refreshlayout)
    SmartRefreshLayout id_sw;
    @BindView(R.id.rv_food)
    RecyclerView rv_food;
    @BindView(R.id.rv_type)
    RecyclerView rv_type;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_quanxuan)
    TextView tv_quanxuan;
    @BindView(R.id.tv_shangjia)
    TextView tv_shangjia;
    @BindView(R.id.tv_xiajia)
    TextView tv_xiajia;
    @BindView(R.id.tv_piliang)
    TextView tv_piliang;
    @BindView(R.id.tv_guqing)
    TextView tv_guqing;
    @BindView(R.id.iv_goods_search)
    ImageView iv_goods_search;
    CommonAdapter<Type> typeCommonAdapter;
    /**
     * typeList backs typeCommonAdapter and is only ever cleared and refilled in place, so the
     * adapter keeps seeing the same list object.
     */
    List<Type> typeList = new ArrayList<>();
    /**
     * Position of the selected category in typeList. getData resets it and currType to the first
     * entry.
     */
    int typeIndex = 0;
    FoodAdapter foodAdapter;
    /**
     * productList is passed to FoodAdapter and reordered by the drag callback, so it is always
     * changed in place and never replaced.
     */
    List<Product> productList = new ArrayList<>();
    /**
     * currType is the selected category. Its currPage and totalPage drive paging, and its product
     * list caches the items loaded for it. It stays null until a category list has loaded.
     */
    private Type currType = null;
    /**
     * isSort and isPiliang are never both true after a click on ll_sort, ll_piliang or a category,
     * because each of these handlers switches the other mode off.
     */
    boolean isSort = false;
    boolean isPiliang = false;
    private ItemTouchHelper itemTouchHelper;
    /**
     * onEvent runs on the main thread. It reacts to only these three strings and ignores any other
     * String that is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event){
        if (event.equals("RefreshFoodList")){
            getData();
        }
        if (event.equals("showDialog_start")){
            showProgressDialog();
        }
        if (event.equals("showDialog_end")){
            dismissProgressDialog();
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_food;
    }

    @Override
    public void initView() {
        id_sw.setRefreshHeader(new MaterialHeader(this));
        id_sw.setRefreshFooter(new ClassicsFooter(this));
        // The view stays in the loading state until a product response sets content, empty or
        // error.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume reloads the categories each time the screen returns to the front, for example
        // after AddFoodActivity or ManageTypeActivity. This resets the selection to the first
        // category.
        getData();
    }

    @Override
    public void setListener() {
        //添加
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    startActivity(AddFoodActivity.class);
                }
            }
        });
        //保存
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    // The ids are taken in productList's current order, which includes the drag
                    // swaps. Only pages already loaded are sent. An id that is not numeric makes
                    // parseInt throw.
                    List<Integer> product_ids = new ArrayList<>();
                    for (int i = 0; i < productList.size(); i++){
                        product_ids.add(Integer.parseInt(productList.get(i).getProduct_id()));
                    }

                    // For example, loaded ids "12" then "7" are expected to give {"product_ids":
                    // [12,7]}, assuming parseListToJson writes a JSON array.
                    String json = "{\"product_ids\": " + GsonUtil.parseListToJson(product_ids) + "}";
                    setSort(json);
                }
            }
        });

        tv_quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The batch buttons do nothing locally. Each one posts a command string on the
                // default EventBus, and whichever subscriber handles that string carries out the
                // action.
                EventBus.getDefault().post("quanxuan");

            }
        });
        tv_shangjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("shangjia");

            }
        });
        tv_xiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("xiajia");

            }
        });
        tv_piliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("gaikucun");

            }
        });
        tv_guqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("guqing");

            }
        });

        //管理分类
        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ManageTypeActivity.class);
            }
        });
        ll_piliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering batch mode also leaves sort mode and hides the save button. Leaving
                // batch mode only hides the action bar and does not call clearPick.
                if (!isPiliang) {
                    isPiliang = !isPiliang;
                    foodAdapter.setPiliang(isPiliang);
                    ll_piliang_action.setVisibility(View.VISIBLE);

                    isSort = false;
                    foodAdapter.setSorting(isSort);
                    tv_save.setVisibility(View.GONE);
                    foodAdapter.notifyDataSetChanged();

                } else {
                    isPiliang = !isPiliang;
                    foodAdapter.setPiliang(isPiliang);
                    foodAdapter.notifyDataSetChanged();
                    ll_piliang_action.setVisibility(View.GONE);
                }
            }
        });
        ll_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering sort mode shows the save button and leaves batch mode. Leaving sort
                // mode without saving clears picks, but productList keeps its dragged order until
                // the next reload.
                if (!isSort) {
                    isSort = !isSort;
                    foodAdapter.setSorting(isSort);
                    tv_save.setVisibility(View.VISIBLE);
                    isPiliang = false;
                    foodAdapter.setPiliang(isPiliang);
                    ll_piliang_action.setVisibility(View.GONE);
                    foodAdapter.notifyDataSetChanged();

                } else {
                    isSort = !isSort;
                    foodAdapter.setSorting(isSort);
                    foodAdapter.clearPick();
                    foodAdapter.notifyDataSetChanged();
                    tv_save.setVisibility(View.GONE);
                }
            }
        });
        iv_goods_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(FoodActivity.this, FoodSearchActivity.class);
                startActivity(searchIntent);
            }
        });
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                // currType is null until a category list has loaded, so a retry before that would
                // throw here.
                currType.setCurrPage(1);
                getFoodList();
            }
        });

        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (currType == null) {
                    id_sw.finishLoadMore();
                    return;
                }
                // For example, at page 2 of 3 page 3 is requested; at page 3 of 3 the footer
                // switches to no more data.
                if (currType.getCurrPage() + 1 <= currType.getTotalPage()) {
                    currType.setCurrPage(currType.getCurrPage() + 1);
                    getFoodList();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (currType == null) {
                    id_sw.finishRefresh();
                    return;
                }
                // Resetting to page 1 makes getFoodList clear productList and the category cache
                // before adding the response.
                currType.setCurrPage(1);
                getFoodList();
            }
        });

    }
    @Override
    public void doBusiness(Context mContext) {
        // initType and initProduct create typeCommonAdapter and foodAdapter, which the callbacks
        // of getData and getFoodList use.
        initBackBtn();
        initType();
        initProduct();
    }
    @Override
    public void widgetClick(View v) {

    }
    public void setSort(String sort) {
        // Only an error field of "0" counts as success. On success sort mode is left and the
        // categories are reloaded, so the list shows the server's order. Otherwise the server
        // message is shown if there is one.
        addRequestTagList(AppApi.getInstance().foodSort(sort, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    isSort = false;
                    foodAdapter.setSorting(isSort);
                    tv_save.setVisibility(View.GONE);
                    getData();
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s,"message")))
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }));
    }

    public void initType() {
        rv_type.setLayoutManager(new LinearLayoutManager(this));
        typeCommonAdapter = new CommonAdapter<Type>(this, R.layout.ui_shop_type_listitm, typeList) {
            @Override
            protected void convert(ViewHolder holder, Type item, final int position) {
                // The row at typeIndex is drawn with dark text on white and every other row with
                // grey on light grey, so the selection is shown only through these colors.
                holder.setText(R.id.tv_type, item.getTitle());
                if (position == typeIndex) {
                    holder.setTextColor(R.id.tv_type, Color.parseColor("#1C1A15"));
                    holder.setBackgroundColor(R.id.tv_type, Color.parseColor("#ffffff"));
                } else {
                    holder.setTextColor(R.id.tv_type, Color.parseColor("#918E88"));
                    holder.setBackgroundColor(R.id.tv_type, Color.parseColor("#F5F4F7"));
                }
                // position is captured when the row is bound. notifyDataSetChanged rebinds all
                // rows, so these listeners stay in line with typeList.
                holder.setOnClickListener(R.id.tv_type, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typeIndex = position;
                        notifyDataSetChanged();

                        // Switching category leaves both modes, clears picks and empties
                        // productList before anything new is shown.
                        currType = typeList.get(typeIndex);
                        isSort = false;
                        foodAdapter.setSorting(isSort);
                        tv_save.setVisibility(View.GONE);
                        isPiliang = false;
                        foodAdapter.setPiliang(isPiliang);
                        foodAdapter.clearPick();
                        ll_piliang_action.setVisibility(View.GONE);
                        productList.clear();
                        // A category that has cached products is shown from the cache without a
                        // request. Otherwise the page stored in its currPage is fetched.
                        if (EmptyUtils.isNotEmpty(typeList.get(typeIndex).getProduct())) {
                            productList.addAll(typeList.get(typeIndex).getProduct());

                            if (EmptyUtils.isNotEmpty(productList)) {
                                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                            } else {
                                multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                            }
                        } else {
                            multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                            getFoodList();
                        }
                        foodAdapter.notifyDataSetChanged();


                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                super.onViewHolderCreated(viewHolder, itemView);
            }
        };
        rv_type.setAdapter(typeCommonAdapter);
    }

    public void initProduct() {
        foodAdapter = new FoodAdapter(productList, this);
        foodAdapter.setDraglistener(this);
        rv_food.setLayoutManager(new LinearLayoutManager(this));
        rv_food.setAdapter(foodAdapter);
        // Long-press dragging is turned off in callback, so drags start only through
        // startDragItem, which FoodAdapter can reach because it was given this activity as its
        // drag listener.
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rv_food);
    }


    /**
     * getData loads the category list and replaces typeList with it. If the list is non-empty, the
     * first category is selected and its products are requested. If the list is empty, currType
     * and typeIndex keep their old values and no product request is made.
     */
    public void getData() {
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().foodTypeList(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    typeList.clear();
                    String data = GsonUtil.getFieldValue(s, "data");
                    typeList.addAll(GsonUtil.jsonToArrayList(data, Type.class));
                    if (!typeList.isEmpty()) {
                        ll_empty.setVisibility(View.GONE);
                        typeIndex = 0;
                        currType = typeList.get(0);
                        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                        getFoodList();
                    }
                    typeCommonAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
                // The progress dialog is dismissed after both a successful and a rejected
                // response; onError dismisses it as well.
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));

    }

    /**
     * getFoodList requests one page for currType. For example, currPage 2 and cate_id "5" give
     * {"page":2,"cate_id":"5"}.
     */
    private void getFoodList() {
        if (currType == null) {
            ToastUtil.showToastLong(R.string.qingxuanzhefenlei);
            return;
        }
        // reqType records which category was requested, so a response that arrives after the user
        // has switched category can be recognised.
        final Type reqType = currType;

        String param = "{\"page\":" + currType.getCurrPage() + ",\"cate_id\":\"" + currType.getCate_id() + "\"}";

        addRequestTagList(AppApi.getInstance().newProducts(param, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // A response for a category that is no longer selected is dropped. That category's
                // page is reset to 1 and its cache emptied, so selecting it again fetches it fresh
                // from page 1.
                if (reqType != currType) {
                    reqType.setCurrPage(1);
                    if (reqType.getProduct() != null) {
                        reqType.getProduct().clear();
                    }
                    id_sw.finishRefresh();
                    id_sw.finishLoadMore();
                    return;
                }
                // A page-1 response replaces the list instead of appending to it. This happens
                // before the error check, so a rejected page-1 response also empties the list and
                // then shows the error state.
                if (currType.getCurrPage() == 1) {
                    productList.clear();

                    if (currType.getProduct() != null) {
                        currType.getProduct().clear();
                    }
                }
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    try {
                        String date = GsonUtil.getFieldValue(s, "data");

                        JSONObject jsonObject = new JSONObject(date);
                        // The server's pages and curr_page values overwrite the local paging
                        // state, which onLoadMore compares on the next scroll.
                        currType.setTotalPage(Integer.parseInt(jsonObject.getString("pages")));
                        currType.setCurrPage(Integer.parseInt(jsonObject.getString("curr_page")));

                        JSONArray jsonArray = jsonObject.getJSONArray("items");
                        Log.e("by_check", "查看product的数量" + jsonArray.length());
                        List<Product> list = new ArrayList<>();
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Product product = new Product();
                                JSONObject jsonObject3 = null;

                                try {
                                    jsonObject3 = (JSONObject) jsonArray.get(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("by_check", "查看jsonObject3崩溃的原因" + jsonArray.getJSONObject(i));
                                }
                                // If a key is missing, getString throws inside this block. The
                                // product is still added with the fields read before that key.
                                try {
                                    product.setProduct_id(jsonObject3.getString("product_id"));
                                    product.setProduct_id(jsonObject3.getString("product_id"));
                                    product.setIs_onsale(jsonObject3.getString("is_onsale"));
                                    product.setPackage_price(jsonObject3.getString("package_price"));
                                    product.setPhoto(jsonObject3.getString("photo"));
                                    product.setPrice(jsonObject3.getString("price"));
                                    product.setSale_sku(jsonObject3.getString("sale_sku"));
                                    product.setSales(jsonObject3.getString("sales"));
                                    product.setUnit(jsonObject3.getString("unit"));
                                    product.setTitle(jsonObject3.getString("title"));
                                    product.setIs_discount(jsonObject3.getString("is_discount"));
                                } catch (Exception e) {
                                    LogUtils.e(e.getMessage());
                                }

                                list.add(product);
                            }
                        }
                        // productList receives copies of the references in list. The first page of
                        // a category stores list itself as that category's cache, so both lists
                        // hold the same Product objects.
                        productList.addAll(list);
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);

                        if (currType.getProduct() != null) {
                            currType.getProduct().addAll(list);
                        } else {
                            currType.setProduct(list);
                        }
                    } catch (JSONException e) {
                        LogUtils.e(e.getMessage());
                    }
                    // The final state depends on everything in productList, not just this page, so
                    // an empty later page still leaves content shown.
                    if (EmptyUtils.isNotEmpty(productList)) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    } else {
                        multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                    }
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    // A rejected later page keeps the items already shown; the error state appears
                    // only when nothing is listed.
                    if (productList.isEmpty()) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                }
                // The refresh and load-more indicators are finished on every path that reaches
                // here, stale or not.
                foodAdapter.notifyDataSetChanged();
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                // Unlike the rejected-response branch, a network failure shows the error state
                // even when items are already listed.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        foodAdapter.onDestroy();
    }
    /**
     * callback allows vertical dragging only and no swiping.
     */
    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.DOWN|ItemTouchHelper.UP, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Swapping productList together with the on-screen move keeps the list in displayed
            // order, which is the order the save button sends.
            foodAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            Collections.swap(productList, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }


    };

    @Override
    public void startDragItem(RecyclerView.ViewHolder viewHolder) {
        // startDragItem starts a drag on the touched row; FoodAdapter reaches it through the
        // startDragListener set in initProduct.
        itemTouchHelper.startDrag(viewHolder);
    }
}
