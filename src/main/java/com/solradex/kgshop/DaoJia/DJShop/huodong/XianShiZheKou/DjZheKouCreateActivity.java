/*
 * Screen for creating, editing or closing a promotion that lowers product prices, either as a
 * percentage or by a fixed amount, over a date range, on chosen weekdays and within a daily time
 * span. initParms reads the "type" extra to pick the mode; for any value other than "0" it loads
 * the existing promotion by huodong_id through getZheKouDetail. The form state lives in plain
 * fields: the two dates, the daily span, pickWeek, quotatype, discount_type and the product rows
 * in shangPinList. The pickers, the icon taps, the row TextWatchers and the detail callback all
 * write these fields. setquotaType and discountType redraw the toggle icons from the strings, and
 * both adapters must be notified after their lists change. The create button validates the fields,
 * builds a JSON string by hand and posts it to the create or edit endpoint.
 */
package com.solradex.kgshop.DaoJia.DJShop.huodong.XianShiZheKou;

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

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.DaoJia.FuWuGuanLi.FuWuBean;
import com.solradex.kgshop.GxCode.Shop.Huodong.ChaoZhiHuanGou.HuanKouDetailsBean;
import com.solradex.kgshop.R;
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

/*
 * 新建限时折扣
 */
public class DjZheKouCreateActivity extends BaseActivity {
    @BindView(R.id.rl_end)
    RelativeLayout         rl_end;
    @BindView(R.id.rl_start)
    RelativeLayout         rl_start;
    @BindView(R.id.et_name)
    EditText               et_name;
    @BindView(R.id.tv_start)
    TextView               tv_start;
    @BindView(R.id.tv_end)
    TextView               tv_end;
    @BindView(R.id.tv_sjd)
    TextView               tv_sjd;
    @BindView(R.id.iv_bxg)
    ImageView              iv_bxg;
    @BindView(R.id.iv_mjsp)
    ImageView              iv_mjsp;
    @BindView(R.id.et_goodsNum)
    EditText               et_goodsNum;
    @BindView(R.id.iv_zhekou)
    ImageView              iv_zhekou;
    @BindView(R.id.iv_jianjia)
    ImageView              iv_jianjia;
    @BindView(R.id.tv_addyh)
    TextView               tv_addyh;
    @BindView(R.id.tv_create)
    TextView               tv_create;
    @BindView(R.id.rv_week)
    RecyclerView           rv_week;
    @BindView(R.id.rv_sp)
    RecyclerView           rv_sp;
    @BindView(R.id.text_cx)
    TextView               text_cx;
    @BindView(R.id.rl_bottom)
    RelativeLayout         rl_bottom;
    TimePickerView         pvEndTime;
    TimePickerView         pvStartTime;
    /**
     * These are the product rows shown by shangPinAdapter and serialized as "products". They are
     * filled by the detail load and by onActivityResult, and the row watchers edit each bean in
     * place.
     */
    List<DjZheKouBean>     shangPinList = new ArrayList<>();
    /**
     * Holds 1-based weekday positions as strings "1" to "7", in tap order. For example, tapping
     * the third label and then the first gives ["3","1"], and the list is sent as period_weeks in
     * that order.
     */
    List<String>           pickWeek     = new ArrayList<>();
    int                    pickIndex    = 0;
    /**
     * The start date is sent exactly as stored: either the picker's yyyy-MM-dd text or the detail
     * load's TimeUtil.stampToDate output.
     */
    String                 stime;
    String                 ltime        = "";
    CommonAdapter<String>  weekAdapter;
    CommonAdapter<DjZheKouBean> shangPinAdapter;
    /**
     * The daily span defaults to the whole day. Picker choices replace it with values such as
     * "9:15", which are not zero-padded.
     */
    String stimesd = "00:00";
    String ltimesd = "24:00";
    /**
     * "0" means no per-item limit; any other value is the limit text. It goes into the payload
     * without quotes.
     */
    String quotatype="0";

    /**
     * "0" selects percentage mode and "1" selects fixed reduction. The value also decides how each
     * row displays its price and how the price watcher scales what the user types.
     */
    String discount_type="0";
    /**
     * Empty for a new promotion. In the other modes it is set from the "ID" extra; the close
     * request uses it, and the edit request is sent only when it is non-empty.
     */
    String huodong_id = "";
    String huodong_type = "";

    @Override
    public void initParms(Bundle parms) {

        // Without extras nothing here runs and huodong_type stays "". tv_create then takes the
        // edit branch, which does nothing while huodong_id is also "".
        if (EmptyUtils.isNotEmpty(parms)){
            huodong_type = parms.getString("type");
            // Mode "0" is a blank form. Mode "1" loads the promotion, shows text_cx and hides
            // rl_bottom. Any other value loads it and shows both.
            if (huodong_type.equals("0")){
                text_cx.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.VISIBLE);
                text_cx.setVisibility(View.GONE);
            }else if (huodong_type.equals("1")){
                text_cx.setVisibility(View.VISIBLE);
                huodong_id = parms.getString("ID");
                rl_bottom.setVisibility(View.GONE);
                text_cx.setVisibility(View.VISIBLE);
                getZheKouDetail();
            }else {
                text_cx.setVisibility(View.VISIBLE);
                huodong_id = parms.getString("ID");
                rl_bottom.setVisibility(View.VISIBLE);
                getZheKouDetail();
            }

        }
    }



    private void getZheKouDetail(){
        // The id is spliced into a JSON literal by hand; id 12 gives {"huodong_id":"12"}.
        String getZheKouDetail ="{\"huodong_id\":\""+huodong_id+"\"}";
        String userData = AppApi.getInstance().zheKouDetailDJ(getZheKouDetail, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // When error is not "0", the response is ignored and no message is shown.
                if (EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                    String data = GsonUtil.getFieldValue(s, "data");
                    et_name.setText(GsonUtil.getFieldValue(data, "title"));
                    tv_start.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data,"stime")));
                    tv_end.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data,"ltime")));
                    stime=TimeUtil.stampToDate(GsonUtil.getFieldValue(data,"stime"));
                    ltime=TimeUtil.stampToDate(GsonUtil.getFieldValue(data,"ltime"));
                    List<String> weeks = GsonUtil.parseJsonToList(GsonUtil.getFieldValue(data, "period_weeks"), new TypeToken<List<String>>() {}.getType());
                    // addAll appends to whatever pickWeek already holds. weekAdapter then redraws
                    // the checks by looking up each position's code in the list.
                    pickWeek.addAll(weeks);
                    weekAdapter.notifyDataSetChanged();
                    String period_times = GsonUtil.getFieldValue(data, "period_times");
                    stimesd = GsonUtil.getFieldValue(period_times, "stime");
                    ltimesd = GsonUtil.getFieldValue(period_times, "ltime");
                    // The daily span comes from the nested period_times object, so it is drawn
                    // from the server's strings rather than from the picker's list.
                    tv_sjd.setText(stimesd+"-"+ltimesd);

                    // For any nonzero quota setquotaType also writes the value into et_goodsNum and
                    // checks the per-item icon.
                    quotatype=GsonUtil.getFieldValue(data, "quota");
                    setquotaType();
                    discount_type=GsonUtil.getFieldValue(data, "discount_type");
                    discountType();
                    // Each product keeps the server's discount_value unchanged, so in percentage
                    // mode the row shows that value divided by 10.
                    List<HuanKouDetailsBean> products = GsonUtil.parseJsonToList(GsonUtil.getFieldValue(data, "products"), new TypeToken<List<HuanKouDetailsBean>>() {}.getType());
                    for (int i = 0; i < products.size(); i++) {
                        HuanKouDetailsBean huanKouDetailsBean = products.get(i);
                        // The constructor's argument order is id, sale_sku, title, price, sales,
                        // photo, discount_value; onActivityResult follows the same order.
                        DjZheKouBean djZheKouBean = new DjZheKouBean(huanKouDetailsBean.getProduct_id(),
                                huanKouDetailsBean.getSale_sku(), huanKouDetailsBean.getTitle(),
                                huanKouDetailsBean.getPrice(), huanKouDetailsBean.getSales(),
                                huanKouDetailsBean.getPhoto(),huanKouDetailsBean.getDiscount_value());
                        shangPinList.add(djZheKouBean);
                    }
                    shangPinAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
        addRequestTagList(userData);
    }

    /**
     * This syncs the two quota icons to quotatype: "0" means unlimited, any other value is the
     * per-item limit, which is also written into et_goodsNum. It must run after quotatype changes.
     */
    private void setquotaType() {

        if (quotatype.equals("0")){
            iv_bxg .setImageResource(R.mipmap.icon_hd_checked);
            iv_mjsp.setImageResource(R.mipmap.icon_hd_check);
        }else if (EmptyUtils.isNotEmpty(quotatype)){
            iv_bxg  .setImageResource(R.mipmap.icon_hd_check);
            iv_mjsp .setImageResource(R.mipmap.icon_hd_checked);
            et_goodsNum.setText(quotatype);
        }else{
            iv_bxg  .setImageResource(R.mipmap.icon_hd_check);
            iv_mjsp .setImageResource(R.mipmap.icon_hd_check);

        }

    }



    /**
     * "0" checks the percentage icon and "1" checks the reduction icon; any other value leaves
     * both unchecked. The rows read discount_type on their own, so a mode change also needs
     * shangPinAdapter notified, which the icon taps do.
     */
    private void discountType() {
            if (discount_type.equals("0")){
            iv_jianjia  .setImageResource(R.mipmap.icon_hd_check);
            iv_zhekou  .setImageResource(R.mipmap.icon_hd_checked);

        }else if (discount_type.equals("1")){
            iv_jianjia.setImageResource(R.mipmap.icon_hd_checked);
            iv_zhekou  .setImageResource(R.mipmap.icon_hd_check);
        }else {
            iv_jianjia.setImageResource(R.mipmap.icon_hd_check);
            iv_zhekou  .setImageResource(R.mipmap.icon_hd_check);
        }

    }

    @Override
    public void setListener() {

        text_cx.setOnClickListener(new View.OnClickListener() {//限时折扣活动停止
            @Override
            public void onClick(View view) {
                // The close request reuses the same hand-built id object as the detail load.
                String closeHuoDong ="{\"huodong_id\":\""+huodong_id+"\"}";
                String userData = AppApi.getInstance().zheKouCloseDJ(closeHuoDong,new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String  error = GsonUtil.getFieldValue(s, "error");
                        // Only error "0" shows the server message and finishes the screen; any
                        // other response leaves it open with no message.
                        if (EmptyUtils.isNotEmpty(error)&&error.equals("0")) {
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
                addRequestTagList(userData);
            }
        });
        tv_create.setOnClickListener(new View.OnClickListener() {//限时折扣创建活动
            @Override
            public void onClick(View view) {
                // The checks run in this order and stop at the first failure, so only one message
                // shows. For example, with an empty name and no dates, only the name message
                // appears.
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
                // Both lists are serialized only after every check passes. The weekday codes and
                // the product beans go into the payload as embedded JSON.
                String weekList=GsonUtil.parseListToJson(pickWeek);
                String shangPinJson=GsonUtil.parseBeanToJson(shangPinList);
                //判断优惠价格不能为空
                if (shangPinJson.contains("\"discount_value\":\"0\"")){
                    showToast(getResources().getString(R.string.qingshuruyouhuijiage));
                    return;
                }

                // Type "0" creates a promotion. Any other type sends an edit, and only when
                // huodong_id is non-empty; otherwise the click ends here silently.
                if (huodong_type.equals("0")){
                    // The payload is built by concatenation. quota is unquoted, period_weeks and
                    // products are embedded as JSON, and is_forever is always "0".
                    String shareShopPost = "{\"title\":\""+et_name.getText().toString()+"\","+
                            "\"stime\":\""+stime+"\","+
                            "\"ltime\":\""+ltime+"\","+
                            "\"is_forever\":\"0\","+
                            "\"period_weeks\":"+weekList+","+
                            "\"period_times\":{" +
                            "\"stime\":\""+stimesd+"\"," +
                            "\"ltime\":\""+ltimesd+"\"},"+
                            "\"discount_type\":\""+discount_type+"\","+
                            "\"quota\":"+quotatype+","+
                            "\"products\":"+shangPinJson+"}";
                    String userData = AppApi.getInstance().xianShiZheKouCreateDJ(shareShopPost, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            final String error = GsonUtil.getFieldValue(s, "error");
                            // On success the screen hides the keyboard and finishes. On failure it
                            // toasts the server message if there is one, and otherwise stays
                            // silent.
                            if (EmptyUtils.isNotEmpty(error)&&error.equals("0")) {
                                showToast(getResources().getString(R.string.create_success));
                                hideSoftInput(rl_end);
                                finish();
                            } else if(EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s,"message"))){
                                ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
                            }
                        }
                    });
                    addRequestTagList(userData);
                }else{
                    if (!huodong_id.equals("")){
                        // The edit payload is the create payload plus huodong_id.
                        String shareShopPost = "{\"title\":\""+et_name.getText().toString()+"\","+
                                "\"stime\":\""+stime+"\","+
                                "\"huodong_id\":\""+huodong_id+"\","+
                                "\"ltime\":\""+ltime+"\","+
                                "\"is_forever\":\"0\","+
                                "\"period_weeks\":"+weekList+","+
                                "\"period_times\":{" +
                                "\"stime\":\""+stimesd+"\"," +
                                "\"ltime\":\""+ltimesd+"\"},"+
                                "\"discount_type\":\""+discount_type+"\","+
                                "\"quota\":"+quotatype+","+
                                "\"products\":"+shangPinJson+"}";
                        String userData = AppApi.getInstance().xianShiZheKouEditDJ(shareShopPost, new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                final String error = GsonUtil.getFieldValue(s, "error");
                                if (EmptyUtils.isNotEmpty(error)&&error.equals("0")) {
                                    showToast(getResources().getString(R.string.create_success));
                                    hideSoftInput(rl_end);
                                    finish();
                                } else if(EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s,"message"))){
                                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
                                }
                            }
                        });
                        addRequestTagList(userData);
                    }
                }
            }
        });
        tv_addyh.setOnClickListener(new View.OnClickListener() {//添加优惠商品
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DjZheKouCreateActivity.this, DjFuWuActivity.class);
                // Request code 100 is matched in onActivityResult together with result code 2.
                startActivityForResult(intent, 100);
            }
        });
        iv_jianjia.setOnClickListener(new View.OnClickListener() {//减价切换
            @Override
            public void onClick(View view) {
                // The adapter is notified because every row reads discount_type to choose its
                // labels and its price formula.
                discount_type="1";
                discountType();
                 shangPinAdapter.notifyDataSetChanged();
            }
        });
        iv_zhekou.setOnClickListener(new View.OnClickListener() {//折扣切换
            @Override
            public void onClick(View view) {
                discount_type="0";
                discountType();
                shangPinAdapter.notifyDataSetChanged();

            }
        });
        iv_bxg.setOnClickListener(new View.OnClickListener() {//不限额切换
            @Override
            public void onClick(View view) {
                // Selecting no limit only resets quotatype; et_goodsNum keeps its text.
                quotatype="0";
                setquotaType();
            }
        });
        iv_mjsp.setOnClickListener(new View.OnClickListener() {//每件商品x件切换
            @Override
            public void onClick(View view) {
                // et_goodsNum is read only at this tap. If it is empty, quotatype stays as it was,
                // so from "0" the no-limit icon stays checked. Later edits to the field take
                // effect only after another tap.
                if (EmptyUtils.isNotEmpty(et_goodsNum.getText().toString())) {
                    quotatype=et_goodsNum.getText().toString();
                }
                setquotaType();

            }
        });
        rl_start.setOnClickListener(new View.OnClickListener() {//点击弹窗
            @Override
            public void onClick(View view) {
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

        // Both pickers are built once, here, and shown by rl_start and rl_end. They offer only
        // year, month and day columns. getTime formats the chosen date as yyyy-MM-dd, and that
        // text is stored in the field and shown on the label.
        pvStartTime = new TimePickerBuilder(DjZheKouCreateActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                stime = getTime(date);
                tv_start.setText(stime);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getResources().getString(R.string.xuanzekaishi))
                .setLabel("", "", "", "", "", "")
                .setCancelText(getString(R.string.quxiao))
                .setSubmitText(getString(R.string.queding))
                .isCenterLabel(true)
                .build();
        pvEndTime = new TimePickerBuilder(DjZheKouCreateActivity.this, new OnTimeSelectListener() {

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
        tv_sjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list has 24 × 4 quarter-hour entries plus "24:00", 97 in all. Index
                // hour*4+quarter maps to a time: 37 gives "9:15" and 96 gives "24:00".
                List<String> timeList = new ArrayList<>();
                for (int i = 0; i < 24; i++) {
                    timeList.add(i + ":00");
                    timeList.add(i + ":15");
                    timeList.add(i + ":30");
                    timeList.add(i + ":45");
                    if (i==23){
                        timeList.add("24:00");
                    }
                }
                OptionsPickerView optionsPickerView = new OptionsPickerBuilder(DjZheKouCreateActivity.this,
                        new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // 返回的分别是三个级别的选中位置
                                stimesd = timeList.get(options1);
                                ltimesd = timeList.get(options2);
                                tv_sjd.setText(stimesd+"-"+ltimesd);

                            }
                        }).setCancelText(getString(R.string.quxiao))
                        .setSubmitText(getString(R.string.queding)).build();

                // Both columns use the same list and the third level is null, giving two
                // independent columns. onOptionsSelect maps each index back into timeList.
                optionsPickerView.setNPicker(timeList, timeList, null);
                optionsPickerView.show();
            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        initRec();
        initBackBtn();
        // The icons are drawn from the current values of quotatype and discount_type, which start
        // at "0": no limit and percentage mode.
        setquotaType();
        discountType();
        rv_sp .setLayoutManager(new LinearLayoutManager(DjZheKouCreateActivity.this,
                LinearLayoutManager.VERTICAL, false));
        // The adapter wraps shangPinList itself, so any change to that list appears only after
        // notifyDataSetChanged.
        shangPinAdapter = new CommonAdapter<DjZheKouBean>(this,
                R.layout.ui_huodonggoods_fuwu_item, shangPinList) {
            @Override
            protected void convert(ViewHolder holder, final DjZheKouBean djZheKouBean, final int position) {
                GlideLoadUtils.getInstance().glideLoad(DjZheKouCreateActivity.this,
                        djZheKouBean.getPhoto(), (ImageView) holder.getView(R.id.iv_shangpin));
                holder.setText(R.id.tv_goodsname,djZheKouBean.getTitle());
                holder.setText(R.id.tv_price,""+djZheKouBean.getPrice());
                // Each watcher is kept in its EditText's tag, keyed by the view id. Removing the
                // old watcher before setText stops the programmatic text from firing the previous
                // row's watcher and overwriting that row's bean.
                Object oldKcWatcher = ((EditText)holder.getView(R.id.et_kc)).getTag(R.id.et_kc);
                if (oldKcWatcher instanceof TextWatcher) {
                    ((EditText)holder.getView(R.id.et_kc)).removeTextChangedListener((TextWatcher) oldKcWatcher);
                }
                holder.setText(R.id.et_kc,""+djZheKouBean.getSale_sku());
                Object oldYhjgWatcher = ((EditText)holder.getView(R.id.et_yhjg)).getTag(R.id.et_yhjg);
                if (oldYhjgWatcher instanceof TextWatcher) {
                    ((EditText)holder.getView(R.id.et_yhjg)).removeTextChangedListener((TextWatcher) oldYhjgWatcher);
                }
                // In discount mode stored discount_value is ten times what the user types, for example typing 8
                // stores "80". Parse failures fall back to 0.
                int discount_value=0;
                // The cast truncates, so "8.5" becomes 8. Text that fails to parse leaves 0.
                try { discount_value = (int)Float.parseFloat(djZheKouBean.getDiscount_value());
                }catch (Exception exception){ }
                if (discount_type.equals("0")){
                    // Integer division: a stored "80" shows 8, and "85" shows 8 as well.
                    holder.setText(R.id.et_yhjg,""+discount_value/10);
                    // Price 50 with "80": 50/100*80 = 40.0, plus 0.5 truncates to 40. Price 19.9
                    // with "85": 16.915 becomes 17. Adding 0.5 before truncating rounds half up
                    // for positive prices.
                    float twoDiscount = Float.valueOf((Float.parseFloat(djZheKouBean.getPrice()) / 100) * Float.parseFloat(djZheKouBean.getDiscount_value()));
                    int y = (int) (twoDiscount + 0.5);
                    holder.setText(R.id.tv_yh,getResources().getString(R.string.youhuijia)+" "+y);
                    holder.setText(R.id.tv_yhfs,getResources().getString(R.string.dazhe));
                    holder.setText(R.id.tv_dw,getResources().getString(R.string.zhe));
                }else  if (discount_type.equals("1")){
                    // Price 50 with a stored "5" shows the label followed by "45.0", because the
                    // float difference is concatenated as is.
                    holder.setText(R.id.et_yhjg,""+discount_value);
                        // In reduction mode the displayed price is price minus the stored value.
                        // Input is stored as typed here, so typing 5 subtracts 5.
                        holder.setText(R.id.tv_yh,getResources().getString(R.string.youhuijia)
                                +(Float.parseFloat(djZheKouBean.getPrice()) - Float.parseFloat(djZheKouBean.getDiscount_value()))
                        );
                    holder.setText(R.id.tv_yhfs,getResources().getString(R.string.jianjia));
                    holder.setText(R.id.tv_dw,getCurrency());
                }
                // Only a stored value of exactly "0" is drawn in the text_negative colour,
                // matching what blocks the create request.
                if (djZheKouBean.getDiscount_value().equals("0")){
                    holder.setTextColor(R.id.et_yhjg, getResources().getColor(R.color.text_negative));
                }else {
                    holder.setTextColor(R.id.et_yhjg, getResources().getColor(R.color.black));
                }
                holder.setText(R.id.tv_num,String.format(getString(R.string.jinrixiaoshou),djZheKouBean.getSales()));
                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time. The full notifyDataSetChanged rebinds
                        // every row, so each delete listener gets its current position again.
                        shangPinList.remove(position);
                        shangPinAdapter.notifyDataSetChanged();
                    }
                });
                final EditText et_yhjg = ((EditText)holder.getView(R.id.et_yhjg));
                // The previous watcher is removed before the row is rebound, so a recycled
                // EditText writes only into its current bean.
                TextWatcher yhjgWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (EmptyUtils.isNotEmpty(et_yhjg.getText().toString())) {
                            // In percentage mode, typing 8 stores "80"; in reduction mode, typing
                            // 5 stores "5". The label is recomputed with the same formulas convert
                            // uses.
                            djZheKouBean.setDiscount_value(""+ Integer.parseInt(et_yhjg.getText().toString())*(discount_type.equals("0") ? 10 : 1) );
                            if (discount_type.equals("0")){
                                float twoDiscount = Float.valueOf((Float.parseFloat(djZheKouBean.getPrice()) / 100) * Float.parseFloat(djZheKouBean.getDiscount_value()));
                                int y = (int) (twoDiscount + 0.5);
                                holder.setText(R.id.tv_yh,getResources().getString(R.string.youhuijia)+" "+y);
                            }else if (discount_type.equals("1")){
                                holder.setText(R.id.tv_yh,getResources().getString(R.string.youhuijia)
                                        +(Float.parseFloat(djZheKouBean.getPrice()) - Float.parseFloat(djZheKouBean.getDiscount_value()))
                                );
                            }
                        }else {
                            // Clearing the field stores "0", which the create check then rejects.
                            djZheKouBean.setDiscount_value("0");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The colour follows the typed text being exactly "0".
                        if (et_yhjg.getText().toString().equals("0")){
                            holder.setTextColor(R.id.et_yhjg,getResources().getColor(R.color.text_negative));
                        }else{
                            holder.setTextColor(R.id.et_yhjg,getResources().getColor(R.color.black));
                        }
                    }
                };
                et_yhjg.addTextChangedListener(yhjgWatcher);
                // The tag lets the next convert on this view find and remove this watcher.
                et_yhjg.setTag(R.id.et_yhjg, yhjgWatcher);
                final EditText et_kc = ((EditText)holder.getView(R.id.et_kc));
                TextWatcher kcWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (EmptyUtils.isNotEmpty(et_kc.getText().toString())) {
                            // Clearing the stock field keeps the last non-empty value in sale_sku.
                            djZheKouBean.setSale_sku(""+et_kc.getText().toString());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                et_kc.addTextChangedListener(kcWatcher);
                et_kc.setTag(R.id.et_kc, kcWatcher);
            }
        };

        rv_sp.setAdapter(shangPinAdapter);
    }
    public void initRec() {//周期数据
        // Seven labels in order. position+1 is the weekday code stored in pickWeek.
        List<String> weekList = new ArrayList<>(Arrays.asList(
                getString(R.string.week1),
                getString(R.string.week2),
                getString(R.string.week3),
                getString(R.string.week4),
                getString(R.string.week5),
                getString(R.string.week6),
                getString(R.string.week7)
                ));
        rv_week.setLayoutManager(new FlowLayoutManager(this, false));
        weekAdapter = new CommonAdapter<String>(DjZheKouCreateActivity.this, R.layout.ui_week_listitem, weekList) {
            @Override
            protected void convert(ViewHolder holder, final String s, final int position) {
                holder.setText(R.id.tv_week, s);
                // The check state depends only on containment, so codes from the server must be
                // the same "1" to "7" strings to appear checked.
                if (pickWeek.contains(""+(position+1))) {
                    holder.setBackgroundRes(R.id.tv_week,R.drawable.bg_week_checked);
                    holder  .setVisible(R.id.iv_check, true);
                }
                else {
                    holder.setBackgroundRes(R.id.tv_week,R.drawable.bg_week_check);
                    holder  .setVisible(R.id.iv_check, false);
                }
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pickWeek.contains(""+(position+1))) {
                            // remove(Object) drops one matching string. notifyDataSetChanged then
                            // redraws all seven labels.
                            pickWeek.remove(""+(position+1));
                        } else {
                            pickWeek.add(""+(position+1));
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            @Override
            public void onViewHolderCreated(ViewHolder holder, View view) {
                super.onViewHolderCreated(holder, view);
            }
        };
        rv_week.setAdapter(weekAdapter);
        // Nested scrolling is turned off for the weekday list.
        rv_week.setNestedScrollingEnabled(false);
    }

    private String getTime(Date date) {
        // Builds a new formatter on every call, using the default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result is ignored. data is read only when both codes match.
        if (resultCode == 2 && requestCode == 100) {
            String listData = data.getStringExtra("shangpin");
            List<FuWuBean> fuWuList=  GsonUtil.jsonToArrayList(listData, FuWuBean.class);
            for (int i = 0; i < fuWuList.size(); i++) {
                FuWuBean fuWuData = fuWuList.get(i);
                // Duplicates are found by comparing the id with each service already listed.
                boolean exists = false;
                for (DjZheKouBean old : shangPinList) {
                    // Each new row is added to shangPinList inside this loop, so repeated ids
                    // within the returned list are also dropped.
                    if (old.getProduct_id() != null && old.getProduct_id().equals(fuWuData.getServe_id())) {
                        exists = true;
                    }
                }
                if (!exists){
                    // New rows default to sale_sku "100", sales "0" and discount_value "0". The
                    // last one makes the row show in the negative colour until a price is entered.
                    DjZheKouBean djZheKouBean = new DjZheKouBean(fuWuData.getServe_id(),
                            "100", fuWuData.getTitle(),
                            fuWuData.getPrice(), "0",
                            fuWuData.getLogo(), "0");
                    shangPinList.add(djZheKouBean);
                }
            }
            shangPinAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_xianshizhekou_create_dj;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void widgetClick(View v) {

    }

}
