/*
 * A full-screen popup that lists choices in a flow layout and broadcasts the one tapped. initPop
 * inflates the view, wires the cancel button to dismiss, and seeds dataList with two fixed entries
 * whose ids are "1" and "2". getType can replace those entries with the shop types from the
 * server. A tapped pickData is posted on the default EventBus before the popup closes, so callers
 * receive the choice through an EventBus subscriber, not a return value.
 */
package com.solradex.kgshop.DaoJia.DJShop.DJJiShi;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.GxCode.Shop.pickData;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.FlowLayoutManager;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PopZhiChen {
    PopupWindow mPopupWindow;
    LinearLayout ll_bg;
    RecyclerView rv_data;
    View view;
    TextView tv_cancle;
    TextView tv_title;
    Context mContext;
    String type = "";

    /**
     * The popup is built right away, so show can be called directly after construction.
     */
    public PopZhiChen(Context context, String type) {
        mContext = context;
        this.type = type;
        initPop();
    }

    CommonAdapter<pickData> pickAdapter;
    List<pickData> dataList = new ArrayList<>();

    public void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.ui_pop_pick, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Width and height are MATCH_PARENT, so the popup covers the whole screen and its layout
        // supplies the visible panel.
        mPopupWindow.setOutsideTouchable(true);
        ll_bg = view.findViewById(R.id.ll_bg);
        tv_cancle = view.findViewById(R.id.tv_cancle);
        rv_data = view.findViewById(R.id.rv_data);
        tv_title=view.findViewById(R.id.tv_title);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();

            }
        });
        // The empty listener still makes ll_bg clickable, so taps on it are consumed and have no
        // effect.
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rv_data.setLayoutManager(new FlowLayoutManager(mContext, false));


        pickAdapter = new CommonAdapter<pickData>(mContext, R.layout.ui_pick_listitem, dataList) {


            @Override
            protected void convert(ViewHolder holder, final pickData results, int position) {
                holder.setText(R.id.tv_pick, results.getTitle());
                holder.setOnClickListener(R.id.tv_pick, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts the pickData object itself; only subscribers registered on the
                        // default bus for that type receive it.
                        EventBus.getDefault().post(results);
                        dissMiss();
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_data.setAdapter(pickAdapter);
        tv_title.setText(mContext.getResources().getString(R.string.xuanzezhicheng));
        // Two fixed options so the popup has content without a network call; a later getType
        // replaces both.
        dataList.add(new pickData("技师","1"));
        dataList.add(new pickData("师傅","2"));
        pickAdapter.notifyDataSetChanged();
    }

    /**
     * Nothing in this class calls this method, so a caller must invoke it to load server types.
     * The reply arrives asynchronously, and an open popup refreshes in place. On error "0" it
     * replaces dataList with data.items; any other error toasts the message only when the message
     * is non-empty; a failed request toasts KeyParams.NotWork.
     */
    public void getType() {
        AppApi.getInstance().shopType(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    dataList.clear();
                    dataList.addAll(GsonUtil.jsonToArrayList(items, pickData.class));
                    pickAdapter.notifyDataSetChanged();
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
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


    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    /**
     * showAtLocation uses the anchor only to reach its window. The popup sits at the bottom with
     * zero offsets.
     */
    public void show(View anchor) {
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
