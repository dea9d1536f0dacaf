/*
 * Builds a full-screen PopupWindow, shown from the bottom, whose rows and tap behaviour depend on
 * the type given at construction. The constructor seeds the ticked ids, then initPop wires the
 * buttons, sets the adapter and starts one request, whose callback fills dataList and refreshes
 * the list. dataList and checkedIds are shared by the row binder, the confirm button and the
 * callbacks. Results leave only through EventBus posts, after which the popup closes.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Bottom popup of AddFoodActivity. Type "danwei" lists the units from get_unit_and_stetime; a tap
 * posts that unit as a pickData without cate_id. Type "fenlei" lists the shop's categories, any
 * number of them can be ticked (those of the product are ticked at start), and the confirm button
 * posts the ticked ones as a List of pickData.
 */
public class pop_pick {
    PopupWindow mPopupWindow;
    View view;
    LinearLayout ll_bg;
    TextView tv_title, tv_cancle, tv_sure;
    RecyclerView rv_data;
    AddFoodActivity mActivity;
    /**
     * Compared with "fenlei" wherever the code branches; any other value gets the unit behaviour.
     */
    String type;

    CommonAdapter<pickData> pickAdapter;
    /**
     * Backs the adapter directly, so the callbacks change it in place and then notify instead of
     * handing over a new list.
     */
    List<pickData> dataList = new ArrayList<>();
    /**
     * Holds cate_id strings rather than positions, so ids ticked before the categories arrive
     * still match their rows once they load.
     */
    List<String> checkedIds = new ArrayList<>();

    public pop_pick(AddFoodActivity activity, String type) {
        mActivity = activity;
        this.type = type;
        if (type.equals("fenlei") && EmptyUtils.isNotEmpty(activity.cate_id)) {
            // Example: a product cate_id of "3,7" gives checkedIds ["3", "7"], so those two rows
            // show as ticked after loading; an empty cate_id leaves nothing ticked.
            checkedIds.addAll(Arrays.asList(activity.cate_id.split(",")));
        }
        initPop();
    }

    public void initPop() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.pop_pick, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        ll_bg = view.findViewById(R.id.ll_bg);
        tv_title = view.findViewById(R.id.tv_title);
        tv_cancle = view.findViewById(R.id.tv_cancle);
        tv_sure = view.findViewById(R.id.tv_sure);
        rv_data = view.findViewById(R.id.rv_data);
        // Tapping the background area, like cancel, closes without posting anything.
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks dataList rather than checkedIds, so the posted list keeps the server's
                // order and leaves out ticked ids that match no loaded category; ticking 7 then 3
                // with rows ordered 3, 7 posts [3, 7].
                List<pickData> picked = new ArrayList<>();
                for (pickData data : dataList) {
                    if (checkedIds.contains(data.getCate_id())) {
                        picked.add(data);
                    }
                }
                // With nothing ticked the popup stays open after the toast, so an empty selection
                // is never posted.
                if (picked.isEmpty()) {
                    ToastUtil.showToastLong(mActivity.getString(R.string.pop_pick_none));
                    return;
                }
                EventBus.getDefault().post(picked);
                dissMiss();
            }
        });

        rv_data.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        pickAdapter = new CommonAdapter<pickData>(mActivity, R.layout.item_pop_pick, dataList) {
            @Override
            protected void convert(ViewHolder holder, final pickData results, int position) {
                holder.setText(R.id.tv_pick, results.getTitle());
                // Ticks are shown only by text colour; in unit mode no row is coloured as ticked.
                boolean checked = type.equals("fenlei") && checkedIds.contains(results.getCate_id());
                holder.setTextColor(R.id.tv_pick, mActivity.getResources().getColor(checked ? R.color.beans_accent : R.color.beans_text));
                holder.setOnClickListener(R.id.tv_pick, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type.equals("fenlei")) {
                            if (checkedIds.contains(results.getCate_id())) {
                                checkedIds.remove(results.getCate_id());
                            } else {
                                checkedIds.add(results.getCate_id());
                            }
                            // Rebinds every row so the tapped row's colour follows the new tick;
                            // changing checkedIds alone does not redraw.
                            notifyDataSetChanged();
                        } else {
                            // A unit is posted as a single pickData and the popup closes at once,
                            // so one unit is chosen per opening.
                            EventBus.getDefault().post(results);
                            dissMiss();
                        }
                    }
                });
            }
        };
        rv_data.setAdapter(pickAdapter);

        // Runs after the adapter is set, so the request callback has pickAdapter to notify.
        if (type.equals("fenlei")) {
            tv_title.setText(R.string.pop_pick_fenlei);
            tv_sure.setVisibility(View.VISIBLE);
            getCategories();
        } else {
            tv_title.setText(R.string.pop_pick_danwei);
            tv_sure.setVisibility(View.GONE);
            getUnits();
        }
    }

    /**
     * Units come as data.unit, an array of names; each becomes a pickData with an empty cate_id.
     */
    public void getUnits() {
        AppApi.getInstance().get_unit_and_stetime(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Only an error field equal to "0" counts as success; otherwise the server's
                // message is toasted, and nothing is shown when there is none.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    List<String> units = GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "unit"), String.class);
                    // Clearing first keeps a repeated load from appending duplicate rows.
                    dataList.clear();
                    for (String unit : units) {
                        dataList.add(new pickData(unit, ""));
                    }
                    pickAdapter.notifyDataSetChanged();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed request only toasts; the list keeps its rows and the popup stays open.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * Categories come as data.items, each with cate_id and title.
     */
    public void getCategories() {
        AppApi.getInstance().shopType(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    dataList.clear();
                    // Gson fills each item's cate_id and title into the pickData fields of the
                    // same names.
                    dataList.addAll(GsonUtil.jsonToArrayList(items, pickData.class));
                    pickAdapter.notifyDataSetChanged();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    public void show(View anchor) {
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
