/*
 * Lets the user change an order's reserve time, technician and amount. The order id arrives in the
 * start bundle, and doBusiness sets up the log list and then fetches the order detail, which fills
 * the views and stores the parsed order in results. Taps on the image views open a time picker, an
 * amount dialog or a technician picker activity, and each one writes its choice back into a text
 * view or into jishiid. Saving reads those views and sends separate change requests: one for time,
 * one for amount, and one for technician only when a technician was picked.
 */
package com.solradex.kgshop.DaoJia.DJOrder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.solradex.kgshop.Bean.OrderDJBean;
import com.solradex.kgshop.DaoJia.DJShop.DJJiShi.JiShiActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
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

//到家更改订单页面
public class DJChangOrderActivity extends BaseActivity {

    TextView tv_order;
    TextView tv_yue_time;
    TextView tv_name;
    TextView tv_phone;
    TextView tv_address;
    TextView tv_xiadan_time;
    TextView tv_money;
    TextView tv_fuwu;
    TextView tv_fuwuneirong;
    ImageView iv_fuwu;


    TextView tv_js;
    TextView tv_js_hm;
    ImageView iv_js;

    ImageView iv_yue_time;
    ImageView iv_jine;
    ImageView iv_wufurenyuan;
    TextView tv_jujie;
    TextView tv_baocun;
    TextView tv_lufei;

    LinearLayout ll_jishi;

    RecyclerView rl_logs;

    TextView tv_zhedie;
    ImageView iv_zhedie;
    LinearLayout ll_shouqi_zhankai;

    /**
     * Built once in setListener. Picking a time only rewrites tv_yue_time, which is what save
     * later sends.
     */
    TimePickerView pvStartTime;

    /**
     * Filled from the start bundle and used as the key of every request body below.
     */
    String order_id = "";

    /**
     * Stays null until the detail request succeeds. The technician picker checks it so it can pass
     * the order's reserve time.
     */
    OrderDJBean results;

    /**
     * True while the log list is shown. Each tap on ll_shouqi_zhankai updates the views and then
     * flips it.
     */
    boolean iszhedie = true;
    CommonAdapter<OrderDJBean.LogsDTO> logsCommonAdapter;
    /**
     * Handed to the adapter, which reads it in place. Change it with clear/addAll plus notify
     * rather than replacing it, or the adapter keeps showing the old list.
     */
    List<OrderDJBean.LogsDTO> logsList = new ArrayList<>();

    /**
     * Empty until a technician is picked in JiShiActivity. Save sends a technician change only
     * when this is non-empty.
     */
    String jishiid = "";

    @Override
    public void initParms(Bundle parms) {
        order_id = parms.getString("order_id");
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_order_chang_dj;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        ll_shouqi_zhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from iszhedie true, one tap hides rl_logs and labels the row to expand.
                // The next tap shows the logs again and labels the row to collapse.
                if (iszhedie) {
                    tv_zhedie.setText(getString(R.string.zhankai));
                    iv_zhedie.setBackground(getDrawable(R.mipmap.zhankai_icon));
                    rl_logs.setVisibility(View.GONE);
                } else {
                    tv_zhedie.setText(getString(R.string.shouqi));
                    iv_zhedie.setBackground(getDrawable(R.mipmap.shouqi_icon));
                    rl_logs.setVisibility(View.VISIBLE);
                }
                iszhedie = !iszhedie;
            }
        });
        initBackBtn();
        // The type array turns on year, month, day, hour and minute and leaves seconds off,
        // matching the yyyy-MM-dd HH:mm pattern that getTime writes.
        pvStartTime = new TimePickerBuilder(DJChangOrderActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_yue_time.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setTitleText(getResources().getString(R.string.xuanzekaishi))
                .isCenterLabel(true)
                .setLabel("Y", "M", "D", "h", "m", "")
                .setCancelText(getString(R.string.quxiao))
                .setSubmitText(getString(R.string.queding))
                .build();
        iv_yue_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvStartTime.show();
            }
        });
        iv_jine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertEdit();
            }
        });

        iv_wufurenyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs results so the picker gets the loaded reserve time, so a tap before the
                // detail arrives does nothing. The pick comes back in onActivityResult under
                // request code 999.
                if (results != null) {
                    Intent addr = new Intent(DJChangOrderActivity.this, JiShiActivity.class);
                    addr.putExtra("fuwu", "fuwu");
                    addr.putExtra("time", results.getReserve_time());
                    startActivityForResult(addr, 999);
                }
            }
        });

        // Leaves without sending anything, so edits made on screen are dropped.
        tv_jujie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Up to three separate requests go out in turn, with no ordering between their replies.
        // Each one toasts the server message when error is "0" and says nothing otherwise.
        tv_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // JSON is built by concatenation, so a quote in the text would break the body.
                // After the detail load the text holds the loaded time, e.g. "2024-01-01 10:00",
                // and is sent as is unless a new time is picked.
                String data = "{\"order_id\": \"" + order_id + "\",\"reserve_time\":\"" + tv_yue_time.getText().toString() + "\"}";
                String url = AppApi.getInstance().djorderChangeTime(data, new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(body, "error");
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            String msg = GsonUtil.getFieldValue(body, "message");
                            ToastUtil.showToastLong(msg);
                        }

                    }
                });

                // Each returned url is recorded through addRequestTagList, as with every request
                // in this activity.
                addRequestTagList(url);

                // Only a technician picked on this screen triggers this request; the currently
                // assigned one is not resent.
                if (!jishiid.equals("")) {
                    String data2 = "{\"order_id\": \"" + order_id + "\",\"technician_id\":\"" + jishiid + "\"}";
                    String url2 = AppApi.getInstance().djorderChangeTechnician(data2, new StringCallback() {
                        @Override
                        public void onSuccess(String body, Call call, Response response) {
                            String error = GsonUtil.getFieldValue(body, "error");
                            if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                                String msg = GsonUtil.getFieldValue(body, "message");
                                ToastUtil.showToastLong(msg);
                            }

                        }
                    });

                    addRequestTagList(url2);
                }

                // The amount is whatever tv_money shows: the loaded amount, or the trimmed text
                // from the amount dialog. It is sent as a string without checks.
                String data3 = "{\"order_id\": \"" + order_id + "\",\"amount\":\"" + tv_money.getText().toString() + "\"}";
                String url3 = AppApi.getInstance().djorderChangeAmount(data3, new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(body, "error");
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            String msg = GsonUtil.getFieldValue(body, "message");
                            ToastUtil.showToastLong(msg);
                            // Only the amount reply posts this event, so listeners hear of a
                            // change when that request succeeds, whatever happened to the time and
                            // technician requests.
                            EventBus.getDefault().post("fuwugengxin");
                        }

                    }
                });

                addRequestTagList(url3);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: 999 marks the technician picker started above, and 2 is the
        // result code this screen accepts from it. Any other result leaves the fields unchanged.
        if (resultCode == 2 && requestCode == 999) {
            tv_js.setText(data.getStringExtra("name"));
            tv_js_hm.setText(data.getStringExtra("sort"));
            GlideLoadUtils.getInstance().glideLoad(DJChangOrderActivity.this, data.getStringExtra("image"), iv_js);
            // Stored for save; the views above only display the pick.
            jishiid = data.getStringExtra("technician_id");
        }
    }

    private String getTime(Date date) {
        // Minutes are the finest unit, matching the picker, and the text produced here is what
        // save sends as reserve_time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return (format.format(date));
    }

    /**
     * Shows an input dialog. Confirming copies its trimmed text into tv_money, and cancelling
     * leaves tv_money unchanged. Nothing is sent until save.
     */
    private void alertEdit() {
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(DJChangOrderActivity.this);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_edit_number, null);
        mBuilder.setView(view);
        final AlertDialog dialog = mBuilder.show();
        final EditText et_Threshold = view.findViewById(R.id.et_number);


        view.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is accepted as well and leaves tv_money blank.
                String num = et_Threshold.getText().toString().trim();
                tv_money.setText(num);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        rl_logs.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter reads logsList directly, so initdata only has to refill that list and
        // notify.
        logsCommonAdapter = new CommonAdapter<OrderDJBean.LogsDTO>(DJChangOrderActivity.this, R.layout.ui_logs_item, logsList) {
            @Override
            protected void convert(ViewHolder holder, OrderDJBean.LogsDTO beans, int position) {
                // Each row shows one log entry's time and its text.
                holder.setText(R.id.tv_time, beans.getTime());
                holder.setText(R.id.tv_state, beans.getLog());


            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            // Ids are just positions, so an id does not stay with its entry if the list changes
            // order.
            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rl_logs.setAdapter(logsCommonAdapter);

        // Runs after the adapter is set, so the detail reply can refill logsList and notify
        // straight away.
        initdata();

    }

    private void initdata() {
        // Uses the same concatenated JSON as the save requests, carrying only the order id.
        String data = "{\"order_id\": \"" + order_id + "\"}";
        String url = AppApi.getInstance().djorderDetail(data, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                String error = GsonUtil.getFieldValue(body, "error");
                // Only an error field of "0" counts as success; any other reply leaves results and
                // every view as they were.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(body, "data");
                    results = GsonUtil.parseJsonToBean(data, OrderDJBean.class);
                    tv_order.setText("  " + getString(R.string.dingdanbianhao1) + results.getOrder_id());
                    tv_yue_time.setText(results.getReserve_time());
                    tv_name.setText(results.getMember().getNickname());
                    tv_phone.setText(results.getMember().getMobile());
                    // The street address and the house part are joined with no separator.
                    tv_address.setText(results.getAddress().getAddr() + results.getAddress().getHouse());
                    tv_xiadan_time.setText(results.getPay_time());
                    tv_money.setText(results.getAmount());
                    // For example, title A with buy number 2 shows as "A  X2".
                    tv_fuwu.setText(results.getServe().getTitle() + "  X" + results.getBuy_number());
                    tv_lufei.setText(results.getDistance_amount());
                    // This view shows the serve id from the loaded order.
                    tv_fuwuneirong.setText(results.getServe().getServe_id());
                    GlideLoadUtils.getInstance().glideLoad(DJChangOrderActivity.this, results.getServe().getCover(), iv_fuwu);
                    // Without a technician the whole technician row is hidden. With one, a missing
                    // name, tags or avatar falls back to an empty string.
                    if (results.getTechnician() != null) {
                        ll_jishi.setVisibility(View.VISIBLE);
                        tv_js.setText(results.getTechnician().getName() != null ? results.getTechnician().getName() : "");
                        // Here tv_js_hm holds the tags, but a picker result fills it from the sort
                        // extra.
                        tv_js_hm.setText(results.getTechnician().getTags() != null ? results.getTechnician().getTags() : "");
                        GlideLoadUtils.getInstance().glideLoad(DJChangOrderActivity.this, results.getTechnician().getAvatar() != null ? results.getTechnician().getAvatar() : "", iv_js);
                    } else {
                        ll_jishi.setVisibility(View.GONE);
                    }

                    // Replaces the entries rather than appending, so a repeated load does not
                    // duplicate them.
                    logsList.clear();
                    logsList.addAll(results.getLogs());
                    logsCommonAdapter.notifyDataSetChanged();
                }
            }
        });
        addRequestTagList(url);
    }


    @Override
    public void widgetClick(View v) {

    }
}
