/*
 * Screen for creating a promotion, or for viewing and closing one that exists. A promotion has a
 * name, start and end dates, a set of weekdays, a daily time window and rows that each pair an
 * order amount with a text. initParms picks the mode from the "type" argument: "0" shows the
 * create bar, and any other value loads the record by ID, locks the inputs and shows the close
 * button. setListener wires pickers and buttons that write into the shared fields stime, ltime,
 * stimesd, ltimesd, pickWeek and shangPinList. doBusiness builds the two adapters that render and
 * edit those lists, and the create button validates those fields and posts them as JSON.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ManZeng;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.FlowLayoutManager;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.TimeUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Response;

public class ManZengActivity extends BaseActivity {

    @BindView(R.id.rl_end)
    RelativeLayout rl_end;
    @BindView(R.id.rl_start)
    RelativeLayout rl_start;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_sjd)
    TextView tv_sjd;
    @BindView(R.id.tv_addyh)
    TextView tv_addyh;
    @BindView(R.id.tv_create)
    TextView tv_create;
    @BindView(R.id.rv_week)
    RecyclerView rv_week;
    @BindView(R.id.rv_sp)
    RecyclerView rv_sp;
    @BindView(R.id.text_cx)
    TextView text_cx;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    /**
     * Renders the seven weekday labels; selection state lives in pickWeek, not in this adapter.
     */
    CommonAdapter<String> weekAdapter;
    /**
     * Rows edited in place by the amount and text watchers; the whole list is sent as the "config"
     * array on create.
     */
    List<ManZengBean> shangPinList = new ArrayList<>();
    CommonAdapter<ManZengBean> shangPinAdapter;
    /**
     * Selected weekdays as the strings "1" to "7", one per label position plus one; entries stay
     * in click order, not weekday order.
     */
    List<String> pickWeek = new ArrayList<>();
    int pickIndex = 0;
    TimePickerView pvStartTime;
    TimePickerView pvEndTime;

    /**
     * Start date text from the start picker in yyyy-MM-dd form; it is null until a date is picked,
     * and the create check stops on it.
     */
    String stime;
    String ltime = "";

    /**
     * Daily window bounds such as "8:00" and "22:30", taken from the time-of-day picker or from
     * the loaded record's period_times.
     */
    String stimesd;
    String ltimesd="";

    String quotatype = "0";
    String discount_type = "0";
    /**
     * Record id from the "ID" argument in view mode; it stays "" in create mode and is inserted
     * unescaped into the detail and close requests.
     */
    String huodong_id = "";

    @Override
    public int bindLayout() {
        return R.layout.ui_manzeng;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // With no arguments neither branch runs, so no visibility is changed here and isEdit stays
        // true.
        if (EmptyUtils.isNotEmpty(parms)) {
            if (parms.getString("type").equals("0")) {
                text_cx.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.VISIBLE);
                text_cx.setVisibility(View.GONE);
            } else {
                text_cx.setVisibility(View.VISIBLE);
                huodong_id = parms.getString("ID");
                rl_bottom.setVisibility(View.GONE);
                text_cx.setVisibility(View.VISIBLE);

                getManZengDetail();
                // isEdit must be false before the rows loaded by this request are bound, since
                // both adapters read it on every bind to disable row inputs and week clicks.
                isEdit = false;
                setNoEdit();
            }
        }
    }

    /**
     * Read by both adapters on every bind; false disables weekday clicks, row inputs and row
     * deletion.
     */
    boolean isEdit = true;

    /**
     * Disables only the top-level inputs; the create and close buttons are left untouched, and
     * list rows follow isEdit instead.
     */
    private void setNoEdit() {
        rl_end.setEnabled(false);
        rl_start.setEnabled(false);
        tv_start.setEnabled(false);
        tv_end.setEnabled(false);
        et_name.setEnabled(false);
        tv_sjd.setEnabled(false);
        tv_addyh.setEnabled(false);
    }

    private void getManZengDetail() {
        String json = "{\"huodong_id\":\"" + huodong_id + "\"}";
        AppApi.getInstance().manZengDetail(json, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The response counts as success only when its "error" field is the string "0";
                // any other response is ignored here without a message.
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    et_name.setText(GsonUtil.getFieldValue(data, "title"));
                    // Only the labels are set from the server timestamps; stime and ltime stay
                    // unset, which matters only to creation, whose bar is hidden in this mode.
                    tv_start.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data, "stime")));
                    tv_end.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data, "ltime")));

                    // period_weeks must be a JSON array of strings in pickWeek's "1" to "7" form,
                    // so that the week adapter marks the matching labels.
                    ArrayList<String> opinion = (ArrayList<String>) GsonUtil.parseJsonToList(GsonUtil.getFieldValue(data, "period_weeks"), new TypeToken<List<String>>() {
                    }.getType());
                    pickWeek.addAll(opinion);
                    weekAdapter.notifyDataSetChanged();

                    // period_times is a nested object whose own stime and ltime fields give the
                    // daily window, shown for example as "8:00-22:30".
                    String time = GsonUtil.getFieldValue(data, "period_times");
                    stimesd=GsonUtil.getFieldValue(time, "stime");
                    ltimesd=GsonUtil.getFieldValue(time, "ltime");
                    tv_sjd.setText(stimesd + "-" + ltimesd);

                    // config rows deserialize into ManZengBean through the field names things and
                    // order_amount.
                    ArrayList<ManZengBean> conf = (ArrayList<ManZengBean>) GsonUtil.parseJsonToList(GsonUtil.getFieldValue(data, "config"), new TypeToken<List<ManZengBean>>() {
                    }.getType());
                    shangPinList.addAll(conf);
                    shangPinAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network failure shows a generic message and leaves the form empty.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure, so the user sees one message at a time, in
                // this order: name, start date, end date, at least one row, at least one weekday,
                // window start.
                if (EmptyUtils.isEmpty(et_name.getText().toString())) {
                    showToast("请输入活动名");
                    return;
                }
                if (EmptyUtils.isEmpty(stime)) {
                    showToast(getResources().getString(R.string.shoudan3));
                    return;
                }
                if (EmptyUtils.isEmpty(ltime)) {
                    showToast(getResources().getString(R.string.shoudan5));
                    return;
                }
                if (EmptyUtils.isEmpty(shangPinList)) {
                    showToast(getResources().getString(R.string.xinzenghuodong));
                    return;
                }
                if (EmptyUtils.isEmpty(pickWeek)) {
                    showToast(getResources().getString(R.string.qingxuanzezhouqi));
                    return;
                }
                // Only the window start is checked; ltimesd begins as "" and is sent unchanged if
                // never picked.
                if (EmptyUtils.isEmpty(stimesd)) {
                    showToast("请输入时间段");
                    return;
                }

                // pickWeek goes out in click order, for example ["3","1"] after clicking the third
                // label and then the first.
                String periodWeeks = GsonUtil.parseListToJson(pickWeek);
                String config = GsonUtil.parseBeanToJson(shangPinList);
                // the title is user input, so it is written as an escaped JSON string
                String json = "{" +
                        "\"title\":" + new Gson().toJson(et_name.getText().toString()) + "," +
                        "\"stime\":\"" + stime + "\"," +
                        "\"ltime\":\"" + ltime + "\"," +
                        "\"period_weeks\":" + periodWeeks + "," +
                        "\"period_times\":{\"stime\":\"" + stimesd + "\",\"ltime\":\"" + ltimesd + "\"}," +
                        "\"config\":" + config + "}";


                // On success the keyboard is hidden and the screen closes; on an error code the
                // server's "message" is shown if present. Network failures get no message of their
                // own in this callback.
                AppApi.getInstance().manZengCreate(json, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            showToast(getResources().getString(R.string.create_success));
                            hideSoftInput(rl_end);
                            finish();
                        } else {
                            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                                ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                            }
                        }
                    }

                });

            }
        });
        text_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the record loaded in view mode, identified only by huodong_id.
                String json = "{" +
                        "\"huodong_id\":\"" + huodong_id + "\"" +
                        "}";
                AppApi.getInstance().manZengClose(json, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            // The success text comes from the server's "message" field.
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showToastLong(KeyParams.NotWork);
                    }
                });
            }
        });
        tv_addyh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New rows start with empty text and amount and appear at the end of the list for
                // the user to fill.
                ManZengBean manZengBean = new ManZengBean("", "");
                shangPinList.add(manZengBean);
                shangPinAdapter.notifyDataSetChanged();
            }
        });


        rl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(rl_end);
                // The pickers are built further down in this method, but clicks can only arrive
                // after setListener returns, so both exist by then.
                pvStartTime.show();
            }
        });
        rl_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(rl_end);
                pvEndTime.show();
            }
        });

        // Both pickers show only year, month and day; in this picker library the six flags stand
        // for year, month, day, hour, minute and second.
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // getTime returns yyyy-MM-dd text, the same string that is shown and sent as
                // "stime".
                stime = getTime(date);
                tv_start.setText(stime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getResources().getString(R.string.xuanzekaishi))
                .isCenterLabel(true)
                .build();
        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ltime = getTime(date);
                tv_end.setText(ltime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getResources().getString(R.string.xuanzejieshu))
                .isCenterLabel(true)
                .build();

        tv_sjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds 97 entries in quarter-hour steps from "0:00" to "23:45", then appends
                // "24:00" once. Hours have no leading zero, so index 5 is "1:15".
                List<String> timeList = new ArrayList<>();
                for (int i=0;i<24;i++){
                    timeList.add(i+":00");
                    timeList.add(i+":15");
                    timeList.add(i+":30");
                    timeList.add(i+":45");
                    if (i==23){
                        timeList.add("24"+":00");
                    }
                }



                // The list and picker are rebuilt on every click, so the previous choice is not
                // preselected.
                OptionsPickerView pickerView = new OptionsPickerBuilder(ManZengActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The two columns index the same list independently, one for the start and
                        // one for the end of the window.
                        stimesd=timeList.get(options1);
                        ltimesd=timeList.get(option2);
                        tv_sjd.setText(stimesd+"-"+ltimesd);
                    }
                }).build();
                // The third column is null, so only two wheels are shown.
                pickerView.setNPicker(timeList, timeList, null);
                pickerView.show();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Both adapters must exist before a detail response calls notifyDataSetChanged on them.
        initRec();
        initBackBtn();

        rv_sp.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter holds shangPinList itself, so rows change by editing that list and then
        // calling notifyDataSetChanged.
        shangPinAdapter = new CommonAdapter<ManZengBean>(this, R.layout.ui_manzeng_item, shangPinList) {
            @Override
            protected void convert(ViewHolder holder, ManZengBean bean, int position) {
                holder.setOnClickListener(R.id.ll_shanchu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured when this row was bound;
                        // notifyDataSetChanged rebinds every row, so later clicks see fresh
                        // positions.
                        shangPinList.remove(position);
                        shangPinAdapter.notifyDataSetChanged();

                    }
                });
                holder.setText(R.id.tv_currency, getCurrency());
                EditText et_all = ((EditText) holder.getView(R.id.et_all));
                // The tag holds the watcher added on the previous bind of this recycled view.
                if (et_all.getTag() instanceof TextWatcher) {
                    et_all.removeTextChangedListener((TextWatcher) et_all.getTag());
                }
                et_all.setText(bean.getOrder_amount());
                // The watcher from the previous bind is removed before setText, so a recycled
                // view writes only into the bean of the row it is bound to now.
                TextWatcher allWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each keystroke writes the whole current text into the bean, so the list
                        // always holds what was typed without a save step; an empty field stores
                        // "".
                        if (EmptyUtils.isNotEmpty(et_all.getText().toString())) {
                            bean.setOrder_amount(et_all.getText().toString());
                        } else {
                            bean.setOrder_amount("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                et_all.addTextChangedListener(allWatcher);
                // Keeping the watcher in the tag is what lets the next bind remove it.
                et_all.setTag(allWatcher);
                EditText et_beizhu = ((EditText) holder.getView(R.id.et_beizhu));
                if (et_beizhu.getTag() instanceof TextWatcher) {
                    et_beizhu.removeTextChangedListener((TextWatcher) et_beizhu.getTag());
                }
                // Same pattern as the amount field, writing to the bean's things text.
                et_beizhu.setText(bean.getThings());
                TextWatcher beizhuWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (EmptyUtils.isNotEmpty(et_beizhu.getText().toString())) {
                            bean.setThings(et_beizhu.getText().toString());
                        } else {
                            bean.setThings("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                et_beizhu.addTextChangedListener(beizhuWatcher);
                et_beizhu.setTag(beizhuWatcher);

                // In view mode the loaded text still shows, but typing and row deletion are
                // blocked.
                if (isEdit){
                    et_all.setEnabled(true);
                    et_beizhu.setEnabled(true);
                    holder.getView(R.id.ll_shanchu).setEnabled(true);
                }else{
                    et_all.setEnabled(false);
                    et_beizhu.setEnabled(false);
                    holder.getView(R.id.ll_shanchu).setEnabled(false);
                }
            }
        };
        rv_sp.setAdapter(shangPinAdapter);


    }

    public void initRec() {
        // Seven labels in resource order; the label position plus one is the weekday code stored
        // in pickWeek, so the third label maps to "3".
        List<String> weekList = new ArrayList<>(Arrays.asList(getString(R.string.week1), getString(R.string.week2), getString(R.string.week3), getString(R.string.week4), getString(R.string.week5), getString(R.string.week6), getString(R.string.week7)));
        rv_week.setLayoutManager(new FlowLayoutManager(this, false));
        weekAdapter = new CommonAdapter<String>(this, R.layout.ui_week_listitem, weekList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_week, s);
                // Checked state comes from pickWeek on each bind rather than from the view, so
                // recycled views always match the selection.
                if (pickWeek.contains("" + (position + 1))) {
                    holder.setBackgroundRes(R.id.tv_week, R.drawable.bg_week_checked);
                    holder.setVisible(R.id.iv_check, true);
                } else {
                    holder.setBackgroundRes(R.id.tv_week, R.drawable.bg_week_check);
                    holder.setVisible(R.id.iv_check, false);
                }
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pickWeek.contains("" + (position + 1))) {
                            pickWeek.remove("" + (position + 1));
                        } else {
                            pickWeek.add("" + (position + 1));
                        }
                        // Rebinds all seven items so the checked background and tick follow the
                        // toggle.
                        notifyDataSetChanged();
                    }
                });
                if (isEdit){
                    holder.getView(R.id.ll_click).setEnabled(true);
                }else{
                    holder.getView(R.id.ll_click).setEnabled(false);
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }
        };
        rv_week.setAdapter(weekAdapter);
        rv_week.setNestedScrollingEnabled(false);
    }

    @Override
    public void widgetClick(View v) {

    }

    private String getTime(Date date) {
        // Month and day are zero-padded, so the fifth day of March yields text ending in "-03-05";
        // the default time zone applies.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
