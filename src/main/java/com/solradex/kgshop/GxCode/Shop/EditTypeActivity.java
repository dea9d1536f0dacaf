/*
 * Screen for creating or editing a product category with a name, a sort value and an optional list
 * of display time ranges. initParms reads cate_id: an empty value selects add mode, while a
 * non-empty one selects edit mode, which loads the existing category through getType and shows the
 * delete button. The RecyclerView rows and the two time pickers share timeList and pickIndex. A
 * row tap records its position, and the picker callback writes the chosen HH:mm time into that
 * entry. Save checks the two text fields, builds a JSON string by hand and sends it through add or
 * edit, and each request callback closes the screen only when the response's error field is "0".
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.AddTime;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.DisplayUtil;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EditTypeActivity extends BaseActivity {

    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_sort)
    EditText et_sort;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_display_status)
    TextView tv_display_status;
    @BindView(R.id.tv_add_time)
    TextView tv_add_time;
    @BindView(R.id.iv_line)
    ImageView iv_line;
    @BindView(R.id.rv_time_list)
    RecyclerView rv_time_list;
    @BindView(R.id.layout_display_status)
    View layout_display_status;
    /**
     * Both pickers are built in setListener, so the row tap handlers that call show() rely on
     * setListener having run first.
     */
    TimePickerView pvStartTime;             //开始时间选择器
    TimePickerView pvEndTime;             //结束时间选择器
    CommonAdapter<AddTime> timeAdapter;
    /**
     * Empty means a new category; otherwise it is the id of the category being edited, and it is
     * sent with the detail, edit and delete requests.
     */
    String cate_id = "";
    /**
     * Backs the adapter and is serialized into the save request; an empty list means full-day
     * display.
     */
    List<AddTime> timeList = new ArrayList<>();
    /**
     * Index into timeList of the row whose start or end time is being picked; the row's tap
     * handler sets it just before a picker opens, and the picker's callback reads it.
     */
    int pickIndex = 0;

    @Override
    public void initParms(Bundle parms) {
        // Without a bundle cate_id stays empty, which initView and the save handler treat as add
        // mode.
        if (EmptyUtils.isNotEmpty(parms)) {
            cate_id = parms.getString("cate_id");
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_edit_type;
    }

    @Override
    public void initView() {
        // Add mode hides delete. Edit mode starts the detail request, whose callback uses
        // timeAdapter, which is assigned further down this method, so that callback must not run
        // before initView returns.
        if (EmptyUtils.isEmpty(cate_id)) {
            tv_delete.setVisibility(View.GONE);
            tv_title.setText(getResources().getString(R.string.tianjiafenlei));
        } else {
            tv_delete.setVisibility(View.VISIBLE);
            //获取分类详情
            getType();
            tv_title.setText(getResources().getString(R.string.bianjifenlei));
        }

        //创建列表
        rv_time_list.setLayoutManager(new LinearLayoutManager(this));
        // Rows show each entry's start and end times; click listeners are attached on every bind
        // and capture the position bound at that moment.
        timeAdapter = new CommonAdapter<AddTime>(this, R.layout.ui_time_listitem, timeList) {
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            protected void convert(ViewHolder holder, AddTime item, int position) {
                holder.setText(R.id.tv_start, item.getStime());
                holder.setText(R.id.tv_end, item.getLtime());
                holder.setOnClickListener(R.id.ll_start, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickIndex = position;
                        pvStartTime.show();
                    }
                });
                holder.setOnClickListener(R.id.ll_end, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickIndex = position;
                        pvEndTime.show();
                    }
                });
                holder.setOnClickListener(R.id.ll_detele, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the last range switches the screen back to full-day display and
                        // hides the list and the add button, so a later save carries no show_type.
                        timeList.remove(position);
                        notifyDataSetChanged();
                        //没有时间段则切换为全天显示
                        if (timeList.isEmpty()) {
                            tv_display_status.setText(R.string.full_day_display);
                            iv_line.setVisibility(View.GONE);
                            rv_time_list.setVisibility(View.GONE);
                            tv_add_time.setVisibility(View.GONE);
                        }
                    }
                });
                holder.setOnClickListener(R.id.ll_ciri, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is kept on the item itself, and only this row is rebound.
                        item.setCiRi(!item.isCiRi());
                        timeAdapter.notifyItemChanged(position);
                    }
                });
                // Both ciri views are hidden on every bind, whatever the item's flag.
                holder.setVisible(R.id.tv_ciri, false);
                holder.setVisible(R.id.iv_ciri, false);
            }
        };
        rv_time_list.setAdapter(timeAdapter);
    }

    @Override
    public void setListener() {
        DisplayUtil.noSpecial(et_name, 50);
        DisplayUtil.noSpecial(et_sort, 4);
        tv_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Save runs only when isClickAllowed allows it, which blocks repeated taps from
                // sending duplicate requests.
                if (isClickAllowed()) {
                    // Both fields must be non-empty; each failure shows its own hint and stops the
                    // save.
                    if (EmptyUtils.isEmpty(et_name.getText().toString())) {
                        ToastUtil.showToastLong(getResources().getString(R.string.fenleimingchenghint));
                        return;
                    }

                    if (EmptyUtils.isEmpty(et_sort.getText().toString())) {
                        ToastUtil.showToastLong(getResources().getString(R.string.fenleipaixuhint));
                        return;
                    }

                    // show_type stays empty when there are no ranges, so the request omits both
                    // show_type and time. For example, name "Tea" and sort "3" in add mode give
                    // {"title": "Tea","orderby": "3"}; with ranges, the fragment
                    // ,"show_type":1,"time":[...] is inserted before the closing brace.
                    String show_type = "";
                    if(timeList.isEmpty()){
                        show_type = "";
                    } else {
                        show_type = ",\"show_type\":1,\"time\":" + GsonUtil.parseListToJson(timeList);
                    }

                    //添加分类
                    if (EmptyUtils.isEmpty(cate_id)) {
                        add("{\"title\": \"" + et_name.getText().toString() + "\",\"orderby\": \"" + et_sort.getText().toString() + "\"" + show_type + "}");
                    } else {
                        // Edit mode sends the same fields plus cate_id.
                        edit("{\"title\": \"" + et_name.getText().toString() + "\",\"orderby\": \"" + et_sort.getText().toString() + "\",\"cate_id\": \"" + cate_id + "\"" + show_type + "}");
                    }
                }
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete is visible only in edit mode, so cate_id is non-empty when this runs.
                deleteType();
            }
        });

        //选择开始时间弹窗
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Writes the picked time into the entry at pickIndex and rebinds all rows; the
                // builder below enables only the hour and minute wheels, which matches the HH:mm
                // output of getTime.
                timeList.get(pickIndex).setStime(getTime(date));
                timeAdapter.notifyDataSetChanged();
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setTitleText(getResources().getString(R.string.xuanzekaishi))
                .isCenterLabel(true)
                .build();

        //选择结束时间弹窗
        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                timeList.get(pickIndex).setLtime(getTime(date));
                timeAdapter.notifyDataSetChanged();
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setTitleText(getResources().getString(R.string.xuanzejieshu))
                .isCenterLabel(true)
                .build();

        //添加时间段按钮
        tv_add_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickAllowed()) {
                    // Each new range starts as 00:00 to 00:00 until the user picks times.
                    timeList.add(new AddTime("00:00", "00:00"));
                    timeAdapter.notifyDataSetChanged();
                }
            }
        });

        //全天显示切换自定义显示
        tv_display_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to custom display works only from the empty state; once ranges exist,
                // tapping the label does nothing, and returning to full-day happens by deleting
                // every range.
                if(isClickAllowed() && timeList.isEmpty()) {
                    tv_display_status.setText(R.string.custom_display);
                    tv_add_time.setVisibility(View.VISIBLE);
                    rv_time_list.setVisibility(View.VISIBLE);
                    timeList.add(new AddTime("00:00", "00:00"));
                    timeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
    }

    @Override
    public void widgetClick(View v) {

    }

    //添加分类
    public void add(String token) {
        AppApi.getInstance().addType(token, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Success is an error field equal to "0"; any other value shows the server's
                // message, and nothing is shown when that message is empty. The keyboard is hidden
                // and the screen closed only on success.
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    hideSoftInput(et_name);
                    finish();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network failures show a fixed message instead of the server's.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    //删除分类
    public void deleteType() {
        // The request body carries only cate_id, and the screen closes on success.
        AppApi.getInstance().typeDelete("{\"cate_id\": \"" + cate_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    finish();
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

    //获取分类详情
    public void getType() {
        AppApi.getInstance().typeDetail("{\"cate_id\": \"" + cate_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // The category's fields are read from the nested data object.
                    String data = GsonUtil.getFieldValue(s, "data");
                    et_name.setText(GsonUtil.getFieldValue(data, "title"));
                    et_sort.setText(GsonUtil.getFieldValue(data, "orderby"));
                    String show_type = GsonUtil.getFieldValue(data,"show_type");
                    // A missing show_type or "0" means full-day display; any other value is
                    // treated as custom, and the ranges come from the settime field.
                    if (show_type == null || show_type.equals("0")) {
                        tv_display_status.setText(R.string.full_day_display);
                        iv_line.setVisibility(View.GONE);
                        rv_time_list.setVisibility(View.GONE);
                        tv_add_time.setVisibility(View.GONE);
                    } else {
                        tv_display_status.setText(R.string.custom_display);
                        rv_time_list.setVisibility(View.VISIBLE);
                        tv_add_time.setVisibility(View.VISIBLE);
                        List<AddTime> timeS = GsonUtil.parseJsonToList(GsonUtil.getFieldValue(data,"settime"),
                                new TypeToken<List<AddTime>>(){}.getType());
                        // Loaded ranges are appended to timeList instead of replacing its
                        // contents.
                        timeList.addAll(timeS);
                        timeAdapter.notifyDataSetChanged();
                    }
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

    //分类编辑
    public void edit(String token) {
        // Handles the response the same way as add: the screen closes only when error is "0".
        AppApi.getInstance().editType(token, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    hideSoftInput(et_name);
                    finish();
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

    /**
     * Formats in 24-hour form and drops the date part, so a picked time of 9:05 in the evening
     * becomes "21:05".
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }
}
