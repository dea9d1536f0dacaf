/*
 * Shows one after-sales refund request for an order and lets the user agree to it or refuse it.
 * initParms takes the order id from the launch bundle. getData, called from doBusiness, posts that
 * id to the refund-detail endpoint, fills the text fields and builds three lists: log timeline,
 * refunded products and voucher photos. It shows the agree and refuse controls only when status is
 * "1". Replies are read through their error field: "0" is success, "401" or "101" logs out, and
 * any other value toasts the message field. Refuse and agree each post to their own endpoint. On
 * success they post a refreshAfterSales event and finish.
 */
package com.solradex.kgshop.GxCode.Order;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.AfterSalesDetailBean;
import com.solradex.kgshop.Bean.AfterSalesEvent;
import com.solradex.kgshop.Bean.AfterSalesLogBean;
import com.solradex.kgshop.Bean.AfterSalesProductBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastDialogNoInfo;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 售后详情
 */
public class AfterSalesDetailActivity extends BaseActivity {
    /**
     * These fields must stay non-private because AfterSalesDetailActivity$$ViewBinder assigns them
     * directly by name. They are null before binding and after unbind.
     */
    RecyclerView rvAfterSales;
    TextView tvRefundIntroLabel;
    RecyclerView rvRefundInformation;
    TextView tvOrderNum;
    TextView tvReasonRefund;
    TextView tvDescribe;
    RecyclerView rvVouchers;
    TextView tvCustomerServiceFeedback;
    EditText edRejectReason;
    TextView tvRefuse;
    TextView tvApplying;
    ConstraintLayout layoutCustomerServiceFeedback;
    ConstraintLayout layoutRejectReason;
    LinearLayout layoutBottom;
    ImageView ivBigImages;

    /**
     * Stays null if no bundle arrives, and is "" if the key is absent. Either value makes getData
     * stop before any request is sent.
     */
    private String orderId;
    /**
     * Shared between getData, which sets it, and the intro-label click, which reads it. It is null
     * until a detail reply with non-empty data has been parsed.
     */
    private AfterSalesDetailBean afterSalesDetailBean;

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            // The two-argument getString returns the given default "" when the key is missing.
            // That keeps orderId non-null whenever a bundle exists.
            orderId = parms.getString("order_id", "");
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_after_sales_detail;
    }

    @Override
    public void initView() {
        // The log and product lists stack vertically, while voucher photos scroll in a single
        // horizontal row. Adapters are attached later, in getData, once data arrives.
        rvAfterSales.setLayoutManager(new LinearLayoutManager(this));
        rvRefundInformation.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVouchers.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setListener() {
        initBackBtn();
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refusal needs a non-empty reason. An empty field only shows a toast and sends
                // nothing.
                String rejectReason = edRejectReason.getText().toString();
                if (rejectReason == null || rejectReason.length() == 0) {
                    ToastUtil.showToastLong(R.string.input_reject_reason);
                    return;
                }
                showProgressDialog();
                // JSONObject.quote escapes the typed reason into a valid JSON string. For example,
                // order A1 with reason He said "no" becomes {"order_id":"A1","reason":"He said
                // \"no\""}.
                String postBody = "{\"order_id\":\"" + orderId + "\",\"reason\":" + JSONObject.quote(rejectReason) + "}";
                AppApi.getInstance().serviceRefundRefuse(postBody, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog is dismissed before the reply is checked, so it closes
                        // whatever the outcome. On success the refreshAfterSales event goes to the
                        // default EventBus before finish closes this screen.
                        dismissProgressDialog();
                        String error = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            ToastUtil.showToastLong(R.string.caozuochenggong);
                            AfterSalesEvent afterSalesEvent = new AfterSalesEvent();
                            afterSalesEvent.setAction("refreshAfterSales");
                            EventBus.getDefault().post(afterSalesEvent);
                            finish();
                        } else if (error.equals("401") || error.equals("101")) {
                            logout();
                        } else {
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showToastLong(R.string.online_fail);
                        dismissProgressDialog();
                    }
                });
            }
        });
        tvApplying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing sends only the order id, with no reason and no input check. The body
                // has the shape {"order_id":"A1"}. Reply handling matches the refuse path.
                showProgressDialog();
                String postBody = "{\"order_id\":\"" + orderId + "\"}";
                AppApi.getInstance().serviceRefundAgree(postBody, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgressDialog();
                        String error = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            ToastUtil.showToastLong(R.string.caozuochenggong);
                            AfterSalesEvent afterSalesEvent = new AfterSalesEvent();
                            afterSalesEvent.setAction("refreshAfterSales");
                            EventBus.getDefault().post(afterSalesEvent);
                            finish();
                        } else if (error.equals("401") || error.equals("101")) {
                            logout();
                        } else {
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showToastLong(R.string.online_fail);
                        dismissProgressDialog();
                    }
                });
            }
        });
        // The full-size image overlay hides itself when tapped. A voucher tap in
        // initRvVouchersAdapter loads a photo into it and shows it again.
        ivBigImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
            }
        });
        tvRefundIntroLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing if the detail has not loaded yet, since afterSalesDetailBean is
                // still null. HTML markup in the intro is dropped by toString, leaving plain text
                // for the dialog.
                if (afterSalesDetailBean == null) {
                    return;
                }
                // Without the null check above, this line would be reached before the detail
                // loads. toString then drops all markup, leaving plain text for the dialog body.
                Spanned spanned = Html.fromHtml(afterSalesDetailBean.getRefund_intro(), Html.FROM_HTML_MODE_LEGACY);
                ToastDialogNoInfo toastDialogNoInfo = new ToastDialogNoInfo(AfterSalesDetailActivity.this, getString(R.string.refund_intro)
                        , spanned.toString(), "", getString(R.string.sure), null, null);
                toastDialogNoInfo.show();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        getData();
    }

    /**
     * Sends one detail request per call. With no order id, it only toasts
     * R.string.missing_parameter. On success it fills the screen in this order: text fields,
     * feedback block, the three lists, then the bottom controls.
     */
    private void getData() {
        if (orderId == null || orderId.length() <= 0) {
            ToastUtil.showToastLong(R.string.missing_parameter);
            return;
        }
        showProgressDialog();
        String postBody = "{\"order_id\":\"" + orderId + "\"}";
        AppApi.getInstance().serviceRefundDetail(postBody, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // If error is "0" but data is empty, nothing is drawn and no message is shown.
                    if (EmptyUtils.isNotEmpty(data)) {
                        // The parsed bean is kept in the field before use so the intro-label click
                        // can read it later.
                        afterSalesDetailBean = GsonUtil.parseJsonToBean(data, AfterSalesDetailBean.class);
                        tvOrderNum.setText(afterSalesDetailBean.getOrder_id());
                        tvReasonRefund.setText(afterSalesDetailBean.getApply_reason());
                        tvDescribe.setText(afterSalesDetailBean.getApply_reason_ext());
                        // Null or empty feedback hides the whole feedback block, so no blank card
                        // appears. Otherwise the block is shown with the text.
                        if (afterSalesDetailBean.getFeedback() == null || afterSalesDetailBean.getFeedback().length() == 0) {
                            layoutCustomerServiceFeedback.setVisibility(View.GONE);
                        } else {
                            layoutCustomerServiceFeedback.setVisibility(View.VISIBLE);
                            tvCustomerServiceFeedback.setText(afterSalesDetailBean.getFeedback());
                        }
                        // Each builder handles null or empty input itself. Logs and products then
                        // get no adapter, and the voucher list is hidden.
                        initRvAfterSalesAdapter(afterSalesDetailBean.getLogs());
                        initRvRefundInformationAdapter(afterSalesDetailBean.getProducts());
                        initRvVouchersAdapter(afterSalesDetailBean.getPics());
                        // Only status "1" reveals the bottom buttons and the reject-reason input.
                        // Any other status, including null, leaves their visibility unchanged, and
                        // nothing here hides them again.
                        if (afterSalesDetailBean.getStatus() != null && afterSalesDetailBean.getStatus().equals("1")) {
                            layoutBottom.setVisibility(View.VISIBLE);
                            layoutRejectReason.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (error.equals("401") || error.equals("101")) {
                    logout();
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(R.string.online_fail);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds the vertical progress timeline. A null or empty list attaches no adapter, so the list
     * shows nothing. In each row, the title, time and reason views are hidden when their text is
     * empty. A dot and two vertical lines join the entries.
     */
    private void initRvAfterSalesAdapter(List<AfterSalesLogBean> logs) {
        if (logs != null && logs.size() > 0) {
            CommonAdapter<AfterSalesLogBean> reclyerPersonalAdapterCommonAdapter = new CommonAdapter<AfterSalesLogBean>(AfterSalesDetailActivity.this, R.layout.item_after_sales_logs, logs) {
                @Override
                protected void convert(ViewHolder holder, AfterSalesLogBean logBean, int position) {
                    if (EmptyUtils.isNotEmpty(logBean.getIntro())) {
                        holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_title, logBean.getIntro());
                    } else {
                        holder.getView(R.id.tv_title).setVisibility(View.GONE);
                    }
                    if (EmptyUtils.isNotEmpty(logBean.getDateline())) {
                        holder.getView(R.id.tv_date_time).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_date_time, logBean.getDateline());
                    } else {
                        holder.getView(R.id.tv_date_time).setVisibility(View.GONE);
                    }
                    if (EmptyUtils.isNotEmpty(logBean.getReason())) {
                        holder.getView(R.id.tv_reject_reason).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_reject_reason, logBean.getReason());
                    } else {
                        holder.getView(R.id.tv_reject_reason).setVisibility(View.GONE);
                    }
                    // Both lines are reset to visible first because RecyclerView reuses rows. A
                    // row that was once first or last would otherwise keep a hidden line.
                    holder.getView(R.id.tv_vertical_top_line).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_vertical_bottom_line).setVisibility(View.VISIBLE);
                    // The first entry has no line above it and gets the larger
                    // hollow_circle_orange dot with no left margin. Later entries get the smaller
                    // round_dot_gray dot, offset by dimens_3. The margin is set in both branches
                    // because the params object travels with the reused view.
                    if (position == 0) {
                        holder.getView(R.id.tv_vertical_top_line).setVisibility(View.GONE);
                        ImageView gaugeImageDot = holder.getView(R.id.tv_round_dot);
                        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) gaugeImageDot.getLayoutParams();
                        // getDimension returns pixels as a float, and the int cast drops the
                        // fraction.
                        relativeParams.width = (int) getResources().getDimension(R.dimen.dimens_12);
                        relativeParams.height = (int) getResources().getDimension(R.dimen.dimens_12);
                        relativeParams.leftMargin = 0;
                        gaugeImageDot.setLayoutParams(relativeParams);
                        gaugeImageDot.setBackgroundResource(R.drawable.hollow_circle_orange);
                    } else {
                        ImageView gaugeImageDot = holder.getView(R.id.tv_round_dot);
                        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) gaugeImageDot.getLayoutParams();
                        relativeParams.width = (int) getResources().getDimension(R.dimen.dimens_6);
                        relativeParams.height = (int) getResources().getDimension(R.dimen.dimens_6);
                        relativeParams.leftMargin = (int) getResources().getDimension(R.dimen.dimens_3);
                        gaugeImageDot.setLayoutParams(relativeParams);
                        gaugeImageDot.setBackgroundResource(R.drawable.round_dot_gray);
                    }
                    // The last entry has no line below it. For other entries, the line's height
                    // depends on the row's measured height, so it is set after layout.
                    if (position == (logs.size() - 1)) {
                        holder.getView(R.id.tv_vertical_bottom_line).setVisibility(View.GONE);
                    } else {
                        // stretch the bottom line to the item's bottom once it has been laid out
                        holder.itemView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int height = holder.itemView.getHeight();
                                int dotY = (int) holder.getView(R.id.tv_round_dot).getY();
                                int dotHeight = holder.getView(R.id.tv_round_dot).getHeight();
                                // The line runs from the bottom edge of the dot to the bottom of
                                // the row. For example, a 120 px row with the dot at y 20 and 12
                                // px tall gives 120 - 20 - 12 = 88 px.
                                int lineHeight = height - dotY - dotHeight;
                                ImageView bottomLineImageView = holder.getView(R.id.tv_vertical_bottom_line);
                                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) bottomLineImageView.getLayoutParams();
                                relativeParams.height = lineHeight;
                                bottomLineImageView.setLayoutParams(relativeParams);
                            }
                        }, 200);
                    }
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }

                public long getItemId(int position) {
                    return position;
                }
            };
            rvAfterSales.setAdapter(reclyerPersonalAdapterCommonAdapter);
        }
    }

    /**
     * Builds the refunded product rows. A null or empty list attaches no adapter. The name,
     * quantity and price texts are each set only when their value is non-empty. The product photo
     * is always passed to GlideLoadUtils.
     */
    private void initRvRefundInformationAdapter(List<AfterSalesProductBean> products) {
        if (products != null && products.size() > 0) {
            CommonAdapter<AfterSalesProductBean> reclyerPersonalAdapterCommonAdapter = new CommonAdapter<AfterSalesProductBean>(AfterSalesDetailActivity.this, R.layout.ui_food_detail_listitem_style2, products) {
                @Override
                protected void convert(ViewHolder holder, AfterSalesProductBean afterSalesProductBean, int position) {
                    if (EmptyUtils.isNotEmpty(afterSalesProductBean.getProduct_name())) {
                        holder.setText(R.id.tv_product_name, afterSalesProductBean.getProduct_name());
                    }
                    if (EmptyUtils.isNotEmpty(afterSalesProductBean.getNum())) {
                        // The quantity reads as R.string.gong, then num, then R.string.jian,
                        // joined with no spaces.
                        holder.setText(R.id.tv_product_number, getString(R.string.gong) + afterSalesProductBean.getNum() + getString(R.string.jian));
                    }
                    if (EmptyUtils.isNotEmpty(afterSalesProductBean.getAmount())) {
                        // The currency is placed directly before the amount. For example, currency
                        // "$" and amount "9.90" show "$9.90".
                        holder.setText(R.id.tv_product_price, afterSalesProductBean.getCurrency() + afterSalesProductBean.getAmount());
                    }
                    GlideLoadUtils.getInstance().glideLoad(AfterSalesDetailActivity.this, afterSalesProductBean.getProduct_photo(), (ImageView) holder.getView(R.id.iv_img));
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }

                public long getItemId(int position) {
                    return position;
                }
            };
            rvRefundInformation.setAdapter(reclyerPersonalAdapterCommonAdapter);
        }
    }

    /**
     * Unlike the other two lists, a null or empty photo list hides the voucher list entirely
     * instead of leaving it without an adapter.
     */
    private void initRvVouchersAdapter(List<String> pics) {
        if (pics != null && pics.size() > 0) {
            CommonAdapter<String> reclyerPersonalAdapterCommonAdapter = new CommonAdapter<String>(AfterSalesDetailActivity.this, R.layout.item_photo_single, pics) {
                @Override
                protected void convert(ViewHolder holder, String path, int position) {
                    GlideLoadUtils.getInstance().glideLoad(AfterSalesDetailActivity.this, path, (ImageView) holder.getView(R.id.iv_head));
                    // The listener is reattached on every bind, so a recycled row opens the path
                    // it shows now rather than one from an earlier position.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap loads the tapped path into the one shared overlay,
                            // replacing whatever it held. The overlay's own listener hides it
                            // again.
                            ivBigImages.setVisibility(View.VISIBLE);
                            GlideLoadUtils.getInstance().glideLoad(AfterSalesDetailActivity.this, path, ivBigImages);
                        }
                    });
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }

                public long getItemId(int position) {
                    return position;
                }
            };
            rvVouchers.setAdapter(reclyerPersonalAdapterCommonAdapter);
        } else {
            rvVouchers.setVisibility(View.GONE);
        }
    }
}
