/*
 * Shows one time-limited discount activity, identified by the "ID" extra, and the services in it
 * with editable per-row discount and stock fields. Each onResume calls getZheKouDetail, which
 * posts the activity id and fills the header views, the weekday and time-window text, the
 * discount_type field and shangPinList; the adapter built in doBusiness renders shangPinList
 * according to discount_type. Row edits are written back into the DjZheKouBean objects by
 * TextWatchers. tv_change opens DjZheKouCreateActivity with type "2", and tv_close asks the server
 * to close the activity and finishes on success.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.DaoJia.FuWuGuanLi.FuWuBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.TimeUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DjZheKouActivity extends BaseActivity {

    TextView tv_name;

    TextView tv_state;

    TextView tv_time;

    TextView tv_period;

    TextView tv_timeduan;

    TextView tv_condition;

    TextView tv_preferentialPolicy;

    TextView tv_num;

    RecyclerView rv_sp;

    TextView tv_close;

    TextView tv_change;
    CommonAdapter<DjZheKouBean> shangPinAdapter;
    /**
     * Read by the row adapter at bind time to choose between display modes "0" and "1";
     * overwritten by each successful detail load before the rows are refreshed.
     */
    String discount_type = "0";

    /**
     * The adapter holds this same list object; the detail load clears and refills it in place.
     */
    List<DjZheKouBean> shangPinList = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.ui_xianshizhekou_dj;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // Assigned only here; Bundle.getString gives null when the extra is absent.
        huodong_id = parms.getString("ID");
    }

    @Override
    public void initView() {


    }


    @Override
    protected void onResume() {
        super.onResume();
        getZheKouDetail();

    }

    private void getZheKouDetail() {

        // The body is built by string concatenation, so for id 12 it is {"huodong_id":"12"}.
        String id = "{\"huodong_id\":\"" + huodong_id + "\"}";

        addRequestTagList(AppApi.getInstance().zheKouDetailDJ(id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                String error = GsonUtil.getFieldValue(s, "error");
                // Only error "0" updates the screen; any other value leaves the previous content
                // and shows no message.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");

                    tv_name.setText(GsonUtil.getFieldValue(data, "title"));
                    String f_stime = (String) GsonUtil.getFieldValue(data, "stime");
                    String f_ltime = (String) GsonUtil.getFieldValue(data, "ltime");
                    // stime and ltime arrive as timestamps and are shown through
                    // TimeUtil.stampToDate, joined by " - ".
                    f_stime = TimeUtil.stampToDate(f_stime);
                    f_ltime = TimeUtil.stampToDate(f_ltime);
                    tv_time.setText(f_stime + " - " + f_ltime);
                    String period_weeks = GsonUtil.getFieldValue(data, "period_weeks");
                    discount_type = GsonUtil.getFieldValue(data, "discount_type");
                    List<String> listDays = (List<String>) GsonUtil.parseJsonToList(period_weeks, new TypeToken<List<String>>() {
                    }.getType());


                    // Index 0 holds R.string.week7 and indexes 1 to 6 hold week1 to week6, so a
                    // day number from period_weeks maps straight to its label.
                    List<String> listWeeks = new ArrayList<String>();
                    listWeeks.add(getString(R.string.week7));
                    listWeeks.add(getString(R.string.week1));
                    listWeeks.add(getString(R.string.week2));
                    listWeeks.add(getString(R.string.week3));
                    listWeeks.add(getString(R.string.week4));
                    listWeeks.add(getString(R.string.week5));
                    listWeeks.add(getString(R.string.week6));

                    String weekstr = "";
                    // Each entry is parsed as an int; values 7 and above are skipped and every
                    // kept label is followed by a comma, so ["1","0"] gives the week1 label, a
                    // comma, the week7 label and a trailing comma.
                    for (int i = 0; i < listDays.size(); i++) {
                        int d = Integer.parseInt(listDays.get(i));
                        if (d < 7) {
                            weekstr += listWeeks.get(d) + ",";
                        }
                    }
                    tv_period.setText(weekstr);
                    String period_times = GsonUtil.getFieldValue(data, "period_times");

                    // The daily window comes from the nested period_times object and is shown as
                    // sent, joined by "-", without date conversion.
                    String stime = GsonUtil.getFieldValue(period_times, "stime");
                    String ltime = GsonUtil.getFieldValue(period_times, "ltime");
                    tv_timeduan.setText(stime + "-" + ltime);
                    // The policy label reads discount_type again from data: "0" picks
                    // R.string.xianshizhekou and any other value R.string.jianjia.
                    String discount_type = GsonUtil.getFieldValue(data, "discount_type");
                    if (discount_type.equals("0")) {
                        tv_preferentialPolicy.setText(getString(R.string.xianshizhekou));
                    } else {
                        tv_preferentialPolicy.setText(getString(R.string.jianjia));
                    }
                    shangPinList.clear();
                    String products = GsonUtil.getFieldValue(data, "products");

                    List<FuWuBean> productList = (List<FuWuBean>) GsonUtil.parseJsonToList(products, new TypeToken<List<FuWuBean>>() {
                    }.getType());

                    // Each FuWuBean becomes a row bean with serve_id as product_id, logo as photo
                    // and its discount value as sent; stock starts at "100" and sales at "0".
                    for (int i = 0; i < productList.size(); i++) {
                        FuWuBean infoBean = productList.get(i);
                        DjZheKouBean shangPinBean = new DjZheKouBean(infoBean.getServe_id(),"100", infoBean.getTitle(), infoBean.getPrice(), "0", infoBean.getLogo(), infoBean.getDiscount_value());
                        shangPinList.add(shangPinBean);
                    }
                    shangPinAdapter.notifyDataSetChanged();

                }

            }

            // A network failure only shows a toast; the screen keeps what it had.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }));
    }

    @Override
    public void setListener() {
        initBackBtn();

        // The edit screen gets this activity's id and type "2"; the onResume reload shows any
        // change on return.
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DjZheKouActivity.this, DjZheKouCreateActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("ID", huodong_id);
                startActivity(intent);
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same body as the detail request; on error "0" the server message is toasted and
                // the screen closes, otherwise it stays open with no message.
                String id = "{\"huodong_id\":\"" + huodong_id + "\"}";
                addRequestTagList(AppApi.getInstance().zheKouCloseDJ(id, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        String error = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            String data = GsonUtil.getFieldValue(s, "message");
                            ToastUtil.showToastLong(data);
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
    }

    @Override
    public void widgetClick(View v) {

    }

    String huodong_id = "";

    @Override
    public void doBusiness(Context mContext) {


        // The adapter must exist before the detail load calls notifyDataSetChanged, and it reads
        // discount_type at bind time, so rebound rows follow the latest loaded type.
        rv_sp.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        shangPinAdapter = new CommonAdapter<DjZheKouBean>(this, R.layout.ui_xianshizhekou_fuwu_item, shangPinList) {
            @Override
            protected void convert(final ViewHolder holder, final DjZheKouBean results, int position) {
                GlideLoadUtils.getInstance().glideLoad(DjZheKouActivity.this, results.getPhoto(), holder.<ImageView>getView(R.id.iv_shangpin));


                holder.setText(R.id.tv_goodsname, results.getTitle());
                holder.setText(R.id.tv_price, results.getPrice() + "");
                EditText old_kc = holder.getView(R.id.et_kc);
                // The previous watcher, kept in the view's tag, still points at the bean this row
                // showed before; without removing it, the setText below would fire it and write
                // this bean's stock into that other bean.
                if (old_kc.getTag(R.id.et_kc) instanceof TextWatcher) {
                    old_kc.removeTextChangedListener((TextWatcher) old_kc.getTag(R.id.et_kc));
                }
                holder.setText(R.id.et_kc, results.getSale_sku() + "");
                // discount_value is parsed as a float and truncated for the field, so "85.6" gives
                // 85; a missing or unparsable value leaves both at 0.
                int zhekou = 0;
                float zhekouValue = 0f;
                try {
                    zhekouValue = Float.parseFloat(results.getDiscount_value());
                    zhekou = (int) zhekouValue;
                } catch (Exception e) {

                }
                EditText old_yhjg = holder.getView(R.id.et_yhjg);
                // Removed for the same reason as the stock watcher, before et_yhjg is set.
                if (old_yhjg.getTag(R.id.et_yhjg) instanceof TextWatcher) {
                    old_yhjg.removeTextChangedListener((TextWatcher) old_yhjg.getTag(R.id.et_yhjg));
                }
                // Mode "0" shows zhekou divided by 10 with integer division, 85 giving 8, plus the
                // dazhe and zhe labels; a type other than "0" or "1" leaves et_yhjg, tv_yh,
                // tv_yhfs and tv_dw as the row had them.
                if (discount_type.equals("0")) {

                    holder.setText(R.id.et_yhjg, zhekou / 10 + "");
                    // The stored value is a percentage and 0.5 is added before the cast to round,
                    // for example a price of 200 at 85 gives 170.5, shown as 170; a missing or
                    // bad value counts as 0.
                    double yhj = Float.parseFloat(results.getPrice()) / 100f * zhekouValue + 0.5;
                    holder.setText(R.id.tv_yh, getResources().getString(R.string.youhuijia) + " " + (int) yhj);
                    holder.setText(R.id.tv_yhfs, getResources().getString(R.string.dazhe));
                    holder.setText(R.id.tv_dw, getResources().getString(R.string.zhe));


                } else if (discount_type.equals("1")) {
                    // In mode "1" the field shows the truncated value and tv_yh the price minus
                    // the full value, so price 200 and value "20.5" show 20 and 179.5.
                    holder.setText(R.id.et_yhjg, zhekou + "");
                    holder.setText(R.id.tv_yh, getResources().getString(R.string.youhuijia) + (Float.parseFloat(results.getPrice()) - Float.parseFloat(results.getDiscount_value())));
                    holder.setText(R.id.tv_yhfs, getResources().getString(R.string.jianjia));
                    holder.setText(R.id.tv_dw, getCurrency());
                }
                // Rows built by getZheKouDetail carry sales "0", which is what this shows in the
                // jinrixiaoshou format.
                holder.setText(R.id.tv_num, String.format(getString(R.string.jinrixiaoshou), results.getSales()));

                final EditText et_yhjg = holder.getView(R.id.et_yhjg);
                // A new watcher is added each time a row is bound; the previous one is removed
                // above, before the row text is set.
                TextWatcher yhjgWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // A non-empty edit is stored as the new discount_value and tv_yh is
                        // recomputed: mode "0" gives price / 10 × value, so 200 and 8 show 160.0;
                        // mode "1" gives price − value, so 200 and 20 show 180.0. An empty field
                        // stores "10" and leaves tv_yh unchanged.
                        if (EmptyUtils.isNotEmpty(et_yhjg.getText().toString())) {
                            results.setDiscount_value(et_yhjg.getText().toString());
                            if (discount_type.equals("0")) {
                                holder.setText(R.id.tv_yh, getResources().getString(R.string.youhuijia) + (Float.parseFloat(results.getPrice()) / 10f * Float.parseFloat(results.getDiscount_value())));
                            } else if (discount_type.equals("1")) {
                                holder.setText(R.id.tv_yh, getResources().getString(R.string.youhuijia) + (Float.parseFloat(results.getPrice()) - Float.parseFloat(results.getDiscount_value())));
                            }
                        } else {
                            results.setDiscount_value("10");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                // The tag lets the next bind of this view find and remove this watcher.
                et_yhjg.addTextChangedListener(yhjgWatcher);
                et_yhjg.setTag(R.id.et_yhjg, yhjgWatcher);
                final EditText et_kc = holder.getView(R.id.et_kc);
                TextWatcher kcWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Only non-empty text is stored as sale_sku; clearing the field keeps the
                        // last value.
                        if (EmptyUtils.isNotEmpty(et_kc.getText().toString())) {
                            results.setSale_sku(et_kc.getText().toString());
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
}
