/*
 * Shows the shop's set-meal coupons one page at a time and gives each row actions to delete, edit,
 * preview, submit for review, list, delist, add stock or postpone expiry. In onAttach the host
 * activity gets this fragment as its ListenerSetMeal, and it later calls getAlreadyListed to
 * switch between listed and unlisted meals, which resets to page 1 and reloads. getCoupon fetches
 * a page through AppApi and refills listSetMeal, and the CommonAdapter binds each bean from that
 * list. For each row, convert chooses the action buttons from the meal's status and online_status,
 * then wires each button to an AppApi call. On success those calls remove the row or update the
 * bean and rebind it, so listSetMeal is the state shared by loading, binding and every row action.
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
import com.solradex.kgshop.TuanGou.ShopManager.PreviewSetMealTgActivity;
import com.solradex.kgshop.TuanGou.ShopManager.ShopManagerReActivity;
import com.solradex.kgshop.View.MultiStateView;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.Listener.ListenerSetMeal;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description：套餐
 */
public class FragmentSetMeal extends BaseFragment implements ListenerSetMeal {
    /**
     * Root view inflated in onCreateView; initView looks up every child view from it, so it must
     * be set before initView runs.
     */
    private View view;
    private SmartRefreshLayout srRefreshlayout;
    private MultiStateView multiplestatusView;
    private RecyclerView rlvSetMeal;
    private RelativeLayout rlSetMealAdapter;
    /**
     * Backing list handed to the adapter. getCoupon clears it and refills it with one page, and
     * the row actions remove or modify entries in place, so the list and the adapter must always
     * be changed together and followed by a notify call.
     */
    private List<CouponBean> listSetMeal = new ArrayList<>();
    private CommonAdapter<CouponBean> adapterSetMeal;
    /**
     * Listing filter sent by getCoupon as "1" when true and "0" when false; getAlreadyListed is
     * the only code shown that changes it.
     */
    public boolean alreadyListed = false;//是否已上架（false，即为未上架）
    /**
     * One-based page number sent to get_coupon. Load-more adds one before checking it against
     * totalPage, and pull-to-refresh moves it back, so its value can exceed totalPage by one after
     * the last page.
     */
    private int page = 1;
    /**
     * Total page count read from pageInfo in the last successful response. It starts at 1, so a
     * load-more before the first response arrives sees page 2 > 1 and reports no more data.
     */
    private int totalPage = 1;
    private int pageSize = 20;
    /**
     * Holds the ListenerSetMeal exposed by the getter and setter; onCreateView points it at this
     * fragment.
     */
    private ListenerSetMeal listenerSetMeal;

    public FragmentSetMeal() {
        // Required empty public constructor
    }

    /**
     * The cast assumes the fragment is hosted by ShopManagerReActivity; any other host throws
     * ClassCastException here. Registering this fragment lets the activity push listing-filter
     * changes through getAlreadyListed.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ShopManagerReActivity) context).setLinstenr_dynamic(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, then finds the views, then builds the adapter and starts the first
     * load; initBusiness uses the fields that initView sets, so the two calls cannot swap.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_set_meal, container, false);
        initView();
        initBusiness();
        listenerSetMeal = this;
        return view;
    }

    /**
     * Sets up the vertical list and its adapter, registers the refresh and load-more handlers, and
     * ends by requesting the first page. Every row action lives inside the adapter's convert, so
     * each click handler closes over that row's bean, holder and index.
     */
    private void initBusiness() {
        rlvSetMeal.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter keeps a reference to listSetMeal, so refilling or editing that list followed
        // by a notify call is how the rows are updated.
        adapterSetMeal = new CommonAdapter<CouponBean>(getActivity(), R.layout.item_set_meal, listSetMeal) {
            @Override
            protected void convert(ViewHolder holder, final CouponBean t, int position) {
                // Index of this bean in listSetMeal, taken when the row is bound. The submit,
                // list, stock, postpone and delist callbacks use it to find the bean to change or
                // remove. indexOf compares with equals, so it returns the first matching entry.
                final int getIndex = listSetMeal.indexOf(t);
                holder.setText(R.id.tv_item_set_meal, t.getTitle());
                holder.setText(R.id.tv_set_meal, getResources().getString(R.string.shop_sale) + t.getMonth_sale());
                holder.setText(R.id.tv_kucun, getResources().getString(R.string.kucun) + t.getStock());
                holder.setText(R.id.tv_item_price_set_meal, t.getCurrency() + " " + t.getPrice());
                GlideLoadUtils.getInstance().glideLoad(getActivity(), t.getIcon_url(), ((ImageView) holder.getView(R.id.img_item_set_meal)), 8);
                // Every action view is hidden first because RecyclerView reuses holders, and a
                // recycled row would otherwise keep buttons from the meal it showed before. The
                // status switch below then shows only the buttons for this meal's state.
                holder.setVisible(R.id.img_pass_state, false);
                holder.setVisible(R.id.tv_delete, false);
                holder.setVisible(R.id.tv_editor, false);
                holder.setVisible(R.id.tv_preview, false);
                holder.setVisible(R.id.tv_submit_exam, false);//提交审核
                holder.setVisible(R.id.tv_delist, false);//下架
                holder.setVisible(R.id.tv_listed_un, false);
                holder.setVisible(R.id.tv_listed, false);//上架
                holder.setVisible(R.id.rl_up_pass, false);//重新编辑
                holder.setVisible(R.id.tv_postpone, false);//延期
                holder.setVisible(R.id.tv_inventory, false);//库存
                // status picks the button set: 0 not submitted, 1 under review, 2 approved (then
                // split by online_status), 3 rejected, 4 sold out, 5 expired. A value outside 0–5
                // matches no case and keeps the reset state with every action hidden.
                switch (t.getStatus()) {
                    // A meal that has not been submitted can be deleted, edited, previewed or
                    // submitted for review; no status badge is shown.
                    case 0:
                        //没有提交审核
                        holder.setVisible(R.id.img_pass_state, false);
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
                    // Only online_status 0 changes the views here. Under review with any other
                    // online_status keeps the reset state, so no buttons show. A submitted meal
                    // shows the in-review badge and can be deleted or previewed but not edited.
                    case 1:
                        //系统审核
                        if (t.getOnline_status() == 0) {
                            //提交审核中
                            holder.setVisible(R.id.img_pass_state, true);
                            holder.setVisible(R.id.tv_delete, true);
                            holder.setVisible(R.id.tv_editor, false);
                            holder.setVisible(R.id.tv_preview, true);
                            holder.setVisible(R.id.tv_submit_exam, false);
                            // INVISIBLE hides the view but keeps its space in the layout.
                            // setVisible(false) in this adapter library uses GONE, which removes
                            // the space, so the two calls give different row layouts.
                            holder.getView(R.id.tv_delist).setVisibility(View.INVISIBLE);
                            holder.getView(R.id.tv_listed_un).setVisibility(View.INVISIBLE);
                            holder.setVisible(R.id.tv_listed, false);
                            holder.setVisible(R.id.rl_up_pass, false);
                            holder.getView(R.id.img_pass_state).setBackgroundResource(R.drawable.ic_passing);
                            holder.setVisible(R.id.tv_postpone, false);
                            holder.setVisible(R.id.tv_inventory, false);
                        }
                        break;
                    // An approved meal's buttons depend on online_status: 0 means not yet listed
                    // and 1 means listed. Any other value keeps the reset state.
                    case 2:
                        //通过审核
                        switch (t.getOnline_status()) {
                            // An approved meal that is not listed offers the listing button;
                            // postpone is made INVISIBLE so it keeps its layout space.
                            case 0:
                                //未上架
                                holder.setVisible(R.id.img_pass_state, false);
                                holder.setVisible(R.id.tv_delete, true);
                                holder.setVisible(R.id.tv_editor, false);
                                holder.setVisible(R.id.tv_preview, true);
                                holder.setVisible(R.id.tv_submit_exam, false);
                                holder.setVisible(R.id.tv_listed, true);
                                holder.setVisible(R.id.tv_delist, false);
                                holder.setVisible(R.id.rl_up_pass, false);
                                holder.setVisible(R.id.tv_inventory, false);
                                holder.getView(R.id.tv_postpone).setVisibility(View.INVISIBLE);
                                break;
                            // A listed meal offers only delisting. Delete, preview and edit are
                            // made INVISIBLE to keep the row layout. Postpone, stock and the
                            // unlisted label stay hidden from the reset above.
                            case 1:
                                //已上架
                                holder.setVisible(R.id.img_pass_state, false);
                                holder.setVisible(R.id.tv_submit_exam, false);
                                holder.setVisible(R.id.tv_delist, true);
                                holder.getView(R.id.tv_delete).setVisibility(View.INVISIBLE);
                                holder.getView(R.id.tv_preview).setVisibility(View.INVISIBLE);
                                holder.getView(R.id.tv_editor).setVisibility(View.INVISIBLE);
                                holder.setVisible(R.id.tv_listed, false);
                                holder.setVisible(R.id.rl_up_pass, false);
                                break;
                        }
                        break;
                    // A rejected meal shows the rejected badge and the re-edit block with the
                    // server's refusal reason, and can be deleted, edited or previewed.
                    case 3:
                        //未通过
                        holder.setVisible(R.id.img_pass_state, true);
                        holder.setVisible(R.id.tv_delete, true);
                        holder.setVisible(R.id.tv_editor, true);
                        holder.setVisible(R.id.tv_preview, true);
                        holder.setVisible(R.id.tv_submit_exam, false);
                        holder.setVisible(R.id.tv_listed, false);
                        holder.setVisible(R.id.tv_delist, false);
                        holder.setVisible(R.id.rl_up_pass, true);
                        holder.setVisible(R.id.tv_postpone, false);
                        holder.setVisible(R.id.tv_inventory, false);
                        holder.getView(R.id.img_pass_state).setBackgroundResource(R.drawable.ic_un_pass);
                        holder.getView(R.id.tv_listed_un).setVisibility(View.INVISIBLE);
                        holder.setText(R.id.tv_un_pass_reason, t.getRefuse_reason());
                        break;
                    // A sold-out meal shows the sold-out badge and the add-stock button beside
                    // delete and preview.
                    case 4:
                        //已售罄
                        holder.setVisible(R.id.img_pass_state, true);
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
                    // An expired meal shows the expired badge and the postpone button beside
                    // delete and preview.
                    case 5:
                        //已过期
                        holder.setVisible(R.id.img_pass_state, true);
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
                // Opens a confirm dialog. Cancel only closes it, and confirm sends del_coupon for
                // this meal's id.
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_del_tg) {
                            @Override
                            public void onBind(final CustomDialog dialog, View v) {
                                TextView tv_title = v.findViewById(R.id.tv_del_title);
                                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                                TextView tvSure = v.findViewById(R.id.tv_sure);
                                tv_title.setText(getResources().getString(R.string.is_del));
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
                                        AppApi.getInstance().del_coupon(String.valueOf(t.getId()), new StringCallback() {
                                            @Override
                                            public void onSuccess(String s, Call call, Response response) {
                                                dismissProgressDialog();
                                                // A code of 200 removes the row. A message of "Data
                                                // Not Exists" also removes it, so a meal already
                                                // gone on the server leaves the list too. The server
                                                // message is shown as a toast in every case, and the
                                                // dialog closes whatever the result.
                                                String code = GsonUtil.getFieldValue(s, "code");
                                                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                                                    // Removes the row at the adapter position passed to
                                                    // convert, not at getIndex.
                                                    listSetMeal.remove(position);
                                                    adapterSetMeal.notifyDataSetChanged();
                                                }
                                                String message = GsonUtil.getFieldValue(s, "message");
                                                if (EmptyUtils.isNotEmpty(message) && message.equals("Data Not Exists")) {
                                                    listSetMeal.remove(position);
                                                    adapterSetMeal.notifyDataSetChanged();
                                                }
                                                ToastUtil.showToastShort(message);
                                                dialog.dismiss();
                                            }

                                            // On a network failure the progress and confirm
                                            // dialogs close, and the exception message is shown as
                                            // a toast.
                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                super.onError(call, response, e);
                                                dismissProgressDialog();
                                                dialog.dismiss();
                                                // The toast is wrapped so that a failure while
                                                // showing the exception message is only logged and
                                                // does not escape the callback.
                                                try {
                                                    ToastUtil.showToastShort(e.getMessage());
                                                } catch (Exception exception) {
                                                    exception.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                });

                            }
                        }).setMaskColor(getResources().getColor(R.color.black30))
                                .setAlign(CustomDialog.ALIGN.CENTER)
                                .show();

                    }
                });
                // Opens AddGoodActivity in edit mode. The DataBean carries type "package", order
                // state "previewEdit" and the meal id both as the preview id string and as the
                // numeric id.
                holder.getView(R.id.tv_editor).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckCouponBean.DataBean dataBean = new CheckCouponBean.DataBean();
                        dataBean.setType("package");
                        dataBean.setOrderState("previewEdit");
                        dataBean.setPreviewId(String.valueOf(t.getId()));
                        dataBean.setId(t.getId());
                        Intent intent = new Intent(getActivity(), AddGoodActivity.class);
                        Bundle bundle = new Bundle();
                        // The bean travels as a Serializable under "serializable" inside a Bundle
                        // stored as extra "bundle"; the receiving activity must read it with those
                        // same two keys.
                        bundle.putSerializable("serializable", dataBean);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                });
                // Opens PreviewSetMealTgActivity with the same bundle layout as edit. Order state
                // is "preview" and only the preview id string is set, not the numeric id.
                holder.getView(R.id.tv_preview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckCouponBean.DataBean dataBean = new CheckCouponBean.DataBean();
                        dataBean.setType("package");
                        dataBean.setOrderState("preview");
                        dataBean.setPreviewId(String.valueOf(t.getId()));
                        Intent intent = new Intent(getActivity(), PreviewSetMealTgActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("serializable", dataBean);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                });
                // Asks for confirmation and then calls coupon_submit_review for this meal.
                holder.getView(R.id.tv_submit_exam).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_del_tg) {
                            @Override
                            public void onBind(final CustomDialog dialog, View v) {
                                TextView tv_title = v.findViewById(R.id.tv_del_title);
                                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                                TextView tvSure = v.findViewById(R.id.tv_sure);
                                tv_title.setText(getResources().getString(R.string.is_submit_exam));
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
                                        AppApi.getInstance().coupon_submit_review(String.valueOf(t.getId()), new StringCallback() {
                                            @Override
                                            public void onSuccess(String s, Call call, Response response) {
                                                dismissProgressDialog();
                                                String code = GsonUtil.getFieldValue(s, "code");
                                                // On success the holder's badge and buttons change
                                                // at once. Then the bean is set to status 1 and
                                                // online_status 0 and the row is rebound, so convert
                                                // moves it into the in-review branch.
                                                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {

                                                    holder.getView(R.id.img_pass_state).setBackgroundResource(R.drawable.ic_passing);
                                                    holder.setVisible(R.id.tv_submit_exam, false);
                                                    holder.setVisible(R.id.tv_editor, false);

                                                    listSetMeal.get(getIndex).setStatus(1);
                                                    listSetMeal.get(getIndex).setOnline_status(0);
                                                    adapterSetMeal.notifyItemChanged(getIndex);
                                                }
                                                String message = GsonUtil.getFieldValue(s, "message");
                                                // A "success" message is replaced by the localized
                                                // submitted text and closes the dialog. Any other
                                                // message is shown while the dialog stays open, so
                                                // the user can cancel or try again.
                                                if (message.equals("success")) {
                                                    message = getResources().getString(R.string.submit_suf);
                                                    dialog.dismiss();
                                                }
                                                ToastUtil.showToastShort(message);
                                            }

                                            // On a network failure both the progress dialog and
                                            // the confirm dialog close, and no toast is shown
                                            // here.
                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                super.onError(call, response, e);
                                                dismissProgressDialog();
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                });

                            }
                        }).setMaskColor(getResources().getColor(R.color.black30))
                                .setAlign(CustomDialog.ALIGN.CENTER)
                                .show();
                    }
                });
                // Lists the meal by sending flag 1 to get_coupon_operateOnline with the id of the
                // bean at getIndex. There is no confirmation dialog.
                holder.getView(R.id.tv_listed).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog();
                        AppApi.getInstance().get_coupon_operateOnline(String.valueOf(listSetMeal.get(getIndex).getId()), 1, new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                dismissProgressDialog();
                                String code = GsonUtil.getFieldValue(s, "code");
                                // On code 200 the row is dropped, because get_coupon requested
                                // this page with the listing flag and the meal's listing state has
                                // just changed.
                                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                                    adapterSetMeal.notifyItemRemoved(getIndex);
                                    listSetMeal.remove(getIndex);
                                    adapterSetMeal.notifyDataSetChanged();
                                }
                                String message = GsonUtil.getFieldValue(s, "message");
                                // A "success" message becomes the localized listed-plus-success
                                // text; any other message is shown as received.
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
                // Opens the number dialog for adding stock to a sold-out meal; the close icon
                // dismisses it without a request.
                holder.getView(R.id.tv_inventory).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_pop_inventory) {
                            @Override
                            public void onBind(final CustomDialog dialog, View v) {
                                ImageView imgClose = v.findViewById(R.id.img_close);
                                TextView tvSure = v.findViewById(R.id.tv_sure);
                                final EditText edNumber = v.findViewById(R.id.ed_number);
                                TextView tv_update_kucun_title = v.findViewById(R.id.tv_title);
                                tv_update_kucun_title.setText(getResources().getString(R.string.add_kucun));
                                edNumber.setHint(getResources().getString(R.string.please_input_num));
                                tvSure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Empty input shows a prompt and sends nothing. Non-empty
                                        // text goes to coupon_fillStock as typed, without being
                                        // parsed here.
                                        if (EmptyUtils.isNotEmpty(edNumber.getText().toString())) {
                                            showProgressDialog();
                                            AppApi.getInstance().coupon_fillStock(String.valueOf(t.getId()), edNumber.getText().toString(), new StringCallback() {
                                                @Override
                                                public void onSuccess(String s, Call call, Response response) {
                                                    dismissProgressDialog();
                                                    String code = GsonUtil.getFieldValue(s, "code");
                                                    // On code 200 the response's data object supplies
                                                    // the meal's new status, online_status and stock.
                                                    // Each is parsed as an int into the bean, and the
                                                    // row is rebound. For example, if a refilled
                                                    // sold-out meal comes back with status 2 and
                                                    // online_status 1, the rebound row shows only the
                                                    // delist button.
                                                    if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                                                        String data = GsonUtil.getFieldValue(s, "data");
                                                        if (EmptyUtils.isNotEmpty(data)) {
                                                            String status = GsonUtil.getFieldValue(data, "status");
                                                            String onlineStatus = GsonUtil.getFieldValue(data, "online_status");
                                                            String stock = GsonUtil.getFieldValue(data, "stock");
                                                            listSetMeal.get(getIndex).setStock(Integer.parseInt(stock));
                                                            listSetMeal.get(getIndex).setOnline_status(Integer.parseInt(onlineStatus));
                                                            listSetMeal.get(getIndex).setStatus(Integer.parseInt(status));
                                                            adapterSetMeal.notifyItemChanged(getIndex);
                                                        }
                                                        // The dialog closes only on code 200. Otherwise the
                                                        // server message is shown and the dialog stays open
                                                        // for another try.
                                                        dialog.dismiss();
                                                    } else {
                                                        String message = GsonUtil.getFieldValue(s, "message");
                                                        ToastUtil.showToastShort(message);
                                                    }
                                                }

                                                // On a network failure only the progress dialog
                                                // closes; the stock dialog stays open.
                                                @Override
                                                public void onError(Call call, Response response, Exception e) {
                                                    super.onError(call, response, e);
                                                    dismissProgressDialog();

                                                }
                                            });
                                        } else {
                                            ToastUtil.showToastShort(getResources().getString(R.string.please_input) +
                                                    getResources().getString(R.string.kucun));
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
                        }).setMaskColor(getResources().getColor(R.color.black30))
                                .setAlign(CustomDialog.ALIGN.CENTER)
                                .show();
                    }
                });
                // Opens the same number dialog, retitled for the number of days to extend an
                // expired meal.
                holder.getView(R.id.tv_postpone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_pop_inventory) {
                            @Override
                            public void onBind(final CustomDialog dialog, View v) {
                                ImageView imgClose = v.findViewById(R.id.img_close);
                                TextView tvSure = v.findViewById(R.id.tv_sure);
                                final EditText edNumber = v.findViewById(R.id.ed_number);
                                TextView tv_update_kucun_title = v.findViewById(R.id.tv_title);
                                tv_update_kucun_title.setText(getResources().getString(R.string.postpone_day_num));
                                edNumber.setHint(getResources().getString(R.string.please_input_day));

                                tvSure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (EmptyUtils.isNotEmpty(edNumber.getText().toString())) {
                                            // Text that is not a whole number, for example "3.5",
                                            // shows a prompt and sends nothing.
                                            final int days;
                                            try {
                                                days = Integer.parseInt(edNumber.getText().toString());
                                            } catch (NumberFormatException e) {
                                                ToastUtil.showToastShort(getResources().getString(R.string.please_input_day));
                                                return;
                                            }
                                            showProgressDialog();
                                            // The parsed whole number of days goes to
                                            // coupon_delayExpire for this meal.
                                            AppApi.getInstance().coupon_delayExpire(String.valueOf(t.getId()), days, new StringCallback() {
                                                @Override
                                                public void onSuccess(String s, Call call, Response response) {
                                                    dismissProgressDialog();
                                                    String code = GsonUtil.getFieldValue(s, "code");
                                                    // Handled like the stock response: a 200 with data
                                                    // refreshes status, online_status and stock from the
                                                    // server and rebinds the row, so an extended meal
                                                    // can leave the expired branch. The dialog closes
                                                    // only on 200.
                                                    if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                                                        String data = GsonUtil.getFieldValue(s, "data");
                                                        if (EmptyUtils.isNotEmpty(data)) {

                                                            String status = GsonUtil.getFieldValue(data, "status");
                                                            String onlineStatus = GsonUtil.getFieldValue(data, "online_status");
                                                            String stock = GsonUtil.getFieldValue(data, "stock");
                                                            listSetMeal.get(getIndex).setStock(Integer.parseInt(stock));
                                                            listSetMeal.get(getIndex).setOnline_status(Integer.parseInt(onlineStatus));
                                                            listSetMeal.get(getIndex).setStatus(Integer.parseInt(status));
                                                            adapterSetMeal.notifyItemChanged(getIndex);
                                                        }
                                                        dialog.dismiss();
                                                    } else {
                                                        String message = GsonUtil.getFieldValue(s, "");
                                                        ToastUtil.showToastShort(message);
                                                    }
                                                }

                                                // On a network failure only the progress dialog
                                                // closes; the postpone dialog stays open.
                                                @Override
                                                public void onError(Call call, Response response, Exception e) {
                                                    super.onError(call, response, e);
                                                    dismissProgressDialog();
                                                }
                                            });
                                        } else {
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
                        }).setMaskColor(getResources().getColor(R.color.black30))
                                .setAlign(CustomDialog.ALIGN.CENTER)
                                .show();
                    }
                });
                // Delists the meal by sending flag 0 to get_coupon_operateOnline for this row's
                // bean, with no confirmation dialog.
                holder.getView(R.id.tv_delist).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog();
                        AppApi.getInstance().get_coupon_operateOnline(String.valueOf(t.getId()), 0, new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                dismissProgressDialog();
                                String code = GsonUtil.getFieldValue(s, "code");
                                // On code 200 the row leaves this listing-filtered page, the same
                                // way as after listing.
                                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                                    adapterSetMeal.notifyItemRemoved(getIndex);
                                    listSetMeal.remove(getIndex);
                                    adapterSetMeal.notifyDataSetChanged();
                                }
                                String message = GsonUtil.getFieldValue(s, "message");
                                // A "success" message becomes the localized delisted-plus-success
                                // text; any other message is shown as received.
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
        rlvSetMeal.setAdapter(adapterSetMeal);
        // Handles pull-to-refresh. In SmartRefreshLayout, setOnRefreshLoadMoreListener sets both
        // the refresh and the load-more listener, so the empty onLoadMore here is replaced by the
        // next registration. Swapping the two registrations would leave load-more doing nothing.
        srRefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Log.e("by_check", "onRefresh");
                //刷新
                if (page == 1) {
                    page = 1;
                } else if (page > totalPage) {
                    page = totalPage;
                } else {
                    page -= 1;
                }
                getCoupon();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });
        // Only the onLoadMore half of this listener is used; it replaces the load-more listener
        // set just above.
        srRefreshlayout.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.e("by_check", "onLoadMore");
                // page is raised before the check. With totalPage 3 and page 3, the next pull
                // makes page 4, requests nothing and shows the no-more-data footer. page stays 4
                // until refresh brings it back to 3.
                page += 1;
                if (page <= totalPage) {
                    getCoupon();
                } else {
                    srRefreshlayout.finishLoadMoreWithNoMoreData();
                }

            }
        });
        // Material spinner header for refresh and classic footer for load-more.
        srRefreshlayout.setRefreshHeader(new MaterialHeader(getActivity()));
        srRefreshlayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Initial load with page 1 and the current listing filter.
        getCoupon();

    }

    /**
     * Looks up the child views from the inflated root; it must run after view is inflated and
     * before initBusiness.
     */
    private void initView() {
        srRefreshlayout = view.findViewById(R.id.sr_refreshlayout);
        multiplestatusView = view.findViewById(R.id.multiplestatusView);
        rlSetMealAdapter = view.findViewById(R.id.rl_set_meal_adapter);
        rlvSetMeal = view.findViewById(R.id.rlv_set_meal);
    }

    /**
     * Requests one page of set meals and drives the refresh layout and the multi-state view. Every
     * successful non-empty response replaces listSetMeal, so the list holds one page at a time.
     */
    private void getCoupon() {
        // Sends type "package", the listing flag from alreadyListed, the current page and pageSize
        // 20.
        AppApi.getInstance().get_coupon("package",
                alreadyListed ? "1" : "0",
                page,
                pageSize,
                new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String code = GsonUtil.getFieldValue(s, "code");
                        String data = GsonUtil.getFieldValue(s, "data");
                        // pageInfo and items are nested inside the data field, so they are read
                        // from the data string rather than from the whole response.
                        String pageInfo = GsonUtil.getFieldValue(data, "pageInfo");
                        String items = GsonUtil.getFieldValue(data, "items");
                        if (code.equals("200")) {
                            // totalPage is refreshed on every code-200 response, so the load-more
                            // check in initBusiness uses the latest server count.
                            totalPage = Integer.parseInt(GsonUtil.getFieldValue(pageInfo, "totalPage"));
                            List<CouponBean> couponBeans = GsonUtil.jsonToArrayList(items, CouponBean.class);
                            if (EmptyUtils.isNotEmpty(couponBeans)) {
                                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                                // The list is cleared before the new items are added, so a later
                                // page replaces the earlier rows instead of appending to them.
                                listSetMeal.clear();
                                listSetMeal.addAll(couponBeans);
                                adapterSetMeal.notifyDataSetChanged();
                            } else {
                                // An empty first page shows the empty state. An empty later page
                                // keeps the current rows and marks the footer as having no more
                                // data.
                                if (page == 1) {
                                    multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                                } else {
                                    srRefreshlayout.finishLoadMoreWithNoMoreData();
                                }

                            }
                        } else {
                            String message = GsonUtil.getFieldValue(s, "message");
                            // A non-200 response shows the error state.
                            multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                        }
                        // Both spinners are stopped whatever the outcome, because this method
                        // serves refresh, load-more and the direct loads alike.
                        srRefreshlayout.finishRefresh();
                        srRefreshlayout.finishLoadMore();
                    }

                    // On a network failure both spinners stop and the error state is shown; the
                    // list keeps its current rows.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        srRefreshlayout.finishRefresh();
                        srRefreshlayout.finishLoadMore();
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                });
    }

    /**
     * Called by the host activity through ListenerSetMeal to switch between listed and unlisted
     * meals.
     */
    @Override
    public void getAlreadyListed(boolean alreadyListed) {
        this.alreadyListed = alreadyListed;
        // The page is reset so the new filter starts at its first page; totalPage is updated when
        // that response arrives.
        page = 1;
        getCoupon();
    }

    /**
     * Returns the stored listener, which is this fragment once onCreateView has run, and null
     * before then unless set.
     */
    public ListenerSetMeal getListenerSetMeal() {
        return listenerSetMeal;
    }

    /**
     * Replaces the stored listener; nothing in the code shown reads this field except the getter.
     */
    public void setListenerSetMeal(ListenerSetMeal listenerSetMeal) {
        this.listenerSetMeal = listenerSetMeal;
    }
}
