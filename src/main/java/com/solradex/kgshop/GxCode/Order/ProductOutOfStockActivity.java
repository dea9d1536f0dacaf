/*
 * Shows the out-of-stock detail of one order and lets the user report which products cannot be
 * supplied. getData loads the order summary and product list, fills the labels and builds a row
 * adapter over list. Row actions change each bean's newProductNumber, where -1 means untouched,
 * and then call getLackGoodsCal to fetch new refund figures. submit sends the same product
 * quantities built by getDataJSON, posts a bean on EventBus and closes the screen. orderId, list
 * and currency are shared state: getData sets list and currency, and the later requests read them.
 */
package com.solradex.kgshop.GxCode.Order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.ProductOutOfStockBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastDialogNoInfo;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ProductOutOfStockActivity extends BaseActivity {

    /**
     * These views are filled by ProductOutOfStockActivity$$ViewBinder under the same ids. They are
     * null before binding and after unbind.
     */
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_day_num)
    public TextView tv_day_num;
    @BindView(R.id.tv_nums)
    public TextView tv_nums;
    @BindView(R.id.tv_order_id)
    public TextView tv_order_id;
    @BindView(R.id.tv_order_time)
    public TextView tv_order_time;
    @BindView(R.id.tv_product_number)
    public TextView tv_product_number;
    @BindView(R.id.tv_price_of_goods)
    public TextView tv_price_of_goods;
    @BindView(R.id.tv_dabaofei)
    public TextView tv_dabaofei;
    @BindView(R.id.tv_peisongfei)
    public TextView tv_peisongfei;
    @BindView(R.id.tv_youhuijia)
    public TextView tv_youhuijia;
    @BindView(R.id.tv_actual_payment)
    public TextView tv_actual_payment;
    @BindView(R.id.tv_no_product_goods)
    public TextView tv_no_product_goods;
    @BindView(R.id.tv_refund_amount)
    public TextView tv_refund_amount;
    @BindView(R.id.tv_formula)
    public TextView tv_formula;
    @BindView(R.id.layout_formula)
    public RelativeLayout layout_formula;
    @BindView(R.id.rv_food)
    public RecyclerView rv_food;
    @BindView(R.id.tv_submit)
    public TextView tv_submit;

    /**
     * Read from the start bundle and placed inside quotes in all three request bodies.
     */
    private String orderId;
    /**
     * Null until getData parses the products. In each bean, newProductNumber holds the row's
     * choice: -1 for untouched, 0 when a single item is marked missing, or the sellable quantity
     * entered for a larger product.
     */
    private List<ProductOutOfStockBean> list = null;
    /**
     * Currency prefix set by getData. getLackGoodsCal reuses it so that recalculated amounts carry
     * the same prefix.
     */
    private String currency;

    @Override
    public int bindLayout() {
        return R.layout.ui_out_of_stock_detail;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms( Bundle parms ) {
        // If the key is missing, orderId stays null and each request body carries the text null
        // inside quotes.
        orderId = parms.getString("order_id");
    }

    @Override
    public void widgetClick( View v ) {

    }

    @Override
    public void initView() {
        initBackBtn();
        // A vertical linear layout manager; the adapter is attached only after getData succeeds.
        rv_food.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setListener() {
        // Asks for confirmation first. Only the right-hand button calls submit, and the left-hand
        // listener does nothing.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                new ToastDialogNoInfo(ProductOutOfStockActivity.this, "",
                        getResources().getString(R.string.submit_out_of_stock),
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.confirm_submit),
                        new ToastDialogNoInfo.LeftListener() {
                            @Override
                            public void onClick1( View view ) {

                            }
                        }, new ToastDialogNoInfo.RightListener() {
                    @Override
                    public void onClick2( View view ) {
                        submit();
                    }
                }).show();
            }
        });
    }

    @Override
    public void doBusiness( Context mContext ) {
        getData();
    }

    public void getData() {

        showProgressDialog();
        // For an orderId of 123, the body is {"order_id": "123"}.
        String stringJson = "{\"order_id\": \"" + orderId + "\"}";
        addRequestTagList(AppApi.getInstance().lackGoods(stringJson, new StringCallback() {
            @SuppressLint ("UseCompatLoadingForDrawables")
            @Override
            public void onSuccess( String response, Call call, Response response_two ) {

                String error = GsonUtil.getFieldValue(response, "error");
                // The progress dialog is dismissed before branching, so both the success and the
                // server-error paths close it.
                dismissProgressDialog();
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) { //成功返回码为0
                    String data = GsonUtil.getFieldValue(response, "data");

                    String shop_name = GsonUtil.getFieldValue(data, "shop_name");
                    tv_name.setText(shop_name);

                    String day_num = GsonUtil.getFieldValue(data, "day_num");
                    // For example, a day_num of 7 is shown as #7.
                    tv_day_num.setText("#" + day_num);

                    String order_id = GsonUtil.getFieldValue(data, "order_id");
                    tv_order_id.setText(order_id);

                    String order_time = GsonUtil.getFieldValue(data, "tv_order_time");
                    tv_order_time.setText(order_time);

                    String nums = GsonUtil.getFieldValue(data, "nums");
                    tv_nums.setText(nums);

                    String product_nums = GsonUtil.getFieldValue(data, "product_nums");
                    tv_product_number.setText(product_nums);

                    String dateline = GsonUtil.getFieldValue(data, "dateline");
                    // tv_order_time is set twice; dateline is written last, so it is the value
                    // that stays visible.
                    tv_order_time.setText(dateline);

                    currency = GsonUtil.getFieldValue(data, "currency");

                    String product_prices = GsonUtil.getFieldValue(data, "product_prices");
                    // For a currency of USD and product_prices of 12.50, the label reads USD
                    // 12.50. The same pattern is used for the amounts below.
                    tv_price_of_goods.setText(currency + " " + product_prices);

                    String package_prices = GsonUtil.getFieldValue(data, "package_prices");
                    tv_dabaofei.setText(currency + " " + package_prices);

                    String freight = GsonUtil.getFieldValue(data, "freight");
                    tv_peisongfei.setText(currency + " " + freight);

                    String youhui = GsonUtil.getFieldValue(data, "youhui");
                    // The discount is shown with a leading minus, for example - USD 3.00.
                    tv_youhuijia.setText("- " + currency + " " + youhui);

                    String amount = GsonUtil.getFieldValue(data, "amount");
                    tv_actual_payment.setText(currency + " " + amount);

                    String refund_price = GsonUtil.getFieldValue(data, "refund_price");
                    tv_no_product_goods.setText(currency + " " + refund_price);

                    String refund_amount = GsonUtil.getFieldValue(data, "refund_amount");
                    tv_refund_amount.setText(currency + " " + refund_amount);

                    String gongshi = GsonUtil.getFieldValue(data, "gongshi");
                    // An empty or missing formula hides the whole formula row. getLackGoodsCal can
                    // make it visible again.
                    if (gongshi == null || gongshi.isEmpty()) {
                        layout_formula.setVisibility(View.GONE);
                    } else {
                        tv_formula.setText(gongshi);
                    }

                    String products = GsonUtil.getFieldValue(data, "products");
                    // Parses the products array into beans using the TypeToken's generic type. The
                    // cast is unchecked.
                    list = (List<ProductOutOfStockBean>) GsonUtil.parseJsonToList(
                            products, new TypeToken<List<ProductOutOfStockBean>>() {
                            }.getType());

                    // With no products, no adapter is set and list stays empty, so getLackGoodsCal
                    // returns at once.
                    if (list == null || list.isEmpty()) return;

                    // Refers to the same list object as the field. Choices stored in its beans by
                    // the rows are therefore what getDataJSON later reads.
                    final List<ProductOutOfStockBean> finalList = list;
                    CommonAdapter<ProductOutOfStockBean> adapter =
                            new CommonAdapter<ProductOutOfStockBean>(
                                    ProductOutOfStockActivity.this, R.layout.ui_out_of_stock_detail_listitem, finalList) {
                                @Override
                                @SuppressLint ("UseCompatLoadingForDrawables")
                                protected void convert( ViewHolder holder,
                                                        ProductOutOfStockBean bean,
                                                        int position ) {

                                    // Every bind first resets the row to its untouched look, then
                                    // applies the state kept in the bean, so a recycled row shows
                                    // the stored change of its item.
                                    holder.getView(R.id.layout_bottom).setVisibility(View.GONE);
                                    holder.getView(R.id.tv_new_product_number_label).setVisibility(View.GONE);
                                    holder.getView(R.id.tv_new_product_number).setVisibility(View.GONE);

                                    holder.getView(R.id.layout_button).setBackground(getDrawable(R.drawable.bg_btn_yellow));
                                    holder.getView(R.id.iv_bottom_arrow).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.tv_button, getString(R.string.out_of_stock_label));

                                    holder.getView(R.id.tv_product_name).setAlpha(1f);
                                    holder.getView(R.id.layout_product_info).setAlpha(1f);

                                    // A stored choice shows the chosen look: a gray button, the
                                    // cancel label and a dimmed name. The new-quantity label
                                    // appears only for products with more than one item, because
                                    // the single-item choice is always 0.
                                    if (bean.getNewProductNumber() != -1) {
                                        holder.getView(R.id.layout_button).setBackgroundColor(getColor(R.color.color_gray));
                                        holder.getView(R.id.iv_bottom_arrow).setVisibility(View.GONE);
                                        holder.setText(R.id.tv_button, getString(R.string.quxiao));
                                        holder.getView(R.id.tv_product_name).setAlpha(0.5f);
                                        if (bean.getProduct_number() != 1) {
                                            holder.getView(R.id.tv_new_product_number_label).setVisibility(View.VISIBLE);
                                            holder.getView(R.id.tv_new_product_number).setVisibility(View.VISIBLE);
                                            holder.setText(R.id.tv_new_product_number, bean.getNewProductNumber() + "");
                                        }
                                    }
                                    // The image's opacity follows the same condition. It sits
                                    // outside the block so that untouched rows also reset to full
                                    // opacity.
                                    holder.getView(R.id.iv_img).setAlpha(bean.getNewProductNumber() != -1 ? 0.5f : 1f);

                                    TextView tvCancel = holder.getView(R.id.tv_button);
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvCancel.getLayoutParams();
                                    // The width is reset on every bind. Without this, a stretched
                                    // width from an earlier item would remain on a recycled row.
                                    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

                                    GlideLoadUtils.getInstance().glideLoad(ProductOutOfStockActivity.this,
                                            bean.getProduct_photo(), (ImageView) holder.getView(R.id.iv_img)
                                    );

                                    if (EmptyUtils.isNotEmpty(bean.getProduct_name())) {
                                        holder.setText(R.id.tv_product_name, bean.getProduct_name());
                                    }

                                    // For a product_number of 3, the string resource is formatted
                                    // with "3".
                                    holder.setText(R.id.tv_product_number,
                                            getString(R.string.n_pieces_in_total, bean.getProduct_number() + ""));

                                    // For single-item rows, the button is stretched after 200 ms,
                                    // once layout_button has a measured width. For example, a
                                    // width of 300 px minus two dimens_12 of 12 px each gives 276
                                    // px.
                                    if (bean.getProduct_number() == 1) {
                                        tvCancel.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                holder.getView(R.id.iv_bottom_arrow).setVisibility(View.GONE);
                                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvCancel.getLayoutParams();
                                                params.width = holder.getView(R.id.layout_button).getWidth() -
                                                        (int) (getResources().getDimension(R.dimen.dimens_12) * 2);
                                            }
                                        }, 200);
                                    }

                                    // Single-item rows toggle directly between missing and
                                    // untouched. Larger rows either clear a stored quantity or
                                    // open the panel where a quantity is entered.
                                    holder.getView(R.id.layout_button).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick( View view ) {

                                            if (bean.getProduct_number() == 1) {   //数量为1的处理
                                                // isCancel and newProductNumber change together:
                                                // true is paired with 0 and false with -1. convert
                                                // reads only newProductNumber.
                                                if (bean.isCancel()) {

                                                    view.setBackground(getDrawable(R.drawable.bg_btn_yellow));
                                                    holder.getView(R.id.iv_bottom_arrow).setVisibility(View.GONE);
                                                    holder.setText(R.id.tv_button, getString(R.string.out_of_stock_label));
                                                    holder.getView(R.id.iv_img).setAlpha(1f);
                                                    holder.getView(R.id.tv_product_name).setAlpha(1f);

                                                    bean.setCancel(false);
                                                    bean.setNewProductNumber(-1);

                                                    TextView tvCancel = holder.getView(R.id.tv_button);
                                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvCancel.getLayoutParams();
                                                    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

                                                } else {

                                                    view.setBackgroundColor(getColor(R.color.color_gray));
                                                    holder.getView(R.id.iv_bottom_arrow).setVisibility(View.GONE);
                                                    holder.setText(R.id.tv_button, getString(R.string.quxiao));
                                                    holder.getView(R.id.iv_img).setAlpha(0.5f);
                                                    holder.getView(R.id.tv_product_name).setAlpha(0.5f);

                                                    bean.setCancel(true);
                                                    bean.setNewProductNumber(0);

                                                    TextView tvCancel = holder.getView(R.id.tv_button);
                                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvCancel.getLayoutParams();
                                                    // Here the button is stretched by two dimens_6
                                                    // margins, while the bind uses two dimens_12.
                                                    params.width = holder.getView(R.id.layout_button).getWidth() -
                                                            (int) (getResources().getDimension(R.dimen.dimens_6) * 2);

                                                }
                                                // Both toggles change the quantities sent, so the
                                                // refund is recalculated after either one.
                                                getLackGoodsCal();
                                            } else {
                                                // A stored quantity means this click undoes it,
                                                // returning the row to -1 and recalculating.
                                                if (bean.getNewProductNumber() != -1) {
                                                    view.setBackground(getDrawable(R.drawable.bg_btn_yellow));
                                                    holder.getView(R.id.iv_bottom_arrow).setVisibility(View.VISIBLE);
                                                    holder.setText(R.id.tv_button, getString(R.string.out_of_stock_label));

                                                    TextView tvCancel = holder.getView(R.id.tv_button);
                                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvCancel.getLayoutParams();
                                                    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

                                                    holder.getView(R.id.tv_new_product_number_label).setVisibility(View.GONE);
                                                    holder.getView(R.id.tv_new_product_number).setVisibility(View.GONE);
                                                    holder.getView(R.id.tv_product_name).setAlpha(1f);
                                                    holder.getView(R.id.iv_img).setAlpha(1f);

                                                    bean.setNewProductNumber(-1);

                                                    getLackGoodsCal();

                                                } else {
                                                    // With nothing stored, the click shows or hides the
                                                    // quantity panel.
                                                    if (holder.getView(R.id.layout_bottom).getVisibility() == View.GONE) {
                                                        holder.getView(R.id.layout_bottom).setVisibility(View.VISIBLE);
                                                    } else {
                                                        holder.getView(R.id.layout_bottom).setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        }
                                    });

                                    // The panel only opens while newProductNumber is -1. Closing
                                    // it therefore changes no bean and needs no recalculation; it
                                    // only restores the untouched look.
                                    holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick( View view ) {
                                            holder.getView(R.id.layout_bottom).setVisibility(View.GONE);
                                            holder.getView(R.id.layout_button).setBackground(getDrawable(R.drawable.bg_btn_yellow));
                                            holder.getView(R.id.iv_bottom_arrow).setVisibility(View.VISIBLE);
                                            holder.setText(R.id.tv_button, getString(R.string.out_of_stock_label));
                                            holder.getView(R.id.layout_product_info).setAlpha(1f);

                                            TextView tvCancel = holder.getView(R.id.tv_button);
                                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvCancel.getLayoutParams();
                                            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                        }
                                    });

                                    holder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick( View view ) {

                                            // Reads the typed sellable quantity for this row.
                                            String product_number = ((EditText) holder.getView(R.id.et_sellable_quantity)).getText().toString();
                                            if (!product_number.isEmpty()) {
                                                int number;
                                                try {
                                                    // Text that is not a number, or too large for an
                                                    // int, such as 12a or 99999999999, throws
                                                    // NumberFormatException. That is caught as a
                                                    // RuntimeException and shown as a toast.
                                                    number = Integer.parseInt(product_number);
                                                } catch (RuntimeException e) {
                                                    ToastUtil.showToastShort(R.string.please_input_right_number);
                                                    return;
                                                }
                                                // The quantity must be below the ordered count. With
                                                // 3 ordered, 0 to 2 pass and 3 is rejected. A value
                                                // of -1 passes this check and is stopped by the next
                                                // one.
                                                if (number >= bean.getProduct_number()) {
                                                    ToastUtil.showToastShort(R.string.quantity_info);
                                                    return;
                                                }

                                                if (number < 0) {
                                                    ToastUtil.showToastShort(R.string.please_input_right_number);
                                                    return;
                                                }
                                                // A value of 0 is allowed and means none of the
                                                // items can be sold.
                                                bean.setNewProductNumber(number);

                                                holder.getView(R.id.layout_bottom).setVisibility(View.GONE);

                                                holder.getView(R.id.layout_button).setBackgroundColor(getColor(R.color.color_gray));
                                                holder.getView(R.id.iv_bottom_arrow).setVisibility(View.GONE);
                                                holder.getView(R.id.tv_new_product_number_label).setVisibility(View.VISIBLE);
                                                holder.getView(R.id.tv_new_product_number).setVisibility(View.VISIBLE);
                                                // Shows the typed text as entered, so 02 is
                                                // displayed as 02 while 2 is stored.
                                                holder.setText(R.id.tv_new_product_number, product_number);
                                                holder.setText(R.id.tv_button, getString(R.string.quxiao));
                                                holder.getView(R.id.iv_img).setAlpha(0.5f);
                                                holder.getView(R.id.tv_product_name).setAlpha(0.5f);

                                                TextView tvCancel = holder.getView(R.id.tv_button);
                                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvCancel.getLayoutParams();
                                                params.width = holder.getView(R.id.layout_button).getWidth() -
                                                        (int) (getResources().getDimension(R.dimen.dimens_6) * 2);

                                                // Sends the new quantities so that the refund labels
                                                // and formula update.
                                                getLackGoodsCal();
                                            } else {
                                                // An empty field stores nothing and shows a prompt
                                                // instead.
                                                ToastUtil.showToastLong(R.string.please_fill_in_the_available_quantity_for_sale);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onViewHolderCreated( ViewHolder holder, View itemView ) {
                                    super.onViewHolderCreated(holder, itemView);

                                }

                                @Override
                                public long getItemId( int position ) {
                                    // Item ids are simply the row positions.
                                    return position;
                                }
                            };

                    rv_food.setAdapter(adapter);
                    // The RecyclerView does not take part in nested scrolling with a scrolling
                    // parent.
                    rv_food.setNestedScrollingEnabled(false);

                } else {
                    // On a server error, the server's message is shown if present; otherwise
                    // nothing is shown.
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(response, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(response, "message"));
                    }
                }
            }

            @Override
            public void onError( Call call, Response response, Exception e ) {
                super.onError(call, response, e);
                // A failed request shows the fixed KeyParams.NotWork text and closes the progress
                // dialog.
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));
    }

    /**
     * Posts the order id and the current quantity of every product. Only the refund labels and the
     * formula are refreshed from the reply; the other totals keep the values from getData.
     */
    private void getLackGoodsCal() {

        // Returns before the progress dialog is shown when there are no products.
        if (list == null || list.isEmpty()) return;
        showProgressDialog();

        String dataJSON = getDataJSON();

        // Two products give a body such as {"order_id":
        // "123","products":[{"product_id":"5","num":"3"},{"product_id":"8","num":"0"}]}.
        String stringJson = "{\"order_id\": \"" + orderId + "\"," + "\"products\":" + dataJSON + "}";
        addRequestTagList(AppApi.getInstance().lackGoodsCal(stringJson, new StringCallback() {
            @Override
            public void onSuccess( String response, Call call, Response response_two ) {

                String error = GsonUtil.getFieldValue(response, "error");
                dismissProgressDialog();
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) { //成功返回码为0
                    String data = GsonUtil.getFieldValue(response, "data");

                    String refund_price = GsonUtil.getFieldValue(data, "refund_price");
                    // Uses the currency saved by getData, so the prefix matches the other amounts.
                    tv_no_product_goods.setText(currency + " " + refund_price);

                    String refund_amount = GsonUtil.getFieldValue(data, "refund_amount");
                    tv_refund_amount.setText(currency + " " + refund_amount);

                    String gongshi = GsonUtil.getFieldValue(data, "gongshi");
                    if (gongshi == null || gongshi.isEmpty()) {
                        layout_formula.setVisibility(View.GONE);
                    } else {
                        // Shows the row again, since an earlier empty formula may have hidden it.
                        layout_formula.setVisibility(View.VISIBLE);
                        tv_formula.setText(gongshi);
                    }
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(response, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(response, "message"));
                    }
                }
            }

            @Override
            public void onError( Call call, Response response, Exception e ) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));
    }

    private void submit() {
        showProgressDialog();
        // There is no empty-list check here, so with no products the body carries "products":[].
        String dataJSON = getDataJSON();
        String stringJson = "{\"order_id\": \"" + orderId + "\"," + "\"products\":" + dataJSON + "}";
        addRequestTagList(AppApi.getInstance().lackGoodsSubmit(stringJson, new StringCallback() {
            @Override
            public void onSuccess( String response, Call call, Response response_two ) {

                String error = GsonUtil.getFieldValue(response, "error");
                dismissProgressDialog();
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) { //成功返回码为0

                    ToastUtil.showToastShort(R.string.caozuochenggong);
                    ProductOutOfStockBean bean;
                    // Subscribers receive either the first product or a new bean when there are
                    // none. In both cases the bean is tagged with the order id, and then the
                    // screen closes.
                    if (list == null || list.isEmpty()) {
                        bean = new ProductOutOfStockBean();
                    } else {
                        bean = list.get(0);
                    }
                    bean.setOrderId(orderId);
                    EventBus.getDefault().post(bean);
                    finish();

                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(response, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(response, "message"));
                    }
                }
            }

            @Override
            public void onError( Call call, Response response, Exception e ) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));
    }

    /**
     * Builds the products array from list. An untouched bean (-1) reports its full product_number,
     * and any other bean reports newProductNumber. For example, beans 5 (3 ordered, -1) and 8 (2
     * ordered, 0) give [{"product_id":"5","num":"3"},{"product_id":"8","num":"0"}].
     */
    private String getDataJSON() {
        StringBuilder sb = new StringBuilder("[");
        if (list != null) {
            for (ProductOutOfStockBean bean : list) {
                int nums = 0;
                if (bean.getNewProductNumber() == -1) {
                    nums = bean.getProduct_number();
                } else {
                    nums = bean.getNewProductNumber();
                }
                // num is written inside quotes, so the server receives it as a string.
                sb.append("{\"product_id\":\"").append(bean.getProduct_id()).append("\",")
                        .append("\"num\":\"").append(nums).append("\"},");
            }
        }
        // drop the trailing comma, but never the opening bracket
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // A null or empty list yields [].
        String dataJSON = sb.append("]").toString();
        return dataJSON;
    }
}
