/*
 * Edits or displays a huodong record made of a start date, an end date and a list of ManFanBean
 * rows. initParms picks the mode from the launch bundle. Type "0" starts with one blank row and
 * the create bar. Any other type loads the record named by ID, hides the bar and locks the inputs.
 * setListener builds the two date pickers and the button handlers, and doBusiness attaches an
 * adapter over the shared config list. Row edits write straight into the beans in config, so
 * creating serializes that list together with the chosen dates.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ManFan;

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
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.TimeUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Response;

public class ManFanActivity extends BaseActivity {


    @BindView(R.id.rl_end)
    RelativeLayout rl_end;
    @BindView(R.id.rl_start)
    RelativeLayout rl_start;

    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_addyh)
    TextView tv_addyh;

    @BindView(R.id.text_cx)
    TextView text_cx;

    @BindView(R.id.tv_end)
    TextView tv_end;

    @BindView(R.id.rv_hd)
    RecyclerView rv_huodong;

    @BindView(R.id.tv_reset)
    TextView tv_reset;

    @BindView(R.id.tv_create)
    TextView tv_create;

    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    /**
     * Built in setListener and shown by the rl_start and rl_end clicks. Each picker reports
     * through its own listener, so the start and end dates never share state.
     */
    TimePickerView pvStartTime;
    TimePickerView pvEndTime;
    /**
     * Start date as a yyyy-MM-dd string from getTime. It is unset until a date is picked, and the
     * create handler requires it before anything is sent.
     */
    String stime;
    /**
     * End date in the same format. Reset empties it again, and the create handler refuses to send
     * while it is empty.
     */
    String ltime="";
    /**
     * Id of the loaded record in view mode, sent as huodong_id by both the detail request and the
     * close request.
     */
    String huodong_id = "";
    /**
     * Read on every row bind. It becomes false once initParms enters view mode, which disables
     * every input and the delete control of each row.
     */
    boolean isEdit = true;
    /**
     * Backing list of the adapter and the payload of the create request. The watchers and the day
     * picker change its beans in place, so this list is where all row edits end up.
     */
    List<ManFanBean> config = new ArrayList<>();

    /**
     * Created in doBusiness. The add, reset, delete and response handlers all call
     * notifyDataSetChanged on it after changing config.
     */
    CommonAdapter<ManFanBean> commonAdapter;

    @Override
    public int bindLayout() {
        return R.layout.ui_manfan;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)){
            // Type "0" means a new record: one blank row and the create bar. Any other value means
            // an existing record whose rows arrive from getManFanDetail.
            if (parms.getString("type").equals("0")){
                config.add(new ManFanBean(0,0,0,0));
                text_cx.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.VISIBLE);
                text_cx.setVisibility(View.GONE);
            }else {
                text_cx.setVisibility(View.VISIBLE);
                huodong_id = parms.getString("ID");
                rl_bottom.setVisibility(View.GONE);
                text_cx.setVisibility(View.VISIBLE);
                getManFanDetail();
                // setNoEdit disables only the static controls. Rows read isEdit on each bind, so
                // the rows added by the detail response are drawn disabled.
                setNoEdit();
                isEdit = false;
            }
        }
    }
    /**
     * Disables the static controls of view mode so no dates, rows or submission can be started.
     * Rows inside the list are locked separately through isEdit.
     */
    private void setNoEdit(){
        rl_end.setEnabled(false);
        rl_start.setEnabled(false);
        tv_start.setEnabled(false);
        tv_end.setEnabled(false);
        tv_addyh.setEnabled(false);
        tv_reset.setEnabled(false);
        tv_create.setEnabled(false);
        rl_bottom.setEnabled(false);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

        text_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the loaded record. The body is a hand-built JSON object that holds only
                // huodong_id.
                AppApi.getInstance().manFanClose("{\"huodong_id\":\""+huodong_id+"\"}", new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(result, "error");
                        if (EmptyUtils.isNotEmpty(error)) {
                            // Only an error of "0" shows the server message and leaves the screen.
                            // Any other value keeps the screen open and shows no message.
                            if (error.equals("0")) {//操作成功
                                ToastUtil.showToastLong(GsonUtil.getFieldValue(result, "message"));
                                finish();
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
        });

        tv_addyh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends a zero-filled row, so a new row starts with all three amounts at 0 and
                // day 0 until the user fills it in.
                config.add(new ManFanBean(0,0,0,0));
                commonAdapter.notifyDataSetChanged();
            }
        });

        rl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard first so it does not cover the picker. rl_end serves as the
                // anchor view for both buttons.
                hideSoftInput(rl_end);
                pvStartTime.show();
            }
        });

        rl_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput(rl_end);
                pvEndTime.show();
            }
        });

        // The pickers built below show only year, month and day, because the setType flags cover
        // year, month, day, hour, minute and second in that order. The chosen date is formatted by
        // getTime and kept both in the field and on screen.
        OnTimeSelectListener startListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                stime = getTime(date);
                tv_start.setText(stime);
            }
        };

        OnTimeSelectListener endListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ltime = getTime(date);
                tv_end.setText(ltime);
            }
        };

        //选中起始时间触发
        pvStartTime = new TimePickerBuilder(this, startListener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getResources().getString(R.string.xuanzekaishi))
                .isCenterLabel(true)
                .build();

        //选中结束时间触发
        pvEndTime = new TimePickerBuilder(this, endListener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getResources().getString(R.string.xuanzejieshu))
                .isCenterLabel(true)
                .build();

        // Restores the create form to its starting state: both dates cleared and exactly one blank
        // row. The empty dates keep the create handler blocked until dates are picked again.
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stime = "";
                ltime = "";
                tv_start.setText("");
                tv_end.setText("");
                config.clear();
                config.add(new ManFanBean(0,0,0,0));
                commonAdapter.notifyDataSetChanged();
            }
        });

        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: start date, end date, rows. The first failure shows
                // its message and stops, and no request is sent.
                if (EmptyUtils.isEmpty(stime)) {
                    showToast(getResources().getString(R.string.shoudan3));
                    return;
                }
                if (EmptyUtils.isEmpty(ltime)) {
                    showToast(getResources().getString(R.string.shoudan5));
                    return;
                }

                if (EmptyUtils.isEmpty(config)) {
                    showToast(getResources().getString(R.string.xinzenghuodong));
                    return;
                }
                // The body is built by string concatenation: the two date strings go inside quotes
                // and config is serialized as a JSON array of the beans. For example, a single
                // untouched row adds one object whose four numbers are all 0.
                AppApi.getInstance().manFanCreate("{" +
                                "\"stime\": \""+stime+"\"," +
                                "\"ltime\": \""+ltime+"\"," +
                                "\"config\": "+GsonUtil.parseBeanToJson(config) +
                                "}"
                        , new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(result, "error");
                        // Success hides the keyboard and closes the screen. A failure keeps the
                        // form and its edits, and shows the server message only when one is
                        // present.
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {

                            showToast(getResources().getString(R.string.create_success));
                            hideSoftInput(rl_end);
                            finish();
                        } else {
                            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(result, "message"))) {
                                ToastUtil.showToastLong(GsonUtil.getFieldValue(result, "message"));
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
        // Vertical list. The adapter reads config directly, so the rows follow every change to
        // that list once notifyDataSetChanged is called.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_huodong.setLayoutManager(mLayoutManager);

        // Rows are recycled. Each bind removes the TextWatcher left on the EditText by the
        // previous bind before adding its own, so only the current bean receives edits.
        commonAdapter = new CommonAdapter<ManFanBean>(this, R.layout.ui_manfan_listitem, config) {
            @Override
            protected void convert(ViewHolder viewHolder, ManFanBean results, int position) {
                // The three captions take the currency from getCurrency as a format argument of
                // their string resources.
                viewHolder.setText(R.id.tv_shiyongtiaojian, getString(R.string.shiyongtiaojian, getCurrency()));
                viewHolder.setText(R.id.tv_juanmianzhi, getString(R.string.juanmianzhi, getCurrency()));
                viewHolder.setText(R.id.tv_dingdanjine, getString(R.string.manjian4, getCurrency()));
                // The values are set before the watchers are attached in this bind. Watchers left
                // over from an earlier bind are removed first, so they do not fire here.
                setWatcher(viewHolder.getView(R.id.text_ddje), null);
                setWatcher(viewHolder.getView(R.id.text_jmz), null);
                setWatcher(viewHolder.getView(R.id.text_sytj), null);
                // Each input maps to one bean field: text_ddje to paid_amount, text_jmz to
                // coupon_amount, text_sytj to order_amount and text_yxq to day. Numbers are shown
                // as plain decimal text, so a new row shows 0 in every box.
                viewHolder.setText(R.id.text_ddje, ""+results.getPaid_amount());
                viewHolder.setText(R.id.text_jmz, ""+results.getCoupon_amount());
                viewHolder.setText(R.id.text_sytj, ""+results.getOrder_amount());
                viewHolder.setText(R.id.text_yxq, ""+results.getDay());
                viewHolder.setOnClickListener(R.id.ll_shanchu, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every rebind sets a new listener, and notifyDataSetChanged rebinds all
                        // rows, so each remaining row gets its new position. After removing the
                        // second of three rows, the former third row removes index 1 the next
                        // time.
                        config.remove(position);
                        notifyDataSetChanged();
                    }
                });

                EditText et_ddje = viewHolder.getView(R.id.text_ddje);
                // Parses the whole field on every change, not just the changed part. Typing 1 then
                // 5 stores 1 and then 15, and emptying the box stores 0.
                setWatcher(et_ddje, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (EmptyUtils.isNotEmpty(et_ddje.getText().toString())) {
                            results.setPaid_amount(Integer.parseInt(et_ddje.getText().toString()));
                        } else {
                            results.setPaid_amount(0);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                EditText et_jmz = viewHolder.getView(R.id.text_jmz);
                setWatcher(et_jmz, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (EmptyUtils.isNotEmpty(et_jmz.getText().toString())) {
                            results.setCoupon_amount(Integer.parseInt(et_jmz.getText().toString()));
                        } else {
                            results.setCoupon_amount(0);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                EditText et_sytj = viewHolder.getView(R.id.text_sytj);
                setWatcher(et_sytj, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (EmptyUtils.isNotEmpty(et_sytj.getText().toString())) {
                            results.setOrder_amount(Integer.parseInt(et_sytj.getText().toString()));
                        } else {
                            results.setOrder_amount(0);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                TextView et_yxq = viewHolder.getView(R.id.text_yxq);
                et_yxq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //条件选择器
                        final ArrayList<String> options1Items = new ArrayList<>();
                        // The choices are the strings 1 to 9. The picker reports the chosen index,
                        // so index 0 yields "1" and index 8 yields "9".
                        options1Items.add("1");
                        options1Items.add("2");
                        options1Items.add("3");
                        options1Items.add("4");
                        options1Items.add("5");
                        options1Items.add("6");
                        options1Items.add("7");
                        options1Items.add("8");
                        options1Items.add("9");
                        OptionsPickerView pvOptions = new OptionsPickerBuilder(ManFanActivity.this, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                //返回的分别是三个级别的选中位置
                                String data = options1Items.get(options1);
                                et_yxq.setText(data);
                                // The day is written into the bean and shown on the row at once,
                                // so the create request picks it up without a rebind.
                                results.setDay(Integer.parseInt(data));
                            }
                        })
                                .build();
                        pvOptions.setPicker(options1Items);//一级选择器

                        pvOptions.show();
                    }
                });

                // Row inputs follow the mode and are set on every bind, because recycled rows keep
                // the enabled state of their last bind.
                if (isEdit) {
                    et_yxq.setEnabled(true);
                    et_sytj.setEnabled(true);
                    et_jmz.setEnabled(true);
                    et_ddje.setEnabled(true);
                    viewHolder.getView(R.id.ll_shanchu).setEnabled(true);
                } else {
                    viewHolder.getView(R.id.ll_shanchu).setEnabled(false);
                    et_yxq.setEnabled(false);
                    et_sytj.setEnabled(false);
                    et_jmz.setEnabled(false);
                    et_ddje.setEnabled(false);
                }

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);


            }

        };


        rv_huodong.setAdapter(commonAdapter);
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // The yyyy-MM-dd pattern drops the time of day, which matches the pickers that only offer
        // dates. The same string is both shown on screen and sent.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Keeps at most one watcher from this method on each EditText by storing it in the view tag.
     * The previously tagged watcher is removed, then the new one is stored and added. Passing null
     * detaches the old watcher and clears the tag, as the bind does before setting text. It relies
     * on the tag holding nothing else.
     */
    private void setWatcher(EditText et, TextWatcher watcher) {
        Object old = et.getTag();
        if (old instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) old);
        }
        et.setTag(watcher);
        if (watcher != null) {
            et.addTextChangedListener(watcher);
        }
    }

    /**
     * Appends the beans found under data.items of the list response to config and refreshes the
     * adapter. A non-zero error shows the server message if there is one, and a network failure
     * shows the fixed NotWork text.
     */
    public void getManFanList() {
        AppApi.getInstance().manFanList(new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                String error = GsonUtil.getFieldValue(result, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(result, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    config.addAll(GsonUtil.jsonToArrayList(items, ManFanBean.class));
                    commonAdapter.notifyDataSetChanged();
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(result, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(result, "message"));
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

    public void getManFanDetail() {
        // Loads the record named by huodong_id. On error "0", its config array is appended to
        // config and the rows are redrawn. The stime and ltime values pass through
        // TimeUtil.stampToDate into the text views only; the stime and ltime fields keep their
        // earlier values.
        AppApi.getInstance().manFanDetail("{\"huodong_id\":\""+huodong_id+"\"}", new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                String error = GsonUtil.getFieldValue(result, "error");
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("0")) {
                        String data = GsonUtil.getFieldValue(result, "data");
                        String items = GsonUtil.getFieldValue(data, "config");
                        config.addAll(GsonUtil.jsonToArrayList(items, ManFanBean.class));
                        commonAdapter.notifyDataSetChanged();
                        tv_start.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data,"stime")));
                        tv_end.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data,"ltime")));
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
}
