/*
 * Screen for adding a technician or editing one: name, review text, tags, sort order, details, a
 * title picked from a popup, an avatar, a strip of up to five photos and weekly service hours.
 * Started with extras, it reads technician_id and fills the form from the detail request;
 * otherwise the form starts empty. photoList, pickWeek, timeList and pickIndex are shared by the
 * adapters, pickers and save code: photos and picked days drive their strips, and every picked day
 * uses the one slot list. Images upload right after they are picked and the returned values are
 * kept. Save checks the fields, builds a JSON map with a seven-entry serve_time array and posts it
 * to the add or edit endpoint, closing on error "0".
 */
package com.solradex.kgshop.DaoJia.DJShop.DJJiShi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.DaoJia.FuWuGuanLi.FuWuDetailsBean;
import com.solradex.kgshop.DaoJia.FuWuGuanLi.FuWuTimeBean;
import com.solradex.kgshop.GxCode.Shop.pickData;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.FlowLayoutManager;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.PictureSelectorUtils;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JsXinZengActivity extends BaseActivity {

    EditText et_mingcheng;
    EditText et_pingjia;
    TextView et_zhicheng;
    EditText et_touxian;
    EditText et_paixu;
    EditText et_xiangqing;
    ImageView iv_tupian;
    ImageView iv_jiankangzhengming;
    TextView tv_baocun;
    TextView text_cz; //重置
    RecyclerView rl_view;//健康证明
    //服务时间
    RecyclerView rv_week; //周 起始 一 结束日
    RecyclerView rv_time;//时间 起始 结束日
    LinearLayout ll_add;
    /**
     * Photo tiles in display order. An empty string marks the add tile, which is kept as the last
     * entry while fewer than five entries are photos.
     */
    List<String> photoList = new ArrayList<>();
    CommonAdapter<String> photoAdapter;
    /**
     * Set only in onEvent. It stays empty until a title is picked in this visit.
     */
    String zhichengid = "";
    /**
     * On save, null selects the add request and any other value selects the edit request.
     */
    String technician_id;//技师id

    /**
     * Local avatar file from the gallery. The add branch of save requires it together with
     * hpotourl.
     */
    File photo;//上送图片
    /**
     * The whole response body of the avatar upload. It is sent as the avatar value.
     */
    String hpotourl;//成功之后的图片地址
    /**
     * Also written by the photo-strip tiles, so it holds whichever image was picked last through
     * either path.
     */
    File photo_jiankang;//健康证明 上送图片
    String hpotourl_jiangkang;//健康证明 成功之后的图片地址

    /**
     * Picked days as the strings "1" to "7", each being a week adapter position plus one. The
     * server's week "0" is stored here as "7".
     */
    List<String> pickWeek = new ArrayList<>();

    CommonAdapter<String> weekAdapter;
    CommonAdapter<FuWuTimeBean> timeAdapter;
    /**
     * Slots shown in rv_time. On save, every picked day's entry points at this same list, so all
     * picked days get the same hours.
     */
    List<FuWuTimeBean> timeList = new ArrayList<>();

    /**
     * Index into timeList that the open start or end picker writes to. It is set by the row click
     * just before the picker is shown, because the picker's listener runs later.
     */
    int pickIndex = 0;
    @Override
    public int bindLayout() {
        return R.layout.ui_jishi_xinzeng;
    }

    @Override
    public View bindView() {
        return null;
    }
    /**
     * Hour/minute pickers built in setListener. Each writes HH:mm text into the timeList row at
     * pickIndex.
     */
    TimePickerView pvStartTime;
    TimePickerView pvEndTime;
    @Override
    public void initParms(Bundle parms) {

        // Extras mean an existing record: its id is read and the form is loaded asynchronously.
        // Without extras, only the add tile is placed in the photo strip, and the size check stops
        // a second one being added.
        if (EmptyUtils.isNotEmpty(parms)){
            technician_id = parms.getString("technician_id");
            initdata();
        }else {
            if (photoList.size() == 0){
                photoList.add("");
            }
        }
    }

    /**
     * When false, weekAdapter disables the day click areas.
     */
    boolean isEdit = true;
    private void initdata() {
        // The request body is a one-field JSON object built by string concatenation.
        String content = "{\"technician_id\": \""+technician_id+"\"}";
        String requestTag = AppApi.getInstance().djxiangiqng(content, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // A missing error field or any value other than "0" shows the server's message
                // instead of filling the form.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")){
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)){
                        et_mingcheng.setText(GsonUtil.getFieldValue(data,"name"));
                        et_pingjia.setText(GsonUtil.getFieldValue(data,"description"));
                        et_touxian.setText(GsonUtil.getFieldValue(data,"tags"));
                        et_paixu.setText(GsonUtil.getFieldValue(data,"sort"));
                        et_xiangqing.setText(GsonUtil.getFieldValue(data,"intro"));
                        GsonUtil.getFieldValue(data,"technician_title");
                        GlideLoadUtils.getInstance().glideLoad(JsXinZengActivity.this, GsonUtil.getFieldValue(data,"avatar"), iv_tupian);

                        // photos is a JSON array of URL strings. A null or empty result resets the
                        // strip to the add tile alone.
                        ArrayList<String> list = (ArrayList<String>)GsonUtil.parseJsonToList(GsonUtil.getFieldValue(data, "photos"),
                                new TypeToken<List<String>>() {
                                }.getType());

                        if (list != null && list.size() != 0){
                            photoList.clear();
                            photoList.addAll(list);
                            // Five is the cap. With five stored photos no add tile is appended, so
                            // no more can be picked until one is removed.
                            if (photoList.size() < 5){
                                photoList.add("");
                            }
                        }else {
                            photoList.clear();
                            photoList.add("");
                        }
                        // This callback notifies photoAdapter, weekAdapter and timeAdapter, so all
                        // three must already be built when the response arrives.
                        photoAdapter.notifyDataSetChanged();
                        String serve_time = GsonUtil.getFieldValue(data, "serve_time");
                        if (serve_time != null && !serve_time.equals("")){
                            ArrayList<FuWuDetailsBean> xList1 =  (ArrayList<FuWuDetailsBean>)GsonUtil.parseJsonToList(serve_time, new TypeToken<List<FuWuDetailsBean>>() {
                            }.getType());
                            // Only days with at least one slot are marked picked. Week "0" becomes
                            // "7" because the last week label sits at position 6, which the week
                            // adapter matches to "7"; save maps "7" back to week 0.
                            for (int i = 0; i < xList1.size(); i++) {
                                FuWuDetailsBean xBean = xList1.get(i);
                                if (xBean.getTime() != null && xBean.getTime().size() != 0){
                                    if (xBean.getWeek().equals("0")){
                                        pickWeek.add("7");
                                    }else {
                                        pickWeek.add(xBean.getWeek());
                                    }
                                    // timeList is replaced for each such day. The slots of the
                                    // last matching day in the array are therefore the ones shown
                                    // and later sent for every picked day.
                                    timeList.clear();
                                    timeList.addAll(xBean.getTime());
                                }
                            }
                        }
                        weekAdapter.notifyDataSetChanged();
                        timeAdapter.notifyDataSetChanged();

                    }

                }else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }
        });
        addRequestTagList(requestTag);
    }

    /**
     * 服务时间
     */
    private void initFuWuTime() {
        // Each row shows one slot's start and end. Tapping either one opens a half-hour picker,
        // and the delete control removes the row.
        rv_time.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        timeAdapter = new CommonAdapter<FuWuTimeBean>(this,R.layout.ui_time_fuwu,timeList) {
            @Override
            protected void convert(ViewHolder holder, FuWuTimeBean s, int position) {
                holder.setText(R.id.tv_start,s.getStart_at());
                holder.setText(R.id.tv_end,s.getEnd_at());
                holder.setOnClickListener(R.id.tv_start, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row is recorded before the picker opens so that the selection
                        // listener writes into the tapped row.
                        pickIndex = position;
                        List<String> timeArray = new ArrayList<>();
                        // Builds 49 labels: two per hour from 00:00 to 23:30, then 24:00 after the
                        // last hour. For i = 9 the ternary yields the string "09", giving "09:00"
                        // and "09:30". For i = 10 it yields the int 10, giving "10:00".
                        for (int i = 0; i < 24; i++){
                            timeArray.add((i < 10? ("0"+i):i)+":00");
                            timeArray.add((i < 10? ("0"+i):i)+":30");
                            if (i == 23){
                                timeArray.add("24:00");
                            }
                        }
                        OptionsPickerView pvOptions = new OptionsPickerBuilder(JsXinZengActivity.this, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                // options1 indexes timeArray, so index 18 is hour 9's first label
                                // and sets start_at to "09:00".
                                timeList.get(pickIndex).setStart_at(timeArray.get(options1));
                                timeAdapter.notifyDataSetChanged();
                            }
                        }).setCancelText(getString(R.string.quxiao))
                                .setSubmitText(getString(R.string.queding)).build();
                        // Single-column picker; the second and third columns are null.
                        pvOptions.setNPicker(timeArray, null,null);
                        pvOptions.show();
                    }
                });
                holder.setOnClickListener(R.id.tv_end, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same label list and flow as the start picker, but the result goes to
                        // end_at. No check ties the end to the start, so end may be earlier.
                        pickIndex = position;
                        List<String> timeArray = new ArrayList<>();
                        for (int i = 0; i < 24; i++){
                            timeArray.add((i < 10? ("0"+i):i)+":00");
                            timeArray.add((i < 10? ("0"+i):i)+":30");
                            if (i == 23){
                                timeArray.add("24:00");
                            }
                        }
                        OptionsPickerView pvOptions = new OptionsPickerBuilder(JsXinZengActivity.this, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                timeList.get(pickIndex).setEnd_at(timeArray.get(options1));
                                timeAdapter.notifyDataSetChanged();
                            }
                        }).setCancelText(getString(R.string.quxiao))
                                .setSubmitText(getString(R.string.queding)).build();
                        pvOptions.setNPicker(timeArray, null,null);
                        pvOptions.show();
                    }
                });

                holder.setOnClickListener(R.id.ll_detele, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the value captured when the row was bound. The full refresh
                        // rebinds every row, so rows after the removed one get their new
                        // positions.
                        timeList.remove(position);
                        notifyDataSetChanged();
                    }
                });


            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_time.setAdapter(timeAdapter);
        rv_time.setNestedScrollingEnabled(false);
    }

    @Override
    public void initView() {
        initFuWuTime();
    }

    @Override
    public void setListener() {

        initBackBtn();

        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New slots start at 00:00–00:00 and are changed through the row pickers.
                timeList.add(new FuWuTimeBean("00:00","00:00"));
                timeAdapter.notifyDataSetChanged();
            }
        });

        et_zhicheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // et_zhicheng and zhichengid are not set by this call. They are filled only in
                 // onEvent when a pickData event arrives.
                 new PopZhiChen(JsXinZengActivity.this,"fenlei").show(et_zhicheng);
            }
        });

        iv_tupian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnResultCallbackListener<LocalMedia> onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (EmptyUtils.isNotEmpty(result)){
                            // Only the first result is used, and its compressed path is uploaded.
                            // upload's callbacks dismiss the dialog shown here.
                            photo = new File(result.get(0).getCompressPath());
                            showProgressDialog();
                            upload();
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                };
                PictureSelectorUtils.openGallery(JsXinZengActivity.this,onResultCallbackListener);
            }
        });

        iv_jiankangzhengming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnResultCallbackListener<LocalMedia> onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (EmptyUtils.isNotEmpty(result)){
                            // Writes photo_jiankang, the same field the photo-strip tiles use.
                            // uploadZhengming sends the result to hpotourl_jiangkang and
                            // iv_jiankangzhengming.
                            photo_jiankang = new File(result.get(0).getCompressPath());
                            showProgressDialog();
                            uploadZhengming();
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                };
                PictureSelectorUtils.openGallery(JsXinZengActivity.this,onResultCallbackListener);
            }
        });

        tv_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and stop at the first empty field, showing that field's
                // prompt. Text is compared as-is, so a field holding only spaces passes.
                if (et_mingcheng.getText().toString().equals("")){
                    ToastUtil.showToastLong(getString(R.string.qingshurumingcheng));
                    return;
                }
                if (et_pingjia.getText().toString().equals("")){
                    ToastUtil.showToastLong(getString(R.string.qingshurupingjia));
                    return;
                }

                if (et_touxian.getText().toString().equals("")){
                    ToastUtil.showToastLong(getString(R.string.qingshurutouxian));
                    return;
                }
                if (et_paixu.getText().toString().equals("")){
                    ToastUtil.showToastLong(getString(R.string.qingshurupaixu));
                    return;
                }
                if (et_xiangqing.getText().toString().equals("")){
                    ToastUtil.showToastLong(getString(R.string.qingshuruxiangqing));
                    return;
                }
                if (et_xiangqing.getText().toString().equals("")){
                    ToastUtil.showToastLong(getString(R.string.qingshuruxiangqing));
                    return;
                }

                // At least one picked day and one slot are required before either request is
                // built.
                if (pickWeek.size() == 0 || timeList.size() == 0){
                    ToastUtil.showToastLong(getString(R.string.qingxuanzheshijian));
                    return;
                }

                // Add mode requires the avatar to have been uploaded in this visit and at least
                // one real photo. A size of 1 means the strip holds only the add tile.
                if(technician_id == null){ //添加
                    if (photo == null || hpotourl == null || hpotourl.equals("")){
                        ToastUtil.showToastLong(getString(R.string.qingxuanzhetupian));
                        return;
                    }
                    if (photoList == null || photoList.size() <= 1){
                        ToastUtil.showToastLong(getString(R.string.qingshangchuanjiankangma));
                        return;
                    }
                    showProgressDialog();
                    List<String> tujip = new ArrayList<>();
                    tujip.addAll(photoList);
                    // remove(Object) drops only the first empty string, which is the add tile when
                    // one is present.
                    tujip.remove("");
                    Map<String, Object> xmap = new HashMap<>();
                    xmap.put("name", et_mingcheng.getText().toString());
                    xmap.put("avatar", hpotourl);
                    xmap.put("photos", tujip);
                    if (EmptyUtils.isNotEmpty(zhichengid)){
                        xmap.put("title_id", zhichengid);//技师职称
                    }
                    xmap.put("description", et_pingjia.getText().toString());//评价
                    xmap.put("intro", et_xiangqing.getText().toString());
                    xmap.put("sort", et_paixu.getText().toString());//排序，也就是序号
                    xmap.put("tags", et_touxian.getText().toString());//介绍标签

                    // serve_time always has seven entries, week "0" to "6". Day 0 is picked when
                    // pickWeek holds "7". Day j is picked when the list's printed text contains j.
                    // Example: pickWeek ["2","7"] prints "[2, 7]", so weeks 0 and 2 get timeList
                    // and the other five get an empty list.
                    List<Map<String, Object>> xList = new ArrayList<>();
                    for (int j = 0; j < 7; j++) {
                        Map<String, Object> xmap1 = new HashMap<>();
                        if (j == 0) {
                            if (pickWeek.toString().contains("7")) {
                                xmap1.put("week", j+"");
                                xmap1.put("time", timeList);
                            } else {
                                xmap1.put("week", j+"");
                                xmap1.put("time", new ArrayList<>());
                            }
                        } else {
                            if (pickWeek.toString().contains(j + "")) {
                                xmap1.put("week", j+"");
                                xmap1.put("time", timeList);
                            } else {
                                xmap1.put("week", j+"");
                                xmap1.put("time", new ArrayList<>());
                            }
                        }
                        xList.add(xmap1);
                    }
                    xmap.put("serve_time",xList);


                    String jstr = GsonUtil.parseMapToJson(xmap);

                    String requestTag = AppApi.getInstance().djXZjishi(jstr, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.d(TAG, "onSuccess: "+s);
                            String error = GsonUtil.getFieldValue(s, "error");
                            if (EmptyUtils.isNotEmpty(error) && error.equals("0")){

                                // Success closes the screen. In every onSuccess case the dialog is
                                // dismissed and the server message is shown.
                                finish();
                            }
                            dismissProgressDialog();
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // On a network failure only the dialog is dismissed; the form keeps
                            // what was entered, so save can be tapped again.
                            dismissProgressDialog();
                        }
                    });
                    addRequestTagList(requestTag);
                }else {
                    Map<String, Object> xmap = new HashMap<>();
                    xmap.put("name", et_mingcheng.getText().toString());
                    // In edit mode avatar is sent only when a new one was uploaded in this visit;
                    // otherwise the field is left out of the body.
                    if (photo != null && hpotourl != null && !hpotourl.equals("")){
                        xmap.put("avatar", hpotourl);//头像url
                    }

                    List<String> tujip = new ArrayList<>();
                    tujip.addAll(photoList);
                    // Unlike the add branch, every empty string is removed here. At least one real
                    // photo must remain, or the photo prompt is shown and nothing is sent.
                    Iterator<String> it = tujip.iterator();
                    while(it.hasNext()){
                        String x = it.next();
                        if(x.equals("")){
                            it.remove();
                        }
                    }

                    if (tujip.size() <= 0){
                        ToastUtil.showToastLong(getString(R.string.qingshangchuanjiankangma));
                        return;
                    }
                    xmap.put("photos", tujip);

                    xmap.put("description", et_pingjia.getText().toString());//评价

                    xmap.put("intro", et_xiangqing.getText().toString());
                    xmap.put("sort", et_paixu.getText().toString());//排序，也就是序号
                    xmap.put("tags", et_touxian.getText().toString());//介绍标签

                    // zhichengid is the cate_id of the title picked in PopZhiChen; it is left out when none was picked.
                    if (EmptyUtils.isNotEmpty(zhichengid)){
                        xmap.put("title_id", zhichengid);//技师职称
                    }
                    xmap.put("technician_id",technician_id);

                    // Same seven-entry serve_time layout and day matching as the add request.
                    List<Map<String, Object>> xList = new ArrayList<>();
                    for (int j = 0; j < 7; j++) {
                        Map<String, Object> xmap1 = new HashMap<>();
                        if (j == 0) {
                            if (pickWeek.toString().contains("7")) {
                                xmap1.put("week", j+"");
                                xmap1.put("time", timeList);
                            } else {
                                xmap1.put("week", j+"");
                                xmap1.put("time", new ArrayList<>());
                            }
                        } else {
                            if (pickWeek.toString().contains(j + "")) {
                                xmap1.put("week", j+"");
                                xmap1.put("time", timeList);
                            } else {
                                xmap1.put("week", j+"");
                                xmap1.put("time", new ArrayList<>());
                            }
                        }
                        xList.add(xmap1);
                    }
                    xmap.put("serve_time",xList);


                    String jstr = GsonUtil.parseMapToJson(xmap);
                    showProgressDialog();
                    String requestTag = AppApi.getInstance().djBJjishi(jstr, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.d(TAG, "onSuccess: "+s);
                            String error = GsonUtil.getFieldValue(s, "error");
                            if (EmptyUtils.isNotEmpty(error) && error.equals("0")){
                                finish();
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
                    addRequestTagList(requestTag);
                }

            }
        });

        text_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the text fields, both images, the photos, slots and days. zhichengid,
                // et_zhicheng, hpotourl_jiangkang and technician_id are kept, so after a reset
                // during an edit, save still sends the edit request.
                et_mingcheng.setText("");
                et_pingjia.setText("");
                et_touxian.setText("");
                et_paixu.setText("");
                et_xiangqing.setText("");
                Glide.with(JsXinZengActivity.this.getApplicationContext()).load(R.mipmap.icon_add_pic).into(iv_tupian);
                photo = null;
                photo_jiankang = null;
                hpotourl = null;
                Glide.with(JsXinZengActivity.this.getApplicationContext()).load(R.mipmap.icon_add_pic).into(iv_jiankangzhengming);
                photoList.clear();
                // The add tile is restored so the strip still offers a way to pick photos.
                photoList.add("");
                photoAdapter.notifyDataSetChanged();

                timeList.clear();
                timeAdapter.notifyDataSetChanged();

                pickWeek.clear();
                weekAdapter.notifyDataSetChanged();
            }
        });


        //起始时间选择
        pvStartTime = new TimePickerBuilder(JsXinZengActivity.this, new OnTimeSelectListener() {
            // Runs with the picked Date. setType below enables only the hour and minute columns,
            // and getTime turns the Date into HH:mm for the row at pickIndex, which must still
            // exist in timeList.
            @Override
            public void onTimeSelect(Date date, View v) {
                timeList.get(pickIndex).setStart_at(getTime(date));
                timeAdapter.notifyDataSetChanged();
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setTitleText(getResources().getString(R.string.xuanzekaishi))
                .isCenterLabel(true)
                .build();
        //结束时间选择
        pvEndTime = new TimePickerBuilder(JsXinZengActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                timeList.get(pickIndex).setEnd_at(getTime(date));
                timeAdapter.notifyDataSetChanged();
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setTitleText(getResources().getString(R.string.xuanzejieshu))
                .isCenterLabel(true)
                .build();
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        /**
         * 技师照片
         */
        rl_view.setLayoutManager(new FlowLayoutManager(this,false));
        // An empty string draws the add icon with no close button. Any other string is loaded as
        // an image URL with its close button shown.
        photoAdapter = new CommonAdapter<String>(this,R.layout.item_photo_dj,photoList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setVisible(R.id.tv_text,false);
                if (s.equals("")){
                    holder.setVisible(R.id.iv_close,false);
                    Glide.with(JsXinZengActivity.this.getApplicationContext()).load(R.mipmap.icon_add_pic).into((ImageView) holder.getView(R.id.iv_fuwu_tupian));
                }else {
                    holder.setVisible(R.id.iv_close,true);
                    Glide.with(JsXinZengActivity.this.getApplicationContext()).load(s).into((ImageView) holder.getView(R.id.iv_fuwu_tupian));
                }
                holder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // After removing, an add tile is appended when the last entry is a photo.
                        // Example: five photos with no add tile become four photos plus the add
                        // tile.
                        photoList.remove(position);
                        if (!photoList.get(photoList.size()-1).equals("")){
                            photoList.add("");
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                });

                holder.setOnClickListener(R.id.iv_fuwu_tupian, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the add tile opens the gallery; tapping a photo tile does nothing.
                        if (s.equals("")){
                            OnResultCallbackListener<LocalMedia> onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    if (EmptyUtils.isNotEmpty(result)){
                                        photo_jiankang = new File(result.get(0).getCompressPath());
                                        showProgressDialog();
                                        // uploadjiankang replaces the add tile with the returned
                                        // URL.
                                        uploadjiankang();
                                    }

                                }

                                @Override
                                public void onCancel() {

                                }
                            };
                            PictureSelectorUtils.openGallery(JsXinZengActivity.this,onResultCallbackListener);
                        }
                    }
                });

            }
        };
        rl_view.setAdapter(photoAdapter);

        /**
         * 服务时间 周
         */
        List<String> weekList = new ArrayList<>(Arrays.asList(getString(R.string.week1),getString(R.string.week2),getString(R.string.week3),getString(R.string.week4),getString(R.string.week5),getString(R.string.week6),getString(R.string.week7)));
        rv_week.setLayoutManager(new FlowLayoutManager(this,false));
        weekAdapter = new CommonAdapter<String>(this,R.layout.ui_week_listitem,weekList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_week,s);
                // A day shows as checked when its number is in pickWeek. Tapping toggles the
                // number and redraws all seven rows.
                if (pickWeek.contains((position+1)+"")){
                    holder.setBackgroundRes(R.id.tv_week,R.drawable.bg_week_checked);
                    holder.setVisible(R.id.iv_check,true);
                }else {
                    holder.setBackgroundRes(R.id.tv_week,R.drawable.bg_week_check);
                    holder.setVisible(R.id.iv_check,false);
                }

                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (pickWeek.contains((position+1)+"")){
                            // pickWeek is a List<String>, so remove with a String removes by
                            // value, not by index.
                            pickWeek.remove((position+1)+"");
                        }else {
                            pickWeek.add((position+1)+"");
                        }
                        notifyDataSetChanged();
                    }
                });

                if (!isEdit){
                    holder.getView(R.id.ll_click).setEnabled(false);
                }else{
                    holder.getView(R.id.ll_click).setEnabled(true);
                }

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_week.setAdapter(weekAdapter);
        rv_week.setNestedScrollingEnabled(false);
    }
    /**
     * Delivered on the main thread for pickData events. It shows the title text and keeps its
     * cate_id for the title_id sent on save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(pickData event) {
        et_zhicheng.setText(event.getTitle());
        zhichengid = event.getCate_id();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads photo_jiankang. On error "0" it replaces the last tile, which is the add tile that
     * opened the gallery, with data.img, then re-adds an add tile while there are fewer than five
     * entries.
     */
    public void uploadjiankang() {
        List<File> files = new ArrayList<>();
        files.add(photo_jiankang);
        String requestTag = AppApi.getInstance().upload_json(files, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // When photo_jiankang is empty the response is ignored, but the dialog is still
                // dismissed.
                if (EmptyUtils.isNotEmpty(photo_jiankang)) {
                    Log.d(TAG, "onSuccess: "+s);
                    String error = GsonUtil.getFieldValue(s, "error");
                    if (EmptyUtils.isNotEmpty(error) && error.equals("0")){
                        String data = GsonUtil.getFieldValue(s, "data");
                        // Assumes the last entry is the add tile. Example: ["a", ""] becomes ["a",
                        // "b"], and then "" is appended because the size 2 is under 5.
                        photoList.remove(photoList.size()-1);
                        photoList.add(GsonUtil.getFieldValue(data,"img"));
                        if (photoList.size() < 5){
                            photoList.add("");
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        });
        addRequestTagList(requestTag);

    }

    /**
     * Same upload call as uploadjiankang, but the returned data.img goes to hpotourl_jiangkang and
     * iv_jiankangzhengming instead of photoList.
     */
    private void uploadZhengming() {
        List<File> files = new ArrayList<>();
        files.add(photo_jiankang);
        String requestTag = AppApi.getInstance().upload_json(files, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (EmptyUtils.isNotEmpty(photo_jiankang)) {
                    String error = GsonUtil.getFieldValue(s, "error");
                    if (EmptyUtils.isNotEmpty(error) && error.equals("0")){
                        hpotourl_jiangkang = GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"),"img");
                        Glide.with(JsXinZengActivity.this.getApplicationContext()).load(hpotourl_jiangkang).into(iv_jiankangzhengming);
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        });
        addRequestTagList(requestTag);
    }

    /**
     * The avatar goes through AppApi.upload rather than upload_json. The whole response body is
     * stored as hpotourl, and the preview loads the local file rather than the returned value.
     */
    public void upload() {
        List<File> files = new ArrayList<>();
        files.add(photo);
        String requestTag = AppApi.getInstance().upload(files, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                hpotourl = s;
                Glide.with(JsXinZengActivity.this.getApplicationContext()).load(photo).into(iv_tupian);
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        });
        addRequestTagList(requestTag);

    }

    /**
     * Formats in 24-hour HH:mm with the default locale and time zone. Example: half past nine in
     * the evening gives "21:30".
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }
}
