/*
 * Shows a category list beside a product list, both loaded from AppApi.foodList, and lets the user
 * reorder products by dragging before returning a selection. getData fills typeList, then copies
 * the products of the category at typeIndex into productList, which ShangPinAdapter and the drag
 * callback both work on in place; tapping a category repeats that copy. A drag starts only when
 * the adapter calls startDragItem. The confirm view returns the adapter's shangPinList as JSON
 * with result code 2.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Adapter.ShangPinAdapter;
import com.solradex.kgshop.Adapter.startDragListener;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.Product;
import com.solradex.kgshop.Bean.Type;
import com.solradex.kgshop.R;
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

public class ShangPinActivity extends BaseActivity implements startDragListener {
    /**
     * The four views are assigned by ShangPinActivity$$ViewBinder and are null again after unbind.
     */
    LinearLayout ll_empty;
    RecyclerView rv_food;
    RecyclerView rv_type;
    TextView text_qd;
    /**
     * typeList and productList are cleared and refilled rather than replaced, because each adapter
     * keeps a reference to the list it was built with.
     */
    List<Type> typeList = new ArrayList<>();
    CommonAdapter<Type> typeCommonAdapter;
    /**
     * This is the selected category position; getData does not reset it, so after a refresh the
     * same index picks the products.
     */
    int typeIndex = 0;
    List<Product> productList = new ArrayList<>();
    ShangPinAdapter foodAdapter;
    /**
     * Read only once, in initProduct, so changing it later does not reach the adapter.
     */
    boolean isPiliang = true;

    @Override
    public int bindLayout() {
        return R.layout.ui_shangpin;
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
    }

    @Override
    public void widgetClick(View view) {
    }

    @Override
    public void setListener() {
        initBackBtn();
        text_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Sends the adapter's shangPinList, not productList, as JSON under the key
                // shangpin.
                intent.putExtra("shangpin", GsonUtil.parseBeanToJson(foodAdapter.shangPinList));
                setResult(2, intent);
                finish();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
        initType();
        initProduct();
        getData();
    }

    public void initType() {
        rv_type.setLayoutManager(new LinearLayoutManager(this));
        typeCommonAdapter = new CommonAdapter<Type>(this, R.layout.ui_shop_type_listitm, typeList) {
            @Override
            protected void convert(ViewHolder holder, Type item, int position) {
                holder.setText(R.id.tv_type, item.getTitle());
                // Only the row at typeIndex is highlighted and all other rows get the muted
                // colours, so every row must be rebound when the selection moves.
                if (position == typeIndex) {
                    holder.setTextColor(R.id.tv_type, Color.parseColor("#1C1A15"));
                    holder.setBackgroundColor(R.id.tv_type, Color.parseColor("#ffffff"));
                } else {
                    holder.setTextColor(R.id.tv_type, Color.parseColor("#918E88"));
                    holder.setBackgroundColor(R.id.tv_type, Color.parseColor("#F5F4F7"));
                }
                holder.setOnClickListener(R.id.tv_type, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        typeIndex = position;
                        // Rebinds every category row so the old highlight clears and the new one
                        // shows.
                        notifyDataSetChanged();
                        // productList receives the category's product references, so a drag
                        // reorders only this list; switching away and back reloads the category's
                        // own order and drops the reordering.
                        productList.clear();
                        if (EmptyUtils.isNotEmpty(typeList.get(typeIndex).getProduct())) {
                            productList.addAll(typeList.get(typeIndex).getProduct());
                        }
                        foodAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_type.setAdapter(typeCommonAdapter);
    }

    /**
     * Created in initProduct and used by startDragItem, so drags are possible only after
     * initProduct has run.
     */
    private ItemTouchHelper itemTouchHelper;

    public void initProduct() {
        foodAdapter = new ShangPinAdapter(productList, this);
        foodAdapter.setDraglistener(this);
        foodAdapter.setPiliang(isPiliang);
        rv_food.setLayoutManager(new LinearLayoutManager(this));
        rv_food.setAdapter(foodAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rv_food);
    }

    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only vertical drags are allowed; the swipe flags are 0, so onSwiped is never
            // triggered.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;// 拖拽
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // 更换数据源中数据Item的位置
            foodAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            // Keeps the data in step with the moved row: dragging the row at 2 over the one at 3
            // swaps productList entries 2 and 3, and ItemTouchHelper calls onMove again for each
            // further row passed.
            Collections.swap(productList, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // A long press does not start a drag; only startDragItem, called by the adapter, does.
            return false;
        }
    };

    public void getData() {
        AppApi.getInstance().foodList(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // The response counts as a success only when its error field equals the string
                // "0"; the payload is then read from data, then items, as a list of Type.
                String error = GsonUtil.getFieldValue(body, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(body, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    typeList.clear();
                    typeList.addAll(GsonUtil.jsonToArrayList(items, Type.class));
                    typeCommonAdapter.notifyDataSetChanged();
                    // An empty category list shows ll_empty; on an error response the visibility
                    // is left as it was.
                    if (EmptyUtils.isNotEmpty(typeList)) {
                        productList.clear();
                        if (EmptyUtils.isNotEmpty(typeList.get(typeIndex).getProduct())) {
                            productList.addAll(typeList.get(typeIndex).getProduct());
                        }
                        foodAdapter.notifyDataSetChanged();
                        ll_empty.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The server's message is shown only when it is present and non-empty.
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(body, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network or HTTP failures show the fixed KeyParams.NotWork text, and the lists
                // keep their old content.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    @Override
    public void startDragItem(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }


}
