/*
 * Shows product search results with the same row layout, action button, pick mode and sort mode as
 * the main product list. The adapter does not subscribe to events and posts no progress-dialog
 * events. A row's action button sends a one-id body through upDown, and a successful reply only
 * posts RefreshSearchFoodList on the default EventBus, leaving the rows unchanged until the list
 * is reloaded. piliang and guqing send the bodies they are given and post RefreshFoodList on
 * success. The piliang and sorting flags and the pickIndex id list control check marks and drags
 * exactly as in the main list.
 */
package com.solradex.kgshop.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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

public class FoodSearchAdapter extends RecyclerView.Adapter<FoodSearchAdapter.FoodSearchViewHolder> {

    /**
     * Stored as passed; getItemCount treats null as zero rows.
     */
    List<Product> list;
    Context context;
    /**
     * Used on each touch-down while sorting is on, so it has to be set through setDraglistener
     * first.
     */
    startDragListener draglistener;

    boolean sorting = false;
    boolean piliang = false;
    /**
     * Picked product ids, added and removed only by row taps in pick mode and emptied by
     * clearPick.
     */
    List<String> pickIndex = new ArrayList<String>();

    public FoodSearchAdapter(List<Product> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public FoodSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_product_listitem, parent, false);
        return new FoodSearchViewHolder(view);
    }

    /**
     * Clears the picks without redrawing; the caller refreshes the rows.
     */
    public void clearPick() {
        pickIndex.clear();
    }

    @Override
    public void onBindViewHolder(@NonNull FoodSearchViewHolder holder, int position) {
        final Product food = list.get(position);
        holder.tv_name.setText(food.getTitle());
        GlideLoadUtils.getInstance().glideLoad(context, food.getPhoto(), holder.iv_img);
        holder.tv_sale.setText(context.getResources().getString(R.string.shop_sale) + food.getSales() + "   " + context.getResources().getString(R.string.kucun) + food.getSale_sku());
        SharedPreferences preferences = context.getSharedPreferences("load_cache", Context.MODE_PRIVATE);
        // The currency prefix comes from the load_cache preferences and is empty when none is
        // stored.
        holder.tv_price.setText(preferences.getString("currency", "") + food.getPrice());
        // Unlike the main list, no discount badge is bound and editing is not blocked for
        // discounted products.
        holder.tv_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddFoodActivity.class);
                intent.putExtra("product_id", food.getProduct_id());
                context.startActivity(intent);
            }
        });
        // Only "1" counts as on sale; any other value makes the button offer to put the product on
        // sale.
        if (food.getIs_onsale().equals("1")) {
            holder.tv_action.setText(context.getResources().getString(R.string.xiajia));
            holder.tv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The body carries a single id; product id "42" gives
                    // {"product_ids":[42],"status":0}.
                    upDown("{\"product_ids\":[" + food.getProduct_id() + "],\"status\":0}");
                }
            });
        } else {
            holder.tv_action.setText(context.getResources().getString(R.string.shangjia));
            holder.tv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same single-id body, with status 1 to put the product on sale.
                    upDown("{\"product_ids\":[" + food.getProduct_id() + "],\"status\":1}");
                }
            });
        }

        if (piliang) {
            holder.iv_check.setVisibility(View.VISIBLE);
            // The check image reflects whether the row's product id is in pickIndex.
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
            holder.ll_click.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch-down only asks the drag listener to start dragging this holder;
                    // returning false lets the touch reach the row's click handling.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        draglistener.startDragItem(holder);
                    }
                    return false;
                }
            });
        } else {
            holder.iv_sort.setVisibility(View.GONE);
            // A listener that does nothing replaces the drag one, so a recycled row stops starting
            // drags once sorting is off.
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
        // Success requires the response's error field to be exactly "0"; a non-empty server
        // message is toasted otherwise.
        AppApi.getInstance().piliang(bady, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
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
                // Request failures show KeyParams.NotWork.
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    public void guqing(String bady) {
        // Same flow as piliang: RefreshFoodList on success, the server message or
        // KeyParams.NotWork otherwise.
        AppApi.getInstance().guqing(bady, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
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
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * No product flags are changed here; on success the row's label changes only once whatever
     * handles RefreshSearchFoodList reloads the results.
     */
    public void upDown(String bady) {
        AppApi.getInstance().upDown(bady, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String value = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(value) && value.equals("0")) {
                    EventBus.getDefault().post("RefreshSearchFoodList");
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }


    /**
     * Unlike the main list's holder, this one has no discount badge view.
     */
    class FoodSearchViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img, iv_check, iv_sort;
        LinearLayout ll_click;
        TextView tv_name, tv_sale, tv_price, tv_bianji, tv_action;

        public FoodSearchViewHolder(View view) {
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
        }
    }


    /**
     * Must be called before sorting is switched on, because touch-downs call it.
     */
    public void setDraglistener(startDragListener draglistener) {
        this.draglistener = draglistener;
    }

    /**
     * Takes effect at the next bind, so callers need to notify the adapter afterwards.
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
