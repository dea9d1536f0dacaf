/*
 * Shows a shop's products as RecyclerView rows and runs on-sale, off-sale, stock and the other
 * bulk actions on the rows the user has picked. The constructor registers the adapter on the
 * default EventBus. onEvent then takes string commands, reads the shared pickIndex id list, builds
 * a JSON body and passes it to piliang, guqing or upDown, which send it through AppApi. On success
 * piliang and guqing post RefreshFoodList, while upDown changes the products in place and redraws
 * only their rows. The piliang and sorting flags decide at bind time whether check marks and drag
 * handles show.
 */
package com.solradex.kgshop.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Bean.Product;
import com.solradex.kgshop.GxCode.Shop.AddFoodActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.FoodViewHolder> {

    /**
     * Stored as passed. upDown writes the new on-sale flag straight into these Product objects,
     * and getItemCount treats null as zero rows.
     */
    List<Product> list;
    Context context;
    /**
     * Set only through setDraglistener and called on each touch-down while sorting is on, so it
     * has to be set before sorting is switched on.
     */
    startDragListener draglistener;

    /**
     * When true, rows show the sort handle, and a touch-down on a row hands its holder to
     * draglistener.
     */
    boolean sorting = false;
    /**
     * When true, rows show a check mark, and tapping a row toggles its product id in pickIndex.
     */
    boolean piliang = false;
    /**
     * Holds product ids, not positions, in the order they were picked. Every bulk command in
     * onEvent reads from this list.
     */
    List<String> pickIndex = new ArrayList<String>();

    public FoodAdapter(List<Product> list, Context context) {
        this.list = list;
        this.context = context;

        // The check avoids the exception EventBus throws when the same subscriber is registered a
        // second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Runs on the main thread because the branches notify the adapter and show dialogs and toasts.
     * The event string picks the action, and any other string does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        //全选
        if (event.equals("quanxuan")) {
            // Select-all works as a toggle. When every row is already picked (the sizes match),
            // the picks are cleared; otherwise they are refilled with every id in list order. For
            // example, 3 of 5 picked becomes all 5, and 5 of 5 becomes none.
            if (pickIndex.size() == list.size()) {
                pickIndex.clear();
            } else {
                pickIndex.clear();
                for (int xx = 0; xx < list.size(); xx++) {
                    pickIndex.add(list.get(xx).getProduct_id());
                }
            }
            notifyDataSetChanged();
        }
        //上架
        if (event.equals("shangjia")) {
            if (pickIndex.size() > 0) {
                List<Integer> deleteindex = new ArrayList<>();
                int[] deleteview = new int[pickIndex.size()];
                List<Product> deleteviewBean = new ArrayList<>();

                // For each picked id, finds its row position and Product so that upDown can update
                // only those rows. For example, picks ["12","7"] over a list whose ids are 7 then
                // 12 give positions [1,0].
                for (int xx = 0; xx < pickIndex.size(); xx++) {
                    String ss = pickIndex.get(xx);
                    for (int xxx = 0; xxx < list.size(); xxx++) {
                        Product item = list.get(xxx);
                        if (item.getProduct_id().equals(ss)) {
                            deleteview[xx] = xxx;
                            deleteviewBean.add(item);
                            break;
                        }
                    }
                    // Integer.parseInt needs numeric product ids; a non-numeric id throws
                    // NumberFormatException here.
                    deleteindex.add(Integer.parseInt(ss));
                }

                // Status 1 and the last argument "1" must match: the server puts the products on
                // sale, and on success upDown writes "1" into each matched product's on-sale flag.
                upDown("{\"product_ids\":" + GsonUtil.parseListToJson(deleteindex) + ",\"status\":1}", deleteview, deleteviewBean, "1");
            } else {
                ToastUtil.showToastLong(context.getResources().getString(R.string.qingxuanzeguanlishang));
            }
        }
        //下架
        if (event.equals("xiajia")) {
            if (pickIndex.size() > 0) {
                List<Integer> deleteindex = new ArrayList<>();
                int[] deleteview = new int[pickIndex.size()];
                List<Product> deleteviewBean = new ArrayList<>();

                for (int xx = 0; xx < pickIndex.size(); xx++) {
                    String ss = pickIndex.get(xx);
                    for (int xxx = 0; xxx < list.size(); xxx++) {
                        Product item = list.get(xxx);
                        if (item.getProduct_id().equals(ss)) {
                            deleteview[xx] = xxx;
                            deleteviewBean.add(item);
                            break;
                        }
                    }
                    deleteindex.add(Integer.parseInt(ss));
                }

                // Same lookup as the branch above, but status 0 and flag "0" mark the matched
                // products as off sale.
                upDown("{\"product_ids\":" + GsonUtil.parseListToJson(deleteindex) + ",\"status\":0}", deleteview, deleteviewBean, "0");
            } else {
                ToastUtil.showToastLong(context.getResources().getString(R.string.qingxuanzeguanlishang));
            }
        }
        //沽清
        if (event.equals("guqing")) {
            // Only the ids are collected here, because guqing redraws no rows itself; on success
            // it posts RefreshFoodList instead.
            if (pickIndex.size() > 0) {
                List<Integer> deleteindex = new ArrayList<>();
                for (int xx = 0; xx < pickIndex.size(); xx++) {
                    deleteindex.add(Integer.parseInt(pickIndex.get(xx)));
                }
                guqing("{\"product_ids\":" + GsonUtil.parseListToJson(deleteindex) + "}");
            } else {
                ToastUtil.showToastLong(context.getResources().getString(R.string.qingxuanzeguanlishang));
            }
        }
        //更改库存
        if (event.equals("gaikucun")) {
            if (pickIndex.size() > 0) {
                // The centred dialog reads pickIndex when Sure is tapped, not when the dialog
                // opens.
                CustomDialog.build()
                        .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_edit_kucun) {
                            @Override
                            public void onBind(CustomDialog dialog, View v) {
                                EditText tvKunCun = v.findViewById(R.id.et_kucun_count);
                                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                v.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // An empty or non-numeric entry is ignored, and the
                                        // dialog stays open.
                                        int kucun;
                                        try {
                                            kucun = Integer.parseInt(tvKunCun.getText().toString());
                                        } catch (NumberFormatException e) {
                                            return;
                                        }

                                        List<Integer> deleteindex = new ArrayList<>();
                                        for (int xx = 0; xx < pickIndex.size(); xx++) {
                                            deleteindex.add(Integer.parseInt(pickIndex.get(xx)));
                                        }

                                        // One request applies the entered stock to every picked
                                        // product. For example, picks "3" and "8" with 20 entered
                                        // give a body whose product_ids holds 3 and 8, followed by
                                        // "stock":20.
                                        piliang("{\"product_ids\":" + GsonUtil.parseListToJson(deleteindex) + ",\"stock\":" + kucun + "}");
                                        // The dialog closes as soon as the request is sent, before
                                        // the server answers.
                                        dialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setMaskColor(context.getColor(R.color.black30))
                        .setAlign(CustomDialog.ALIGN.CENTER)
                        .show();
            } else {
                ToastUtil.showToastLong(context.getResources().getString(R.string.qingxuanzeguanlishang));
            }
        }

    }

    @NonNull
    @Override
    public FoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_product_listitem, parent, false);
        return new FoodViewHolder(view);
    }

    /**
     * Clears the picks without redrawing; the caller has to refresh the rows for the check marks
     * to clear.
     */
    public void clearPick() {
        pickIndex.clear();
    }

    @Override
    public void onBindViewHolder(@NonNull FoodViewHolder holder, int position) {
        final Product food = list.get(position);
        holder.tv_name.setText(food.getTitle());
        GlideLoadUtils.getInstance().glideLoad(context, food.getPhoto(), holder.iv_img);
        // Sales and stock share one line, separated by three spaces.
        holder.tv_sale.setText(context.getResources().getString(R.string.shop_sale) + food.getSales() + "   " + context.getResources().getString(R.string.kucun) + food.getSale_sku());
        SharedPreferences preferences = context.getSharedPreferences("load_cache", Context.MODE_PRIVATE);
        // The currency prefix comes from the load_cache preferences and is empty when no currency
        // is stored.
        holder.tv_price.setText(preferences.getString("currency", "") + food.getPrice());
        // The discount badge shows only when is_discount is exactly "1"; null or any other value
        // hides it.
        holder.iv_discount.setVisibility(food.getIs_discount() != null && food.getIs_discount().equals("1") ? View.VISIBLE : View.GONE);
        holder.tv_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discounted products are not opened for editing; a toast is shown instead of
                // starting AddFoodActivity with the product id.
                if (food.getIs_discount() != null && food.getIs_discount().equals("1")) {
                    ToastUtil.showToastShort(R.string.participate_in_activities);
                } else {
                    Intent intent = new Intent(context, AddFoodActivity.class);
                    intent.putExtra("product_id", food.getProduct_id());
                    context.startActivity(intent);
                }
            }
        });
        // Only "1" counts as on sale; any other value makes the button offer to put the product on
        // sale.
        if (food.getIs_onsale().equals("1")) {
            holder.tv_action.setText(context.getResources().getString(R.string.xiajia));
            holder.tv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captures the bound position and product so that the success path of upDown
                    // can flip this product's flag to "0" and redraw its row. For product 42 the
                    // body is {"product_ids":[42],"status":0}.
                    int[] deleteview = {position};
                    List<Product> deleteviewBean = new ArrayList<>();
                    deleteviewBean.add(food);
                    upDown("{\"product_ids\":[" + food.getProduct_id() + "],\"status\":0}", deleteview, deleteviewBean, "0");
                }
            });
        } else {
            holder.tv_action.setText(context.getResources().getString(R.string.shangjia));
            holder.tv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same as the branch above, with status 1 and flag "1".
                    int[] deleteview = {position};
                    List<Product> deleteviewBean = new ArrayList<>();
                    deleteviewBean.add(food);
                    upDown("{\"product_ids\":[" + food.getProduct_id() + "],\"status\":1}", deleteview, deleteviewBean, "1");
                }
            });
        }

        if (piliang) {
            holder.iv_check.setVisibility(View.VISIBLE);
            // The check image reflects whether the row's product id is currently in pickIndex.
            if (pickIndex.contains(food.getProduct_id())) {
                holder.iv_check.setImageResource(R.mipmap.icon_common_checked);
            } else {
                holder.iv_check.setImageResource(R.mipmap.icon_common_check);
            }
            holder.ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pickIndex.contains(food.getProduct_id())) {
                        pickIndex.remove(food.getProduct_id());
                    } else {
                        pickIndex.add(food.getProduct_id());
                    }
                    // Redraws every row so that the tapped row's check image changes.
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.iv_check.setVisibility(View.GONE);
        }

        if (sorting) {
            holder.iv_sort.setVisibility(View.VISIBLE);
            // A touch-down only asks the drag listener to start dragging this holder. Returning
            // false lets the touch go on to the row's click handling.
            holder.ll_click.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        draglistener.startDragItem(holder);
                    }
                    return false;
                }
            });
        } else {
            holder.iv_sort.setVisibility(View.GONE);
            // A listener that does nothing replaces the drag one, so a recycled row no longer
            // starts drags once sorting is off.
            holder.ll_click.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    //商品批量设置
    public void piliang(String bady) {
        // showDialog_start and showDialog_end surround the request, and both callbacks post the
        // end event, so each start is matched.
        EventBus.getDefault().post("showDialog_start");
        AppApi.getInstance().piliang(bady, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                EventBus.getDefault().post("showDialog_end");
                // The call succeeds only when the response's error field is exactly "0". Otherwise
                // the server's message is toasted if it is not empty, and nothing is shown if it
                // is.
                String value = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(value) && value.equals("0")) {
                    EventBus.getDefault().post("RefreshFoodList");
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                EventBus.getDefault().post("showDialog_end");
                super.onError(call, response, e);
                // KeyParams.NotWork is the toast shown for request failures.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * Follows the same start, end and refresh sequence as piliang, sending the guqing request
     * instead.
     */
    public void guqing(String bady) {
        EventBus.getDefault().post("showDialog_start");
        AppApi.getInstance().guqing(bady, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                EventBus.getDefault().post("showDialog_end");
                String value = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(value) && value.equals("0")) {
                    EventBus.getDefault().post("RefreshFoodList");
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                EventBus.getDefault().post("showDialog_end");
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * index holds row positions and beans the matching products. isonpsale is written into each
     * bean only after the server reports success, and then each listed position is redrawn so its
     * action button label flips.
     */
    public void upDown(String bady, int[] index, List<Product> beans, String isonpsale) {
        EventBus.getDefault().post("showDialog_start");
        AppApi.getInstance().upDown(bady, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String value = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(value) && value.equals("0")) {
                    if (beans != null && !beans.isEmpty()) {
                        for (Product bean : beans) {
                            bean.setIs_onsale(isonpsale);
                        }
                    }
                    if (index != null && index.length > 0) {
                        for (int deleteindex : index) {
                            notifyItemChanged(deleteindex);
                        }
                    }
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
                // showDialog_end is posted only after the rows are redrawn or the message is
                // shown.
                EventBus.getDefault().post("showDialog_end");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                // The error path also posts showDialog_end, after the toast.
                EventBus.getDefault().post("showDialog_end");
            }
        });
    }

    /**
     * Looks up the row's views once per holder so that each bind reuses them.
     */
    class FoodViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img, iv_check, iv_sort, iv_discount;
        LinearLayout ll_click;
        TextView tv_name, tv_sale, tv_price, tv_bianji, tv_action;

        public FoodViewHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
            iv_check = view.findViewById(R.id.iv_check);
            iv_sort = view.findViewById(R.id.iv_sort);
            ll_click = view.findViewById(R.id.ll_click);
            tv_name = view.findViewById(R.id.tv_name);
            tv_sale = view.findViewById(R.id.tv_sale);
            tv_price = view.findViewById(R.id.tv_price);
            tv_bianji = view.findViewById(R.id.tv_bianji);
            tv_action = view.findViewById(R.id.tv_action);
            iv_discount = view.findViewById(R.id.iv_discount);
        }
    }


    /**
     * Has to be called when the owner goes away; until then EventBus keeps a reference to this
     * adapter and keeps passing it commands.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    public void setDraglistener(startDragListener draglistener) {
        this.draglistener = draglistener;
    }

    /**
     * Takes effect at the next bind, so callers need to notify the adapter to show or hide the
     * check marks.
     */
    public void setPiliang(boolean piliang) {
        this.piliang = piliang;
    }

    /**
     * Like setPiliang, this applies only to rows bound after the change.
     */
    public void setSorting(boolean sorting) {
        this.sorting = sorting;
    }

}
