/*
 * Lists the types returned by shopType and lets the user reorder them by dragging and save the new
 * order. Each onResume reloads typeList in place, so the adapter built on that list in doBusiness
 * sees the fresh data, including after a return from EditTypeActivity, which the add row opens.
 * Tapping sort turns on the adapter's sorting mode, swaps the sort control for save and hides add.
 * Rows are then moved by drags that startDragItem begins. Save sends the current cate_id order,
 * and only a success reply leaves sorting mode and restores the controls.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Adapter.TypeAdapter;
import com.solradex.kgshop.Adapter.startDragListener;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.Type;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ManageTypeActivity extends BaseActivity implements startDragListener {

    /**
     * These fields are assigned directly by ManageTypeActivity$$ViewBinder, so they must keep
     * their names and types.
     */
    RecyclerView rv_type;
    TextView tv_sort;
    TextView tv_save;
    LinearLayout ll_add;
    /**
     * Shared with typeAdapter: getType refills it in place, drags reorder it, and its order is
     * what save sends.
     */
    List<Type> typeList = new ArrayList<>();
    TypeAdapter typeAdapter;
    private ItemTouchHelper itemTouchHelper;

    @Override
    public int bindLayout() {
        // 在这里返回需要显示的 View 所对应的布局文件 id
        return R.layout.ui_mana_type;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

        tv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns sort mode on: save replaces sort and the add row is hidden, so no new type
                // can be opened while reordering.
                typeAdapter.setSorting(true);
                tv_sort.setVisibility(View.GONE);
                tv_save.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);
                typeAdapter.notifyDataSetChanged();

            }
        });
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the add screen; when the user comes back, onResume reloads the list.
                Intent intent = new Intent(ManageTypeActivity.this, EditTypeActivity.class);
                startActivity(intent);
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save request is sent only when isClickAllowed returns true.
                if (isClickAllowed()) {
                    List<Integer> intList = new ArrayList<>();
                    // Each cate_id must parse as an int; a non-numeric id makes Integer.parseInt
                    // throw NumberFormatException before any request is sent.
                    for (int i = 0; i < typeList.size(); i++) {
                        intList.add(Integer.parseInt(typeList.get(i).getCate_id()));
                    }
                    // For example, types with cate_ids 5, 2 and 9 in list order give a body whose
                    // cate_ids array reads 5, 2, 9, so the request carries exactly the on-screen
                    // order.
                    String param = "{\"cate_ids\": " + GsonUtil.parseListToJson(intList) + "}";
                    save(param);
                }
            }
        });
    }

    public void save(String data) {
        String call = AppApi.getInstance().typeSort(data, new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                String code = GsonUtil.getFieldValue(data, "error");
                if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                    //通知数据变动
                    typeAdapter.setSorting(false);
                    // Only a successful save leaves sort mode and brings back the sort and add
                    // controls; on failure the screen stays in sort mode so the user can save
                    // again.
                    tv_sort.setVisibility(View.VISIBLE);
                    tv_save.setVisibility(View.GONE);
                    ll_add.setVisibility(View.VISIBLE);
                    typeAdapter.notifyDataSetChanged();
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(data, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });

        // The request tag is passed to BaseActivity's addRequestTagList, as getType also does.
        addRequestTagList(call);
    }

    /**
     * 绑定活动视图
     **/
    @Override
    public View bindView() {
        return null;
    }


    /**
     * 接收从前一个活动传入的值
     **/
    @Override
    public void initParms(Bundle parms) {
    }

    /**
     * 进行业务操作
     **/
    @Override
    public void doBusiness(Context mContext) {

        initBackBtn();
        typeAdapter = new TypeAdapter(typeList, this);
        typeAdapter.setDraglistener(this);

        //给RecyclerView设置Adapter && layoutManager
        rv_type.setLayoutManager(new LinearLayoutManager(this));
        rv_type.setAdapter(typeAdapter);
        //创建并设置Callback
        itemTouchHelper = new ItemTouchHelper(callback);
        //将recyclerview和itemtouchhelper绑定
        itemTouchHelper.attachToRecyclerView(rv_type);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back from another screen discards
        // any unsaved drag order and shows the server's order.
        getType();
    }

    public void getType() {
        String call = AppApi.getInstance().shopType(new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                String code = GsonUtil.getFieldValue(data, "error");
                if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                    String data_data = GsonUtil.getFieldValue(data, "data");

                    String items = GsonUtil.getFieldValue(data_data, "items");
                    // The list is cleared only after a success reply, so a failed load keeps the
                    // previous rows.
                    typeList.clear();
                    List<Type> listBeansNetBack2 = GsonUtil.jsonToArrayList(items, Type.class);
                    typeList.addAll(listBeansNetBack2);
                    //通知数据变动
                    typeAdapter.notifyDataSetChanged();

                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(data, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });

        addRequestTagList(call);
    }

    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //允许上下的拖动
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            //不允许左右的滑动
            int swipeFlags = 0;
            // Allows vertical drags only; the swipe flags are 0, so onSwiped is never reached.
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Both positions are read before the move so the adapter and the list stay in step.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Removing then inserting shifts the rows between the two positions, which is what
            // notifyItemMoved expects. For [A, B, C] moving 0 to 2, remove gives [B, C] and add at
            // 2 gives [B, C, A].
            typeList.add(toPosition, typeList.remove(fromPosition));
            typeAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        /**
         * 当用户左右滑动Item达到删除条件时，会执行该回调,direction传入当前滑动的方向
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }

        /**
         * 该方法用于禁止或开启长按拖动
         * @return true 可以拖动 ,false 不可以拖动
         */
        @Override
        public boolean isLongPressDragEnabled() {
            //如果这里是false.就需要在ItemView上设置OnLongClickListener,或其他事件进行触发进入拖拽的状态
            return false;
        }

    };

    /**
     * Called through the startDragListener that was passed to typeAdapter. Because long-press
     * dragging is off, this is how a row drag begins, and doBusiness must already have created and
     * attached itemTouchHelper.
     */
    public void startDragItem(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);  //开始拖动该项
    }
}
