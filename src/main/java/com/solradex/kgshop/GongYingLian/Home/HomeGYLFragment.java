/*
 * Loads product categories from AppApi and shows them in three lists: the top-level categories
 * vertically, the children of the selected one horizontally, and products of the selected child,
 * 30 per request. Selection state lives in fenleiIndex and fenleiChildIndex, and page counts the
 * pages already loaded. Each category click or retry resets page to 0, so the next response
 * replaces the product list instead of appending to it. A single bottom dialog is built once in
 * initLoding and refilled by alertAddShop for the tapped product. In it the user picks a spec and
 * a quantity capped at stock, then sends the cart request. Views must be bound and adapters
 * created before initData's callback fills the lists.
 */
package com.solradex.kgshop.GongYingLian.Home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.solradex.kgshop.GongYingLian.Tabbar.ChatNumBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.LabelsView;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class HomeGYLFragment extends BaseFragment {


    /**
     * After each product request this shows CONTENT, EMPTY or ERROR, and its retry action reloads
     * the first page.
     */
    @BindView(R.id.multiplestatusView)
    MultiStateView multiplestatusView;
    @BindView(R.id.sr_refreshlayout)
    SmartRefreshLayout id_sw;//刷新控制容器
    @BindView(R.id.ll_back)
    LinearLayout ll_back;//返回键
    /**
     * Root view inflated in onCreateView; initView finds the unbound lists through it.
     */
    View view;
    private RecyclerView rlFenlei;
    private RecyclerView rlChildFenlei;
    private RecyclerView rlFoot;
    private LinearLayout llSousuo;
    /**
     * Top-level categories, appended by initData; backs fenleigylAdapter.
     */
    List<FenLeiGYLBean> fenleiList = new ArrayList<>();
    CommonAdapter<FenLeiGYLBean> fenleigylAdapter;
    /**
     * Position of the selected top-level category in fenleiList; it also decides the backgrounds
     * of the rows directly above and below it.
     */
    int fenleiIndex = 0;

    /**
     * Child strip for the selected top-level category: position 0 holds a synthetic entry carrying
     * the parent's cate_id, followed by the parent's children.
     */
    List<FenLeiGYLBean.ChildrensDTO> fenleigylchildList = new ArrayList<>();
    CommonAdapter<FenLeiGYLBean.ChildrensDTO> fenleigylchildAdatpter;
    /**
     * Position in fenleigylchildList whose cate_id is sent with each product request.
     */
    int fenleiChildIndex = 0;

    /**
     * Number of product pages already loaded. A request asks for page + 1 and a successful
     * response increments it, so while it is 0 the next response replaces the list.
     */
    int page = 0;

    /**
     * Page size, sent as limit.
     */
    int pagenum = 30;

    CommonAdapter<ShangPinGYLBean> shangPinAdatpter;
    List<ShangPinGYLBean> shangPinList = new ArrayList<>();
    /**
     * total_page from the last product response with data; onLoadMore compares page against it.
     */
    int maxPage = 0;


    /**
     * Created once in initLoding and reused for every add-to-cart prompt, together with
     * alertContentView.
     */
    Dialog bottomDialog;
    View alertContentView;
    /**
     * Product and spec the dialog currently edits. currentGuiGeBean is null for products without
     * specs, which keeps spec_id out of the cart request.
     */
    ShangPinGYLBean currentShangpinBean;
    ShangPinGYLBean.SpecListDTO currentGuiGeBean;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_home_gyl, container, false);
        // Binding must happen before initView, which sets listeners and options on ll_back,
        // multiplestatusView and id_sw.
        ButterKnife.bind(this, view);
        initView();
        // Runs after initView so that the adapters this callback notifies already exist.
        initData();
        return view;
    }


    /**
     * Fetches the categories. On error "0" with non-empty data it fills the top list, builds the
     * child strip for the first category and loads its first product page. Any other error value
     * shows the server's message.
     */
    private void initData() {
        AppApi.getInstance().getShangpinfenlei(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String obj = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(obj)) {
                        fenleiList.addAll(GsonUtil.jsonToArrayList(obj, FenLeiGYLBean.class));
                        fenleigylAdapter.notifyDataSetChanged();

                        fenleigylchildList.clear();
                        // The 'all' entry reuses the first category's cate_id and parent_id, so
                        // selecting it requests products with that category's own cate_id.
                        FenLeiGYLBean.ChildrensDTO all = new FenLeiGYLBean.ChildrensDTO(fenleiList.get(0).getCate_id(), getString(R.string.quanbu), fenleiList.get(0).getParent_id());
                        fenleigylchildList.add(all);
                        fenleigylchildList.addAll(fenleiList.get(fenleiChildIndex).getChildrens());
                        fenleigylchildAdatpter.notifyDataSetChanged();

                        // Resetting page makes the first product response clear the list rather
                        // than append to it.
                        page = 0;
                        initShangPinData();
                    }
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Requests the next page for the selected child entry. With page 2, for example, it sends page
     * 3, limit 30 and that entry's cate_id as JSON. On success with data it stores total_page,
     * clears the list if page is still 0, increments page, appends the items, then shows CONTENT
     * or EMPTY.
     */
    void initShangPinData() {
        String cateid = fenleigylchildList.get(fenleiChildIndex).getCate_id();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + (page + 1));
        params.put("limit", "" + pagenum);
        params.put("cate_id", cateid);
        String paramString = GsonUtil.parseMapToJson(params);
        // The progress dialog is dismissed in both callbacks.
        showProgressDialog();
        AppApi.getInstance().getShangpinLieBiao(paramString, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {

                    String obj = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(obj)) {
                        // The total page count is read after the emptiness check on data, and it is
                        // what onLoadMore compares page against to decide whether another request is
                        // made.
                        maxPage = Integer.parseInt(GsonUtil.getFieldValue(obj, "total_page"));
                        String items = GsonUtil.getFieldValue(obj, "items");
                        // This check comes before the increment, so only the response to a page-0
                        // request replaces the earlier items.
                        if (page == 0) {
                            shangPinList.clear();
                        }
                        page++;
                        shangPinList.addAll(GsonUtil.jsonToArrayList(items, ShangPinGYLBean.class));
                        shangPinAdatpter.notifyDataSetChanged();

                        // The check covers the whole accumulated list, so an empty later page
                        // still leaves CONTENT shown.
                        if (EmptyUtils.isNotEmpty(shangPinList)) {
                            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        } else {
                            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                    }
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
                // Both indicators are finished on every successful response, whichever gesture
                // started it. A non-zero error leaves the list and its state unchanged.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                // A failed request shows the error state; its retry listener restarts from page 0.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                dismissProgressDialog();
            }
        });
    }


    private void initView() {
        // The dialog is built first so it exists before any product row can open it.
        initLoding();
        llSousuo = view.findViewById(R.id.ll_sousuo);
        rlFenlei = view.findViewById(R.id.rl_fenlei);
        rlChildFenlei = view.findViewById(R.id.rl_child_fenlei);
        rlFoot = view.findViewById(R.id.rl_foot);

        llSousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SouSuoActivity.class);
                startActivity(intent);
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        rlFenlei.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        fenleigylAdapter = new CommonAdapter<FenLeiGYLBean>(getContext(), R.layout.item_fenlei_gyl, fenleiList) {
            @Override
            protected void convert(ViewHolder holder, FenLeiGYLBean o, int i) {
                holder.setText(R.id.tv_title, o.getTitle());
                // The selected row is white, the row just above it gets a bottom-edge gray
                // background and the row just below a top-edge one. For example, with fenleiIndex
                // 2 and at least four rows, row 1 is gray_bottom, row 2 white, row 3 gray_top and
                // the rest plain gray.
                if (fenleiIndex - 1 >= 0 && fenleiIndex - i == 1) {
                    holder.setBackgroundRes(R.id.tv_title, R.drawable.bg_gyl_fenlei_gray_bottom);
                } else if (fenleiIndex == i) {
                    holder.setBackgroundRes(R.id.tv_title, R.drawable.bg_gyl_fenlei_white);
                } else if (fenleiIndex + 1 < fenleiList.size() && i - fenleiIndex == 1) {
                    holder.setBackgroundRes(R.id.tv_title, R.drawable.bg_gyl_fenlei_gray_top);
                } else {
                    holder.setBackgroundRes(R.id.tv_title, R.drawable.bg_gyl_fenlei_gray);
                }
                holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // i is the position this row was bound at. notifyDataSetChanged rebinds
                        // every row, so the neighbours' backgrounds follow the new selection.
                        fenleiIndex = i;
                        fenleigylAdapter.notifyDataSetChanged();

                        // The child strip is rebuilt for the clicked category, with an 'all' entry
                        // carrying its own cate_id first.
                        fenleigylchildList.clear();
                        FenLeiGYLBean.ChildrensDTO all = new FenLeiGYLBean.ChildrensDTO(o.getCate_id(), "全部", o.getParent_id());
                        fenleigylchildList.add(all);
                        fenleigylchildList.addAll(fenleiList.get(i).getChildrens());
                        fenleigylchildAdatpter.notifyDataSetChanged();

                        // Selects the new 'all' entry and restarts paging, so the product list is
                        // replaced by that category's first page.
                        fenleiChildIndex = 0;
                        page = 0;
                        initShangPinData();
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }
        };
        rlFenlei.setAdapter(fenleigylAdapter);

        rlChildFenlei.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        fenleigylchildAdatpter = new CommonAdapter<FenLeiGYLBean.ChildrensDTO>(getContext(), R.layout.item_fenlei_gyl_child, fenleigylchildList) {
            @Override
            protected void convert(ViewHolder holder, FenLeiGYLBean.ChildrensDTO o, int i) {
                holder.setText(R.id.tv_title, o.getTitle());
                // The selected child gets the _s background and every other child the _n one.
                if (fenleiChildIndex == i) {
                    holder.setBackgroundRes(R.id.tv_title, R.drawable.bg_fenlei_gyl_child_s);
                } else {
                    holder.setBackgroundRes(R.id.tv_title, R.drawable.bg_fenlei_gyl_child_n);
                }
                holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reloads from page 0 for the clicked child's cate_id.
                        fenleiChildIndex = i;
                        fenleigylchildAdatpter.notifyDataSetChanged();
                        page = 0;
                        initShangPinData();
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }
        };
        rlChildFenlei.setAdapter(fenleigylchildAdatpter);

        rlFoot.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        shangPinAdatpter = new CommonAdapter<ShangPinGYLBean>(getContext(), R.layout.item_shangpin_home_gyl, shangPinList) {
            @Override
            protected void convert(ViewHolder holder, ShangPinGYLBean o, int i) {
                holder.setText(R.id.tv_currency, getCurrency());
                GlideLoadUtils.getInstance().glideLoad(getActivity(), o.getPhoto(), holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_title, o.getTitle());
                holder.setText(R.id.tv_jiage, o.getPrice());
                // The edit icon records this row's product and opens the add-to-cart dialog for
                // it. A tap anywhere else on the row opens the detail screen with product_id.
                holder.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentShangpinBean = o;
                        alertAddShop();
                    }
                });
                holder.setOnClickListener(R.id.ll_background, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                        intent.putExtra("product_id", o.getProduct_id());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }
        };
        rlFoot.setAdapter(shangPinAdatpter);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from the first page of the current selection.
                page = 0;
                initShangPinData();
            }
        });
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Because page counts loaded pages, load more keeps requesting while page does not
                // exceed total_page; past that, the footer is marked as having no more data.
                if (page <= maxPage) {
                    initShangPinData();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                initShangPinData();
            }
        });
        // Pull-down refresh is switched off, which leaves only load-more at the bottom, although a
        // header is still set.
        id_sw.setEnableRefresh(false);
        id_sw.setRefreshHeader(new MaterialHeader(getActivity()));
        id_sw.setRefreshFooter(new ClassicsFooter(getActivity()));
    }

    /**
     * Fills the shared dialog for currentShangpinBean, which the caller must set first, then wires
     * the dialog's controls and shows it. With is_spec "1" the spec labels appear and the first
     * spec supplies the price and starting quantity. Otherwise the product's own price and
     * min_cart are used and currentGuiGeBean is cleared.
     */
    private void alertAddShop() {
        // Views are found again on every call because alertContentView is the same view each time.
        ImageView iv_head = alertContentView.findViewById(R.id.iv_head);
        TextView tv_title = alertContentView.findViewById(R.id.tv_title);
        TextView tv_jiage = alertContentView.findViewById(R.id.tv_jiage);
        TextView tvPrice = alertContentView.findViewById(R.id.tv_jiage);
        RelativeLayout ivJian = alertContentView.findViewById(R.id.iv_jian);
        LinearLayout ivJia = alertContentView.findViewById(R.id.iv_jia);
        EditText ed_number = alertContentView.findViewById(R.id.ed_number);
        TextView tv_add = alertContentView.findViewById(R.id.tv_add);
        LabelsView labelsView = alertContentView.findViewById(R.id.labelsView);
        LinearLayout ll_guige = alertContentView.findViewById(R.id.ll_guige);


        GlideLoadUtils.getInstance().glideLoad(getActivity(), currentShangpinBean.getPhoto(), iv_head);
        tv_title.setText(currentShangpinBean.getTitle());
        if (currentShangpinBean.getIs_spec().equals("1")) {
            ll_guige.setVisibility(View.VISIBLE);
            List<ShangPinGYLBean.SpecListDTO> names = new ArrayList<>();
            names.addAll(currentShangpinBean.getSpec_list());
            labelsView.setLabels(names, new LabelsView.LabelTextProvider<ShangPinGYLBean.SpecListDTO>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, ShangPinGYLBean.SpecListDTO data) {
                    return data.getSpec_name();
                }
            });
            labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    Log.d("", "onLabelClick: " + data);
                    // Switching spec changes the price, resets the quantity to that spec's
                    // min_cart and moves the cursor to the end.
                    currentGuiGeBean = (ShangPinGYLBean.SpecListDTO) data;
                    tv_jiage.setText(currentGuiGeBean.getPrice());
                    ed_number.setText("" + currentGuiGeBean.getMin_cart());
                    ed_number.setSelection(ed_number.length());
                }
            });
            labelsView.setSelects(0);
            // The first spec is made current directly, matching the label marked by setSelects(0).
            currentGuiGeBean = currentShangpinBean.getSpec_list().get(0);
            tv_jiage.setText(currentGuiGeBean.getPrice());
            ed_number.setText("" + currentGuiGeBean.getMin_cart());
            ed_number.setSelection(ed_number.length());
        } else {
            ll_guige.setVisibility(View.GONE);
            currentGuiGeBean = null;
            tv_jiage.setText(currentShangpinBean.getPrice());
            ed_number.setText("" + currentShangpinBean.getMin_cart());
            ed_number.setSelection(ed_number.length());
        }

        ed_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A quantity above the stock of the current spec, or of the product when it has no
                // specs, is replaced by that stock and a toast is shown. For example, if the
                // parsed value is 12 with stock 8, the field becomes 8. The setText call re-enters
                // this watcher with the stock value as text.
                if (EmptyUtils.isNotEmpty(ed_number.getText().toString())) {
                    if (currentShangpinBean.getIs_spec().equals("1")) {
                        if (GoodsDetailsActivity.parseQuantity(ed_number.getText().toString()) > currentGuiGeBean.getStock()) {
                            ed_number.setText("" + currentGuiGeBean.getStock());
                            ed_number.requestFocus();
                            ed_number.setSelection(ed_number.length());
                            ToastUtil.showToastLong(getString(R.string.dangqiankucunshuwei) + currentGuiGeBean.getStock());
                        }
                    } else {
                        if (GoodsDetailsActivity.parseQuantity(ed_number.getText().toString()) > currentShangpinBean.getStock()) {
                            ed_number.setText("" + currentShangpinBean.getStock());
                            ed_number.requestFocus();
                            ed_number.setSelection(ed_number.length());
                            ToastUtil.showToastLong(getString(R.string.dangqiankucunshuwei) + currentShangpinBean.getStock());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ed_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {//点击键盘的完成键
                    // Hides the keyboard and drops focus. Any other action returns false, so the
                    // default handling still runs.
                    closeKeyboard(ed_number);
                    v.clearFocus();
                    return true;
                }
                return false;
            }
        });
        ivJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one and caps the result at the stock of the current spec or product, with a
                // toast. For example, 5 with stock 5 gives 6, which is capped back to 5. If the
                // text cannot be parsed, number stays 0 and the field shows 0.
                int number = 0;
                try {
                    number = Integer.parseInt(ed_number.getText().toString().trim()) + 1;
                    if (currentShangpinBean.getIs_spec().equals("1")) {
                        if (number > currentGuiGeBean.getStock()) {
                            number = currentGuiGeBean.getStock();
                            ToastUtil.showToastLong(getString(R.string.dangqiankucunshuwei) + currentGuiGeBean.getStock());
                        }
                    } else {
                        if (number > currentShangpinBean.getStock()) {
                            number = currentShangpinBean.getStock();
                            ToastUtil.showToastLong(getString(R.string.dangqiankucunshuwei) + currentShangpinBean.getStock());
                        }
                    }
                } catch (Exception e) {
                }
                ed_number.setText("" + number);
                ed_number.setSelection(ed_number.length());
            }
        });
        ivJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracts one with a floor of 0: 1 gives 0 and 0 stays 0. Text that cannot be
                // parsed also gives 0.
                int number = 0;
                try {
                    number = Integer.parseInt(ed_number.getText().toString().trim()) - 1;
                    if (number <= 0) {
                        number = 0;
                    }
                } catch (Exception e) {
                }
                ed_number.setText("" + number);
                ed_number.setSelection(ed_number.length());
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the text cannot be parsed, num is sent as 0.
                int number = 0;
                try {
                    number = Integer.parseInt(ed_number.getText().toString().trim());
                } catch (Exception e) {
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("product_id", "" + currentShangpinBean.getProduct_id());
                params.put("num", "" + number);
                // spec_id is sent only when a spec is current, which happens only for products
                // with is_spec "1".
                if (currentGuiGeBean != null) {
                    params.put("spec_id", currentGuiGeBean.getSpec_id());
                }

                String paramString = GsonUtil.parseMapToJson(params);
                AppApi.getInstance().getAddShopCar(paramString, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            String obj = GsonUtil.getFieldValue(s, "data");
                            // The dialog closes only when the success response carries data, but
                            // the success toast appears either way.
                            if (EmptyUtils.isNotEmpty(obj)) {

                                bottomDialog.dismiss();
                            }
                            ToastUtil.showToastLong(R.string.tianjiagouwuchechenggong);

                        } else {
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                        }
                        // ChatNumBean is posted after every response that reaches onSuccess,
                        // including ones with a non-zero error.
                        EventBus.getDefault().post(new ChatNumBean());
                    }
                });
            }
        });

        bottomDialog.show();
    }

    /**
     * Hides the soft keyboard for the window holding editText, using only that view's own context
     * and window token.
     */
    public static void closeKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Builds the reusable bottom dialog once: the add-to-cart layout, the currency label and a
     * close button that only dismisses the dialog.
     */
    void initLoding() {
        bottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
        alertContentView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_add_shop, null);
        ImageView iv_close = alertContentView.findViewById(R.id.iv_close);
        TextView tv_currency = alertContentView.findViewById(R.id.tv_currency1);
        tv_currency.setText(getCurrency());
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        bottomDialog.setContentView(alertContentView);
        // This must come after setContentView. The view was inflated with a null parent and only
        // gets layout params when the dialog attaches it; its width is then set to the full screen
        // width.
        ViewGroup.LayoutParams layoutParams = alertContentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        alertContentView.setLayoutParams(layoutParams);
        // Anchors the dialog window to the bottom edge of the screen.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

}
