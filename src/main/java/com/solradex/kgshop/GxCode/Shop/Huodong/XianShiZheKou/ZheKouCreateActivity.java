/*
 * Builds a form for a record made of a name, a date range, chosen weekdays, a daily time slot, a
 * price rule, a purchase limit and a product list, then submits it as one JSON string. initParms
 * reads the mode from the launch bundle; modes other than "0" first load the saved record through
 * getZheKouDetail into the same fields and lists. setListener wires the form and builds both date
 * pickers, and doBusiness builds the weekday and product adapters, whose rows write user edits
 * straight back into pickWeek and the ZheKouBean items. The save tap checks this shared state,
 * builds the payload and, on success, posts a ZheKouEventBusBean and closes the screen.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.solradex.kgshop.Bean.Product;
import com.solradex.kgshop.GxCode.Shop.Huodong.ChaoZhiHuanGou.HuanKouDetailsBean;
import com.solradex.kgshop.GxCode.Shop.Huodong.ShangPinActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.eventbus.bean.ZheKouEventBusBean;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.FlowLayoutManager;
import com.solradex.kgshop.util.GlideLoadUtils;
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

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建限时折扣
 */
public class ZheKouCreateActivity extends BaseActivity {
    /**
     * These view fields are assigned by ZheKouCreateActivity$$ViewBinder and set back to null by
     * its unbind. They must keep these names and package access, because the binder writes them
     * directly.
     */
    RelativeLayout rl_end;
    RelativeLayout rl_start;
    EditText et_name;
    TextView tv_start;
    TextView tv_end;
    TextView tv_sjd;
    ImageView iv_bxg;
    ImageView iv_product_settings;
    ImageView iv_mjsp;
    EditText et_goodsNum;
    ImageView iv_zhekou;
    ImageView iv_jianjia;
    TextView tv_addyh;
    TextView tv_create;
    TextView tv_reset;
    RecyclerView rv_week;
    RecyclerView rv_sp;
    TextView text_cx;
    RelativeLayout rl_bottom;

    /**
     * Both pickers are built near the end of setListener. They are shown only from the rl_start
     * and rl_end taps, which can come only after they exist.
     */
    TimePickerView pvStartTime;
    TimePickerView pvEndTime;
    /**
     * Backing list of shangPinAdapter. Row watchers edit its items in place, the save tap
     * serializes it, and it is filled by the detail load or by onActivityResult.
     */
    List<ZheKouBean> shangPinList = new ArrayList<>();
    CommonAdapter<ZheKouBean> shangPinAdapter;
    /**
     * Holds weekday ids "1" to "7" in the order they were tapped. The weekday rows are highlighted
     * by membership in this list, and it is sent as period_weeks.
     */
    List<String> pickWeek = new ArrayList<>();
    CommonAdapter<String> weekAdapter;
    /**
     * stime and ltime hold the date text from the pickers or from the loaded record; stimesd and
     * ltimesd hold the slot ends such as "9:15".
     */
    String stime;
    String stimesd;
    String ltime = "";
    String ltimesd = "";
    String quotatype = "0";//限购 0 不限购 -1 商品设置
    String discount_type = "0";//1 减价 0 折扣
    /**
     * Stays empty in mode "0". In the other modes it is read from the "ID" extra and sent in the
     * detail, close and edit requests.
     */
    String huodong_id = "";
    // 0  创建活动
    // 1 修改活动
    // 2 活动详情
    String huodong_type = "";


    /**
     * Picks the layout state from the "type" extra. "0" shows the bottom bar without text_cx; "1"
     * shows both and loads the record; any other value, "2" included, hides both and still loads
     * the record. With no bundle, huodong_type stays "".
     */
    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            huodong_type = parms.getString("type") == null ? "" : parms.getString("type");
            if (huodong_type.equals("0")) {
                text_cx.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.VISIBLE);
            } else if (huodong_type.equals("1")) {
                text_cx.setVisibility(View.VISIBLE);
                huodong_id = parms.getString("ID");
                rl_bottom.setVisibility(View.VISIBLE);
                getZheKouDetail();
            } else {
                text_cx.setVisibility(View.GONE);
                huodong_id = parms.getString("ID");
                rl_bottom.setVisibility(View.GONE);
                getZheKouDetail();
            }
        }
    }

    /**
     * Fetches one saved record and copies it into the form. The callback fills weekAdapter and
     * shangPinAdapter, so both must already have been built in doBusiness by the time the reply
     * arrives.
     */
    private void getZheKouDetail() {
        showProgressDialog();
        // The request body is built by concatenation, with huodong_id inserted as it stands. The
        // tag handed to addRequestTagList is this class's simple name.
        addRequestTagList(AppApi.getInstance().zheKouDetail("{\"huodong_id\":\"" + huodong_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                // Only a reply whose error is "0" fills the form. Any other reply just closes the
                // dialog and leaves the fields as they were.
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("0")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        et_name.setText(GsonUtil.getFieldValue(data, "title"));
                        tv_start.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data, "stime")));
                        tv_end.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data, "ltime")));
                        // The converted start and end text is stored as well as shown, so the save
                        // checks on stime and ltime pass without opening the pickers.
                        stime = TimeUtil.stampToDate(GsonUtil.getFieldValue(data, "stime"));
                        ltime = TimeUtil.stampToDate(GsonUtil.getFieldValue(data, "ltime"));
                        List<String> pWeek = GsonUtil.parseJsonToList(GsonUtil.getFieldValue(data, "period_weeks"), new TypeToken<List<String>>() {
                        }.getType());
                        // addAll appends to whatever pickWeek already holds. A returned "3" makes
                        // the third weekday label show as checked.
                        pickWeek.addAll(pWeek);
                        weekAdapter.notifyDataSetChanged();
                        String period_times = GsonUtil.getFieldValue(data, "period_times");
                        // period_times is a nested object, so its stime and ltime are read from
                        // that object's text, not from data.
                        stimesd = GsonUtil.getFieldValue(period_times, "stime");
                        ltimesd = GsonUtil.getFieldValue(period_times, "ltime");
                        tv_sjd.setText(stimesd + "-" + ltimesd);
                        // The server's quota drives the limit mode. "0" and "-1" pick those modes,
                        // and any other value, such as "5", is written into et_goodsNum as the
                        // shared count.
                        quotatype = GsonUtil.getFieldValue(data, "quota");
                        setquotaType();
                        discount_type = GsonUtil.getFieldValue(data, "discount_type");
                        discountType();
                        List<HuanKouDetailsBean> products = GsonUtil.parseJsonToList(GsonUtil.getFieldValue(data, "products"), new TypeToken<List<HuanKouDetailsBean>>() {
                        }.getType());
                        // Each HuanKouDetailsBean becomes a ZheKouBean that keeps its discount
                        // value, sale count and quota, so per-product limits show again in the
                        // rows.
                        for (int i = 0; i < products.size(); i++) {
                            HuanKouDetailsBean bean = products.get(i);
                            ZheKouBean zheKouBean = new ZheKouBean(bean.getProduct_id(),
                                    bean.getSale_sku(),
                                    bean.getTitle(),
                                    bean.getPrice(), bean.getSales(),
                                    bean.getPhoto(), bean.getDiscount_value(), bean.getSale_count(),
                                    bean.getQuota());
                            shangPinList.add(zheKouBean);
                        }
                        shangPinAdapter.notifyDataSetChanged();
                        tv_create.setText(getString(R.string.xiugaihuodong));

                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }, this.getClass().getSimpleName()));
    }


    @Override
    public void initView() {


    }

    /**
     * Shows exactly one of the three limit icons as checked, chosen from quotatype. Example: "-1"
     * checks iv_product_settings, and the row adapter then shows each row's own limit area.
     */
    private void setquotaType() {
        if (quotatype.equals("0")) {
            iv_bxg.setImageResource(R.mipmap.icon_hd_checked);
            iv_product_settings.setImageResource(R.mipmap.icon_hd_check);
            iv_mjsp.setImageResource(R.mipmap.icon_hd_check);
            // The null check is needed because doBusiness calls this before shangPinAdapter is
            // created.
            if (shangPinAdapter != null) {
                shangPinAdapter.notifyDataSetChanged();
            }
        } else if (quotatype.equals("-1")) {
            iv_bxg.setImageResource(R.mipmap.icon_hd_check);
            iv_product_settings.setImageResource(R.mipmap.icon_hd_checked);
            iv_mjsp.setImageResource(R.mipmap.icon_hd_check);
            if (shangPinAdapter != null) {
                shangPinAdapter.notifyDataSetChanged();
            }
        } else {
            iv_bxg.setImageResource(R.mipmap.icon_hd_check);
            iv_product_settings.setImageResource(R.mipmap.icon_hd_check);
            iv_mjsp.setImageResource(R.mipmap.icon_hd_checked);
            // Only the shared-count branch writes quotatype back into the field, e.g. "5".
            et_goodsNum.setText(quotatype);
            if (shangPinAdapter != null) {
                shangPinAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks the icon for discount_type: "0" checks iv_zhekou, "1" checks iv_jianjia, and any other
     * value leaves both unchecked.
     */
    private void discountType() {
        if (discount_type.equals("0")) {
            iv_jianjia.setImageResource(R.mipmap.icon_hd_check);
            iv_zhekou.setImageResource(R.mipmap.icon_hd_checked);
        } else if (discount_type.equals("1")) {
            iv_jianjia.setImageResource(R.mipmap.icon_hd_checked);
            iv_zhekou.setImageResource(R.mipmap.icon_hd_check);
        } else {
            iv_jianjia.setImageResource(R.mipmap.icon_hd_check);
            iv_zhekou.setImageResource(R.mipmap.icon_hd_check);
        }

    }

    /**
     * Wires every tap on the form and builds the two date pickers. The save tap reads the shared
     * state that the other handlers and the row watchers keep up to date.
     */
    @Override
    public void setListener() {
        text_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No progress dialog is shown here. Only a reply with error "0" shows the server
                // message and closes the screen; other replies change nothing.
                AppApi.getInstance().zheKouClose("{\"huodong_id\":\"" + huodong_id + "\"}", new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(error)) {
                            if (error.equals("0")) {
                                ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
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
        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order, and the first one that fails shows its message and
                // stops the save.
                if (EmptyUtils.isEmpty(et_name.getText().toString())) {
                    showToast(getResources().getString(R.string.huodongmingcheng));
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
                if (EmptyUtils.isEmpty(tv_sjd.getText().toString())) {
                    showToast(getResources().getString(R.string.qingshurushijianduan));
                    return;
                }
                // In per-product mode, a single row with a null or empty quota blocks the save.
                if (quotatype.equals("-1") && !shangPinList.isEmpty()) {
                    for (ZheKouBean bean : shangPinList) {
                        if (bean.getQuota() == null || bean.getQuota().isEmpty()) {
                            showToast(getResources().getString(R.string.select_product_settings));
                            return;
                        }
                    }
                }

                // In the shared-limit mode the count is read from its field here, so a count typed
                // or changed after the icon was tapped is the one sent.
                if (!quotatype.equals("0") && !quotatype.equals("-1")) {
                    quotatype = et_goodsNum.getText().toString();
                }
                // Example: shared mode with a blank et_goodsNum gives "" here and the save is
                // refused.
                if (EmptyUtils.isEmpty(quotatype)) {
                    showToast(getResources().getString(R.string.select_product_settings));
                    return;
                }

                // Weekdays go out in tap order, e.g. ["3","1"] if the third label was tapped
                // before the first.
                String pweek = GsonUtil.parseListToJson(pickWeek);
                String shangpins = GsonUtil.parseBeanToJson(shangPinList);
                // A row whose discount text is exactly "0" is found by searching the serialized
                // list. The row watcher stores "0" when that field is cleared, so a cleared row is
                // stopped here.
                if (shangpins.contains("\"discount_value\":\"0\"")) {
                    showToast(getResources().getString(R.string.qingshuruyouhuijiage));
                    return;
                }
                if (huodong_type.equals("0")) {
                    // Only the title goes through Gson, so quotes in it are escaped; the other
                    // values are inserted as they stand. quota is written without quotes, so "5"
                    // is sent as the number 5 and "-1" as -1.
                    String zhekouCreate = "{" +
                            "\"title\":" + new Gson().toJson(et_name.getText().toString()) + "," +
                            "\"stime\":\"" + stime + "\"," +
                            "\"ltime\":\"" + ltime + "\"," +
                            "\"is_forever\":\"1\"," +
                            "\"period_weeks\":" + pweek + "," +
                            "\"period_times\":{\"stime\":\"" + stimesd + "\",\"ltime\":\"" + ltimesd + "\"}," +
                            "\"discount_type\":\"" + discount_type + "\"," +
                            "\"quota\":" + quotatype + "," +
                            "\"products\":" + shangpins + "}";

                    showProgressDialog();
                    String tradeNoRequest = AppApi.getInstance().xianShiZheKouCreate(zhekouCreate, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            dismissProgressDialog();
                            String error = GsonUtil.getFieldValue(s, "error");
                            if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                                showToast(getResources().getString(R.string.create_success));
                                hideSoftInput(rl_end);
                                // The event is posted before finish, so subscribers hear of the
                                // change while this screen is closing.
                                EventBus.getDefault().post(ZheKouEventBusBean.getInstantiate());
                                finish();
                            } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                                ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            dismissProgressDialog();
                            ToastUtil.showToastShort(KeyParams.NotWork);
                        }
                    });
                    addRequestTagList(tradeNoRequest);
                } else {
                    // Modes other than "0" send an edit, which needs an id. The payload matches
                    // the create payload plus huodong_id.
                    if (!huodong_id.equals("")) {
                        String zhekouCreate = "{" +
                                "\"title\":" + new Gson().toJson(et_name.getText().toString()) + "," +
                                "\"stime\":\"" + stime + "\"," +
                                "\"huodong_id\":\"" + huodong_id + "\"," +
                                "\"ltime\":\"" + ltime + "\"," +
                                "\"is_forever\":\"1\"," +
                                "\"period_weeks\":" + pweek + "," +
                                "\"period_times\":{\"stime\":\"" + stimesd + "\",\"ltime\":\"" + ltimesd + "\"}," +
                                "\"discount_type\":\"" + discount_type + "\"," +
                                "\"quota\":" + quotatype + "," +
                                "\"products\":" + shangpins + "}";
                        showProgressDialog();
                        String tradeNoRequest = AppApi.getInstance().xianShiZheKouEdit(zhekouCreate, new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                dismissProgressDialog();
                                String error = GsonUtil.getFieldValue(s, "error");
                                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                                    showToast(getResources().getString(R.string.caozuochenggong));
                                    hideSoftInput(rl_end);
                                    EventBus.getDefault().post(ZheKouEventBusBean.getInstantiate());
                                    finish();
                                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                dismissProgressDialog();
                                ToastUtil.showToastShort(KeyParams.NotWork);
                            }
                        });
                        addRequestTagList(tradeNoRequest);
                    }
                }
            }
        });
        tv_addyh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZheKouCreateActivity.this, ShangPinActivity.class);
                // Request code 100 is the one onActivityResult checks before adding the chosen
                // products.
                startActivityForResult(intent, 100);
            }
        });
        iv_jianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching the rule keeps each row's stored value and only changes how it is
                // read: with price 100 and value 8, mode "0" shows 80.0 and mode "1" shows 92.0.
                discount_type = "1";
                discountType();
                shangPinAdapter.notifyDataSetChanged();
            }
        });
        iv_zhekou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discount_type = "0";
                discountType();
                shangPinAdapter.notifyDataSetChanged();
            }
        });
        iv_bxg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No-limit mode. The rows hide their limit area on the refresh that setquotaType
                // triggers.
                quotatype = "0";
                setquotaType();
            }
        });
        iv_product_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quotatype = "-1";
                setquotaType();
            }
        });
        iv_mjsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read when the icon is tapped, and again when the form is saved.
                quotatype = et_goodsNum.getText().toString();
                // An empty field gives "", which setquotaType treats as shared mode. Typing "0" or
                // "-1" selects the other two modes instead.
                setquotaType();
            }
        });
        rl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first, so it does not sit over the picker.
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

        // Only the year, month and day columns are shown. The chosen date goes through getTime
        // into stime and tv_start.
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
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
            public void onTimeSelect(Date date, View v) {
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
                // Builds 97 entries: four quarter-hours for each hour 0 to 23, then "24:00". Hours
                // are not zero-padded, so index 37 is "9:15".
                List<String> timeList = new ArrayList<>();
                for (int i = 0; i < 24; i++) {
                    timeList.add(i + ":00");
                    timeList.add(i + ":15");
                    timeList.add(i + ":30");
                    timeList.add(i + ":45");
                    if (i == 23) {
                        timeList.add("24:00");
                    }
                }
                OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(ZheKouCreateActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The two columns are chosen independently, from the same list. Example:
                        // options1 37 and option2 96 give "9:15-24:00".
                        stimesd = timeList.get(options1);
                        ltimesd = timeList.get(option2);
                        tv_sjd.setText(stimesd + "-" + ltimesd);
                    }
                }).build();
                // Both columns share one list, and the third column is left out.
                pvNoLinkOptions.setNPicker(timeList, timeList, null);
                pvNoLinkOptions.show();
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the name, dates, slot, products and weekdays, and sets the limit mode
                // back to "0". discount_type, huodong_id and the text in et_goodsNum are kept.
                et_name.setText("");
                tv_start.setText("");
                tv_end.setText("");
                tv_sjd.setText("");
                stimesd = "";
                ltimesd = "";
                quotatype = "0";
                setquotaType();
                stime = "";
                ltime = "";
                shangPinList.clear();
                shangPinAdapter.notifyDataSetChanged();
                pickWeek.clear();
                weekAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // initRec runs first and setquotaType runs before shangPinAdapter exists, which is why
        // setquotaType checks for null.
        initRec();
        initBackBtn();
        setquotaType();
        discountType();
        rv_sp.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Binds one product row and ties its inputs to that row's ZheKouBean. Every edit in a row
        // is written straight into the item, and the save tap later serializes those items.
        shangPinAdapter = new CommonAdapter<ZheKouBean>(this, R.layout.ui_huodonggoods_item, shangPinList) {
            @Override
            protected void convert(ViewHolder viewHolder, ZheKouBean item, int position) {
                GlideLoadUtils.getInstance().glideLoad(ZheKouCreateActivity.this,
                        item.getPhoto(), (ImageView) viewHolder.getView(R.id.iv_shangpin));
                viewHolder.setText(R.id.tv_goodsname, item.getTitle());
                viewHolder.setText(R.id.tv_price, item.getPrice() + "");
                EditText yhjgView = viewHolder.getView(R.id.et_yhjg);
                // The old watchers are removed before any setText. Otherwise filling a recycled
                // row would fire the previous item's watcher and write this row's text into that
                // item.
                if (yhjgView.getTag() instanceof TextWatcher) {
                    yhjgView.removeTextChangedListener((TextWatcher) yhjgView.getTag());
                }
                EditText kcView = viewHolder.getView(R.id.et_kc);
                if (kcView.getTag() instanceof TextWatcher) {
                    kcView.removeTextChangedListener((TextWatcher) kcView.getTag());
                }
                viewHolder.setText(R.id.et_kc, item.getSale_sku() + "");
                if (discount_type.equals("0")) {
                    viewHolder.setText(R.id.et_yhjg, item.getDiscount_value());
                    // Mode "0" reads the value as tenths of the price: price "100" and value "8"
                    // give 10 × 8 = 80.0.
                    viewHolder.setText(R.id.tv_yh, getString(R.string.youhuijia) + (Float.parseFloat(item.getPrice()) / 10) * Float.parseFloat(item.getDiscount_value()));
                    viewHolder.setText(R.id.tv_yhfs, getString(R.string.dazhe));
                    viewHolder.setText(R.id.tv_dw, getString(R.string.zhe));
                } else if (discount_type.equals("1")) {
                    viewHolder.setText(R.id.et_yhjg, item.getDiscount_value());
                    // Mode "1" subtracts the value from the price: price "100" and value "15" give
                    // 85.0.
                    viewHolder.setText(R.id.tv_yh, getString(R.string.youhuijia) + (Float.parseFloat(item.getPrice()) - Float.parseFloat(item.getDiscount_value())));
                    viewHolder.setText(R.id.tv_yhfs, getString(R.string.jianjia));
                    viewHolder.setText(R.id.tv_dw, getCurrency());
                }

                if (quotatype.equals("-1")) {
                    viewHolder.setVisible(R.id.layout_xiangoushezhi, true);
                    EditText editText = viewHolder.getView(R.id.et_goodsNum);
                    if (editText.getTag() != null) {
                        editText.removeTextChangedListener((TextWatcher) editText.getTag());
                    }
                    // A quota of "0" checks the row's no-limit icon and disables the count field.
                    // Any other non-null quota is shown in the field, which is then enabled.
                    if (item.getQuota() != null && item.getQuota().equals("0")) {
                        ((ImageView) viewHolder.getView(R.id.iv_bxg)).setImageResource(R.mipmap.icon_hd_checked);
                        ((ImageView) viewHolder.getView(R.id.iv_ixg)).setImageResource(R.mipmap.icon_hd_check);
                        editText.setEnabled(false);
                    } else if (item.getQuota() != null) {
                        ((ImageView) viewHolder.getView(R.id.iv_bxg)).setImageResource(R.mipmap.icon_hd_check);
                        ((ImageView) viewHolder.getView(R.id.iv_ixg)).setImageResource(R.mipmap.icon_hd_checked);
                        editText.setText(item.getQuota());
                        editText.setEnabled(true);
                    }
                    viewHolder.getView(R.id.iv_bxg).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ImageView) viewHolder.getView(R.id.iv_bxg)).setImageResource(R.mipmap.icon_hd_checked);
                            ((ImageView) viewHolder.getView(R.id.iv_ixg)).setImageResource(R.mipmap.icon_hd_check);
                            // Tapping no-limit stores "0" in the item at once.
                            item.setQuota("0");
                            editText.setEnabled(false);
                        }
                    });
                    viewHolder.getView(R.id.iv_ixg).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ImageView) viewHolder.getView(R.id.iv_bxg)).setImageResource(R.mipmap.icon_hd_check);
                            ((ImageView) viewHolder.getView(R.id.iv_ixg)).setImageResource(R.mipmap.icon_hd_checked);
                            // Tapping the limit icon only enables the field. The item's quota
                            // changes once something is typed.
                            editText.setEnabled(true);
                        }
                    });
                    // Each watcher in this row is detached before its view is set again, so a
                    // recycled row does not carry the previous item's watcher.
                    if (editText.getTag() != null) {
                        editText.removeTextChangedListener((TextWatcher) editText.getTag());
                    }
                    TextWatcher quotaWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Each change stores the whole field text, so the item always holds
                            // what the field shows.
                            item.setQuota(editText.getText().toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    editText.addTextChangedListener(quotaWatcher);
                    // remembered so a recycled row drops the previous item's watcher
                    editText.setTag(quotaWatcher);
                } else {
                    viewHolder.setVisible(R.id.layout_xiangoushezhi, false);
                }
                // A discount of "0" is shown in the warning colour, matching the check the save
                // tap makes.
                if (item.getDiscount_value().equals("0")) {
                    viewHolder.setTextColor(R.id.et_yhjg, getResources().getColor(R.color.text_negative));
                } else {
                    viewHolder.setTextColor(R.id.et_yhjg, getResources().getColor(R.color.black));
                }
                viewHolder.setText(R.id.tv_num, String.format(getString(R.string.jinriyishou), item.getSale_count()));
                viewHolder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the one captured when the row was bound. The full refresh
                        // that follows rebinds every row with its current position.
                        shangPinList.remove(position);
                        shangPinAdapter.notifyDataSetChanged();
                    }
                });

                EditText et_yhjg = viewHolder.getView(R.id.et_yhjg);
                // Keeps the item's discount value and the row's computed price in step with the
                // field, and recolours the field after each edit.
                TextWatcher yhjgWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (EmptyUtils.isNotEmpty(et_yhjg.getText().toString())) {
                            try {
                                // Text that does not parse, such as ".", returns early, so the
                                // item keeps its previous value.
                                Float.parseFloat(et_yhjg.getText().toString());
                            } catch (NumberFormatException e) {
                                return;
                            }
                            item.setDiscount_value(et_yhjg.getText().toString());
                            if (discount_type.equals("0")) {
                                viewHolder.setText(R.id.tv_yh, getString(R.string.youhuijia) + (Float.parseFloat(item.getPrice()) / 10) * Float.parseFloat(item.getDiscount_value()));
                            } else if (discount_type.equals("1")) {
                                viewHolder.setText(R.id.tv_yh, getString(R.string.youhuijia) + (Float.parseFloat(item.getPrice()) - Float.parseFloat(item.getDiscount_value())));
                            }
                        } else {
                            // An emptied field stores "0", which the save tap later refuses.
                            item.setDiscount_value("0");
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Only text exactly equal to "0" gets the warning colour; "0.0" stays
                        // black.
                        if (et_yhjg.getText().toString().equals("0")) {
                            viewHolder.setTextColor(R.id.et_yhjg, getResources().getColor(R.color.text_negative));
                        } else {
                            viewHolder.setTextColor(R.id.et_yhjg, getResources().getColor(R.color.black));
                        }
                    }
                };
                et_yhjg.addTextChangedListener(yhjgWatcher);
                et_yhjg.setTag(yhjgWatcher);

                EditText et_kc = viewHolder.getView(R.id.et_kc);
                TextWatcher kcWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Clearing the field stores nothing, so the item keeps its last sale_sku.
                        if (EmptyUtils.isNotEmpty(et_kc.getText().toString())) {
                            item.setSale_sku(et_kc.getText().toString());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                et_kc.addTextChangedListener(kcWatcher);
                et_kc.setTag(kcWatcher);

            }

        };
        rv_sp.setAdapter(shangPinAdapter);
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_xianshizhekou_create;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Shows the seven weekday labels in a flow layout. A row's id is its position plus one, so
     * position 0 is "1" and position 6 is "7".
     */
    public void initRec() {
        List<String> stringList = new ArrayList<>(Arrays.asList(getString(R.string.week1),
                getString(R.string.week2),
                getString(R.string.week3),
                getString(R.string.week4),
                getString(R.string.week5),
                getString(R.string.week6),
                getString(R.string.week7)));
        rv_week.setLayoutManager(new FlowLayoutManager(this, false));
        weekAdapter = new CommonAdapter<String>(this, R.layout.ui_week_listitem, stringList) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_week, item);
                if (pickWeek.contains((position + 1) + "")) {
                    holder.setBackgroundRes(R.id.tv_week, R.drawable.bg_week_checked);
                    holder.setVisible(R.id.iv_check, true);
                } else {
                    holder.setBackgroundRes(R.id.tv_week, R.drawable.bg_week_check);
                    holder.setVisible(R.id.iv_check, false);
                }
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pickWeek.contains((position + 1) + "")) {
                            // remove is given a String, so it removes that value rather than an
                            // index.
                            pickWeek.remove((position + 1) + "");
                        } else {
                            pickWeek.add((position + 1) + "");
                        }
                        // Every label is redrawn so its background and check mark follow pickWeek.
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                super.onViewHolderCreated(viewHolder, itemView);
            }
        };
        rv_week.setAdapter(weekAdapter);
        rv_week.setNestedScrollingEnabled(false);
    }

    /**
     * Formats the picked date as zero-padded year, month and day joined by hyphens.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request 100, the product chooser, is handled here.
        if (resultCode == 2) {
            if (requestCode == 100) {
                // The "shangpin" extra carries a JSON list of Product.
                List<Product> nshangpin = GsonUtil.jsonToArrayList(data.getStringExtra("shangpin"), Product.class);
                for (int i = 0; i < nshangpin.size(); i++) {
                    Product product = nshangpin.get(i);
                    // Duplicates are found by comparing the id with each product already listed.
                    boolean exists = false;
                    for (ZheKouBean old : shangPinList) {
                        if (old.getProduct_id() != null && old.getProduct_id().equals(product.getProduct_id())) {
                            exists = true;
                        }
                    }
                    // A product whose id is already listed is skipped. Because the list grows
                    // inside this loop, a repeat later in the same batch is skipped too. New rows
                    // get "0" for their last two values.
                    if (!exists) {
                        ZheKouBean bean = new ZheKouBean(product.getProduct_id(), product.getSale_sku(), product.getTitle(), product.getPrice(),
                                product.getSales(), product.getPhoto(), "0", "0");
                        shangPinList.add(bean);
                    }
                }
                shangPinAdapter.notifyDataSetChanged();
            }
        }
    }


}
