/*
 * A product search screen. A keyword comes from the search icon, the keyboard's search key, or a
 * tapped history label, and initsousuo posts it as a title query to the product list API. The
 * returned items replace shangPinList in place, and the adapter draws them. The response decides
 * which one of three panels shows: the initial history panel (llChushijimian), the results
 * (llFood), or the no-data view (llNodata). New keywords go into historyList and are saved as one
 * JSON array under the preference key "historyList". Each result row either opens the detail
 * screen or fills the shared bottom dialog, where the user picks a spec and a quantity capped by
 * stock and posts it to the add-to-cart API.
 */
package com.solradex.kgshop.GongYingLian.Home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * getCurrency, putSharedPreferences, getSharedPreferences, showProgressDialog and
 * dismissProgressDialog are not defined here, so they are inherited from BaseActivity or its
 * parents.
 */
public class SouSuoActivity extends BaseActivity {
    private LinearLayout ll_back;
    private ImageView ivBack;
    private ImageView ivSousuo;
    private EditText etSousuo;
    private ImageView ivShanchu;
    /**
     * The initial panel holding the history. It is hidden once any search response with data has
     * been parsed, or on an error response, and nothing here shows it again.
     */
    private LinearLayout llChushijimian;
    /**
     * llLishi and tvWushuju are always toggled as a pair: the history list when saved history
     * exists, the empty notice when it does not.
     */
    private LinearLayout llLishi;
    private LabelsView labelsView;
    private TextView tvWushuju;
    /**
     * llFood and llNodata are also toggled as a pair after each search, depending on whether the
     * result list is empty.
     */
    private LinearLayout llFood;
    private RecyclerView rlFoot;
    private LinearLayout llNodata;
    /**
     * Deletes all saved search history when tapped.
     */
    private ImageView iv_ls_shangchu;
    @Override
    public int bindLayout() {
        return R.layout.ui_sousuo_gyl;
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
        // Must run first, because alertAddShop reads bottomDialog and alertContentView, which are
        // created only there.
        initLoding();

        ivBack = findViewById(R.id.iv_back);
        ivSousuo = findViewById(R.id.iv_sousuo);
        etSousuo = findViewById(R.id.et_sousuo);
        ivShanchu = findViewById(R.id.iv_shanchu);
        llChushijimian = findViewById(R.id.ll_chushijimian);
        llLishi = findViewById(R.id.ll_lishi);
        labelsView = findViewById(R.id.labelsView);
        tvWushuju = findViewById(R.id.tv_wushuju);
        llFood = findViewById(R.id.ll_food);
        rlFoot = findViewById(R.id.rl_foot);
        llNodata = findViewById(R.id.ll_nodata);
        iv_ls_shangchu = findViewById(R.id.iv_ls_shangchu);
        ll_back = findViewById(R.id.ll_back);

        // Focuses the search box and asks for the keyboard to be always visible, so the keyboard
        // opens as the screen appears.
        showSoftInputFromWindow(this, etSousuo);

        rlFoot.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter holds the shangPinList object itself. initsousuo clears and refills that
        // same list and then notifies, so the field must never be reassigned to a new list.
        shangPinAdatpter = new CommonAdapter<ShangPinGYLBean>(this, R.layout.item_shangpin_home_gyl, shangPinList) {
            @Override
            protected void convert(ViewHolder holder, ShangPinGYLBean item, int position) {
                // The currency label is written on every bind, not stored in the item.
                holder.setText(R.id.tv_currency, getCurrency());
                GlideLoadUtils.getInstance().glideLoad(SouSuoActivity.this, item.getPhoto(), (ImageView) holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_jiage, item.getPrice());

                holder.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the tapped product before opening the dialog, because
                        // alertAddShop and its listeners read currentShangpinBean rather than
                        // taking a parameter.
                        currentShangpinBean = item;
                        alertAddShop();
                    }
                });

                holder.setOnClickListener(R.id.ll_background, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SouSuoActivity.this, GoodsDetailsActivity.class);
                        // The detail screen gets only the product id under the key "product_id".
                        intent.putExtra("product_id",item.getProduct_id());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder vh, View itemView) {
                super.onViewHolderCreated(vh, itemView);

            }

            @Override
            public long getItemId(int position) {
                // Item ids are plain positions, so they identify a slot, not a product.
                return position;
            }
        };
        rlFoot.setAdapter(shangPinAdatpter);
    }

    @Override
    public void setListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen. The result list and the unsaved text go with it.
                finish();
            }
        });
        iv_ls_shangchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes an empty string rather than removing the key. doBusiness treats an empty
                // string the same as no history.
                putSharedPreferences("historyList", "");
                historyList.clear();
                tvWushuju.setVisibility(View.VISIBLE);
                // The labels already in labelsView stay set and are only hidden along with their
                // container.
                llLishi.setVisibility(View.GONE);
            }
        });
        ivShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears only the text. The current results and panels stay as they are.
                etSousuo.setText("");
            }
        });

        // Follows the same steps as the keyboard search action in addsousuo, except that it does
        // not clear focus.
        ivSousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = etSousuo.getText().toString();
                // Only an empty box is ignored. A space-only keyword is neither null nor
                // zero-length, so it is saved and searched.
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }

                // The duplicate check is an exact, case-sensitive match. On each new keyword the
                // whole list is re-serialized and written back. The list has no size limit.
                if (!historyList.contains(keyword)) {
                    historyList.add(keyword);
                    String gsonString = GsonUtil.parseListToJson(historyList);
                    putSharedPreferences("historyList", gsonString);
                }
                closeKeyboard(etSousuo);
                initsousuo(keyword);
            }
        });
    }

    /**
     * Attaches the keyboard search-key handler. It is called once, at the end of doBusiness.
     */
    void addsousuo(){
        etSousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 处理搜索事件
                    String keyword = etSousuo.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        // Returns true even for an empty box, so the search key is consumed and
                        // nothing else handles it.
                        return true;
                    }

                    if (!historyList.contains(keyword)) {
                        historyList.add(keyword);
                        String gsonString = GsonUtil.parseListToJson(historyList);
                        putSharedPreferences("historyList", gsonString);
                    }
                    closeKeyboard(etSousuo);
                    // Clearing focus after hiding the keyboard keeps the box from regaining input
                    // focus right away.
                    etSousuo.clearFocus();
                    initsousuo(keyword);


                    return true; // 表示已处理该事件
                }
                // Other editor actions return false, so the EditText's default handling still
                // applies.
                return false; // 表示未处理该事件
            }
        });

    }

    /**
     * Posts one search and redraws the panels from the reply. The progress dialog shown before the
     * call is dismissed in both onSuccess and onError.
     */
    private void initsousuo(String keyword) {
        //通过title搜索
        Map<String, String> params = new HashMap<>();
        // The only filter sent is the title keyword, as a JSON object such as {"title":"milk"}.
        params.put("title", keyword);
        String jsonParams = GsonUtil.parseMapToJson(params);

        showProgressDialog();

        AppApi.getInstance().getShangpinLieBiao(jsonParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                // Success requires the error field to be exactly "0". A missing field or any other
                // value takes the failure branch and toasts the server message.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // When data is empty on success, nothing changes: the old results and panel
                    // visibility stay as they were.
                    if (EmptyUtils.isNotEmpty(data)) {
                        String shangpins = GsonUtil.getFieldValue(data, "items");


                        // Clearing first means each search replaces the previous results instead
                        // of appending to them.
                        shangPinList.clear();
                        shangPinList.addAll(GsonUtil.jsonToArrayList(shangpins, ShangPinGYLBean.class));
                        shangPinAdatpter.notifyDataSetChanged();

                        // For example, a reply whose items array has three entries shows the
                        // result list, and an empty array shows the no-data view.
                        if (shangPinList.size() > 0) {
                            llNodata.setVisibility(View.GONE);
                            llFood.setVisibility(View.VISIBLE);

                        } else {
                            llNodata.setVisibility(View.VISIBLE);
                            llFood.setVisibility(View.GONE);
                        }
                        llChushijimian.setVisibility(View.GONE);

                    }
                } else {
                    // The failure branch also empties the list, so stale results from an earlier
                    // search are not left on screen.
                    llNodata.setVisibility(View.VISIBLE);
                    llFood.setVisibility(View.GONE);
                    llChushijimian.setVisibility(View.GONE);
                    shangPinList.clear();
                    shangPinAdatpter.notifyDataSetChanged();
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network error only dismisses the progress dialog. The list and panels keep
                // their previous state.
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * In-memory copy of the saved history. It is loaded in doBusiness, extended by each new
     * search, and cleared by the delete icon. Its order is the order in which keywords were first
     * searched.
     */
    ArrayList<String> historyList=new ArrayList<>();
    List<ShangPinGYLBean> shangPinList = new ArrayList<>();

    /**
     * Created in initView. It must exist before any search reply arrives, because onSuccess calls
     * notifyDataSetChanged on it.
     */
    CommonAdapter<ShangPinGYLBean> shangPinAdatpter;

    @Override
    public void doBusiness(Context mContext) {

        //获取历史，如果有就展示，没有就展示无数据
        String historyListKey = "historyList";

        // Null and the empty string written by the delete icon both mean no history.
        String sharedPreferences = getSharedPreferences(historyListKey);
        if (sharedPreferences == null || sharedPreferences.equals("")) {
            tvWushuju.setVisibility(View.VISIBLE);
            llLishi.setVisibility(View.GONE);
        } else {
            // 使用Gson库将SharedPreferences中存储的字符串转换为List对象
            historyList.clear();
            // Turns the stored JSON array back into strings. For example, the stored text
            // ["tea","rice"] yields two labels, in that order.
            List<String> listFromSharedPreferences = GsonUtil.parseJsonToList(sharedPreferences, new TypeToken<List<String>>() {
            }.getType());
            // The earlier clear means a second call does not duplicate entries.
            historyList.addAll(listFromSharedPreferences);
            tvWushuju.setVisibility(View.GONE);
            llLishi.setVisibility(View.VISIBLE);

            //初始化标签
            List<String> labels = new ArrayList<>();
            // The labels are built from the history as it is at this point. Keywords added by
            // later searches go into historyList and preferences, but not into these labels.
            labels.addAll(historyList);
            labelsView.setLabels(labels, new LabelsView.LabelTextProvider<String>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, String data) {
                    return data;
                }
            });
            labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    Log.d("", "onLabelClick: " + data);
                    // The cast holds because every label was created from a String in historyList.
                    String keyword = (String) data;

                    closeKeyboard(etSousuo);
                    etSousuo.clearFocus();


                    // Shows the tapped keyword in the box and searches directly. It does not touch
                    // history, since the keyword came from history.
                    etSousuo.setText(keyword);
                    initsousuo(keyword);



                }
            });

        }

        // Called outside both branches, so the keyboard search works whether or not history
        // exists.
        addsousuo();
    }

    @Override
    public void widgetClick(View v) {

    }


    View alertContentView;
    Dialog bottomDialog;

    /**
     * Builds the add-to-cart bottom dialog once per screen. alertAddShop later refills the same
     * views for each product instead of inflating new ones.
     */
    void initLoding() {
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        alertContentView = LayoutInflater.from(this).inflate(R.layout.alert_add_shop, null);
        ImageView iv_close = alertContentView.findViewById(R.id.iv_close);

        TextView tv_currency1 = alertContentView.findViewById(R.id.tv_currency1);
        // The currency text is set only once, when the dialog is built.
        tv_currency1.setText(getCurrency());

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        bottomDialog.setContentView(alertContentView);
        // This step must follow setContentView. The view was inflated with a null parent and has
        // layout params only after the dialog window adds it. Reading them earlier would give
        // null.
        ViewGroup.LayoutParams layoutParams = alertContentView.getLayoutParams();
        // Stretches the content to the full screen width in pixels, which together with bottom
        // gravity makes the dialog a full-width bottom sheet.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels ;
        alertContentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * currentShangpinBean is set by the row's edit icon. currentGuiGeBean is the selected spec, or
     * null for products without specs. tv_add sends spec_id only when it is non-null.
     */
    ShangPinGYLBean currentShangpinBean;
    ShangPinGYLBean.SpecListDTO currentGuiGeBean;

    /**
     * Fills the shared dialog for currentShangpinBean, so that field must be set first. It then
     * wires the quantity and add buttons and shows the dialog.
     */
    private void alertAddShop() {
        ImageView iv_head = alertContentView.findViewById(R.id.iv_head);
        TextView tv_title = alertContentView.findViewById(R.id.tv_title);
        TextView tv_jiage = alertContentView.findViewById(R.id.tv_jiage);

        TextView tv_jiage2 = alertContentView.findViewById(R.id.tv_jiage);
        RelativeLayout iv_jian = alertContentView.findViewById(R.id.iv_jian);
        LinearLayout iv_jia = alertContentView.findViewById(R.id.iv_jia);
        EditText ed_number = alertContentView.findViewById(R.id.ed_number);

        TextView tv_add = alertContentView.findViewById(R.id.tv_add);
        //规格标签
        LabelsView labelsView_guige = alertContentView.findViewById(R.id.labelsView);
        LinearLayout ll_guige = alertContentView.findViewById(R.id.ll_guige);


        GlideLoadUtils.getInstance().glideLoad(this, currentShangpinBean.getPhoto(), iv_head);
        tv_title.setText(currentShangpinBean.getTitle());

        // An is_spec value of "1" means the product has a spec list. Price, minimum quantity and
        // stock then come from the chosen spec instead of the product.
        if (currentShangpinBean.getIs_spec().equals("1")) {
            ll_guige.setVisibility(View.VISIBLE);

            List<ShangPinGYLBean.SpecListDTO> labels_guige = new ArrayList<>();
            // get(0) below needs this list to hold at least one spec whenever is_spec is "1".
            labels_guige.addAll(currentShangpinBean.getSpec_list());
            labelsView_guige.setLabels(labels_guige, new LabelsView.LabelTextProvider<ShangPinGYLBean.SpecListDTO>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, ShangPinGYLBean.SpecListDTO data) {
                    return data.getSpec_name();
                }
            });
            labelsView_guige.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    Log.d("", "onLabelClick: " + data);
                    // Choosing a spec updates the shared current spec and resets price and
                    // quantity to that spec's values. Any quantity typed earlier is replaced.
                    currentGuiGeBean = (ShangPinGYLBean.SpecListDTO) data;
                    tv_jiage.setText(currentGuiGeBean.getPrice());
                    // Concatenating with an empty string turns the number into text. Setting the
                    // selection to the length puts the cursor after the last digit.
                    ed_number.setText(""+currentGuiGeBean.getMin_cart());
                    ed_number.setSelection(ed_number.length());
                }
            });

            // Marks the first label as selected. The lines below apply the first spec's price and
            // minimum directly, so the state matches what the dialog shows.
            labelsView_guige.setSelects(0);

            currentGuiGeBean = currentShangpinBean.getSpec_list().get(0);
            tv_jiage.setText(currentGuiGeBean.getPrice());
            ed_number.setText(""+currentGuiGeBean.getMin_cart());
            ed_number.setSelection(ed_number.length());

        } else {
            ll_guige.setVisibility(View.GONE);
            // 无规格商品不带上一次选择的规格
            currentGuiGeBean = null;
            tv_jiage.setText(currentShangpinBean.getPrice());
            ed_number.setText(""+currentShangpinBean.getMin_cart());
            ed_number.setSelection(ed_number.length());
        }



        //购物车数量监听
        ed_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typed input is clamped to stock. Writing the stock back calls this method again,
                // but the value then equals stock, so the recursion stops after one pass. Example:
                // stock 8 and typed 12 gives "8" plus a toast. Text that does not fit an int, such
                // as more than ten digits, counts as above stock.
                if (EmptyUtils.isNotEmpty(ed_number.getText().toString())) {
                    // The stock limit comes from the selected spec when the product has specs, and
                    // from the product itself when it does not. This mirrors the branch in the
                    // plus button.
                    if (currentShangpinBean.getIs_spec().equals("1")) {//有规格
                        if (GoodsDetailsActivity.parseQuantity(ed_number.getText().toString()) > currentGuiGeBean.getStock()) {
                            ed_number.setText(""+currentGuiGeBean.getStock());
                            ed_number.requestFocus();
                            ed_number.setSelection(ed_number.length());
                            ToastUtil.showToastLong(getString(R.string.dangqiankucunshuwei) + currentGuiGeBean.getStock());
                        }
                    } else {
                        //无规格
                        if (GoodsDetailsActivity.parseQuantity(ed_number.getText().toString()) > currentShangpinBean.getStock()) {
                            ed_number.setText(""+currentShangpinBean.getStock());
                            ed_number.requestFocus();
                            ed_number.setSelection(ed_number.length());
                            ToastUtil.showToastLong(getString(R.string.dangqiankucunshuwei) + currentShangpinBean.getStock());
                        }

                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        //加减按钮
        iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the text cannot be parsed, for example when the box is empty, the exception
                // skips the increment. goodsCount stays 0 and "0" is written. For example, with
                // "3" and stock 3 the sum 4 is reduced back to 3 and a toast shows.
                int goodsCount = 0;
                try {
                    goodsCount = Integer.parseInt(ed_number.getText().toString().trim());
                    goodsCount = goodsCount + 1;
                    if (currentShangpinBean.getIs_spec().equals("1")) {//有规格
                        if (goodsCount > currentGuiGeBean.getStock()) {
                            goodsCount = currentGuiGeBean.getStock();
                            ToastUtil.showToastLong(getString(R.string.dangqiankucunshuwei) + currentGuiGeBean.getStock());
                        }

                    } else {
                        if (goodsCount > currentShangpinBean.getStock()) {
                            goodsCount = currentShangpinBean.getStock();
                            ToastUtil.showToastLong(getString(R.string.dangqiankucunshuwei) + currentShangpinBean.getStock());
                        }
                    }

                } catch (Exception e) {
                }


                // Writing the text also runs the quantity watcher, which repeats the stock check
                // on the new value.
                ed_number.setText("" + goodsCount);
                ed_number.setSelection(ed_number.length());
            }
        });

        iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at zero, not at min_cart: "1" becomes "0", and "0" stays "0".
                // Unparsable text also becomes "0".
                int goodsCount = 0;
                try {
                    goodsCount = Integer.parseInt(ed_number.getText().toString().trim());
                    goodsCount = goodsCount - 1;
                    if (goodsCount <= 0) {
                        goodsCount = 0;
                    }
                } catch (Exception e) {
                }


                ed_number.setText("" + goodsCount);
                ed_number.setSelection(ed_number.length());
            }
        });


        //加入购物车
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A quantity that cannot be parsed is sent as 0.
                int goodsCount = 0;
                try {
                    goodsCount = Integer.parseInt(ed_number.getText().toString().trim());
                } catch (Exception e) {
                }
                Map<String, String> params = new HashMap<>();
                // Both values are sent as strings inside the JSON body, for example
                // {"product_id":"12","num":"2"}.
                params.put("product_id", currentShangpinBean.getProduct_id() + "");
                params.put("num", goodsCount + "");

                // Products with specs always have a spec here, because alertAddShop sets the first
                // spec when the dialog opens.
                if (currentGuiGeBean != null) {
                    params.put("spec_id", currentGuiGeBean.getSpec_id());
                }

                String jsonParams = GsonUtil.parseMapToJson(params);
                AppApi.getInstance().getAddShopCar(jsonParams, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(s, "error");
                        // The success toast shows whenever error is "0", but the dialog is
                        // dismissed only when data is also non-empty.
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            String data = GsonUtil.getFieldValue(s, "data");
                            if (EmptyUtils.isNotEmpty(data)) {
                                //成功
                                bottomDialog.dismiss();

                            }
                            ToastUtil.showToastLong(R.string.tianjiagouwuchechenggong);
                        } else {
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                        }
                    }
                });

            }
        });

        // Shown only after all views are filled, so the previous product's values never appear.
        bottomDialog.show();
    }


    /**
     * 隐藏键盘
     * @param mEditText
     */
    public static void closeKeyboard(EditText mEditText) {
        // Uses the EditText's own context and window token. Flag 0 hides the keyboard however it
        // was opened.
        InputMethodManager imm=(InputMethodManager) mEditText. getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 显示键盘
     * @param activity
     */
    public static void showSoftInputFromWindow(Activity activity, EditText ed) {
        // Makes the box focusable and focused, then sets the activity window's soft input mode to
        // always visible, so the keyboard is shown once the window takes focus.
        ed.setFocusable(true);
        ed.setFocusableInTouchMode(true);
        ed.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
