/*
 * Shows the shop's cash coupons as a paged, pull-to-refresh list and offers per-row actions that
 * depend on each coupon's review and online state. The host, which must be ShopManagerReActivity,
 * gets this fragment as its ListenerCashCoupon in onAttach and later calls getAlreadyListed to
 * switch between the listed and unlisted filters. getCoupon loads one page into listCashCoupon,
 * the list the adapter renders, while row handlers send delete, review, listing, stock and expiry
 * requests and then patch or drop that row in the same list. onCreateView finds the views in
 * initView before initBusiness wires the adapter and listeners to them.
 */
package com.solradex.kgshop.TuanGou.ShopManager.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solradex.kgshop.Base.BaseFragment;
import com.solradex.kgshop.R;
import com.solradex.kgshop.TuanGou.BeanTg.CheckCouponBean;
import com.solradex.kgshop.TuanGou.BeanTg.CouponBean;
import com.solradex.kgshop.TuanGou.ShopManager.AddGoodActivity;
import com.solradex.kgshop.TuanGou.ShopManager.PreviewCashCouponTgActivity;
import com.solradex.kgshop.TuanGou.ShopManager.ShopManagerReActivity;
import com.solradex.kgshop.View.MultiStateView;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.Listener.ListenerCashCoupon;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ListenerCashCoupon so the host activity can push the listed or unlisted filter into
 * this fragment through getAlreadyListed, which resets paging and reloads.
 */
public class FragmentCashCoupon extends BaseFragment implements ListenerCashCoupon {
    /**
     * Root of the inflated layout; initView looks up every child view from it, so it must be set
     * before initView runs.
     */
    private View view;
    /**
     * Switched by getCoupon between CONTENT when a page has items, EMPTY when the first page has
     * none, and ERROR on a non-200 code or a failed request.
     */
    private MultiStateView multiplestatusView;
    private RelativeLayout rlCashCouponAdapter;
    private RecyclerView rlvCashCoupon;
    /**
     * Built over listCashCoupon itself, so every change to that list must be followed by a notify
     * call on this adapter before the rows reflect it.
     */
    private CommonAdapter<CouponBean> adapterCashCoupon;
    private SmartRefreshLayout srRefreshlayout;
    /**
     * The adapter is constructed with this exact list, and the code only ever mutates it in place
     * with clear, addAll, remove and setters on its items, so the adapter keeps seeing the same
     * contents.
     */
    private List<CouponBean> listCashCoupon = new ArrayList<>();
    /**
     * One-based page number sent to get_coupon; load-more raises it, refresh lowers or clamps it,
     * and a filter change resets it to 1.
     */
    private int page = 1;
    /**
     * Read from pageInfo.totalPage on each successful response; starting at 1 means a load-more
     * before the first reply moves page to 2, finds it above totalPage and reports no more data.
     */
    private int totalPage = 1;
    /**
     * Number of coupons requested per call to get_coupon.
     */
    private int pageSize = 20;
    /**
     * Filter sent to the server as "1" when true and "0" when false; starts false, so the first
     * load asks for the unlisted set until the host calls getAlreadyListed.
     */
    private boolean alreadyListed = false;
    private ListenerCashCoupon listenerCashCoupon;

    /**
     * Registers this fragment with the host so the host can call getAlreadyListed; the cast throws
     * ClassCastException if the fragment is attached to any other activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ShopManagerReActivity) context).setListenerCashCoupon(this);
    }

    /**
     * Inflates the layout, binds the views, then builds the list and starts the first load;
     * initView has to come first because initBusiness reads the fields it sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the container supply layout parameters while the
        // fragment machinery adds the view itself.
        view = inflater.inflate(R.layout.fragment_cash_coupon,container,false);
        initView();
        initBusiness();
        return view;
    }

    /**
     * Sets up the vertical list, the adapter whose convert method picks each row's buttons and
     * click handlers, and the refresh and load-more listeners, then requests the first page with
     * page 1 and the current filter.
     */
    private void initBusiness() {
        rlvCashCoupon.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterCashCoupon = new CommonAdapter<CouponBean>(getActivity(), R.layout.item_cash_coupon, listCashCoupon) {
            @Override
            protected void convert(ViewHolder holder, CouponBean couponBean, int position) {

                // Index of this coupon in the backing list at bind time; the submit, list, stock,
                // postpone and delist callbacks use it to find and update the same entry after
                // their requests return.
                int getIndex = listCashCoupon.indexOf(couponBean);
                holder.setText(R.id.tv_item_cash_coupon,couponBean.getTitle());
                // Each label is a localized prefix from string resources followed by the raw
                // value, with no separator between them.
                holder.setText(R.id.tv_shop_sale,getResources().getString(R.string.shop_sale) + couponBean.getMonth_sale());
                holder.setText(R.id.tv_kucun,getResources().getString(R.string.kucun) + couponBean.getStock());
                // Price is shown as the currency field, one space, then the price, so currency "A"
                // and price 12 give "A 12".
                holder.setText(R.id.tv_item_price,couponBean.getCurrency() + " " + couponBean.getPrice());
                // Every action view is hidden first because rows are recycled; without this reset,
                // buttons turned on for the coupon previously bound to this holder would stay
                // visible for the new one, and the switch below only turns on what this status
                // needs.
                holder.setVisible(R.id.img_pass_state,false);
                holder.setVisible(R.id.tv_delete, false);
                holder.setVisible(R.id.tv_editor, false);
                holder.setVisible(R.id.tv_preview, false);
                holder.setVisible(R.id.tv_submit_exam, false);
                holder.setVisible(R.id.tv_delist, false);
                holder.setVisible(R.id.tv_listed_un, false);
                holder.setVisible(R.id.tv_listed, false);
                holder.setVisible(R.id.rl_up_pass, false);
                holder.setVisible(R.id.tv_postpone, false);
                holder.setVisible(R.id.tv_inventory, false);
                // The row's actions follow status, and for statuses 1 and 2 also online_status; a
                // status outside 0 to 5, status 1 with online_status other than 0, or status 2
                // with online_status other than 0 or 1 keeps the all-hidden reset above.
                switch (couponBean.getStatus()){
                    // A draft can be deleted, edited, previewed or submitted for review, and shows
                    // no state badge.
                    case 0://草稿
                        holder.setVisible(R.id.img_pass_state,false);
                        holder.setVisible(R.id.tv_delete, true);
                        holder.setVisible(R.id.tv_editor, true);
                        holder.setVisible(R.id.tv_preview, true);
                        holder.setVisible(R.id.tv_submit_exam, true);
                        holder.setVisible(R.id.tv_listed, false);
                        holder.setVisible(R.id.tv_delist, false);
                        holder.setVisible(R.id.rl_up_pass, false);
                        holder.setVisible(R.id.tv_postpone, false);
                        holder.setVisible(R.id.tv_listed_un, false);
                        holder.setVisible(R.id.tv_inventory, false);
                        break;
                    // Only the online_status 0 case is configured; delete and preview stay
                    // available while editing and resubmitting are hidden.
                    case 1://待审
                        if (couponBean.getOnline_status() == 0) {
                            holder.setVisible(R.id.img_pass_state,true);
                            holder.setVisible(R.id.tv_delete, true);
                            holder.setVisible(R.id.tv_editor, false);
                            holder.setVisible(R.id.tv_preview, true);
                            holder.setVisible(R.id.tv_submit_exam, false);
                            // This ViewHolder's setVisible(false) uses GONE, which drops the view
                            // from layout; INVISIBLE hides it but keeps its space so the remaining
                            // buttons keep their positions in the row.
                            holder.getView(R.id.tv_delist).setVisibility(View.INVISIBLE);
                            holder.getView(R.id.tv_listed_un).setVisibility(View.INVISIBLE);
                            holder.setVisible(R.id.tv_listed, false);
                            holder.setVisible(R.id.rl_up_pass, false);
                            // Badge for a coupon waiting on review; the same drawable is set after
                            // a successful submit.
                            holder.getView(R.id.img_pass_state).setBackgroundResource(R.drawable.ic_passing);
                            holder.setVisible(R.id.tv_postpone, false);
                            holder.setVisible(R.id.tv_inventory, false);
                        }
                        break;
                    // Status 2 is split by online_status: 0 offers the listing button and 1 offers
                    // the delisting button.
                    case 2:
                        switch (couponBean.getOnline_status()) {
                            case 0://待上架
                                holder.setVisible(R.id.img_pass_state,false);
                                holder.setVisible(R.id.tv_delete, true);
                                holder.setVisible(R.id.tv_editor, false);
                                holder.setVisible(R.id.tv_preview, true);
                                holder.setVisible(R.id.tv_submit_exam, false);
                                holder.setVisible(R.id.tv_delist, false);
                                holder.setVisible(R.id.tv_listed, true);
                                holder.setVisible(R.id.rl_up_pass, false);
                                holder.setVisible(R.id.tv_inventory, false);
                                // Kept invisible rather than gone so the row's button spacing
                                // stays the same as in other states.
                                holder.getView(R.id.tv_postpone).setVisibility(View.INVISIBLE);
                                break;
                            // A listed coupon offers only delisting; delete, preview and edit keep
                            // their space but are hidden, and stock, postpone and listed_un stay
                            // as reset.
                            case 1://已上架
                                holder.setVisible(R.id.img_pass_state,false);
                                holder.setVisible(R.id.tv_submit_exam, false);
                                holder.setVisible(R.id.tv_delist, true);
                                // INVISIBLE here keeps the delisting button in the same place it
                                // would sit if these buttons were shown.
                                holder.getView(R.id.tv_delete).setVisibility(View.INVISIBLE);
                                holder.getView(R.id.tv_preview).setVisibility(View.INVISIBLE);
                                holder.getView(R.id.tv_editor).setVisibility(View.INVISIBLE);
                                holder.setVisible(R.id.tv_listed, false);
                                holder.setVisible(R.id.rl_up_pass, false);
                                break;
                        }
                        break;
                    // A rejected coupon can be edited again, and rl_up_pass shows the server's
                    // refusal reason next to the rejection badge.
                    case 3://未通过
                        holder.setVisible(R.id.img_pass_state,true);
                        holder.setVisible(R.id.tv_delete, true);
                        holder.setVisible(R.id.tv_editor, true);
                        holder.setVisible(R.id.tv_preview, true);
                        holder.setVisible(R.id.tv_submit_exam, false);
                        holder.setVisible(R.id.tv_listed, false);
                        holder.setVisible(R.id.tv_delist, false);
                        holder.setVisible(R.id.rl_up_pass, true);
                        holder.setVisible(R.id.tv_inventory, false);
                        holder.setVisible(R.id.tv_postpone, false);
                        holder.getView(R.id.img_pass_state).setBackgroundResource(R.drawable.ic_un_pass);
                        holder.getView(R.id.tv_listed_un).setVisibility(View.INVISIBLE);
                        // The reason text is set only in this branch; other states hide
                        // rl_up_pass, so a stale reason from a recycled row is never shown.
                        holder.setText(R.id.tv_un_pass_reason,couponBean.getRefuse_reason());
                        break;
                    // A sold-out coupon gets the stock button so the merchant can refill it
                    // through coupon_fillStock.
                    case 4://已售罄
                        holder.setVisible(R.id.img_pass_state,true);
                        holder.setVisible(R.id.tv_delete, true);
                        holder.setVisible(R.id.tv_editor, false);
                        holder.setVisible(R.id.tv_preview, true);
                        holder.setVisible(R.id.tv_submit_exam, false);
                        holder.setVisible(R.id.tv_listed, false);
                        holder.setVisible(R.id.tv_delist, false);
                        holder.setVisible(R.id.rl_up_pass, false);
                        holder.setVisible(R.id.tv_inventory, true);
                        holder.setVisible(R.id.tv_postpone, false);
                        holder.setVisible(R.id.tv_listed_un, true);
                        holder.getView(R.id.img_pass_state).setBackgroundResource(R.drawable.ic_sold_out_tg);
                        break;
                    // An expired coupon gets the postpone button so the merchant can extend it
                    // through coupon_delayExpire.
                    case 5://已过期
                        holder.setVisible(R.id.img_pass_state,true);
                        holder.setVisible(R.id.tv_delete, true);
                        holder.setVisible(R.id.tv_editor, false);
                        holder.setVisible(R.id.tv_preview, true);
                        holder.setVisible(R.id.tv_submit_exam, false);
                        holder.setVisible(R.id.tv_listed, false);
                        holder.setVisible(R.id.tv_delist, false);
                        holder.setVisible(R.id.rl_up_pass, false);
                        holder.setVisible(R.id.tv_inventory, false);
                        holder.setVisible(R.id.tv_postpone, true);
                        holder.setVisible(R.id.tv_listed_un, true);
                        holder.getView(R.id.img_pass_state).setBackgroundResource(R.drawable.ic_expired_tg);
                        break;
                }


                /// 点击事件
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for confirmation first; only the sure button sends del_coupon,
                        // while cancel just closes the dialog.
                        CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_del_tg){
                            @Override
                            public void onBind(CustomDialog dialog, View v) {
                                TextView tvDelTitle = v.findViewById(R.id.tv_del_title);
                                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                                TextView tvSure = v.findViewById(R.id.tv_sure);
                                tvDelTitle.setText(getResources().getString(R.string.is_del));
                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                tvSure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The progress dialog stays up until the request answers,
                                        // and both callbacks dismiss it.
                                        showProgressDialog();
                                        AppApi.getInstance().del_coupon(String.valueOf(couponBean.getId()), new StringCallback() {

                                            @Override
                                            public void onSuccess(String s, Call call, Response response) {
                                                dismissProgressDialog();
                                                String fieldValue = GsonUtil.getFieldValue(s, "code");
                                                // Only a "200" code removes the row from the backing
                                                // list and redraws the list; any other code leaves
                                                // the list as it was but still shows the server's
                                                // message.
                                                if (EmptyUtils.isNotEmpty(fieldValue) && fieldValue.equals("200")) {
                                                    listCashCoupon.remove(position);
                                                    notifyDataSetChanged();
                                                }
                                                String message = GsonUtil.getFieldValue(s, "message");
                                                ToastUtil.showToastShort(message);
                                                // The confirmation closes after any server reply,
                                                // whether or not the delete succeeded.
                                                dialog.dismiss();

                                            }

                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                super.onError(call, response, e);
                                                dismissProgressDialog();
                                                dialog.dismiss();
                                                // Showing the exception's message is wrapped in try
                                                // so a failure while building the toast is printed
                                                // instead of thrown from the callback.
                                                try {
                                                    ToastUtil.showToastShort(e.getMessage());
                                                } catch (Exception exception) {
                                                    exception.printStackTrace();
                                                }
                                            }
                                        });

                                    }
                                }
                                );
                            }
                        }).setMaskColor(getResources().getColor(R.color.black30)).setAlign(CustomDialog.ALIGN.CENTER).show();
                    }
                });
                holder.getView(R.id.tv_editor).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens AddGoodActivity in edit mode: type "coupon", orderState
                        // "previewEdit", and the coupon id both as the string previewId and as the
                        // numeric id.
                        CheckCouponBean.DataBean dataBean = new CheckCouponBean.DataBean();
                        dataBean.setType("coupon");
                        dataBean.setOrderState("previewEdit");
                        dataBean.setPreviewId(String.valueOf(couponBean.getId()));
                        dataBean.setId(couponBean.getId());

                        Intent intent = new Intent(getActivity(), AddGoodActivity.class);
                        Bundle bundle = new Bundle();
                        // The receiver has to read the Bundle under "bundle" and the DataBean
                        // inside it under "serializable"; the preview handler below uses the same
                        // two keys.
                        bundle.putSerializable("serializable",dataBean);
                        intent.putExtra("bundle",bundle);
                        startActivity(intent);

                    }
                });

                holder.getView(R.id.tv_preview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same hand-off as editing but with orderState "preview" and only the
                        // string previewId set, sent to PreviewCashCouponTgActivity.
                        CheckCouponBean.DataBean dataBean = new CheckCouponBean.DataBean();
                        dataBean.setType("coupon");
                        dataBean.setOrderState("preview");
                        dataBean.setPreviewId(String.valueOf(couponBean.getId()));

                        Intent intent = new Intent(getActivity(), PreviewCashCouponTgActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("serializable",dataBean);
                        intent.putExtra("bundle",bundle);
                        startActivity(intent);
                    }
                });

                holder.getView(R.id.tv_submit_exam).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reuses the confirmation layout from delete with a different title; only
                        // the sure button sends coupon_submit_review.
                        CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_del_tg){
                            @Override
                            public void onBind(CustomDialog dialog, View v) {
                                TextView tvDelTitle = v.findViewById(R.id.tv_del_title);
                                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                                TextView tvSure = v.findViewById(R.id.tv_sure);
                                tvDelTitle.setText(getResources().getString(R.string.is_submit_exam));
                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                tvSure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showProgressDialog();
                                        AppApi.getInstance().coupon_submit_review(String.valueOf(couponBean.getId()), new StringCallback() {
                                            @Override
                                            public void onSuccess(String s, Call call, Response response) {
                                                dismissProgressDialog();
                                                String fieldValue = GsonUtil.getFieldValue(s, "code");
                                                // On "200" the entry becomes status 1 with
                                                // online_status 0, the pending-review state, and
                                                // notifyItemChanged rebinds the row so convert shows
                                                // the pending badge with only delete and preview.
                                                if (EmptyUtils.isNotEmpty(fieldValue) && fieldValue.equals("200")) {
                                                    // These direct view changes update the visible row
                                                    // immediately, before the rebind requested below
                                                    // redraws it from the updated entry.
                                                    holder.getView(R.id.img_pass_state).setBackgroundResource(R.drawable.ic_passing);
                                                    holder.setVisible(R.id.tv_submit_exam, false);
                                                    holder.setVisible(R.id.tv_editor, false);
                                                    listCashCoupon.get(getIndex).setStatus(1);
                                                    listCashCoupon.get(getIndex).setOnline_status(0);
                                                    notifyItemChanged(getIndex);
                                                }

                                                String message = GsonUtil.getFieldValue(s, "message");
                                                // A "success" message is replaced with the localized
                                                // submit text and closes the dialog; any other
                                                // message is shown as sent and leaves the dialog
                                                // open for another try or cancel.
                                                if(message.equals("success")){
                                                    message = getResources().getString(R.string.submit_suf);
                                                    dialog.dismiss();
                                                }
                                                ToastUtil.showToastShort(message);
                                            }

                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                // A failed request closes the dialog and clears the
                                                // progress indicator without showing a message.
                                                super.onError(call, response, e);
                                                dismissProgressDialog();
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }
                                );
                            }
                        }).setMaskColor(getResources().getColor(R.color.black30)).setAlign(CustomDialog.ALIGN.CENTER).show();
                    }
                });
                holder.getView(R.id.tv_listed).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog();
                        // Sends online state 1 for the entry at the bind-time index; delisting
                        // below sends 0 for the same kind of request.
                        AppApi.getInstance().get_coupon_operateOnline(String.valueOf(listCashCoupon.get(getIndex).getId()), 1, new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                dismissProgressDialog();
                                String fieldValue = GsonUtil.getFieldValue(s, "code");
                                // On "200" the entry is dropped from the current list instead of
                                // being redrawn, and the whole list is then refreshed.
                                if (EmptyUtils.isNotEmpty(fieldValue) && fieldValue.equals("200")) {
                                    notifyItemRemoved(getIndex);
                                    listCashCoupon.remove(getIndex);
                                    notifyDataSetChanged();
                                }
                                String message = GsonUtil.getFieldValue(s, "message");
                                // A "success" message is replaced with the shangjia and success
                                // strings joined together; any other message is shown as the
                                // server sent it.
                                if (EmptyUtils.isNotEmpty(message) && message.equals("success")) {
                                    message = getResources().getString(R.string.shangjia) + getResources().getString(R.string.success);
                                }
                                ToastUtil.showToastShort(message);
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                dismissProgressDialog();
                            }
                        });
                    }
                });
                holder.getView(R.id.tv_inventory).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses dialog_pop_inventory with the add_kucun title; the postpone handler
                        // below reuses the same layout with a different title and hint.
                        CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_pop_inventory){
                            @Override
                            public void onBind(CustomDialog dialog, View v) {
                                ImageView imgClose = v.findViewById(R.id.img_close);
                                TextView tvSure = v.findViewById(R.id.tv_sure);
                                EditText edNumber = v.findViewById(R.id.ed_number);
                                TextView tvTitle = v.findViewById(R.id.tv_title);
                                tvTitle.setText(getResources().getString(R.string.add_kucun));
                                edNumber.setHint(getResources().getString(R.string.please_input_num));
                                tvSure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Empty input shows a prompt toast and sends nothing; any
                                        // other text is sent as typed as the stock amount.
                                        if(EmptyUtils.isNotEmpty(edNumber.getText().toString())) {
                                            showProgressDialog();
                                            AppApi.getInstance().coupon_fillStock(String.valueOf(couponBean.getId()), edNumber.getText().toString(), new StringCallback() {
                                                @Override
                                                public void onSuccess(String s, Call call, Response response) {
                                                    dismissProgressDialog();
                                                    String fieldValue = GsonUtil.getFieldValue(s, "code");
                                                    if (EmptyUtils.isNotEmpty(fieldValue) && fieldValue.equals("200")) {
                                                        // On "200" the server returns the coupon's new
                                                        // status, online_status and stock as fields of data;
                                                        // for example status "2", online_status "0" and
                                                        // stock "50" turn the row into the waiting-to-list
                                                        // state with the listing button and a stock of 50.
                                                        String data = GsonUtil.getFieldValue(s, "data");
                                                        if (EmptyUtils.isNotEmpty(data)) {
                                                            String status = GsonUtil.getFieldValue(data, "status");
                                                            String online_status = GsonUtil.getFieldValue(data, "online_status");
                                                            String stock = GsonUtil.getFieldValue(data, "stock");
                                                            listCashCoupon.get(getIndex).setStock(Integer.parseInt(stock));
                                                            listCashCoupon.get(getIndex).setOnline_status(Integer.parseInt(online_status));
                                                            listCashCoupon.get(getIndex).setStatus(Integer.parseInt(status));
                                                            notifyItemChanged(getIndex);
                                                        }
                                                        // The dialog closes on any "200" reply, even one
                                                        // with empty data; other codes show the server
                                                        // message and keep the dialog open.
                                                        dialog.dismiss();
                                                    }else {
                                                        ToastUtil.showToastShort(GsonUtil.getFieldValue(s, "message"));
                                                    }
                                                }

                                                @Override
                                                public void onError(Call call, Response response, Exception e) {
                                                    super.onError(call, response, e);
                                                    dismissProgressDialog();
                                                }
                                            });

                                        }else{
                                            ToastUtil.showToastShort(getResources().getString(R.string.please_input) + getResources().getString(R.string.kucun));
                                        }
                                    }
                                });
                                imgClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }).setMaskColor(getResources().getColor(R.color.black30)).setAlign(CustomDialog.ALIGN.CENTER).show();

                    }
                });
                holder.getView(R.id.tv_postpone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same dialog as the stock refill, retitled to ask for a number of days;
                        // the number is read as an Integer before it is sent to
                        // coupon_delayExpire.
                        CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_pop_inventory){
                            @Override
                            public void onBind(CustomDialog dialog, View v) {
                                ImageView imgClose = v.findViewById(R.id.img_close);
                                TextView tvSure = v.findViewById(R.id.tv_sure);
                                EditText edNumber = v.findViewById(R.id.ed_number);
                                TextView tvTitle = v.findViewById(R.id.tv_title);
                                tvTitle.setText(getResources().getString(R.string.postpone_day_num));
                                edNumber.setHint(getResources().getString(R.string.please_input_day));
                                tvSure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Empty input shows a prompt toast and sends nothing.
                                        if (EmptyUtils.isNotEmpty(edNumber.getText().toString())) {
                                            AppApi.getInstance().coupon_delayExpire(String.valueOf(couponBean.getId()), Integer.valueOf(edNumber.getText().toString()), new StringCallback() {
                                                @Override
                                                public void onSuccess(String s, Call call, Response response) {
                                                    String fieldValue = GsonUtil.getFieldValue(s, "code");
                                                    if (EmptyUtils.isNotEmpty(fieldValue) && fieldValue.equals("200")) {
                                                        String data = GsonUtil.getFieldValue(s, "data");
                                                        // Applies the returned status, online_status and
                                                        // stock to the entry in the same way as the stock
                                                        // refill, so a coupon that is no longer expired is
                                                        // rebound with the buttons for its new state.
                                                        if (EmptyUtils.isNotEmpty(data)) {
                                                            String status = GsonUtil.getFieldValue(data, "status");
                                                            String online_status = GsonUtil.getFieldValue(data, "online_status");
                                                            String stock = GsonUtil.getFieldValue(data, "stock");
                                                            listCashCoupon.get(getIndex).setStock(Integer.parseInt(stock));
                                                            listCashCoupon.get(getIndex).setOnline_status(Integer.parseInt(online_status));
                                                            listCashCoupon.get(getIndex).setStatus(Integer.parseInt(status));
                                                            notifyItemChanged(getIndex);
                                                        }
                                                        dialog.dismiss();
                                                    }else {
                                                        ToastUtil.showToastShort(GsonUtil.getFieldValue(s,""));
                                                    }
                                                }
                                                @Override
                                                public void onError(Call call, Response response, Exception e) {
                                                    super.onError(call, response, e);
                                                }
                                            });

                                        }else{
                                            ToastUtil.showToastShort(getResources().getString(R.string.please_input) + getResources().getString(R.string.postpone_day_num));
                                        }
                                    }
                                });
                                imgClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }).setMaskColor(getResources().getColor(R.color.black30)).setAlign(CustomDialog.ALIGN.CENTER).show();

                    }
                });

                holder.getView(R.id.tv_delist).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog();
                        // Sends online state 0 to take the coupon offline, using the id from this
                        // row's couponBean.
                        AppApi.getInstance().get_coupon_operateOnline(String.valueOf(couponBean.getId()), 0, new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                dismissProgressDialog();
                                String fieldValue = GsonUtil.getFieldValue(s, "code");
                                // On "200" the entry leaves the current list in the same way as
                                // after listing.
                                if (EmptyUtils.isNotEmpty(fieldValue) && fieldValue.equals("200")) {
                                    notifyItemRemoved(getIndex);
                                    listCashCoupon.remove(getIndex);
                                    notifyDataSetChanged();
                                }
                                String message = GsonUtil.getFieldValue(s, "message");
                                // A "success" message is replaced with the xiajia and success
                                // strings joined together.
                                if (EmptyUtils.isNotEmpty(message) && message.equals("success")) {
                                    message = getResources().getString(R.string.xiajia) + getResources().getString(R.string.success);
                                }
                                ToastUtil.showToastShort(message);
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                dismissProgressDialog();
                            }
                        });
                    }
                });
            }
        };

        rlvCashCoupon.setAdapter(adapterCashCoupon);
        // setOnRefreshLoadMoreListener registers this object for both gestures, but the listener
        // passed to setOnLoadMoreListener next replaces its load-more half, so only onRefresh here
        // takes effect.
        srRefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.e("by_check", "onRefresh");
                // Page 1 stays 1, a page above totalPage is clamped to totalPage, and any other
                // page steps back by one; with totalPage 3, page 4 becomes 3 and page 3 becomes 2.
                if (page == 1) {
                    page = 1;
                } else if (page > totalPage) {
                    page = totalPage;
                } else {
                    page--;
                }
                getCoupon();
            }
        });
        srRefreshlayout.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.e("by_check", "onLoadMore");
                // The page is raised before the check, so with totalPage 2 and page 2 it becomes
                // 3, no request is sent and the footer shows no more data; page stays 3 until a
                // refresh clamps it.
                page += 1;
                if (page <= totalPage) {
                    getCoupon();
                } else {
                    srRefreshlayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }
        });
        // Material spinner for pull-to-refresh and the classic text footer for loading more.
        srRefreshlayout.setRefreshHeader(new MaterialHeader(getActivity()));
        srRefreshlayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        getCoupon();

    }

    /**
     * Must run after the layout is inflated into view, since each lookup is made on that root.
     */
    private void initView() {
        srRefreshlayout = view.findViewById(R.id.sr_refreshlayout);
        multiplestatusView = view.findViewById(R.id.multiplestatusView);
        rlCashCouponAdapter = view.findViewById(R.id.rl_cash_coupon_adapter);
        rlvCashCoupon = view.findViewById(R.id.rlv_cash_coupon);
    }

    /**
     * Requests one page of coupons of type "coupon" for the current filter, page and pageSize; a
     * successful page with items replaces the list contents rather than adding to them, and every
     * outcome stops the refresh and load-more indicators.
     */
    private void getCoupon() {
        AppApi.getInstance().get_coupon("coupon", alreadyListed ? "1" : "0", page, pageSize,new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "code");
                String data = GsonUtil.getFieldValue(s, "data");
                // pageInfo and items are both nested inside data, so each is read from the data
                // string rather than from the whole response.
                String pageInfo = GsonUtil.getFieldValue(data, "pageInfo");
                String items = GsonUtil.getFieldValue(data, "items");
                if (code.equals("200")) {
                    // Updated from each successful response, so the load-more bound follows the
                    // server's latest page count.
                    totalPage = Integer.parseInt(GsonUtil.getFieldValue(pageInfo, "totalPage"));
                    if (EmptyUtils.isNotEmpty(GsonUtil.jsonToArrayList(items, CouponBean.class))) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        // Clearing before adding means the list holds only the page just fetched;
                        // a later page replaces earlier rows instead of extending them.
                        listCashCoupon.clear();
                        listCashCoupon.addAll(GsonUtil.jsonToArrayList(items, CouponBean.class));
                        adapterCashCoupon.notifyDataSetChanged();
                    } else {
                        // An empty first page shows the empty state; an empty later page keeps the
                        // rows already shown and tells the footer there is no more data.
                        if (page == 1) {
                            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        } else {
                            srRefreshlayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    // Any code other than "200" shows the error state and leaves the list
                    // unchanged.
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
                // Both indicators are stopped whichever gesture started the request, since the
                // same method serves the first load, refresh and load-more.
                srRefreshlayout.finishRefresh();
                srRefreshlayout.finishLoadMore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request stops both indicators and shows the error state without
                // touching the list.
                super.onError(call, response, e);
                srRefreshlayout.finishRefresh();
                srRefreshlayout.finishLoadMore();
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(getActivity());
    }

    /**
     * Called by the host to switch filters; page is reset to 1 before reloading so the new set
     * starts from its first page, and the response replaces the current rows.
     */
    @Override
    public void getAlreadyListed(boolean alreadyListed) {
        this.alreadyListed = alreadyListed;
        page = 1;
        getCoupon();
    }

    public ListenerCashCoupon getListenerCashCoupon() {
        return listenerCashCoupon;
    }

    public void setListenerCashCoupon(ListenerCashCoupon listenerCashCoupon) {
        this.listenerCashCoupon = listenerCashCoupon;
    }
}
