/*
 * Shows the shop's technicians in a list. Each row can switch its technician between open and
 * closed, open the edit screen, or, when the screen was launched with a service, be picked and
 * returned to the caller. initParms reads the launch extras, and doBusiness builds the adapter
 * over jishiList. Every onResume calls initdata, which queries either the technicians available at
 * yuyueTime or the full list, refills jishiList and refreshes the adapter. A toggle that the
 * server accepts reruns initdata, so the list is refetched after each accepted change.
 */
package com.solradex.kgshop.DaoJia.DJShop.DJJiShi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class JiShiActivity extends BaseActivity {

    /**
     * Filled and cleared by JiShiActivity$$ViewBinder through direct field assignment, so this
     * field and text_xz cannot be private.
     */
    @BindView(R.id.rl_view)
    RecyclerView rl_view;

    @BindView(R.id.text_xz)
    TextView text_xz;

    /**
     * Backing list for the adapter. initdata clears and refills it in place rather than
     * reassigning it.
     */
    List<JiShiBean> jishiList = new ArrayList<>();
    /**
     * A non-empty value turns a row tap into "pick this technician and return"; when it is empty,
     * row taps do nothing.
     */
    String fuwu = "";
    /**
     * Expected as a date and a time separated by one space. A non-empty value makes initdata use
     * the availability query.
     */
    String yuyueTime = "";

    @Override
    public void initParms(Bundle parms) {
        // Defaults stay in place when there is no bundle; a bundle without a "time" key leaves
        // yuyueTime null, which initdata treats like empty.
        if (EmptyUtils.isNotEmpty(parms)) {
            fuwu = parms.getString("fuwu");
            yuyueTime = parms.getString("time");
        }
    }


    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_jishi_list;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        initBackBtn();
        // Opens the editor without a technician_id extra, unlike the row's edit button, which
        // passes one.
        text_xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(JiShiActivity.this, JsXinZengActivity.class);
                startActivity(mIntent);

            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means technicians added or edited in JsXinZengActivity appear
        // when the user comes back.
        initdata();
    }

    CommonAdapter<JiShiBean> orderCommonAdapter;

    @Override
    public void doBusiness(Context mContext) {

        rl_view.setLayoutManager(new LinearLayoutManager(this));
        orderCommonAdapter = new CommonAdapter<JiShiBean>(this, R.layout.ui_jishi_item, jishiList) {

            @Override
            protected void convert(ViewHolder holder, final JiShiBean results, int position) {
                holder.setText(R.id.tv_zhicheng, results.getName());
                holder.setText(R.id.tv_pingjia, results.getDescription());
                holder.setText(R.id.tv_jianjie, results.getIntro());
                GlideLoadUtils.getInstance().glideLoad(JiShiActivity.this, results.getAvatar(), (ImageView) holder.getView(R.id.iv_head));//头像
                // Exactly one of the two toggle buttons is visible: closed "0" shows tv_tingyong,
                // and any other value, including "1", shows tv_qiyong.
                if (results.getClosed().equals("0")) {
                    holder.setVisible(R.id.tv_qiyong, false);
                    holder.setVisible(R.id.tv_tingyong, true);
                } else {
                    holder.setVisible(R.id.tv_qiyong, true);
                    holder.setVisible(R.id.tv_tingyong, false);
                }
                // Both toggle buttons run the same logic. closed "0" is sent as "1", and anything
                // else is sent as "0", so each tap flips the current server value.
                holder.setOnClickListener(R.id.tv_qiyong, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
//启用停用  打开关闭(合并一起了)
                        String status = "0";
                        if (results.getClosed().equals("0")) {
                            status = "1";
                        } else {
                            status = "0";
                        }
                        // The body is built by string concatenation; for id 12 with closed "0" it
                        // becomes {"technician_id":"12","closed":"1"}.
                        String s = "{\"technician_id\":\"" + results.getTechnician_id() + "\"," +
                                "\"closed\":\"" + status + "\"}";
                        String request = AppApi.getInstance().djBJjishi(s,
                                new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        Log.d(TAG, "onSuccess: " + s);
                                        String error = GsonUtil.getFieldValue(s, "error");
                                        // Only error "0" triggers a reload; the server's message
                                        // is toasted whether or not the change succeeded.
                                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                                            initdata();
                                        }
                                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        dismissProgressDialog();
                                    }
                                });
                        addRequestTagList(request);
                    }
                });
                // Mirrors the tv_qiyong handler line for line, so any change to the toggle request
                // must be made in both places.
                holder.setOnClickListener(R.id.tv_tingyong, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
//启用停用  打开关闭(合并一起了)
                        String status = "0";
                        if (results.getClosed().equals("0")) {
                            status = "1";
                        } else {
                            status = "0";
                        }
                        String s = "{\"technician_id\":\"" + results.getTechnician_id() + "\"," +
                                "\"closed\":\"" + status + "\"}";
                        String request = AppApi.getInstance().djBJjishi(s,
                                new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        Log.d(TAG, "onSuccess: " + s);
                                        String error = GsonUtil.getFieldValue(s, "error");
                                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                                            initdata();
                                        }
                                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        dismissProgressDialog();
                                    }
                                });
                        addRequestTagList(request);
                    }
                });
                // Passing technician_id opens JsXinZengActivity on this technician, not on a blank
                // form.
                holder.setOnClickListener(R.id.tv_bianji, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(JiShiActivity.this, JsXinZengActivity.class);
                        mIntent.putExtra("technician_id", results.getTechnician_id());
                        startActivity(mIntent);
                    }
                });
                // Picking works only when the screen was opened with fuwu. It returns name, avatar
                // (as "image"), sort and technician_id with result code 2, then closes the screen.
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!fuwu.equals("")) {
                            Intent intent = new Intent();
                            intent.putExtra("name", results.getName());
                            intent.putExtra("image", results.getAvatar());
                            intent.putExtra("sort", results.getSort());
                            intent.putExtra("technician_id", results.getTechnician_id());
                            setResult(2, intent);
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                // Item ids are simply positions, so they change whenever the list is reordered or
                // refilled.
                return position;
            }
        };
        rl_view.setAdapter(orderCommonAdapter);
    }


    /**
     * Chooses between two endpoints: the busy/availability list when yuyueTime is set, and the
     * full technician list otherwise. Either way the response replaces jishiList and redraws the
     * list.
     */
    public void initdata() {
        if(yuyueTime!=null && !yuyueTime.equals("")){
            //有预约时间 查可以预约的技师
            Map map = new HashMap();

            try {
                // A value "D T" gives date "D" and time "T". Without a space, split[1] throws, the
                // catch swallows it, and the request goes out with only "date".
                String[] split = yuyueTime.split(" ");
                map.put("date", split[0]);
                map.put("time", split[1]);
            }catch (Exception e){

            }
            String s = GsonUtil.parseMapToJson(map);
            String request = AppApi.getInstance().djJSlist_busy(s, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    String error = GsonUtil.getFieldValue(s, "error");
                    if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            String data = GsonUtil.getFieldValue(s, "data");
                            if (EmptyUtils.isNotEmpty(data)) {
                                GsonUtil.getFieldValue(data, "items");
                                jishiList.clear();
                                // In this branch the technician array is parsed straight from the
                                // data field.
                                jishiList.addAll(GsonUtil.jsonToArrayList(data, JiShiBean.class));
                                orderCommonAdapter.notifyDataSetChanged();

                            }
                        } else {
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                        }
                    } else {
                        // A non-zero error from the availability query shows the server's message
                        // and leaves the current list untouched.
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
            });
            addRequestTagList(request);
        }else {
            // The full-list query is sent with an empty body.
            String request = AppApi.getInstance().djJSlist("", new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    String error = GsonUtil.getFieldValue(s, "error");
                    if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            String data = GsonUtil.getFieldValue(s, "data");
                            if (EmptyUtils.isNotEmpty(data)) {
                                // The full list sits one level deeper than in the availability
                                // branch, under data.items.
                                String items = GsonUtil.getFieldValue(data, "items");
                                jishiList.clear();
                                jishiList.addAll(GsonUtil.jsonToArrayList(items, JiShiBean.class));
                                orderCommonAdapter.notifyDataSetChanged();

                            }
                        } else {
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                        }
                    }
                }
            });
            addRequestTagList(request);
        }

    }
}
