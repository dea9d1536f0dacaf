/*
 * Edits the shop's opening weekdays and hours in two lists shared with their adapters: pickWeek
 * holds the chosen weekday numbers as strings, and timeList holds the time ranges. doBusiness
 * builds the adapters before getTimeInfo so its callback can refresh them, and the server data
 * then replaces both lists in place. Tapping a time row records its index in pickIndex and opens a
 * picker whose callback writes into that row. save checks that both lists are non-empty, sends
 * them in one request and closes the screen on success.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.AddTime;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.FlowLayoutManager;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Opening weekdays and hours of the shop, read from get_business (yy_weeks, yy_peitime) and saved
 * together as {"yy_weeks": ["1".."7"], "yy_peitime": [{"stime","ltime"}]}. Weekday "1" is the
 * first tile, as in the promotion screens; at most three time ranges.
 */
public class YYTimeSettingActivity extends BaseActivity {

    RecyclerView rv_week, rv_time;
    LinearLayout ll_add;
    TextView tv_save;

    /**
     * Weekday numbers "1" to "7" as strings, matched against the tile position plus one; entries
     * follow tap order, not weekday order.
     */
    List<String> pickWeek = new ArrayList<>();
    /**
     * The same list object the time adapter displays, so it must be changed in place, never
     * replaced.
     */
    List<AddTime> timeList = new ArrayList<>();
    CommonAdapter<String> weekAdapter;
    CommonAdapter<AddTime> timeAdapter;
    TimePickerView pvStartTime, pvEndTime;
    /**
     * The row the open picker writes to; set by each start or end tap right before the picker is
     * shown.
     */
    int pickIndex = 0;

    @Override
    public int bindLayout() {
        return R.layout.activity_yy_time_setting;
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
        rv_week = findViewById(R.id.rv_week);
        rv_time = findViewById(R.id.rv_time);
        ll_add = findViewById(R.id.ll_add);
        tv_save = findViewById(R.id.tv_save);
    }

    @Override
    public void setListener() {
        initBackBtn();
        // Only the hour and minute wheels are enabled (the six flags are year, month, day, hour,
        // minute, second), so the Date carries just the picked time of day.
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Writes to the row of the last tap through pickIndex; the picker itself knows
                // nothing of rows.
                timeList.get(pickIndex).setStime(getTime(date));
                timeAdapter.notifyDataSetChanged();
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setTitleText(getResources().getString(R.string.xuanzekaishi))
                .isCenterLabel(true)
                .build();
        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                timeList.get(pickIndex).setLtime(getTime(date));
                timeAdapter.notifyDataSetChanged();
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setTitleText(getResources().getString(R.string.xuanzejieshu))
                .isCenterLabel(true)
                .build();

        ll_add.setOnClickListener(v -> {
            // Caps the list at three ranges; new rows start at 00:00 to 00:00 until both ends are
            // picked.
            if (timeList.size() < 3) {
                timeList.add(new AddTime("00:00", "00:00"));
                timeAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showToastLong(getString(R.string.activity_yy_time_setting_max));
            }
        });
        tv_save.setOnClickListener(v -> {
            if (isClickAllowed()) {
                save();
            }
        });
    }

    /**
     * 24-hour hours and minutes, e.g. a pick of 2:05 pm gives "14:05".
     */
    private String getTime(Date date) {
        return new SimpleDateFormat("HH:mm").format(date);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // initRec must come first: the callback of getTimeInfo calls notifyDataSetChanged on both
        // adapters, which would be null otherwise.
        initRec();
        getTimeInfo();
    }

    public void initRec() {
        List<String> weekList = new ArrayList<>(Arrays.asList(getString(R.string.week1), getString(R.string.week2),
                getString(R.string.week3), getString(R.string.week4), getString(R.string.week5),
                getString(R.string.week6), getString(R.string.week7)));
        rv_week.setLayoutManager(new FlowLayoutManager(this, false));
        weekAdapter = new CommonAdapter<String>(this, R.layout.ui_week_listitem, weekList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // Position 0 becomes "1", so the first tile (week1) is weekday 1 and the seventh
                // is "7".
                String week = (position + 1) + "";
                holder.setText(R.id.tv_week, s);
                if (pickWeek.contains(week)) {
                    holder.setBackgroundRes(R.id.tv_week, R.drawable.bg_week_checked);
                    holder.setVisible(R.id.iv_check, true);
                } else {
                    holder.setBackgroundRes(R.id.tv_week, R.drawable.bg_week_check);
                    holder.setVisible(R.id.iv_check, false);
                }
                holder.setOnClickListener(R.id.ll_click, v -> {
                    // A tap toggles membership; remove gets the String, so the value is removed,
                    // not an index.
                    if (pickWeek.contains(week)) {
                        pickWeek.remove(week);
                    } else {
                        pickWeek.add(week);
                    }
                    // Redraws every tile, because each one reads pickWeek for its checked look.
                    notifyDataSetChanged();
                });
            }
        };
        rv_week.setAdapter(weekAdapter);
        rv_week.setNestedScrollingEnabled(false);

        rv_time.setLayoutManager(new LinearLayoutManager(this));
        timeAdapter = new CommonAdapter<AddTime>(this, R.layout.ui_time_listitem, timeList) {
            @Override
            protected void convert(ViewHolder holder, AddTime item, int position) {
                holder.setText(R.id.tv_start, item.getStime());
                holder.setText(R.id.tv_end, item.getLtime());
                holder.setOnClickListener(R.id.ll_start, v -> {
                    pickIndex = position;
                    pvStartTime.show();
                });
                holder.setOnClickListener(R.id.ll_end, v -> {
                    pickIndex = position;
                    pvEndTime.show();
                });
                // Removing by position shifts the later rows up; the full refresh redraws them
                // with their new positions.
                holder.setOnClickListener(R.id.ll_detele, v -> {
                    timeList.remove(position);
                    notifyDataSetChanged();
                });
                // The tv_ciri and iv_ciri views of the row layout are always hidden here.
                holder.setVisible(R.id.tv_ciri, false);
                holder.setVisible(R.id.iv_ciri, false);
            }
        };
        rv_time.setAdapter(timeAdapter);
        rv_time.setNestedScrollingEnabled(false);
    }

    public void getTimeInfo() {
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().yyTime(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // yy_weeks is parsed as a list of strings; if parsing yields null, pickWeek
                    // stays empty because it is cleared first.
                    List<String> weeks = GsonUtil.parseJsonToList(GsonUtil.getFieldValue(data, "yy_weeks"), new TypeToken<List<String>>() {
                    }.getType());
                    pickWeek.clear();
                    if (weeks != null) {
                        pickWeek.addAll(weeks);
                    }
                    // Cleared and refilled rather than reassigned, because timeAdapter was built
                    // with this list object.
                    timeList.clear();
                    timeList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "yy_peitime"), AddTime.class));
                    weekAdapter.notifyDataSetChanged();
                    timeAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    // Codes "401" and "101" log out after the toast; others only toast.
                    if (EmptyUtils.isNotEmpty(error) && (error.equals("401") || error.equals("101"))) {
                        logout();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }));
    }

    public void save() {
        // At least one weekday and one time range are required; each failure toasts its own
        // message and sends nothing.
        if (pickWeek.isEmpty()) {
            ToastUtil.showToastLong(getString(R.string.activity_yy_time_setting_no_week));
            return;
        }
        if (timeList.isEmpty()) {
            ToastUtil.showToastLong(getString(R.string.activity_yy_time_setting_no_time));
            return;
        }
        // Each range becomes a map, e.g. 09:00 to 18:00 gives {"stime":"09:00","ltime":"18:00"}.
        List<Map<String, String>> times = new ArrayList<>();
        for (AddTime time : timeList) {
            Map<String, String> t = new HashMap<>();
            t.put("stime", time.getStime());
            t.put("ltime", time.getLtime());
            times.add(t);
        }
        Map<String, Object> map = new HashMap<>();
        // Weekdays go as the list itself, e.g. ["1","3"] for the first and third tiles.
        map.put("yy_weeks", pickWeek);
        map.put("yy_peitime", times);
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().yyTimeUpdate(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // The screen closes only on success; on failure it stays open with the edits
                    // kept.
                    finish();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }));
    }
}
