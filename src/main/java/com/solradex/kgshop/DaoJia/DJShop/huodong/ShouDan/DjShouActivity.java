/*
 * Shows a promotion form with start and end date pickers, an amount field and a choice between two
 * option rows, stored in type as "1" or "0". The form either creates a new entry or shows an
 * existing one so that it can be closed. initParms picks the mode from the "type" extra. Create
 * mode keeps the form editable. View mode stores the ID, disables the inputs and loads the details
 * from the server. setListener wires the clicks and builds both pickers. create posts the picked
 * dates, type and amount as hand-built JSON. The fields stime, ltime, type and huodong_id are
 * shared between the click handlers and the network callbacks.
 */
package com.solradex.kgshop.DaoJia.DJShop.huodong.ShouDan;

import android.annotation.SuppressLint;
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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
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

import java.text.SimpleDateFormat;
import java.util.Date;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Response;

public class DjShouActivity extends BaseActivity {

    @BindView(R.id.rl_end)
    RelativeLayout rl_end;
    @BindView(R.id.rl_start)
    RelativeLayout rl_start;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.et_sjcd)
    EditText et_sjcd;
    @BindView(R.id.ll_dianpu)
    LinearLayout ll_dianpu;
    @BindView(R.id.ll_pingtai)
    LinearLayout ll_pingtai;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.tv_create)
    TextView tv_create;
    @BindView(R.id.iv_dianpu)
    ImageView iv_dianpu;
    @BindView(R.id.iv_pingtai)
    ImageView iv_pingtai;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.text_cx)
    TextView text_cx;
    /**
     * Stays empty in create mode. View mode sets it from the "ID" extra, and it is spliced into
     * the JSON bodies of the detail and close requests.
     */
    String huodong_id = "";
    boolean isEdit = true;
    /**
     * Built at the end of setListener. The start and end rows call show() on them, so they must
     * exist before a click on those rows is handled.
     */
    TimePickerView pvStartTime, pvEndTime;
    /**
     * Holds the yyyy-MM-dd text from the start picker. It starts null, and reset sets it to "".
     * Loading details fills tv_start but leaves this field untouched.
     */
    String stime;
    String ltime;
    String first_amount = "";
    /**
     * Defaults to "1", which marks the ll_dianpu row as checked through initType. A click on a row
     * or the server's detail response can replace it.
     */
    String type = "1";

    @Override
    public void initView() {

    }

    @Override
    public int bindLayout() {
        return R.layout.ui_show_dj;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // With no extras neither branch runs, so the form keeps its inflated layout in its
        // editable state.
        if (EmptyUtils.isNotEmpty(parms))
            if (parms.getString("type").equals("0"))//新建活动
            {
                text_cx.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.VISIBLE);
            } else {//查看已有活动，可撤销
                text_cx.setVisibility(View.VISIBLE);
                huodong_id = parms.getString("ID");
                rl_bottom.setVisibility(View.GONE);
                // Disabled views do not deliver clicks, so the date rows and option rows stop
                // responding. text_cx stays enabled so the close action still works.
                setNoEdit();
                isEdit = false;
                shoudanDetail();
            }
    }

    /**
     * 设置不可编辑
     */
    private void setNoEdit() {
        rl_end.setEnabled(false);
        rl_start.setEnabled(false);
        tv_start.setEnabled(false);
        tv_end.setEnabled(false);
        et_money.setEnabled(false);
        et_sjcd.setEnabled(false);
        ll_dianpu.setEnabled(false);
        ll_pingtai.setEnabled(false);
    }

    private void shoudanDetail() {
        // The request body is the JSON {"huodong_id":"<id>"} built by concatenation. The response
        // is read one field at a time through GsonUtil.
        String url = AppApi.getInstance().shoudanDetail("{\"huodong_id\":\"" + huodong_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String o = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(o)) {
                    // The form is filled only when error is "0". Any other code, or a missing
                    // field, leaves it blank with no message.
                    if (o.equals("0")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        String config = GsonUtil.getFieldValue(data, "config");
                        // initType runs again so the check icons follow the server value. For
                        // example, "0" shows icon_hd_checked on iv_pingtai.
                        type = GsonUtil.getFieldValue(data, "type");
                        initType();
                        // The server sends stime and ltime as timestamps, and TimeUtil.stampToDate
                        // turns them into display text.
                        tv_start.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data, "stime")));
                        tv_end.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data, "ltime")));
                        String config1 = GsonUtil.getFieldValue(data, "config");
                        et_money.setText(GsonUtil.getFieldValue(config1, "first_amount"));
                        // The amount also goes into et_sjcd's hint, matching what the amount
                        // watcher does while typing.
                        et_sjcd.setHint(GsonUtil.getFieldValue(config1, "first_amount"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network failure shows the generic KeyParams.NotWork text and leaves the form
                // empty.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
        addRequestTagList(url);
    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
        // Applies the default type "1" at start-up. In view mode the detail response calls
        // initType again once the server value arrives.
        initType();
    }

    /**
     * 1 店铺 0 平台，其他值均不选中
     */
    public void initType() {
        // Compares strings, so only exactly "0" or "1" checks a row. Anything else, null aside,
        // shows both icons unchecked.
        if (type.equals("0")) {
            iv_pingtai.setImageResource(R.mipmap.icon_hd_checked);
            iv_dianpu.setImageResource(R.mipmap.icon_hd_check);
        } else if (type.equals("1")) {
            iv_pingtai.setImageResource(R.mipmap.icon_hd_check);
            iv_dianpu.setImageResource(R.mipmap.icon_hd_checked);
        } else {
            iv_pingtai.setImageResource(R.mipmap.icon_hd_check);
            iv_dianpu.setImageResource(R.mipmap.icon_hd_check);
        }
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void setListener() {


        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches copy the amount into et_sjcd's hint. Typing 10 makes the hint
                // "10", and clearing the amount clears the hint.
                if (EmptyUtils.isNotEmpty(et_money.getText().toString())) {
                    et_sjcd.setHint(et_money.getText().toString());
                } else {
                    et_sjcd.setHint(et_money.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        text_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same {"huodong_id":...} body as the detail request. On error "0" the
                // screen shows the server's message and closes. Other codes change nothing.
                String url = AppApi.getInstance().shouDanClose("{\"huodong_id\":\"" + huodong_id + "\"}", new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String err = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(err) && err.equals("0")) {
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
                addRequestTagList(url);
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the create-mode defaults, including type "1", then redraws the icons to
                // match.
                stime = "";
                ltime = "";
                first_amount = "";
                type = "1";
                tv_start.setText("");
                tv_end.setText("");
                et_money.setText("");
                et_sjcd.setText("");
                initType();
            }
        });
        ll_dianpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "1";
                initType();

            }
        });
        ll_pingtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "0";
                initType();

            }
        });
        rl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard, using rl_end as the view, before the picker opens so
                // the keyboard does not stay open over it.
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
        // The boolean flags show only year, month and day. The chosen date passes through getTime,
        // so the field receives a yyyy-MM-dd string.
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                stime = getTime(date);
                tv_start.setText(stime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getResources().getString(R.string.xuanzekaishi))
                .isCenterLabel(true)
                .setLabel("", "", "", "", "", "")
                .setCancelText(getString(R.string.quxiao))
                .setSubmitText(getString(R.string.queding))
                .build();

        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                ltime = getTime(date);
                tv_end.setText(ltime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getResources().getString(R.string.xuanzejieshu))
                .setLabel("", "", "", "", "", "")
                .setCancelText(getString(R.string.quxiao))
                .setSubmitText(getString(R.string.queding))
                .isCenterLabel(true)
                .build();

        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks start, then end, then amount. The first empty value shows its own message
                // and stops before any request is sent.
                if (EmptyUtils.isEmpty(stime)) {
                    showToast(getResources().getString(R.string.shoudan3));
                    return;
                }
                if (EmptyUtils.isEmpty(ltime)) {
                    showToast(getResources().getString(R.string.shoudan5));
                    return;
                }
                if (EmptyUtils.isEmpty(et_money.getText().toString())) {

                    showToast(getResources().getString(R.string.shoudan11));
                    return;
                }
                create();
            }
        });
    }

    public void create() {
        // Every value is sent as a quoted string. For example, type "0" with an amount of 5 gives
        // "type": "0","first_amount": "5". The amount is read from et_money at send time, not from
        // first_amount.
        String str = "{\"stime\": \"" + stime + "\",\"ltime\": \"" + ltime + "\",\"type\": \"" + type
                + "\",\"first_amount\": \"" + et_money.getText().toString() + "\"}";
        String url = AppApi.getInstance().addMan(str, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String err = GsonUtil.getFieldValue(s, "error");
                // On error "0" the screen shows the success text, hides the keyboard and closes.
                // Otherwise the server's message is shown, but only if there is one.
                if (EmptyUtils.isNotEmpty(err) && err.equals("0")) {
                    showToast(getResources().getString(R.string.create_success));
                    hideSoftInput(rl_end);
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
        addRequestTagList(url);
    }

    @SuppressLint("SimpleDateFormat")
    private String getTime(Date date) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // calls. It uses the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
