/*
 * Lets the user edit up to three time ranges and a type flag, then saves them to the server.
 * initParms loads the ranges from a JSON string extra into timeList, which the RecyclerView
 * adapter, both time pickers and the save button all share. A row tap records its position in
 * pickIndex before opening a picker, and the picker callback writes the chosen HH:mm into that
 * row. Save joins the rows into one comma-separated string and posts it with the flag through
 * AppApi.yyTimePSUpdate. The screen closes only when the reply's "error" field is "0".
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.AddTime;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Response;

public class YYTimePSSetingActivity extends BaseActivity {
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.rv_time)
    RecyclerView rv_time;
    @BindView(R.id.iv_zidong)
    ImageView iv_zidong;
    @BindView(R.id.tv_save)
    TextView tv_save;

    /**
     * Owned by this activity and handed to the adapter as its data, so every add, remove or edit
     * here is what the list shows and what save sends.
     */
    List<AddTime> timeList = new ArrayList<>();
    CommonAdapter<AddTime> timeAdapter;
    TimePickerView pvStartTime, pvEndTime;
    //当前编辑的第几条记录
    int pickIndex = 0;
    /**
     * peitime holds the raw JSON extra; pstime_type is "1" or, after a toggle, "0", and is sent
     * unchanged as "pstime_type".
     */
    String peitime, pstime_type;

    @Override
    public int bindLayout() {
        return R.layout.ui_time_ps_setting;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        peitime = parms.getString("peitime", "");
        // Parsed entries are appended, so the list starts with exactly what the extra held.
        timeList.addAll(GsonUtil.jsonToArrayList(peitime, AddTime.class));

        pstime_type = parms.getString("isZidingyi", "");
        // iv_zidong must already be bound here. Only "1" shows icon_setting_check; any other
        // value, including the "" default for a missing extra, shows icon_setting_checked.
        if (pstime_type.equals("1")) {
            iv_zidong.setImageResource(R.mipmap.icon_setting_check);
        } else {
            iv_zidong.setImageResource(R.mipmap.icon_setting_checked);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        initBackBtn();
        // Toggles between "1" and "0". Switching to "0" with an empty list adds one
        // "00:00"-"00:00" row so there is something to edit; this needs timeAdapter, which exists
        // only after doBusiness has run initRec.
        iv_zidong.setOnClickListener(v -> {
            if (!pstime_type.equals("1")) {
                pstime_type = "1";
                iv_zidong.setImageResource(R.mipmap.icon_setting_check);
            } else {
                pstime_type = "0";
                iv_zidong.setImageResource(R.mipmap.icon_setting_checked);

                if (timeList.size() == 0) {
                    AddTime addTime = new AddTime("00:00", "00:00");
                    timeList.add(addTime);
                    timeAdapter.notifyDataSetChanged();
                }
            }
        });

        //选择时间
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // pickIndex is the row whose start field was tapped just before show(), so the
                // chosen time lands in that row.
                timeList.get(pickIndex).setStime(getTime(date));
                timeAdapter.notifyDataSetChanged();
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setTitleText(getResources().getString(R.string.xuanzekaishi))
                .isCenterLabel(true)
                .build();

        // Same as the start picker but writes the end time; the setType array shows only the hour
        // and minute columns.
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
            if (isClickAllowed()) {
                // Caps the list at three rows; a fourth tap shows a toast and adds nothing.
                if (timeList.size() < 3) {
                    AddTime addTime = new AddTime("00:00", "00:00");
                    timeList.add(addTime);
                    timeAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.peisongshijianzhinengshezhisantiao));
                }
            }
        });
        tv_save.setOnClickListener(v -> {
            if (isClickAllowed()) {
                String timestr = "";
                for (int i = 0; i < timeList.size(); i++) {
                    String flag = "";
                    if (timeList.get(i).isCiRi())
                        flag = "次日";
                    // The next-day marker goes between the dash and the end time, e.g. rows
                    // 08:00–12:00 and 22:00–02:00 (next day) give "08:00-12:00,22:00-次日02:00,".
                    timestr += timeList.get(i).getStime() + "-" + flag + timeList.get(i).getLtime() + ",";
                }
                if (EmptyUtils.isNotEmpty(timestr)) {
                    // Strips the trailing comma; with no rows timestr stays "" and nothing is cut.
                    timestr = timestr.substring(0, timestr.length() - 1);
                }
                Map<String, String> map = new HashMap<>();
                map.put("pstime_type", pstime_type);
                map.put("ps_time", timestr);

                // The two fields are sent as one JSON object string rather than as separate form
                // fields.
                String params = GsonUtil.parseMapToJson(map);
                confirm(params);
            }
        });
    }

    private String getTime(Date date) {
        // 24-hour pattern, so 9:05 pm becomes "21:05", matching the "00:00" defaults.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");//可根据需要自行截取数据显示
        return format.format(date);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
        // Builds timeAdapter; the click handlers set up in setListener depend on it existing
        // before they fire.
        initRec();
        timeAdapter.notifyDataSetChanged();
    }

    /**
     * 提交设置
     */
    public void confirm(String params) {
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().yyTimePSUpdate(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog is dismissed on both the success and error paths.
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "error");
                // Only an "error" value of "0" counts as success; any other reply stays on the
                // screen and shows its "message" if it has one.
                if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                    finish();
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // Network or HTTP failures show the shared KeyParams.NotWork text instead of a
                // server message.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }));
    }

    public void initData() {

    }

    public void initRec() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_time.setLayoutManager(mLayoutManager);

        timeAdapter = new CommonAdapter<AddTime>(this, R.layout.ui_time_listitem, timeList) {
            @Override
            protected void convert(ViewHolder holder, AddTime results, int position) {
                holder.setText(R.id.tv_start, results.getStime());
                holder.setText(R.id.tv_end, results.getLtime());

                //选择开始时间
                holder.setOnClickListener(R.id.ll_start, v -> {
                    // position is captured when the row is bound, so a picker always writes to the
                    // row whose field was tapped.
                    pickIndex = position;
                    pvStartTime.show();
                });
                //选择结束时间
                holder.setOnClickListener(R.id.ll_end, v -> {
                    pickIndex = position;
                    pvEndTime.show();
                });
                //删除
                holder.setOnClickListener(R.id.ll_detele, v -> {
                    // Removes by the bound position, then redraws the whole list so the remaining
                    // rows rebind with their new positions.
                    timeList.remove(position);
                    this.notifyDataSetChanged();
                });

                holder.setOnClickListener(R.id.ll_ciri, v -> {
                    //是否次日
                    results.setCiRi(!results.isCiRi());
                    // Flips the next-day flag used by save and redraws only this row.
                    timeAdapter.notifyItemChanged(position);
                });

                // Both next-day views are hidden on every bind; the icon below is still chosen
                // from the flag.
                holder.setVisible(R.id.tv_ciri, false);
                holder.setVisible(R.id.iv_ciri, false);
                if (results.isCiRi()) {
                    ((ImageView) holder.getView(R.id.iv_ciri)).setImageResource(R.mipmap.yy_ciri_yes);
                } else {
                    ((ImageView) holder.getView(R.id.iv_ciri)).setImageResource(R.mipmap.yy_ciri_no);
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View view) {
                super.onViewHolderCreated(holder, view);

            }
        };
        rv_time.setAdapter(timeAdapter);
    }
}
