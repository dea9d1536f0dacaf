/*
 * Drives a form that either creates a LingJuan entry or shows an existing one read-only. The form
 * holds a start and end date, a group chosen among three toggles, two count fields and an editable
 * list of LingJuanBean rows. initParms picks the mode from the bundle: create mode seeds one blank
 * row, and view mode loads the entry by ID and disables inputs. doBusiness builds the list adapter
 * over the shared config list, and setListener wires the pickers, toggles, reset, create and close
 * actions. Row watchers write edits straight into the beans in config, so the create request
 * serialises what the rows show, and replies count as successful only when their error field is
 * "0".
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.LingJuan;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class LingJuanCreateActivity extends BaseActivity {
    @BindView(R.id.rl_end)
    RelativeLayout rl_end;
    @BindView(R.id.rl_start)
    RelativeLayout rl_start;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_addyh)
    TextView tv_addyh;
    @BindView(R.id.text_cx)
    TextView text_cx;
    @BindView(R.id.rv_hd)
    RecyclerView rv_huodong;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.tv_create)
    TextView tv_create;
    @BindView(R.id.ll_xinke)
    LinearLayout ll_xinke;
    @BindView(R.id.ll_laoke)
    LinearLayout ll_laoke;
    @BindView(R.id.ll_xinlaoke)
    LinearLayout ll_xinlaoke;
    @BindView(R.id.iv_xinke)
    ImageView iv_xinke;
    @BindView(R.id.iv_laoke)
    ImageView iv_laoke;
    @BindView(R.id.iv_xinlaoke)
    ImageView iv_xinlaoke;
    @BindView(R.id.edit_ffsl)
    EditText edit_ffsl;
    @BindView(R.id.edit_mrxl)
    EditText edit_mrxl;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    /**
     * Both pickers are built in setListener; the start and end rows only call show on them.
     */
    TimePickerView pvStartTime,pvEndTime;
    CommonAdapter<LingJuanBean> commonAdapter;
    /**
     * These hold the picked dates as yyyy-MM-dd text and are sent as stime and ltime. stime starts
     * null while ltime starts empty; only the pickers and reset change them.
     */
    String stime,ltime="";
    /**
     * This is false in view mode. Every row binding reads it to enable or disable that row's
     * inputs and delete button.
     */
    boolean isEdit = true;
    String huodong_id = "";
    /**
     * This list is shared with commonAdapter. The adapter displays it, row watchers and the day
     * picker mutate its beans, and create sends it as the config array.
     */
    List<LingJuanBean> config = new ArrayList<>();
    /**
     * Sent as group. "1", "2" and "0" each tick one of the three check images.
     */
    String type="1";
    /**
     * Redraws the three check images from type, ticking exactly one for a known value and none
     * otherwise; each assignment to type in this class is followed by a call here.
     */
    public void initType(){
        if(type.equals("1")){
            iv_xinke.setImageResource(R.mipmap.icon_hd_checked);
            iv_laoke.setImageResource(R.mipmap.icon_hd_check);
            iv_xinlaoke.setImageResource(R.mipmap.icon_hd_check);
        }else if(type.equals("2")){
            iv_xinke.setImageResource(R.mipmap.icon_hd_check);
            iv_laoke.setImageResource(R.mipmap.icon_hd_checked);
            iv_xinlaoke.setImageResource(R.mipmap.icon_hd_check);
        }else if(type.equals("0")){
            iv_xinke.setImageResource(R.mipmap.icon_hd_check);
            iv_laoke.setImageResource(R.mipmap.icon_hd_check);
            iv_xinlaoke.setImageResource(R.mipmap.icon_hd_checked);

        }else{
            iv_xinke.setImageResource(R.mipmap.icon_hd_check);
            iv_laoke.setImageResource(R.mipmap.icon_hd_check);
            iv_xinlaoke.setImageResource(R.mipmap.icon_hd_check);
        }
    }
    @Override
    public int bindLayout() {
        return R.layout.ui_lingjuan_create;
    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * Reads the mode from the bundle: type "0" means create, and any other value opens the entry
     * named by ID read-only. It touches bound views, so view binding must already have run.
     */
    @Override
    public void initParms(Bundle parms) {
        if(EmptyUtils.isNotEmpty(parms)){
            if(parms.getString("type").equals("0")){//创建
                // One zero-valued row gives the form a row to fill, the same state reset returns
                // to.
                config.add(new LingJuanBean(0,0,0));
                text_cx.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.VISIBLE);
                text_cx.setVisibility(View.GONE);
            }else{//查看
                text_cx.setVisibility(View.VISIBLE);
                huodong_id = parms.getString("ID");
                // This must be set before any row binds, since convert reads it to lock each row.
                isEdit = false;
                // The reply is handled asynchronously and uses commonAdapter, so doBusiness must
                // have created the adapter by the time the response lands.
                getLingJuanDetail();
                rl_bottom.setVisibility(View.GONE);
                setNoEdit();
            }
        }
    }
    /**
     * Disables every bound input of the form except text_cx, which stays clickable as the close
     * action. Rows inside the list are locked separately through isEdit.
     */
    private void setNoEdit() {
        rl_end.setEnabled(false);
        rl_start.setEnabled(false);
        tv_start.setEnabled(false);
        tv_end.setEnabled(false);
        tv_addyh.setEnabled(false);
        tv_reset.setEnabled(false);
        tv_create.setEnabled(false);
        ll_xinke.setEnabled(false);
        ll_laoke.setEnabled(false);
        ll_xinlaoke.setEnabled(false);
        iv_xinke.setEnabled(false);
        iv_laoke.setEnabled(false);
        iv_xinlaoke.setEnabled(false);
        edit_ffsl.setEnabled(false);
        edit_mrxl.setEnabled(false);
        rl_bottom.setEnabled(false);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        // The close action posts the current huodong_id and leaves the screen only when the
        // reply's error field is "0". Any other reply shows nothing and keeps the screen open.
        text_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is spliced into JSON text, so huodong_id 12 gives the body
                // {"huodong_id":"12"}.
                AppApi.getInstance().lingjuanClose("{\"huodong_id\":\""+huodong_id+"\"}", new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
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
        // Each of the three group rows sets type to one fixed value ("1", "2" or "0") and redraws
        // the images.
        ll_xinke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type="1";
                initType();
            }
        });
        ll_laoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type="2";
                initType();
            }
        });
        ll_xinlaoke.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                                type="0";
                                                initType();
                                           }
                                                });
        tv_addyh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new row starts at zero for all three values, and the refresh binds it into the
                // list.
                config.add(new LingJuanBean(0,0,0));
                commonAdapter.notifyDataSetChanged();
            }
        });
        // pvStartTime and pvEndTime are assigned further down this method. These handlers read the
        // fields only at click time, so the pickers already exist when a click arrives.
        rl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides any open keyboard so it does not cover the picker.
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
        //时间选择器
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker offers only year, month and day, and getTime drops any time part. The
                // same yyyy-MM-dd text is both shown and later sent as stime.
                stime = getTime(date);
                tv_start.setText(stime);
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setTitleText(getResources().getString(R.string.xuanzekaishi))
                .isCenterLabel(true)
                .build();

        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Same flow as the start picker, filling ltime and tv_end.
                ltime  = getTime(date);
                tv_end.setText(ltime);
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setTitleText(getResources().getString(R.string.xuanzejieshu))
                .isCenterLabel(true)
                .build();
        // Returns the form to a blank create state by clearing the dates, counts and rows and
        // adding one zero row back. type becomes "0", not the initial "1", so the third group row
        // ends up ticked.
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stime="";
                ltime="";
                tv_start.setText("");
                tv_end.setText("");
                type="0";
                initType();
                edit_ffsl.setText("");
                edit_mrxl.setText("");
                // Clearing the list keeps the adapter pointing at the same config object that it
                // was built with.
                config.clear();
                config.add(new LingJuanBean(0,0,0));
                commonAdapter.notifyDataSetChanged();

            }
        });
        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and stop at the first gap with its own message:
                // start date, end date, row list, edit_ffsl, then edit_mrxl. Row values themselves
                // are not checked.
                if(EmptyUtils.isEmpty(stime)){
                    showToast(getResources().getString(R.string.shoudan3));
                    return;
                }
                if(EmptyUtils.isEmpty(ltime)){
                    showToast(getResources().getString(R.string.shoudan5));
                    return;
                }
                if(EmptyUtils.isEmpty(config)){
                    showToast(getResources().getString(R.string.xinzenghuodong));
                    return;
                }
                if(EmptyUtils.isEmpty(edit_ffsl.getText().toString())){
                    showToast(getResources().getString(R.string.qingshurufafangshuliang));
                    return;
                }
                if(EmptyUtils.isEmpty(edit_mrxl.getText().toString())){
                    showToast(getResources().getString(R.string.qingshurumeirenxianlingshuliang));
                    return;
                }
                // The body is built by concatenation. With type "1", edit_ffsl "100" and edit_mrxl
                // "2" it contains "group":"1","num":"100","limit":"2", so the counts are sent as
                // strings, followed by "config" holding the rows as a JSON array.
                String params = "{\"stime\":\""+stime+"\",\"ltime\":\""+ltime+"\",\"group\":\""+type+"\",\"num\":\""+edit_ffsl.getText().toString()+"\",\"limit\":\""+edit_mrxl.getText().toString()+"\",\"config\":"+GsonUtil.parseBeanToJson(config)+"}";
                AppApi.getInstance().lingjuanCreate(params, new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // On success it toasts, hides the keyboard and finishes. Any other reply
                        // shows the server's message only when one is present.
                        String error = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            showToast(getResources().getString(R.string.create_success));
                            hideSoftInput(rl_end);
                            finish();
                        } else {
                            if(EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s,"message"))){
                                ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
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

    /**
     * Draws the check images for the starting type "1" and attaches the adapter. Rows that
     * initParms already placed in config appear once the adapter is set.
     */
    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
        initType();

        rv_huodong.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The adapter is handed config itself, so any change to the list needs
        // notifyDataSetChanged before the rows update.
        commonAdapter = new CommonAdapter<LingJuanBean>(this, R.layout.ui_lingjuan_listitem, config) {
            @Override
            protected void convert(ViewHolder holder, LingJuanBean results, int position) {
                // Recycled row views still carry the watchers of the bean they showed before.
                // Removing them ahead of the setText calls below stops those calls from writing
                // this row's numbers into the old bean.
                EditText old_jmz = holder.getView(R.id.text_jmz);
                if(old_jmz.getTag(R.id.text_jmz) instanceof TextWatcher){
                    old_jmz.removeTextChangedListener((TextWatcher) old_jmz.getTag(R.id.text_jmz));
                }
                EditText old_sytj = holder.getView(R.id.text_sytj);
                if(old_sytj.getTag(R.id.text_sytj) instanceof TextWatcher){
                    old_sytj.removeTextChangedListener((TextWatcher) old_sytj.getTag(R.id.text_sytj));
                }
                // Both labels embed the value from getCurrency and are rebuilt on every bind.
                holder.setText(R.id.tv_shiyongtiaojian, getString(R.string.shiyongtiaojian, getCurrency()));
                holder.setText(R.id.tv_juanmianzhi,getString(R.string.juanmianzhi,getCurrency()));
                // Values are shown as plain integers, so a fresh row shows 0 in all three fields.
                holder.setText(R.id.text_jmz,results.getCoupon_amount()+"");
                holder.setText(R.id.text_sytj,results.getOrder_amount()+"");
                holder.setText(R.id.text_yxq,results.getDay()+"");

                // position is captured when the row binds. The range check guards against a stale
                // value, and notifyDataSetChanged rebinds every row so each handler gets its new
                // position.
                holder.setOnClickListener(R.id.ll_shanchu, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(position>=0&&position<config.size()){
                            config.remove(position);
                            notifyDataSetChanged();
                        }
                    }
                });
                final EditText et_jmz = holder.getView(R.id.text_jmz);
                // A watcher is added each time the row is bound; the one from the previous binding
                // is removed first, so only the current bean is written.
                TextWatcher jmzWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each text change rewrites the bean: "50" stores 50, and an empty field
                        // stores 0 instead of keeping the last number.
                        if(EmptyUtils.isNotEmpty(et_jmz.getText().toString())){
                            results.setCoupon_amount(Integer.parseInt(et_jmz.getText().toString()));
                        }else{
                            results.setCoupon_amount(0);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                et_jmz.addTextChangedListener(jmzWatcher);
                // The watcher is stored under the field's own id so the next bind of this view can
                // find and remove it.
                et_jmz.setTag(R.id.text_jmz, jmzWatcher);
                final EditText et_sytj = holder.getView(R.id.text_sytj);
                TextWatcher sytjWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same rule for this field: digits are parsed into order_amount, and empty
                        // text stores 0.
                        if(EmptyUtils.isNotEmpty(et_sytj.getText().toString())){
                            results.setOrder_amount(Integer.parseInt(et_sytj.getText().toString()));
                        }else{
                            results.setOrder_amount(0);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                et_sytj.addTextChangedListener(sytjWatcher);
                et_sytj.setTag(R.id.text_sytj, sytjWatcher);
                final TextView et_yxq = holder.getView(R.id.text_yxq);
                // The day value is picked from a fixed list instead of typed; the choices are the
                // numbers 1 to 9.
                et_yxq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ArrayList<String> options1Items = new ArrayList<>();
                        options1Items.add("1");
                        options1Items.add("2");
                        options1Items.add("3");
                        options1Items.add("4");
                        options1Items.add("5");
                        options1Items.add("6");
                        options1Items.add("7");
                        options1Items.add("8");
                        options1Items.add("9");

                        OptionsPickerView pvOptions = new OptionsPickerBuilder(LingJuanCreateActivity.this, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // options1 is an index into the list, so index 2 yields "3", which
                                // is shown in the row and stored as day 3.
                                String tx = options1Items.get(options1);
                                et_yxq.setText(tx);
                                results.setDay(Integer.parseInt(tx));
                            }
                        }).setSubmitText(getString(R.string.sure))
                                .setCancelText(getString(R.string.cancle)).build();

                        pvOptions.setPicker(options1Items);//一级选择器
                        pvOptions.show();
                    }
                });
                // This runs on every bind, so in view mode rows added later from the detail reply
                // are also read-only.
                if(isEdit){
                    et_yxq.setEnabled(true);
                    et_jmz.setEnabled(true);
                    et_sytj.setEnabled(true);
                    holder.getView(R.id.ll_shanchu).setEnabled(true);
                }else{
                    et_yxq.setEnabled(false);
                    et_jmz.setEnabled(false);
                    et_sytj.setEnabled(false);
                    holder.getView(R.id.ll_shanchu).setEnabled(false);
                }

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

        };
        rv_huodong.setAdapter(commonAdapter);
    }

    /**
     * Formats with a four-digit year and two-digit month and day, dropping the time of day. A new
     * formatter per call keeps no shared state between calls.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        return format.format(date);
    }
    /**
     * Fetches from manFanList and appends the data.item array to config without clearing it, then
     * refreshes the list. A reply whose error is not "0" shows the server's message if there is
     * one.
     */
    public void getLingJuanList() {
        AppApi.getInstance().manFanList(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "item");
                    config.addAll(GsonUtil.jsonToArrayList(items,LingJuanBean.class));
                    commonAdapter.notifyDataSetChanged();

                } else {
                    if(EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s,"message"))){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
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
     * Loads one entry by huodong_id and fills the form. Rows are appended to config, dates are
     * converted from the stime and ltime stamps by TimeUtil, and the group and both counts are
     * filled in. Only the shown date text is set, not the stime and ltime fields.
     */
    public void getLingJuanDetail() {
        AppApi.getInstance().lingjuandetail("{\"huodong_id\":\""+huodong_id+"\"}", new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");

                    String config_ = GsonUtil.getFieldValue(data, "config");
                    // Appends rather than replaces. In view mode initParms adds no row, so the
                    // list holds only the loaded rows.
                    config.addAll(GsonUtil.jsonToArrayList(config_,LingJuanBean.class));
                    commonAdapter.notifyDataSetChanged();
                    tv_start.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data,"stime")));
                    tv_end.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data,"ltime")));
                    // The reply's group replaces type, and a value other than "0", "1" or "2"
                    // leaves all three images unticked.
                    type = GsonUtil.getFieldValue(data, "group");
                    initType();
                    edit_ffsl.setText(GsonUtil.getFieldValue(data,"num"));
                    edit_mrxl.setText(GsonUtil.getFieldValue(data,"limit"));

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
