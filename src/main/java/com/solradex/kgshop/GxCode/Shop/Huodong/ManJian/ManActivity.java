/*
 * Lets the user create, edit or close an activity made of a start date, an end date and a list of
 * tiers, each row holding an order amount and a coupon amount. initParms picks the mode from the
 * "type" extra and, in edit mode, loads the existing data through manjianDetail. setListener wires
 * the buttons and builds the two date pickers, and doBusiness builds the list adapter. All of
 * these share the config list: rows are added, deleted, reset and filled in place, and create or
 * update serialize it into the request. A successful create, update or close posts
 * ManJianEventBusBean and finishes the screen.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ManJian;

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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.eventbus.bean.ManJianEventBusBean;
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

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 满减
 */

public class ManActivity extends BaseActivity {

    RelativeLayout rl_end;

    RelativeLayout rl_start;

    TextView tv_start;

    TextView tv_end;

    TextView tv_reset;

    TextView tv_create;

    RecyclerView rv_huodong;

    TextView tv_addhd;

    RelativeLayout rl_bottom;

    TextView text_cx;

    /**
     * Stays empty in create mode; in edit mode it comes from the "ID" extra and is sent with the
     * detail, update and close requests.
     */
    String huodong_id="";

    /**
     * "0" means create and is the default when no extras arrive; initParms treats any other value
     * as edit, while the create button sends an update only for "1".
     */
    String type="0";

    /**
     * Start and end dates as yyyy-MM-dd text, set by the pickers or by the loaded detail and
     * cleared by reset; the create button refuses to send while either is empty.
     */
    String stime;
    String ltime="";
    /**
     * Built in setListener; the date row click listeners read these fields only when clicked, by
     * which time both pickers exist.
     */
    TimePickerView pvStartTime;
    TimePickerView pvEndTime;

    CommonAdapter<ManjianBean> commonAdapter;

    @Override
    public int bindLayout() {
        return R.layout.ui_man;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initParms(Bundle parms) {

        // Without extras the screen stays in create mode. This method writes to bound views, so it
        // depends on the view fields being bound before it runs.
        if(EmptyUtils.isNotEmpty(parms)) {
         type=parms.getString("type");

            if(type.equals("0")){
                text_cx.setVisibility(View.GONE);
            }else{
                text_cx.setVisibility(View.VISIBLE);
                // Edit mode relabels the create button and fetches the saved dates and tiers to
                // fill the form.
                huodong_id=parms.getString("ID");
                tv_create.setText(R.string.xiugaihuodong);
                manjianDetail();
            }
        }
    }

    /**
     * Turns off both date rows and their text views so the dates can no longer be picked.
     */
    private void setNoEdit(){
        rl_end.setEnabled(false);
        rl_start.setEnabled(false);
        tv_start.setEnabled(false);
        tv_end.setEnabled(false);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setListener() {
text_cx.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // The JSON body is built by string concatenation, so huodong_id is inserted as is between
        // the quotes.
        String params = "{\"huodong_id\":\"" + huodong_id + "\"}";
        String requestTag = AppApi.getInstance().manJianClose(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only an error field of exactly "0" counts as success; any other reply leaves the
                // screen open without a message.
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {

                    String msg =GsonUtil.getFieldValue(s, "message");
                    ToastUtil.showToastLong(msg);

                    // Listeners for ManJianEventBusBean get the signal to refresh before this
                    // screen finishes.
                    EventBus.getDefault().post(ManJianEventBusBean.getInstantiate());
                    ManActivity.this.finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
        // The request's tag is handed to the base activity's list; create, update and detail
        // loading do the same with theirs.
        addRequestTagList(requestTag);
    }
});

tv_reset.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Clears both dates and every tier but keeps huodong_id and type, so a later save in edit
        // mode still targets the same activity. The list is cleared in place because the adapter
        // holds this same list object.
        stime="";
        ltime="";
        tv_start.setText("");
        tv_end.setText("");
        config.clear();
        commonAdapter.notifyDataSetChanged();
    }
});

        rl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes a soft keyboard left open by a row's amount field before the picker
                // appears; rl_end serves as the window token for both rows.
                hideSoftInput(rl_end);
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

        //时间选择器
        pvStartTime = new TimePickerBuilder(ManActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The picker offers only year, month and day, so getTime turns the picked date
                // into yyyy-MM-dd text, which is both shown and later sent as stime.
                stime=getTime(date);
                tv_start.setText(stime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getResources().getString(R.string.xuanzekaishi))
                .isCenterLabel(true)
                .build();

        pvEndTime = new TimePickerBuilder(ManActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                ltime=getTime(date);
                tv_end.setText(ltime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getResources().getString(R.string.xuanzejieshu))
                .isCenterLabel(true)
                .build();

        tv_addhd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new tier starts at 0 and 0, which the row binder shows as two empty fields.
                config.add(new ManjianBean(0, 0));
                commonAdapter.notifyDataSetChanged();
            }
        });

        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, so only the first missing piece is reported: start date,
                // then end date, then at least one tier. Tier amounts are sent as entered, zero
                // included.
                if(EmptyUtils.isEmpty(stime)){
                    showToast(getResources().getString(R.string.shoudan3));
                }else if(EmptyUtils.isEmpty(ltime)){
                    showToast(getResources().getString(R.string.shoudan5));
                }else if(EmptyUtils.isEmpty(config)){
                    // The empty-list message differs between edit and create mode.
                    if(type.equals("1")){
                        showToast(getResources().getString(R.string.update_huodong));
                    }else{
                        showToast(getResources().getString(R.string.xinzenghuodong));
                    }
                }
                else{
                    // Only type "1" sends an update carrying huodong_id; any other type creates a
                    // new activity.
                    if(type.equals("1")){
                        update();
                    }else{
                        create();
                    }
                }
            }
        });
    }

    public void create(){

        // The progress dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        showProgressDialog();
        // config is serialized with Gson into a JSON array and spliced into the hand-built object
        // next to the two date strings.
        String params = "{\"stime\": \""+stime+"\"," +
                "\"ltime\": \""+ltime+"\"," +
                "\"config\": "+ GsonUtil.parseBeanToJson(config) +"}";

        String requestTag = AppApi.getInstance().addManjian(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                // Success shows a fixed message; failure shows the server's message only when one
                // is present.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {

                    showToast(getResources().getString(R.string.create_success));
                    hideSoftInput(rl_end);
                    // The keyboard is hidden while the view still exists, then listeners are told
                    // to refresh, then the screen closes.
                    EventBus.getDefault().post(ManJianEventBusBean.getInstantiate());
                    finish();
                }else{
                    String msg =GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(msg)) {
                        ToastUtil.showToastLong(msg);
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
        addRequestTagList(requestTag);
    }

    public void update(){

        showProgressDialog();
        // Same body as create with huodong_id added first, so the server knows which activity to
        // replace.
        String params = "{\"huodong_id\":\""+huodong_id+"\",\"stime\": \""+stime+"\"," +
                "\"ltime\": \""+ltime+"\"," +
                "\"config\": "+ GsonUtil.parseBeanToJson(config) +"}";

        String requestTag = AppApi.getInstance().updateManjianData(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {

                    showToast(getResources().getString(R.string.caozuochenggong));
                    hideSoftInput(rl_end);
                    EventBus.getDefault().post(ManJianEventBusBean.getInstantiate());
                    finish();
                }else{
                    String msg =GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(msg)) {
                        ToastUtil.showToastLong(msg);
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
        addRequestTagList(requestTag);


    }

    /**
     * Single list instance shared by the adapter, row editors, add, delete, reset and detail
     * loading; it must not be reassigned, or the adapter would keep showing the old list.
     */
    List<ManjianBean> config=new ArrayList<>();

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();

        // The button handlers and manjianDetail call commonAdapter, so they need the adapter built
        // here to be in place before they run.
        rv_huodong.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 初始化列表
        commonAdapter = new CommonAdapter<ManjianBean>(this, R.layout.ui_manjian_listitem, config) {

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            protected void convert(ViewHolder holder, ManjianBean results, int position) {

                // Both labels take the currency from getCurrency, formatted into the manjian5 and
                // manjian4 strings.
                holder.setText(R.id.tv_mianjianjine,getString(R.string.manjian5,getCurrency()));
                holder.setText(R.id.tv_dingdanjine,getString(R.string.manjian4,getCurrency()));

                // position is captured at bind time; after a deletion notifyDataSetChanged rebinds
                // every row with a fresh position, and the range check ignores a click that still
                // holds a stale index.
                holder.setOnClickListener(R.id.ll_shanchu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除
                        if (position >= 0 && position < config.size()) {

                            config.remove(position);
                            notifyDataSetChanged();
                        }
                    }
                });

                EditText et_all=holder.getView(R.id.et_all);

                // Rows are recycled, so an EditText may still carry the watcher of the bean it
                // showed before. Removing that watcher, kept in the view's tag, stops edits from
                // being written into an old bean; the new watcher then replaces it in the tag.
                if (et_all.getTag() != null) {
                    et_all.removeTextChangedListener((TextWatcher)et_all.getTag());
                }

                TextWatcher watcher=new TextWatcher(){
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Input that is not a number (for example a lone ".") is kept as
                        // zero until it becomes one.
                        if(EmptyUtils.isNotEmpty(et_all.getText().toString())){
                            try {
                                // For example, typing 12.5 stores 12.5f in this row's bean, and
                                // clearing the field stores 0.
                                results.setOrder_amount(Float.parseFloat(et_all.getText().toString()));
                            } catch (NumberFormatException e) {
                                results.setOrder_amount(0);
                            }
                        }else{
                            results.setOrder_amount(0);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                et_all.addTextChangedListener(watcher);
                et_all.setTag(watcher);
                // The new watcher is already attached, so setting the text runs it once and writes
                // the same value back to the bean. A zero amount is shown as an empty field, so 0
                // and an untouched field look alike.
                if(results.getOrder_amount()==0){
                    holder.setText(R.id.et_all,"");
                }else{
                    holder.setText(R.id.et_all,results.getOrder_amount()+"");
                }


                // Same pattern as the order amount field above, but writing the coupon amount of
                // this row's bean.
                EditText et_jian=holder.getView(R.id.et_jian);

                if (et_jian.getTag() != null) {
                    et_jian.removeTextChangedListener((TextWatcher)et_jian.getTag());
                }

                TextWatcher watcher1=new TextWatcher(){
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(EmptyUtils.isNotEmpty(et_jian.getText().toString())){
                            try {
                                results.setCoupon_amount(Float.parseFloat(et_jian.getText().toString()));
                            } catch (NumberFormatException e) {
                                results.setCoupon_amount(0);
                            }
                        }else{
                            results.setCoupon_amount(0);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                et_jian.addTextChangedListener(watcher1);
                et_jian.setTag(watcher1);
                if(results.getCoupon_amount()==0){
                    holder.setText(R.id.et_jian,"");
                }else{
                    holder.setText(R.id.et_jian,results.getCoupon_amount()+"");
                }

            }
        };

        rv_huodong.setAdapter(commonAdapter);

    }



    private String getTime(Date date) {

        // A new formatter on each call, using the device's default locale and time zone; the
        // output is the yyyy-MM-dd text stored in stime or ltime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Loads the saved activity for huodong_id and fills the form. The server's stime and ltime are
     * stamps turned into date text by TimeUtil, and the config array becomes ManjianBean rows.
     */
    private void manjianDetail() {
        showProgressDialog();
        String params = "{\"huodong_id\":\"" + huodong_id + "\"}";
        String requestTag = AppApi.getInstance().manJianDetail(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                // The message is read before the error check so it can be shown when the request
                // fails.
                String msg =GsonUtil.getFieldValue(s, "message");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {

                    String data = GsonUtil.getFieldValue(s, "data");
                    stime = TimeUtil.stampToDate(GsonUtil.getFieldValue(data, "stime"));
                    tv_start.setText(stime);

                    ltime = TimeUtil.stampToDate(GsonUtil.getFieldValue(data, "ltime"));
                    tv_end.setText(ltime);

                    String configJson=GsonUtil.getFieldValue(data, "config");
                    List<ManjianBean> list= GsonUtil.jsonToArrayList(configJson,ManjianBean.class);
                    // Rows are appended to the existing list instead of replacing it, because the
                    // adapter holds that list; calling this a second time would add the same rows
                    // again.
                    config.addAll(list);
                    commonAdapter.notifyDataSetChanged();

                }else{
                    ToastUtil.showToastShort(msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
        addRequestTagList(requestTag);
    }
}
