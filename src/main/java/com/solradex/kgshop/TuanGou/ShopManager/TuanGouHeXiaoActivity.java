/*
 * Shows the dishes of a group-buy coupon order and, when opened with a spend number, lets staff
 * pick optional dishes and confirm the write-off. doBusiness picks one of three modes from the
 * extras that initParms reads. Each mode's request passes its response to showData, which fills
 * hexiaoList and sets the state of the confirm row. The nested list adapter changes the choose
 * flags on hexiaoList, and allGroupsChosen decides whether the confirm row unlocks. The confirm
 * dialog sends that same list back to the server, and a successful write-off posts "ShopInfo" on
 * EventBus and closes the screen.
 */
package com.solradex.kgshop.TuanGou.ShopManager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.TuanGou.BeanTg.CouponOrderScanBean;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class TuanGouHeXiaoActivity extends BaseActivity {
    private TextView tvTitle, tvSubmit, tvTaocanmingzi, tvTips;
    private RelativeLayout rlBack;
    private RecyclerView rlGoods;
    /**
     * Package groups from the response. This one list backs the outer adapter, is counted by
     * allGroupsChosen and is sent as JSON when the write-off is confirmed, so its choose flags are
     * the selection state.
     */
    private List<CouponOrderScanBean> hexiaoList=new ArrayList<>();
    private CommonAdapter<CouponOrderScanBean> orderCommonAdapter;
    private LinearLayout lnYichudan;
    /**
     * doBusiness checks these three ids in the order spendNo, orderId, spendId. Only a non-empty
     * spendNo allows selecting dishes and writing off.
     */
    private String spendNo;
    private String orderId;
    private String spendId;
    @Override
    public void initParms(Bundle parms) {
        // With no extras the three ids stay null, and doBusiness then starts no request. A missing
        // key becomes an empty string, which doBusiness treats the same way as null.
        if(EmptyUtils.isNotEmpty(parms)) {
            spendNo = parms.getString("spend_no", "");
            orderId = parms.getString("order_id", "");
            spendId = parms.getString("spend_id", "");
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_tuangou_hexiao;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvSubmit = findViewById(R.id.tv_submit);
        rlBack = findViewById(R.id.rl_back);
        tvTaocanmingzi = findViewById(R.id.tv_taocanmingzi);
        rlGoods = findViewById(R.id.rl_goods);
        lnYichudan = findViewById(R.id.ln_yichudan);
        tvTips = findViewById(R.id.tv_tips);

    }

    @Override
    public void setListener() {
        // showData and the dish click handler enable or disable this row. The dialog only asks for
        // confirmation before the write-off is sent.
        lnYichudan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认完成核销的dialog
                CustomDialog.build()
                        .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_del_tg) {
                            @Override
                            public void onBind(CustomDialog dialog, View v) {
                                TextView tvTitle = v.findViewById(R.id.tv_del_title);
                                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                                TextView tvSure = v.findViewById(R.id.tv_sure);
                                tvTitle.setText(getResources().getString(R.string.is_finish_hx));
                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                tvSure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The request carries the spend number and all of
                                        // hexiaoList as JSON, including each item's choose flag as
                                        // set by taps in the list.
                                        showProgressDialog();
                                        String hexiaoJson = GsonUtil.parseListToJson(hexiaoList);
                                        AppApi.getInstance().coupon_order_writeOff(spendNo, hexiaoJson, new StringCallback() {
                                            @Override
                                            public void onSuccess(String data, Call call, Response response) {
                                                dismissProgressDialog();
                                                // The server message is toasted whatever the code.
                                                // Only code "200" posts the event and closes the
                                                // screen; otherwise the confirm dialog stays open,
                                                // because nothing on this path dismisses it.
                                                ToastUtil.showToastShort(GsonUtil.getFieldValue(data,"message"));
                                                String code = GsonUtil.getFieldValue(data,"code");
                                                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                                                    // Posts the plain string "ShopInfo" to EventBus
                                                    // subscribers of String events before the screen
                                                    // finishes.
                                                    EventBus.getDefault().post("ShopInfo");
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                super.onError(call, response, e);
                                                // Only the progress dialog is closed on failure, so
                                                // the confirm dialog is still shown and the user can
                                                // tap again.
                                                dismissProgressDialog();
                                            }
                                        });
                                    }
                                });

                            }
                        })
                        .setMaskColor(getResources().getColor(R.color.black30))
                        .setAlign(CustomDialog.ALIGN.CENTER)
                        .show();
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        rlGoods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The outer list shows one row per package group. Each row hosts its own inner
        // RecyclerView of that group's items, and a new inner adapter is set every time the row is
        // bound.
        orderCommonAdapter = new CommonAdapter<CouponOrderScanBean>(this, R.layout.item_hexiao_shangpin_root, hexiaoList) {
            @Override
            protected void convert(ViewHolder holder, CouponOrderScanBean model, int position) {
                // For a choose group the label adds both counts. For example, package "Drinks"
                // with choose_total_num 5 and choose_num 2 reads "Drinks(5", then the select
                // string, then "2)".
                if (model.getType().equals("choose")) {
                    holder.setText(R.id.tv_name, model.getPackageX()+"("+model.getChoose_total_num()+getResources().getString(R.string.select)+model.getChoose_num()+")");
                } else {
                    holder.setText(R.id.tv_name, model.getPackageX());
                }
                RecyclerView rl_child = holder.getView(R.id.rl_child);
                rl_child.setLayoutManager(new LinearLayoutManager(TuanGouHeXiaoActivity.this, LinearLayoutManager.VERTICAL, false));
                rl_child.setAdapter(new CommonAdapter<CouponOrderScanBean.ItemsBean>(TuanGouHeXiaoActivity.this, R.layout.item_hexiao_shangpin_child, model.getItems()) {
                    @Override
                    protected void convert(ViewHolder holder, CouponOrderScanBean.ItemsBean item, int childPosition) {
                        holder.setText(R.id.tv_name_one,item.getName());
                        holder.setText(R.id.tv_num_one,String.valueOf(item.getNum())+getResources().getString(R.string.unit_fen));
                        // Only items of choose groups are coloured by their flag. Items of other
                        // groups keep the background and check mark from the layout.
                        if (model.getType().equals("choose")) {//可选项
                            if(item.isChoose()) {//已经选择过
                                holder.setBackgroundRes(R.id.ll_background,R.color.t22);
                                holder.setVisible(R.id.iv_tuihao,true);
                            } else {
                                holder.setBackgroundRes(R.id.ll_background,R.color.t21);
                                holder.setVisible(R.id.iv_tuihao,false);
                            }
                        }
                        // Taps are wired only in write-off mode, so in the two detail modes the
                        // list is read-only.
                        if (spendNo != null && spendNo.length() > 0) {
                            holder.getView(R.id.ll_background).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (model.getType().equals("choose")) {//可选项
                                        // Counts the picks already made in this group before this
                                        // tap. It also redraws each picked row of the inner list
                                        // so that its background matches the current flag.
                                        int num=0;
                                        for (int i = 0; i < model.getItems().size(); i++) {//统计已选数量
                                            if (model.getItems().get(i).isChoose()) {
                                                num++;
                                                notifyItemChanged(i);//刷新已选项
                                            }
                                        }
                                        // Removing a pick locks the confirm row at once, without
                                        // calling allGroupsChosen. Another pick in this group is
                                        // then needed to unlock it again.
                                        if (item.isChoose()) {//已经选择过,取消当前选择项
                                            item.setChoose(false);
                                            holder.setBackgroundRes(R.id.ll_background,R.color.t21);
                                            // Writes the flag on the matching entry of hexiaoList,
                                            // the list that is serialized on submit.
                                            hexiaoList.get(position).getItems().get(childPosition).setChoose(false);
                                            tvSubmit.setText(getResources().getString(R.string.qingxuanzecaipin));
                                            // Clickable and enabled are always set as a pair here
                                            // and at every other place this row is toggled.
                                            lnYichudan.setClickable(false);
                                            lnYichudan.setEnabled(false);
                                        } else {//没有选择过
                                            // When the group already has its full quota, the tap
                                            // is ignored and the item is not chosen. The confirm
                                            // button is turned back on once every group's quota is met.
                                            if (num >= model.getChoose_num()) {//判断选择的数量，已经够了
                                                if (allGroupsChosen()) {
                                                    tvSubmit.setText(getResources().getString(R.string.finish_order));
                                                    lnYichudan.setClickable(true);
                                                    lnYichudan.setEnabled(true);
                                                }
                                            } else {//选择不够，直接选中，且给上对勾
                                                item.setChoose(true);
                                                holder.setBackgroundRes(R.id.ll_background,R.color.t22);
                                                holder.setVisible(R.id.iv_tuihao,true);
                                                hexiaoList.get(position).getItems().get(childPosition).setChoose(true);
                                                // The button unlocks only when this tap makes the
                                                // count reach the required number exactly. For
                                                // example, with 2 to pick and 1 already chosen, num
                                                // + 1 == 2. Every other "choose" group must also
                                                // have its required picks.
                                                if (num + 1 == model.getChoose_num() && allGroupsChosen()) {//正好可以点了
                                                    tvSubmit.setText(getResources().getString(R.string.finish_order));
                                                    lnYichudan.setClickable(true);
                                                    lnYichudan.setEnabled(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }
        };
        rlGoods.setAdapter(orderCommonAdapter);

        // Write-off mode keeps the confirm row and tips. The sold-order and write-off detail modes
        // hide both and only list the dishes. If all three ids are empty, no request runs and the
        // title keeps its layout text.
        if (spendNo != null && spendNo.length() > 0) {
            getCouponOrderScan();
            tvTitle.setText(R.string.hexiao);
        } else if (orderId != null && orderId.length() > 0) {
            getTuangouSoldOrderDetail();
            tvTitle.setText(R.string.sold_order_detail);
            lnYichudan.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
        } else if (spendId != null && spendId.length() > 0) {
            getTuangouWriteOffOrderDetail();
            tvTitle.setText(R.string.write_off_order_detail);
            lnYichudan.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
        }
    }

    private void getCouponOrderScan() {
        // Only this scan request shows a progress dialog. The two detail requests below dismiss it
        // but never show it.
        showProgressDialog();
        AppApi.getInstance().coupon_order_scan(spendNo, new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
               showData(data);
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Loads a sold order by its id and renders the response through the same showData path as a
     * scan.
     */
    private void getTuangouSoldOrderDetail() {
        AppApi.getInstance().tuangou_sold_order_detail(orderId, new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                showData(data);
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Loads a write-off record by spend id and renders it through showData.
     */
    private void getTuangouWriteOffOrderDetail() {
        AppApi.getInstance().tuangou_write_off_order_detail(spendId, new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                showData(data);
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Parses the response envelope. Code "200" carries data.coupon, and the type field of that
     * coupon chooses between a single coupon and a package of groups.
     */
    private void showData(String data) {
        String code = GsonUtil.getFieldValue(data, "code");
        if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
            String dateString = GsonUtil.getFieldValue(data, "data");
            String couponString = GsonUtil.getFieldValue(dateString, "coupon");
            // A single coupon has no groups, so hexiaoList stays empty and the confirm row is
            // unlocked at once.
            if (GsonUtil.getFieldValue(couponString, "type").equals("coupon")) {//单品券
                String title = GsonUtil.getFieldValue(couponString, "title");
                tvTaocanmingzi.setText(title);

                tvSubmit.setText(getResources().getString(R.string.finish_order));
                lnYichudan.setClickable(true);
                lnYichudan.setEnabled(true);

            } else {//套餐组合
                String title = GsonUtil.getFieldValue(couponString, "title");
                tvTaocanmingzi.setText(title);
                String package_detail = GsonUtil.getFieldValue(couponString, "package_detail");
                // Groups are appended to hexiaoList rather than replacing it. The adapter is told
                // of the change once, after the button state is set.
                hexiaoList.addAll(GsonUtil.parseJsonToList(package_detail, new TypeToken<List<CouponOrderScanBean>>() {
                }.getType()));
                if (hexiaoList.size() > 0) {
                    // Leaves the row locked if any group is a choose group and unlocked otherwise.
                    // For example, a non-choose group followed by a choose group first unlocks it,
                    // then locks it and stops. An empty list leaves the row as the layout set it.
                    for (int i = 0; i < hexiaoList.size(); i++) {
                        if (hexiaoList.get(i).getType().equals("choose")) {
                            tvSubmit.setText(getResources().getString(R.string.qingxuanzecaipin));
                            lnYichudan.setClickable(false);
                            lnYichudan.setEnabled(false);
                            break;
                        } else {
                            tvSubmit.setText(getResources().getString(R.string.finish_order));
                            lnYichudan.setClickable(true);
                            lnYichudan.setEnabled(true);
                        }
                    }
                }
                orderCommonAdapter.notifyDataSetChanged();
            }
        } else {
            // Any other code toasts the server message. Code "400" also closes the screen, while
            // other failures keep it open with an empty list.
            ToastUtil.showToastLong(GsonUtil.getFieldValue(data, "message"));
            if (EmptyUtils.isNotEmpty(code) && code.equals("400")) {
                finish();
            }
        }
    }

    /**
     * Returns true when every choose group has at least choose_num picked items. Other groups are
     * skipped, so a package with no choose group, or an empty list, passes. For example, a group
     * that needs 2 picks and has only 1 makes this return false.
     */
    private boolean allGroupsChosen() {
        for (CouponOrderScanBean group : hexiaoList) {
            if (group.getType().equals("choose")) {
                int chosen = 0;
                for (CouponOrderScanBean.ItemsBean it : group.getItems()) {
                    if (it.isChoose()) {
                        chosen++;
                    }
                }
                if (chosen < group.getChoose_num()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Clicks are handled by the listeners that setListener attaches, and this callback is left
     * empty.
     */
    @Override
    public void widgetClick(View view) {
    }
}
