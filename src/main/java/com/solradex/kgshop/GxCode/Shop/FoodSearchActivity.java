/*
 * Searches foods by title and shows the results in a list whose rows can be dragged up or down.
 * Tapping the search text takes the trimmed input, hides the keyboard and calls getData. getData
 * posts the title with page 1 and refills productList, the same list the adapter was built on; an
 * event-bus message can rerun the same query. The empty-state layout shows whenever a successful
 * reply yields no products. The reply callback uses foodAdapter, which doBusiness creates.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Adapter.FoodSearchAdapter;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoodSearchActivity extends BaseActivity implements startDragListener {


    /**
     * rv_food and ll_empty are written directly by FoodSearchActivity$$ViewBinder, so these
     * package-private fields must keep their names and types.
     */
    RecyclerView rv_food;
    LinearLayout ll_empty;
    /**
     * The adapter holds this same list, so it is refilled in place with clear and addAll rather
     * than replaced.
     */
    List<Product> productList = new ArrayList<>();
    List<Type> typeList = new ArrayList<>();
    /**
     * Holds the last accepted search text; it keeps its initial value until a non-blank search is
     * submitted, and getData sends whatever it holds.
     */
    String searchStr = "";
    private EditText etSearch;
    private TextView tvSearch;
    private ItemTouchHelper itemTouchHelper;
    FoodSearchAdapter foodAdapter;
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    // 订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        // Only this exact message string triggers a reload, which repeats the query with the
        // current searchStr.
        if (message.equals("RefreshSearchFoodList")){
            getData();
        }
    }
    @Override
    public int bindLayout() {
        // 在这里返回需要显示的 View 所对应的布局文件 id
        return R.layout.activity_food_search;
    }

    @Override
    public void widgetClick(View v) {

    }


    @Override
    public void initView() {

        etSearch =  findViewById(R.id.et_search);
        tvSearch =  findViewById(R.id.tv_search);

    }

    @Override
    public void setListener() {
       tvSearch.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Blank or whitespace-only input is ignored, so searchStr keeps the previous query.
               if (etSearch.getText().toString().trim().equals("")) {
                   return;
               }
               closeKeyboard(etSearch);
               etSearch.clearFocus();
               searchStr = etSearch.getText().toString().trim();
               getData();
           }
       });

    }

    /**
     * Hides the soft keyboard of the window that holds editText; the 0 flag adds no extra hide
     * conditions.
     */
    public static void closeKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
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
        foodAdapter = new FoodSearchAdapter(productList, this);
        foodAdapter.setDraglistener(this);

        //给RecyclerView设置Adapter && layoutManager
        rv_food.setLayoutManager(new LinearLayoutManager(this));
        rv_food.setAdapter(foodAdapter);

        //创建并设置Callback
        itemTouchHelper = new ItemTouchHelper(callback);
        //将recyclerview和itemtouchhelper绑定
        itemTouchHelper.attachToRecyclerView(rv_food);


    }

    /**
     * Lets rows move only vertically and never swipe, and turns long-press dragging off, so a drag
     * starts only when code calls startDrag on itemTouchHelper.
     */
    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //允许上下的拖动
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            //不允许左右的滑动
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Notifies the adapter of the move, then swaps the two entries in productList so the
            // data follows the rows on screen.
            foodAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            Collections.swap(productList, viewHolder.getAdapterPosition(), target.getAdapterPosition());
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

    public void startDragItem(RecyclerView.ViewHolder holder) {
    }

    public void getData() {
        HashMap<String, Object> testParams = new HashMap<>();
        // The request body holds only the search title and a fixed page value of 1.
        testParams.put("title", searchStr);
        testParams.put("page", "1");

        String TestData = GsonUtil.parseMapToJson(testParams);
        AppApi.getInstance().foodListsearch(TestData, new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                // A reply counts as success only when its error field is present and equals the
                // string 0; any other value goes to the message branch.
                String code = GsonUtil.getFieldValue(data, "error");
                if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                    String data_data = GsonUtil.getFieldValue(data, "data");

                    String items = GsonUtil.getFieldValue(data_data, "items");
                    // Old results are cleared before the new items are added, so a successful
                    // search with no items leaves the list empty.
                    productList.clear();
                    List<Product> listBeansNetBack2 = GsonUtil.jsonToArrayList(items, Product.class);
                    productList.addAll(listBeansNetBack2);

                    // Both branches refresh the adapter; only the visibility of the empty layout
                    // differs.
                    if (EmptyUtils.isNotEmpty(productList)) {
                        //通知数据变动
                        foodAdapter.notifyDataSetChanged();
                        ll_empty.setVisibility(View.GONE);
                    } else {
                        foodAdapter.notifyDataSetChanged();
                        ll_empty.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A failed reply shows its message only when one is present; the list and
                    // empty layout stay as they were.
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(data, "message"));
                    }
                }
            }


            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                // Transport failures show the fixed KeyParams.NotWork text.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

}
