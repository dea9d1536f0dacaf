/*
 * Screen for creating a new home service or editing an existing one. It collects text fields,
 * price-spec rows, two photo lists, weekdays and time slots, then posts them as JSON through
 * AppApi. initParms picks the mode: a bundle supplies fuwuID, shows the technician and
 * shelf-status rows and loads the saved record through initData; no bundle seeds both photo lists
 * with one empty placeholder. doBusiness builds adapters over shared lists that click handlers,
 * pickers and upload callbacks change before notifying. Saving calls submit when fuwuID is null
 * and editsubmit otherwise, and editsubmit also posts the chosen technician ids.
 */
package com.solradex.kgshop.DaoJia.FuWuGuanLi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.DaoJia.DJShop.DJJiShi.JiShiBean;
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
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddFuWuActivity extends BaseActivity {
    @BindView(R.id.et_fenlei)
    TextView et_fenlei;

    @BindView(R.id.et_fuwumingcheng)
    EditText et_fuwumingcheng;

    @BindView(R.id.et_fuwujianjie)
    EditText et_fuwujianjie;

    @BindView(R.id.et_fuwushuoming)
    EditText et_fuwushuoming;

    @BindView(R.id.et_fuwujiage)
    EditText et_fuwujiage;
    @BindView(R.id.et_fuwudanwei)
    EditText et_fuwudanwei;
    @BindView(R.id.et_paixu)
    EditText et_paixu;
    @BindView(R.id.rl_guige)
    RecyclerView rl_guige;
    @BindView(R.id.ll_add_fuwu)
    LinearLayout ll_add_fuwu;
    @BindView(R.id.iv_fuwu_fengmian)
    ImageView iv_fuwu_fengmian;
    @BindView(R.id.iv_fuwu_tupian)
    ImageView iv_fuwu_tupian;
    @BindView(R.id.rv_week)
    RecyclerView rv_week;
    @BindView(R.id.rl_view)
    RecyclerView rl_view;
    @BindView(R.id.et_guanlianjishi)
    TextView et_guanlianjishi;
    @BindView(R.id.ll_guanlianjishi)
    LinearLayout ll_guanlianjishi;
    @BindView(R.id.ll_jiage)
    LinearLayout ll_jiage;
    @BindView(R.id.v_jiage)
    View v_jiage;
    @BindView(R.id.tv_baocun)
    TextView tv_baocun;
    @BindView(R.id.text_xz)
    TextView text_xz;
    @BindView(R.id.rl_view_fengmian)
    RecyclerView rl_view_fengmian;
    @BindView(R.id.rv_time)
    RecyclerView rv_time;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.ll_zhuangtai)
    LinearLayout ll_zhuangtai;
    @BindView(R.id.iv_zhuangtai)
    ImageView iv_zhuangtai;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Not bound like the other views; initView looks it up by id and fills it with getCurrency().
     */
    private TextView tvCurrency;

    /**
     * Adapter for the spec rows; it renders config, and its text watchers write edits back into
     * the same GuiGeBean objects.
     */
    CommonAdapter<GuiGeBean> commonAdapter;
    /**
     * Renders photoList as a flow of service photos, where an empty string is drawn as the
     * add-photo tile.
     */
    CommonAdapter<String> photoAdapter;
    /**
     * Renders photo_fengmian_List the same way as photoAdapter, but uploads from its add tile go
     * through upload type 3.
     */
    CommonAdapter<String> photo_fengmian_Adapter;
    /**
     * Renders the seven weekday labels; the selected days are kept separately in pickWeek.
     */
    CommonAdapter<String> weekAdapter;
    /**
     * Renders timeList; each row's start and end labels open a half-hour picker that writes into
     * that row.
     */
    CommonAdapter<FuWuTimeBean> timeAdapter;
    /**
     * Local cover file from the last gallery pick; only the uploaded URL in fengmianphotourl is
     * sent to the server.
     */
    File fengmianphoto;
    /**
     * Local service photo file from the last gallery pick; the uploaded URL ends up in photoList,
     * not here.
     */
    File tupianphoto;
    /**
     * Server URL returned by upload type 1. submit refuses to save while it is null, and
     * editsubmit sends logo only when it is set.
     */
    String fengmianphotourl;
    /**
     * Category id sent as category_id; set by initData or onEvent, and left unchanged by the reset
     * button.
     */
    String fenleiID;
    /**
     * Hour-and-minute pickers that write the chosen time into timeList at pickIndex.
     */
    TimePickerView pvStartTime, pvEndTime;
    /**
     * Row of timeList that the next picker selection writes into; each row click sets it before
     * opening its picker.
     */
    int pickIndex = 0;
    /**
     * Null means create mode; it decides between submit and editsubmit and is sent as serve_id
     * when editing.
     */
    String fuwuID;
    /**
     * While true, the weekday items accept clicks; convert applies it each time a weekday row is
     * bound.
     */
    boolean isEdit = true;

    /**
     * Service photo URLs plus one trailing "" placeholder for the add tile, which is kept while
     * there are fewer than 5 entries. Example: with 4 URLs an upload gives [u1..u5] and no
     * placeholder, so 5 photos is the cap. Must never be empty, because submit, editsubmit and the
     * close handler read the last element.
     */
    List<String> photoList = new ArrayList<>();
    /**
     * Cover photo URLs with the same trailing-placeholder rule and 5-entry cap as photoList;
     * upload type 3 removes its last element unconditionally, so it must never be empty.
     */
    List<String> photo_fengmian_List = new ArrayList<>();
    /**
     * Selected days as strings "1" to "7", equal to the weekday label position plus one; the
     * server's week "0" is stored here as "7".
     */
    List<String> pickWeek = new ArrayList<>();
    /**
     * Spec rows, edited in place by the row text watchers and sent as sku.
     */
    List<GuiGeBean> config = new ArrayList<>();

    /**
     * One shared list of start/end slots that is sent for every selected weekday.
     */
    List<FuWuTimeBean> timeList = new ArrayList<>();

    /**
     * Technicians linked to the service, filled from the saved record or from the AddJiShiActivity
     * result. Only editsubmit sends their ids.
     */
    List<JiShiBean> jishiseleteList = new ArrayList<>();

    /**
     * Shelf-status toggle; true when the saved record has closed "1", and sent as the boolean
     * closed by editsubmit.
     */
    boolean zhuangtai = false;

    /**
     * Receives a chosen category over EventBus on the main thread. The id is replaced only when
     * the item carries one, so a title without an id keeps the previous fenleiID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FuWuLeiBieBean item) {
        if (EmptyUtils.isNotEmpty(item.getCategory_id())) {
            fenleiID = item.getCategory_id();
            et_fenlei.setText(item.getTitle());
        } else {
            et_fenlei.setText(item.getTitle());
        }
    }

    /**
     * Loads the saved service by fuwuID and fills every form control and list from the response's
     * data object.
     */
    private void initData() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("serve_id", fuwuID);
        String result = GsonUtil.parseMapToJson(map);

        addRequestTagList(AppApi.getInstance().djfuwuXiangqing(result,
                new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(s, "error");
                        dismissProgressDialog();
                        // Only error "0" fills the form; any other value just dismisses the dialog
                        // and leaves the form empty.
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            //解析正确 1为错误
                            String data = GsonUtil.getFieldValue(s, "data");
                            // The base price row is hidden when editing, and editsubmit neither
                            // checks nor sends price; prices then come only from the sku rows.
                            ll_jiage.setVisibility(View.GONE);
                            v_jiage.setVisibility(View.GONE);
                            String category = GsonUtil.getFieldValue(data, "category");
                            String fenlei = GsonUtil.getFieldValue(category, "title");
                            et_fenlei.setText(fenlei);
                            //分类id
                            String category_id = GsonUtil.getFieldValue(category, "category_id");
                            fenleiID = category_id;
                            //服务名称
                            et_fuwumingcheng.setText(GsonUtil.getFieldValue(data, "title"));
                            //服务简介
                            et_fuwujianjie.setText(GsonUtil.getFieldValue(data, "description"));
                            //服务说明     intro
                            et_fuwushuoming.setText(GsonUtil.getFieldValue(data, "intro"));
                            //服务价格
                            et_fuwujiage.setText(GsonUtil.getFieldValue(data, "price"));
                            //服务单位
                            et_fuwudanwei.setText(GsonUtil.getFieldValue(data, "unit"));
                            //服务排序
                            et_paixu.setText(GsonUtil.getFieldValue(data, "sort"));
                            //获取规格
                            String sku = GsonUtil.getFieldValue(data, "sku");
                            //获取上下架状态
                            String closed = GsonUtil.getFieldValue(data, "closed");
                            // closed "1" turns the toggle on; any other value turns it off.
                            if (closed.equals("1")) {
                                zhuangtai = true;
                                iv_zhuangtai.setImageResource(R.mipmap.icon_setting_checked);
                            } else {
                                zhuangtai = false;
                                iv_zhuangtai.setImageResource(R.mipmap.icon_setting_check);
                            }
                            //获取关联技师列表
                            String technicians = GsonUtil.getFieldValue(data, "technicians");
                            jishiseleteList = GsonUtil.jsonToArrayList(technicians, JiShiBean.class);
                            //填充技师信息
                            String id = "";
                            // Joins technician names with a trailing comma, e.g. A and B gives
                            // "A,B,".
                            for (int i = 0; i < jishiseleteList.size(); i++) {
                                String jishiname = jishiseleteList.get(i).getName();
                                id = id + jishiname + ",";
                            }
                            //显示技师信息
                            et_guanlianjishi.setText(id);
                            //规格
                            ArrayList<GuiGeBean> configdata = GsonUtil.jsonToArrayList(sku, GuiGeBean.class);
                            // Appends the saved specs to config rather than replacing it.
                            config.addAll(configdata);
                            commonAdapter.notifyDataSetChanged();
                            //封面
                            String logo = GsonUtil.getFieldValue(data, "logo");
                            GlideLoadUtils.getInstance().glideLoad(AddFuWuActivity.this, logo, iv_fuwu_fengmian);
                            //获取服务图片
                            String photos = GsonUtil.getFieldValue(data, "photos");
                            List<String> phoneslist = GsonUtil.parseJsonToList(photos, new TypeToken<List<String>>() {
                            }.getType());
                            // Rebuilds photoList with the placeholder rule: 2 URLs give [u1, u2,
                            // ""], 5 URLs give no placeholder, and none give [""].
                            if (phoneslist != null && phoneslist.size() != 0) {
                                photoList.clear();
                                photoList.addAll(phoneslist);
                                if (photoList.size() < 5) {
                                    photoList.add("");
                                }
                            } else {
                                //当没有图片的时候
                                photoList.clear();
                                photoList.add("");
                            }
                            photoAdapter.notifyDataSetChanged();

                            String fengmianphotos = GsonUtil.getFieldValue(data, "cover");
                            List<String> fengmianphoneslist = GsonUtil.parseJsonToList(fengmianphotos, new TypeToken<List<String>>() {
                            }.getType());
                            // Same rebuild for the cover list, so both lists keep the invariant
                            // that they are never empty.
                            if (fengmianphoneslist != null && fengmianphoneslist.size() != 0) {
                                photo_fengmian_List.clear();
                                photo_fengmian_List.addAll(fengmianphoneslist);
                                if (photo_fengmian_List.size() < 5) {
                                    photo_fengmian_List.add("");
                                }
                            } else {
                                //当没有图片的时候
                                photo_fengmian_List.clear();
                                photo_fengmian_List.add("");
                            }
                            photo_fengmian_Adapter.notifyDataSetChanged();


                            //填充服务图片
                            if (phoneslist != null && phoneslist.size() != 0) {
                                // The first service photo is also shown in the single
                                // iv_fuwu_tupian preview.
                                GlideLoadUtils.getInstance().glideLoad(AddFuWuActivity.this, phoneslist.get(0), iv_fuwu_tupian);
                            }
                            //填充服务时间列表
                            String serve_time = GsonUtil.getFieldValue(data, "serve_time");
                            List<FuWuDetailsBean> serve_timelist = GsonUtil.parseJsonToList(serve_time, new TypeToken<List<FuWuDetailsBean>>() {
                            }.getType());
                            // Every day with slots is added to pickWeek, but timeList is cleared
                            // for each such day, so after the loop it holds only the last such
                            // day's slots; the form edits one slot list shared by all days.
                            for (int i = 0; i < serve_timelist.size(); i++) {
                                FuWuDetailsBean item = serve_timelist.get(i);
                                if (item.getTime() != null && item.getTime().size() != 0) {
                                    //周一到周日
                                    if (item.getWeek().equals("0")) {
                                        pickWeek.add("7");
                                    } else {
                                        pickWeek.add(item.getWeek());
                                    }
                                    //周一到周日的时间
                                    timeList.clear();
                                    timeList.addAll(item.getTime());
                                }
                            }
                            weekAdapter.notifyDataSetChanged();
                            timeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgressDialog();
                    }
                }));

    }

    /**
     * A non-empty bundle means edit mode: fuwuID is taken from it and the record is loaded.
     * Otherwise the screen starts blank in create mode.
     */
    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            fuwuID = parms.getString("fuwuID");
            ll_guanlianjishi.setVisibility(View.VISIBLE);
            ll_zhuangtai.setVisibility(View.VISIBLE);
            initData();
            tv_title.setText(getString(R.string.bianji));
        } else {
            ll_guanlianjishi.setVisibility(View.GONE);
            ll_zhuangtai.setVisibility(View.GONE);
            tv_title.setText(getString(R.string.xinzeng));
            //初始化列表图片
            photoList.clear();
            // Seeding the placeholders puts the add tile on screen and keeps the lists non-empty,
            // which the save methods and upload type 3 rely on.
            photoList.add("");
            photo_fengmian_List.clear();
            photo_fengmian_List.add("");
        }

    }

    @Override
    public int bindLayout() {
        return R.layout.ui_add_fuwu;
    }

    @Override
    public void initView() {
        tvCurrency = findViewById(R.id.tv_currency);
        tvCurrency.setText(getCurrency());

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setListener() {
        iv_zhuangtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips zhuangtai and swaps the icon so the image always shows the flag's current
                // value.
                if (zhuangtai) {
                    zhuangtai = false;
                    iv_zhuangtai.setImageResource(R.mipmap.icon_setting_check);
                } else {
                    zhuangtai = true;
                    iv_zhuangtai.setImageResource(R.mipmap.icon_setting_checked);
                }
            }
        });
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New slots start at "00:00"-"00:00". The save check rejects equal times, so the
                // user must change the row before saving.
                timeList.add(new FuWuTimeBean("00:00", "00:00"));
                timeAdapter.notifyDataSetChanged();
            }
        });
        //清空所有数据
        text_xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空分类text
                et_fenlei.setText("");
                //清空服务名称
                et_fuwumingcheng.setText("");
                //清空服务简介
                et_fuwujianjie.setText("");
                //清空服务说明
                et_fuwushuoming.setText("");
                //清空服务价格
                et_fuwujiage.setText("");
                //清空服务单位
                et_fuwudanwei.setText("");
                //清空服务排序
                et_paixu.setText("");
                //清空服务规格
                config.clear();
                commonAdapter.notifyDataSetChanged();
                //清空封面
                iv_fuwu_fengmian.setImageResource(R.mipmap.icon_add_pic);
                //清空图片
                iv_fuwu_tupian.setImageResource(R.mipmap.icon_add_pic);
                fengmianphoto = null;
                fengmianphotourl = null;
                tupianphoto = null;
                pickWeek.clear();
                weekAdapter.notifyDataSetChanged();
                et_guanlianjishi.setText("");
                jishiseleteList.clear();
                timeList.clear();
                timeAdapter.notifyDataSetChanged();
                //清空服务图片
                photoList.clear();
                photoList.add("");
                photoAdapter.notifyDataSetChanged();
                //清空封面图片
                photo_fengmian_List.clear();
                photo_fengmian_List.add("");
                photo_fengmian_Adapter.notifyDataSetChanged();
            }
        });
        //选择技师
        et_guanlianjishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gongyi = new Intent(AddFuWuActivity.this, AddJiShiActivity.class);
                // Request code 99 is the one onActivityResult matches to read the chosen
                // technicians.
                startActivityForResult(gongyi, 99);
            }
        });
        //更改分类
        et_fenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopFuWuFenLei popFuWuFenLei = new PopFuWuFenLei(AddFuWuActivity.this, "fenlei");
                popFuWuFenLei.show(et_fenlei);
            }
        });
        // Picks one image, keeps the first result's compressed file and uploads it as type 2,
        // which appends the returned URL to photoList.
        iv_fuwu_tupian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnResultCallbackListener onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (EmptyUtils.isNotEmpty(result) && EmptyUtils.isNotEmpty(result)) {
                            tupianphoto = new File(result.get(0).getCompressPath());
                            upload(2, tupianphoto);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                };
                PictureSelectorUtils.openGallery(AddFuWuActivity.this, onResultCallbackListener);
            }
        });
        // Picks one image for the cover and uploads it as type 1, which sets fengmianphotourl and
        // shows it in iv_fuwu_fengmian.
        iv_fuwu_fengmian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnResultCallbackListener onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (EmptyUtils.isNotEmpty(result)) {
                            fengmianphoto = new File(result.get(0).getCompressPath());
                            upload(1, fengmianphoto);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                };
                PictureSelectorUtils.openGallery(AddFuWuActivity.this, onResultCallbackListener);
            }
        });
        ll_add_fuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds an empty spec row; the adapter's watchers fill the bean as the user types.
                config.add(new GuiGeBean("", ""));
                commonAdapter.notifyDataSetChanged();
            }
        });
        tv_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null fuwuID means the screen was opened without a bundle, so a new service is
                // created; otherwise the loaded one is updated.
                if (fuwuID == null) {
                    //新增服务
                    submit();
                } else {
                    //修改服务
                    editsubmit();
                }
            }
        });
        //初始化时间选择器
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes into the row chosen by pickIndex, so pickIndex must point into timeList
                // when the picker confirms.
                timeList.get(pickIndex).setStart_at(getTime(date));
                timeAdapter.notifyDataSetChanged();
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setTitleText(getResources().getString(R.string.xuanzekaishi))
                .isCenterLabel(true)
                .setLabel("", "", "", null, null, null)// 设置空字符串以隐藏单位提示   hide label
                .setCancelText(getString(R.string.quxiao))
                .build();
        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                timeList.get(pickIndex).setEnd_at(getTime(date));
                timeAdapter.notifyDataSetChanged();
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setTitleText(getResources().getString(R.string.xuanzejieshu))
                .isCenterLabel(true)
                .setLabel("", "", "", null, null, null)// 设置空字符串以隐藏单位提示   hide label
                .setCancelText(getString(R.string.quxiao))
                .build();
    }

    private void editsubmit() {
        // Edit-mode validation stops at the first empty field and toasts its message; price is not
        // checked because its row is hidden in this mode.
        if (et_fenlei.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.qingxuanzhefenlei));
            return;
        }
        if (et_fuwumingcheng.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.qingshurufuwumingcheng));
            return;
        }
        if (et_fuwujianjie.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.qingshurufuwujianjie));
            return;
        }
        if (et_fuwushuoming.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.qingshurufuwushuoming));
            return;
        }
        if (et_fuwudanwei.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.qingshurufuwudanwei));
            return;
        }
        if (et_paixu.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.qingshurupaixu));
            return;
        }
        // At least one weekday and one slot are required, since serve_time would otherwise carry
        // no times.
        if (pickWeek.size() == 0 || timeList.size() == 0) {
            ToastUtil.showToastLong(getString(R.string.qingxuanzheshijian));
            return;
        }
        //判断提交的时间是否正确
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        for (int i = 0; i < timeList.size(); i++) {
            FuWuTimeBean item = timeList.get(i);
            Date startTime, endTime;
            try {
                startTime = sdf.parse(item.getStart_at());
                endTime = sdf.parse(item.getEnd_at());
            } catch (Exception e) {
                // 如果解析出错，设置默认值为当前时间
                startTime = new Date();
                endTime = new Date();
            }
            // Start must be strictly earlier than end; 09:00-09:00 or 10:00-09:30 stops the save
            // with a toast.
            if (!startTime.before(endTime)) {
                // 开始时间不在结束时间之前
                ToastUtil.showToastLong(getString(R.string.kaishishijianxuxiaoyujieshushijian));
                return;
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("serve_id", fuwuID);
        map.put("category_id", fenleiID);
        map.put("title", et_fuwumingcheng.getText().toString());
        map.put("description", et_fuwujianjie.getText().toString());
        map.put("intro", et_fuwushuoming.getText().toString());
        map.put("unit", et_fuwudanwei.getText().toString());
        map.put("sort", et_paixu.getText().toString());
        // The logo is sent only when a new cover was uploaded in this session; otherwise the key
        // is left out.
        if (fengmianphotourl != null) {
            map.put("logo", fengmianphotourl);
        }
        List<String> filename1 = new ArrayList<>();
        filename1.addAll(photoList);
        // Drops the trailing add-tile placeholder, e.g. [u1, u2, ""] becomes [u1, u2]; a full list
        // of 5 URLs is sent unchanged.
        if (filename1.get(filename1.size() - 1).equals("")) {
            filename1.remove(filename1.size() - 1);
        }
        // Left with no URLs means only the placeholder existed, so the save is refused.
        if (filename1.size() == 0) {
            ToastUtil.showToastLong(getString(R.string.qingxuanzhetupian));
            return;
        }
        map.put("photos", filename1);
        List<String> filename11 = new ArrayList<>();
        filename11.addAll(photo_fengmian_List);
        if (filename11.get(filename11.size() - 1).equals("")) {
            filename11.remove(filename11.size() - 1);
        }

        // The cover list goes into the map before its emptiness check, but an empty list returns
        // before the map is ever sent.
        map.put("cover", filename11);
        if (filename11.size() == 0) {
            ToastUtil.showToastLong(getString(R.string.qingxuanzhetupian));
            return;
        }
        // Sent as a boolean, while the loaded record reports it as the string "1".
        map.put("closed", zhuangtai);
        map.put("sku", config);

        // Builds seven entries, week "0" to "6". Each selected day gets the shared timeList and
        // the others get an empty list. Example: pickWeek ["1","7"] gives times on week 0 and 1
        // only.
        List<Map<String, Object>> serve_time = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Map<String, Object> map2 = new HashMap<String, Object>();
            if (i == 0) {
                // Matches against the list's string form such as "[1, 7]"; with single-digit day
                // values this works like a membership test.
                if (pickWeek.toString().contains("7")) {
                    map2.put("week", i + "");
                    map2.put("time", timeList);
                } else {
                    map2.put("week", i + "");
                    map2.put("time", new ArrayList<>());
                }
            } else {
                if (pickWeek.toString().contains(i + "")) {
                    map2.put("week", i + "");
                    map2.put("time", timeList);
                } else {
                    map2.put("week", i + "");
                    map2.put("time", new ArrayList<>());
                }
            }
            serve_time.add(map2);
        }
        map.put("serve_time", serve_time);
        String result = GsonUtil.parseMapToJson(map);
        showProgressDialog();
        // finish() runs only on error "0", but the server message is toasted for every response.
        addRequestTagList(AppApi.getInstance().djxiugaifuwu(
                result, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(error)) {
                            if (error.equals("0")) {
                                //解析正确 1为错误
                                finish();
                            }
                        }
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgressDialog();
                    }
                }));
        //技师id列表
        String jishiList = "";
        if (jishiseleteList != null && jishiseleteList.size() != 0) {
            for (int i = 0; i < jishiseleteList.size(); i++) {
                if (i == jishiseleteList.size() - 1) {
                    jishiList = jishiList + jishiseleteList.get(i).getTechnician_id();
                } else {
                    jishiList = jishiList + jishiseleteList.get(i).getTechnician_id() + ",";
                }
            }
            Map<String, String> fuwujishifenpeMap = new HashMap<>();
            fuwujishifenpeMap.put("serve_id", fuwuID);
            fuwujishifenpeMap.put("technician_ids", jishiList);
            String fuwujishifenperesult = GsonUtil.parseMapToJson(fuwujishifenpeMap);
            //分配技师

            addRequestTagList(AppApi.getInstance().djFuWuFenPeiJiShi(fuwujishifenperesult, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    String error = GsonUtil.getFieldValue(s, "error");
                    if (EmptyUtils.isNotEmpty(error)) {
                        if (error.equals("0")) {
                            //解析正确 1为错误
                        }
                    }
                    // The assignment result is only toasted; it does not affect whether the screen
                    // closes.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);

                }
            }));

        }

    }

    /**
     * Create-mode save. It checks the same fields as editsubmit plus price and an uploaded cover
     * URL, then posts without serve_id or closed.
     */
    public void submit() {
        if (et_fenlei.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.qingxuanzhefenlei));
            return;
        }
        if (et_fuwumingcheng.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.qingshurufuwumingcheng));
            return;
        }
        if (et_fuwujianjie.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.qingshurufuwujianjie));
            return;
        }
        if (et_fuwushuoming.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.qingshurufuwushuoming));
            return;
        }
        if (et_fuwujiage.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.qingshurufuwujiage));
            return;
        }
        if (et_fuwudanwei.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.qingshurufuwudanwei));
            return;
        }
        if (et_paixu.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.qingshurupaixu));
            return;
        }
        // A cover must have been uploaded through upload type 1 in this session before anything
        // else is checked.
        if (fengmianphotourl == null) {
            ToastUtil.showToastLong(getString(R.string.shangpintupian));
            return;
        }
        if (pickWeek.size() == 0 || timeList.size() == 0) {
            ToastUtil.showToastLong(getString(R.string.qingxuanzheshijian));
            return;
        }
        //判断提交的时间是否正确
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        for (int i = 0; i < timeList.size(); i++) {
            FuWuTimeBean item = timeList.get(i);
            Date startTime, endTime;
            try {
                startTime = sdf.parse(item.getStart_at());
                endTime = sdf.parse(item.getEnd_at());
            } catch (Exception e) {
                startTime = new Date();
                endTime = new Date();
            }
            if (!startTime.before(endTime)) {
                ToastUtil.showToastLong(getString(R.string.kaishishijianxuxiaoyujieshushijian));
                return;
            }
        }
        // A size of 1 or less means only the placeholder is present, e.g. [""] is refused and [u1,
        // ""] passes.
        if (photoList.size() <= 1) {
            ToastUtil.showToastLong(getString(R.string.shangpintupian));
            return;
        }
        // The same rule applies to the cover list, so the empty check after trimming can only fail
        // if the list held a lone non-placeholder value.
        if (photo_fengmian_List.size() <= 1) {
            ToastUtil.showToastLong(getString(R.string.shangpintupian));
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("category_id", fenleiID);
        map.put("title", et_fuwumingcheng.getText().toString());
        map.put("description", et_fuwujianjie.getText().toString());
        map.put("intro", et_fuwushuoming.getText().toString());
        map.put("price", et_fuwujiage.getText().toString());
        map.put("unit", et_fuwudanwei.getText().toString());
        map.put("sort", et_paixu.getText().toString());
        map.put("logo", fengmianphotourl);
        List<String> filename1 = new ArrayList<>();
        filename1.addAll(photoList);
        //最后面一个为空的话则需删除
        if (filename1.get(filename1.size() - 1).equals("")) {
            filename1.remove(filename1.size() - 1);
        }

        map.put("photos", filename1);
        List<String> filename11 = new ArrayList<>();
        filename11.addAll(photo_fengmian_List);
        //最后面一个为空的话则需删除
        if (filename11.get(filename11.size() - 1).equals("")) {
            filename11.remove(filename11.size() - 1);
        }

        map.put("cover", filename11);
        if (filename11.size() == 0) {
            ToastUtil.showToastLong(getString(R.string.qingxuanzhetupian));
            return;
        }

        map.put("sku", config);

        List<Map<String, Object>> serve_time = new ArrayList<>();
        // Same seven-day expansion as editsubmit, with "7" in pickWeek mapped to week "0".
        for (int i = 0; i < 7; i++) {
            Map<String, Object> map2 = new HashMap<String, Object>();
            if (i == 0) {
                if (pickWeek.toString().contains("7")) {
                    map2.put("week", i + "");
                    map2.put("time", timeList);
                } else {
                    map2.put("week", i + "");
                    map2.put("time", new ArrayList<>());
                }
            } else {
                if (pickWeek.toString().contains(i + "")) {
                    map2.put("week", i + "");
                    map2.put("time", timeList);
                } else {
                    map2.put("week", i + "");
                    map2.put("time", new ArrayList<>());
                }
            }
            serve_time.add(map2);
        }
        map.put("serve_time", serve_time);
        String result = GsonUtil.parseMapToJson(map);
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().djzengjiafuwu(
                result, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(s, "error");
                        // Success closes the screen; the server message is shown in every case.
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            //解析正确 1为错误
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
                }));
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Builds the back button and all adapters, which must exist before any list change calls
     * notifyDataSetChanged.
     */
    @Override
    public void doBusiness(Context mContext) {
        //初始化顶部返回键
        initBackBtn();
        //初始化图片和星期列表
        initRec();
        //初始化规格列表
        initGuiGe();
        //初始化服务时间
        initFuWuTime();
    }

    /**
     * Sets up the slot list as a vertical, non-nested-scrolling RecyclerView over timeList.
     */
    private void initFuWuTime() {
        rv_time.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        timeAdapter = new CommonAdapter<FuWuTimeBean>(this, R.layout.ui_time_fuwu, timeList) {
            @Override
            protected void convert(ViewHolder holder, FuWuTimeBean results, final int position) {
                holder.setText(R.id.tv_start, results.getStart_at());
                holder.setText(R.id.tv_end, results.getEnd_at());
                holder.setOnClickListener(R.id.tv_start, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the row first, because the picker callback writes into timeList
                        // at pickIndex, not at this position.
                        pickIndex = position;
                        List timeArray = new ArrayList<>();
                        // Builds 49 half-hour options from "00:00" to "23:30" plus "24:00"; hours
                        // under 10 get a leading zero, e.g. i=9 gives "09:00" and "09:30".
                        for (int i = 0; i < 24; i++) {
                            timeArray.add((i < 10 ? "0" + i : i) + ":00");
                            timeArray.add((i < 10 ? "0" + i : i) + ":30");
                            if (i == 23) {
                                timeArray.add("24:00");
                            }
                        }
                        OptionsPickerView pickerView = new OptionsPickerBuilder(AddFuWuActivity.this, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                //返回的分别是三个级别的选中位置
                                //options1为点击确定按钮的选中的index
                                timeList.get(pickIndex).setStart_at((String) timeArray.get(options1));
                                timeAdapter.notifyDataSetChanged();
                            }
                        }).setCancelText(AddFuWuActivity.this.getString(R.string.quxiao))
                                .setSubmitText(AddFuWuActivity.this.getString(R.string.queding))
                                .build();
                        pickerView.setNPicker(timeArray, null, null);
                        pickerView.show();
                    }
                });
                holder.setOnClickListener(R.id.tv_end, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickIndex = position;
                        List timeArray = new ArrayList<>();
                        for (int i = 0; i < 24; i++) {
                            timeArray.add((i < 10 ? "0" + i : i) + ":00");
                            timeArray.add((i < 10 ? "0" + i : i) + ":30");
                            if (i == 23) {
                                timeArray.add("24:00");
                            }
                        }
                        OptionsPickerView pickerView = new OptionsPickerBuilder(AddFuWuActivity.this, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                //返回的分别是三个级别的选中位置
                                //options1为点击确定按钮的选中的index
                                timeList.get(pickIndex).setEnd_at((String) timeArray.get(options1));
                                timeAdapter.notifyDataSetChanged();
                            }
                        }).setCancelText(AddFuWuActivity.this.getString(R.string.quxiao))
                                .setSubmitText(AddFuWuActivity.this.getString(R.string.queding))
                                .build();
                        pickerView.setNPicker(timeArray, null, null);
                        pickerView.show();
                    }
                });
                holder.setOnClickListener(R.id.ll_detele, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes by the position captured at bind time, then rebinds all rows so
                        // every row captures its new position.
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

    /**
     * Formats a picker date as 24-hour HH:mm, the same pattern the save checks parse.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);

    }

    /**
     * Sets up both photo flows and the weekday list; the photo adapters share the placeholder
     * convention of photoList.
     */
    public void initRec() {
        rl_view.setLayoutManager(new FlowLayoutManager(this, false));
        photoAdapter = new CommonAdapter<String>(this, R.layout.item_photo_dj, photoList) {
            @Override
            protected void convert(ViewHolder holder, final String results, final int position) {
                // The empty-string entry is the add tile: no close button, and the add icon
                // instead of a photo.
                if (results.equals("")) {
                    holder.setVisible(R.id.iv_close, false);
                    Glide.with(getApplicationContext()).load(R.mipmap.icon_add_pic).into((ImageView) holder.getView(R.id.iv_fuwu_tupian));
                } else {
                    holder.setVisible(R.id.iv_close, true);
                    Glide.with(getApplicationContext()).load(results).into((ImageView) holder.getView(R.id.iv_fuwu_tupian));
                }

                holder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing from a full list of 5 URLs leaves 4 with no placeholder, so the
                        // check below adds one back.
                        photoList.remove(position);
                        //如果最后一个是不为空则要添加“”
                        if (!photoList.get(photoList.size() - 1).equals("")) {
                            photoList.add("");
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                });
                holder.setOnClickListener(R.id.iv_fuwu_tupian, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the add tile opens the gallery; tapping a real photo does nothing.
                        if (results.equals("")) {
                            OnResultCallbackListener onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    if (EmptyUtils.isNotEmpty(result)) {
                                        tupianphoto = new File(result.get(0).getCompressPath());
                                        upload(2, tupianphoto);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            };
                            PictureSelectorUtils.openGallery(AddFuWuActivity.this, onResultCallbackListener);
                        }
                    }
                });
            }
        };
        rl_view.setAdapter(photoAdapter);
        rl_view_fengmian.setLayoutManager(new FlowLayoutManager(this, false));
        photo_fengmian_Adapter = new CommonAdapter<String>(this, R.layout.item_photo_dj, photo_fengmian_List) {
            @Override
            protected void convert(ViewHolder holder, final String results, final int position) {

                if (results.equals("")) {
                    holder.setVisible(R.id.iv_close, false);
                    Glide.with(getApplicationContext()).load(R.mipmap.icon_add_pic).into((ImageView) holder.getView(R.id.iv_fuwu_tupian));
                } else {
                    holder.setVisible(R.id.iv_close, true);
                    Glide.with(getApplicationContext()).load(results).into((ImageView) holder.getView(R.id.iv_fuwu_tupian));
                }

                holder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same removal rule as the service photos, restoring the add tile when the
                        // list was full.
                        photo_fengmian_List.remove(position);
                        //如果最后一个是不为空则要添加“”
                        if (!photo_fengmian_List.get(photo_fengmian_List.size() - 1).equals("")) {
                            photo_fengmian_List.add("");
                        }
                        photo_fengmian_Adapter.notifyDataSetChanged();
                    }
                });
                holder.setOnClickListener(R.id.iv_fuwu_tupian, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (results.equals("")) {
                            OnResultCallbackListener onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    if (EmptyUtils.isNotEmpty(result)) {
                                        File currentImagefile = new File(result.get(0).getCompressPath());
                                        // Type 3 appends the uploaded URL to the cover list in
                                        // place of its placeholder.
                                        upload(3, currentImagefile);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            };
                            PictureSelectorUtils.openGallery(AddFuWuActivity.this, onResultCallbackListener);
                        }
                    }
                });
            }
        };
        rl_view_fengmian.setAdapter(photo_fengmian_Adapter);
        // Seven labels whose positions 0 to 6 map to pickWeek values "1" to "7".
        String[] weekString = {getString(R.string.week1), getString(R.string.week2), getString(R.string.week3), getString(R.string.week4), getString(R.string.week5), getString(R.string.week6), getString(R.string.week7)};
        List<String> week = new ArrayList<>(Arrays.asList(weekString));
        rv_week.setLayoutManager(new FlowLayoutManager(this, false));
        weekAdapter = new CommonAdapter<String>(this, R.layout.ui_week_listitem, week) {
            @Override
            protected void convert(ViewHolder holder, String results, final int position) {
                holder.setText(R.id.tv_week, results);
                // A day is drawn as selected when pickWeek holds its position plus one.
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
                        // Toggles the day in pickWeek by string value, then rebinds so the styling
                        // updates.
                        if (pickWeek.contains((position + 1) + "")) {
                            pickWeek.remove((position + 1) + "");
                        } else {
                            pickWeek.add((position + 1) + "");
                        }
                        notifyDataSetChanged();
                    }
                });
                // Runs on every bind so a recycled row takes the current isEdit state.
                if (isEdit) {
                    holder.getView(R.id.ll_click).setEnabled(true);
                } else {
                    holder.getView(R.id.ll_click).setEnabled(false);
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
     * Sets up the spec list as a vertical, non-nested-scrolling RecyclerView over config.
     */
    public void initGuiGe() {
        rl_guige.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        commonAdapter = new CommonAdapter<GuiGeBean>(this, R.layout.ui_add_fuwu_guige_item, config) {
            @Override
            protected void convert(ViewHolder holder, final GuiGeBean results, final int position) {
                EditText et_name = ((EditText) holder.getView(R.id.et_name));
                // Removes the watcher stored in the tag before setText. Otherwise the recycled
                // row's old watcher would fire and copy this text into another row's bean.
                if (et_name.getTag() instanceof TextWatcher) {
                    et_name.removeTextChangedListener((TextWatcher) et_name.getTag());
                }
                et_name.setText(results.getName());
                TextWatcher nameWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (EmptyUtils.isNotEmpty(et_name.getText().toString())) {
                            // Writes straight into the bound GuiGeBean, which is the same object
                            // submit and editsubmit send as sku.
                            results.setName(et_name.getText().toString());
                        } else {
                            results.setName("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                et_name.addTextChangedListener(nameWatcher);
                // Stores the watcher in the tag so the next bind of this view can remove it.
                et_name.setTag(nameWatcher);

                EditText et_price = ((EditText) holder.getView(R.id.et_price));
                if (et_price.getTag() instanceof TextWatcher) {
                    et_price.removeTextChangedListener((TextWatcher) et_price.getTag());
                }
                et_price.setText(results.getPrice());
                TextWatcher priceWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (EmptyUtils.isNotEmpty(et_price.getText().toString())) {
                            results.setPrice(et_price.getText().toString());
                        } else {
                            results.setPrice("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                et_price.addTextChangedListener(priceWatcher);
                et_price.setTag(priceWatcher);
                holder.setOnClickListener(R.id.ll_shanchu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row by its bound position, then rebinds everything so
                        // positions and watchers match config again.
                        config.remove(position);
                        notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rl_guige.setAdapter(commonAdapter);
        rl_guige.setNestedScrollingEnabled(false);
    }

    /**
     * Handles only request 99 with RESULT_OK and data: it replaces jishiseleteList with the "json"
     * extra and shows the names comma-joined with a trailing comma.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择的技师
        if (requestCode == 99 && resultCode == RESULT_OK && data != null) {
            jishiseleteList = GsonUtil.jsonToArrayList(data.getStringExtra("json"), JiShiBean.class);
            String names = "";
            for (int i = 0; i < jishiseleteList.size(); i++) {
                names = names + jishiseleteList.get(i).getName() + ",";
            }
            et_guanlianjishi.setText(names);
        }
    }

    //上传图片 1：封面，2:服务图片，3：封面图片列表
    public void upload(final int type, File file) {
        // 将需要上传的图片文件加入到集合中
        List<File> files = new ArrayList<>();
        // Uploads one file, and type chooses where the returned img URL goes when the response has
        // error "0".
        files.add(file);
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().upload_json(files, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // Type 1 stores the URL as the logo and shows it in the cover preview.
                    if (type == 1) {
                        //封面
                        fengmianphotourl = GsonUtil.getFieldValue(data, "img");
                        Glide.with(getApplicationContext()).load(GsonUtil.getFieldValue(data, "img")).into(iv_fuwu_fengmian);
                    } else if (type == 2) {
                        //图片
                        if (photoList.size() > 0 && photoList.get(photoList.size() - 1).equals("")) {
                            photoList.remove(photoList.size() - 1);
                        }
                        photoList.add(GsonUtil.getFieldValue(data, "img"));
                        if (photoList.size() < 5) {
                            photoList.add("");
                        }
                        photoAdapter.notifyDataSetChanged();
                    } else {
                        //封面图片列表
                        photo_fengmian_List.remove(photo_fengmian_List.size() - 1);
                        photo_fengmian_List.add(GsonUtil.getFieldValue(data, "img"));
                        if (photo_fengmian_List.size() < 5) {
                            photo_fengmian_List.add("");
                        }
                        photo_fengmian_Adapter.notifyDataSetChanged();
                    }
                }
                // The dialog closes for any server response, but a non-"0" error leaves the lists
                // unchanged without a message.
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network failures show the fixed KeyParams.NotWork text, not a server message.
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));
    }
}
