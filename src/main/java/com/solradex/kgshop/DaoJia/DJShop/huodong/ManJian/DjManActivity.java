/*
 * Screen for a spend-and-save promotion: a start and end date, plus a list of tiers, each with an
 * order amount and a coupon amount edited in place in a RecyclerView. A "type" of "0" creates a
 * new promotion and posts it through create(). Any other type loads an existing promotion by its
 * ID through manjianDetail(), locks the inputs and offers only a close request. The list config is
 * shared by the adapter, by the add, reset and delete actions and by the text watchers, which
 * write straight into its beans, so create() sends whatever the rows hold at that moment.
 */
package com.solradex.kgshop.DaoJia.DJShop.huodong.ManJian;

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
import com.solradex.kgshop.GxCode.Shop.Huodong.ManJian.ManjianBean;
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

import okhttp3.Call;
import okhttp3.Response;

public class DjManActivity extends BaseActivity {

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
    CommonAdapter<ManjianBean> commonAdapter ;

    String stime;
    /**
     * stime and ltime hold the chosen dates as yyyy-MM-dd text. They are set only by the pickers
     * and cleared by reset. Loading an existing promotion fills the date views but not these
     * strings.
     */
    String ltime = "";

    TimePickerView pvStartTime;
    TimePickerView pvEndTime;
    String huodong_id = "";
    /**
     * Read on each row bind to enable or disable the amount fields and the delete button; it
     * becomes false only for an existing promotion.
     */
    boolean isEdit = true;
    @Override
    public void initParms(Bundle parms) {
        // With no bundle, none of this runs, so isEdit stays true and the views keep the
        // visibility set by the layout.
        if(EmptyUtils.isNotEmpty(parms)){
            // Type "0" shows the create bar and hides the close button; any other type does the
            // reverse.
            if(parms.getString("type").equals("0")){
                text_cx.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.VISIBLE);
            }else{
                text_cx.setVisibility(View.VISIBLE);
                huodong_id = parms.getString("ID");
                rl_bottom.setVisibility(View.GONE);
                // The detail request answers later, so isEdit is false before its rows are bound
                // and they come up disabled.
                manjianDetail();
                setNoEdit();
                isEdit = false;
            }
        }
    }
    /**
     * 禁用编辑
     */
    private void setNoEdit() {
        rl_end.setEnabled(false);
        rl_start.setEnabled(false);
        tv_start.setEnabled(false);
        tv_end.setEnabled(false);
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_man_dj;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        text_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On error "0" the server's message is shown and the screen closes; any other code
                // leaves the screen as it is.
                addRequestTagList(AppApi.getInstance().manJianCloseDJ("{\"huodong_id\":\"" + huodong_id + "\"}", new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(s,"error");
                        if(EmptyUtils.isNotEmpty(error) && error.equals("0")){
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showToastLong(KeyParams.NotWork);
                    }
                }));
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Clears both dates and every tier, so create() is blocked until new ones are
                 // chosen.
                 stime = "";
                 ltime = "";
                tv_start.setText(stime);
                tv_end.setText(ltime);
                config.clear();
                commonAdapter.notifyDataSetChanged();


            }
        });
        rl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // setType keeps only year, month and day, which matches the date-only text that getTime
        // produces.
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                stime = getTime(date);
                tv_start.setText(stime);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getResources().getString(R.string.xuanzekaishi))
                .isCenterLabel(true)
                .setLabel("", "", "", "", "", "")
                .setCancelText(getString(R.string.quxiao))
                .setSubmitText(getString(R.string.queding))
                .build();

        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                ltime = getTime(date);
                tv_end.setText(ltime);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getResources().getString(R.string.xuanzejieshu))
                .isCenterLabel(true)
                .setLabel("", "", "", "", "", "")
                .setCancelText(getString(R.string.quxiao))
                .setSubmitText(getString(R.string.queding))
                .build();
        tv_addhd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new tier starts at 0 and 0, which its row shows as two empty fields.
                config.add(new ManjianBean(0,0));
                commonAdapter.notifyDataSetChanged();
            }
        });
        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: start date, end date, then at least one tier; the
                // first one that fails shows its message and stops.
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
                create();
            }
        });
    }

    /**
     * The body is built by hand, with stime and ltime as quoted strings and config as the JSON
     * array Gson makes from the current beans. Success closes the screen; on failure the server's
     * message is shown only if there is one.
     */
    public void create(){
        addRequestTagList(AppApi.getInstance().addManjianDJ("{\"stime\": \"" + stime + "\",\"ltime\": \"" + ltime + "\",\"config\": " + GsonUtil.parseBeanToJson(config) + "}",  new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s,"error");
                if(EmptyUtils.isNotEmpty(error) && error.equals("0")){
                    showToast(getResources().getString(R.string.create_success));
                    hideSoftInput(rl_end);
                    finish();
                }else{
                    String msg = GsonUtil.getFieldValue(s,"message");
                    if(EmptyUtils.isNotEmpty(msg)){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }));
    }
    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
        rv_huodong.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
       // config is passed as the adapter's data, and every path that changes config calls
       // notifyDataSetChanged afterwards.
       commonAdapter = new CommonAdapter<ManjianBean>(this, R.layout.ui_manjian_listitem_dj, config) {
            @Override
            protected void convert(ViewHolder holder, ManjianBean results, int position) {
                // Watchers are detached before the setText calls below. Otherwise filling this
                // row's fields would run the watcher of the row last shown in them and write these
                // values into that row's bean.
                removeWatcher(holder.getView(R.id.et_all));
                removeWatcher(holder.getView(R.id.et_jian));
                holder.setText(R.id.tv_mianjianjine,getString(R.string.manjian5,getCurrency()));
                holder.setText(R.id.tv_dingdanjine,getString(R.string.manjian4,getCurrency()));
                // A zero amount shows as an empty field; any other value is shown through
                // float-to-string, so 100 appears as "100.0".
                if (results.getOrder_amount() == 0f) {
                    holder.setText(R.id.et_all,"");
                } else
                    holder.setText(R.id.et_all, results.getOrder_amount() + "");
                if (results.getCoupon_amount() == 0f)
                    holder.setText(R.id.et_jian,"");
                else
                    holder.setText(R.id.et_jian, results.getCoupon_amount() + "");

                holder.setOnClickListener(R.id.ll_shanchu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured at this bind, and notifyDataSetChanged
                        // rebinds every row, refreshing it. For example, deleting index 1 of three
                        // tiers leaves two, and the former third row is rebound as index 1.
                        config.remove(position);
                        notifyDataSetChanged();
                    }
                });

                EditText et_all = holder.getView(R.id.et_all);
                // Each bind replaces the field's previous watcher, so a recycled field writes only
                // into the row it shows now.
                addWatcher(et_all, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each edit writes into this row's bean at once; an empty field stores 0,
                        // the same value a new tier starts with.
                        if (EmptyUtils.isNotEmpty(et_all.getText().toString())) {
                            // Input such as "." or "-" that does not parse counts as 0.
                            results.setOrder_amount(parseAmount(et_all.getText().toString()));
                        }else{
                            results.setOrder_amount(0f);
                        }


                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                EditText et_jian = holder.getView(R.id.et_jian);
                addWatcher(et_jian, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (EmptyUtils.isNotEmpty(et_jian.getText().toString())) {
                            results.setCoupon_amount(parseAmount(et_jian.getText().toString()));
                        }else {
                            results.setCoupon_amount(0f);
                        }


                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Set on every bind because rows are recycled, so a reused row takes on the
                // current state.
                if(isEdit){
                    et_all.setEnabled(true);
                    et_jian.setEnabled(true);
                    holder.getView(R.id.ll_shanchu).setEnabled(true);
                }else {
                    et_all.setEnabled(false);
                    et_jian.setEnabled(false);
                    holder.getView(R.id.ll_shanchu).setEnabled(false);
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                super.onViewHolderCreated(viewHolder, itemView);
            }
        };
        rv_huodong.setAdapter(commonAdapter);
    }

  /**
   * Tiers for the whole screen: filled by add and by the detail response, emptied by reset, and
   * serialised as is by create().
   */
  List<ManjianBean> config = new ArrayList<>();
    @Override
    public void widgetClick(View v) {

    }

    private void manjianDetail() {
        // data holds stime and ltime as timestamps, which TimeUtil turns into display text, and
        // config as an array of tiers appended to the list. commonAdapter must already exist from
        // doBusiness when this response arrives.
        addRequestTagList(AppApi.getInstance().manJianDetailDJ("{\"huodong_id\":\"" + huodong_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error =GsonUtil.getFieldValue(s, "error");
                String msg = GsonUtil.getFieldValue(s, "message");
                if(EmptyUtils.isNotEmpty(error) && error.equals("0")){
                    String data = GsonUtil.getFieldValue(s, "data");
                    tv_start.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data, "stime")));
                    tv_end.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data, "ltime")));
                    String conf = GsonUtil.getFieldValue(data,"config");
                    config.addAll(GsonUtil.jsonToArrayList(conf,ManjianBean.class));
                    commonAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }));
    }

    /**
     * The current watcher is stored as a tag keyed by the field's own id, so it can be found again
     * when a recycled field is bound to another row. A field with no stored watcher is left alone.
     */
    private void removeWatcher(EditText et) {
        Object old = et.getTag(et.getId());
        if (old instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) old);
            et.setTag(et.getId(), null);
        }
    }

    /**
     * Removing first keeps at most one watcher added through this method on each field.
     */
    private void addWatcher(EditText et, TextWatcher watcher) {
        removeWatcher(et);
        et.addTextChangedListener(watcher);
        et.setTag(et.getId(), watcher);
    }

    /**
     * For example, "12.5" gives 12.5; any text that Float.parseFloat rejects gives 0 instead of
     * throwing.
     */
    private float parseAmount(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * A new formatter is made per call, and its output holds only the year, month and day.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
