/*
 * Builds a full-screen popup that lists service categories fetched from the server and lets the
 * user pick one. The constructor runs initPop immediately. initPop inflates the layout, wires the
 * list and starts the network request, so the list fills asynchronously once the response arrives.
 * Tapping an item posts that FuWuLeiBieBean on the default EventBus and closes the popup, while
 * the cancel text only closes it. Callers receive the pick by subscribing for that type and open
 * the popup with show.
 */
package com.solradex.kgshop.DaoJia.FuWuGuanLi;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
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

public class PopFuWuFenLei {
    CommonAdapter<FuWuLeiBieBean> pickAdapter;
    LinearLayout ll_bg;
    PopupWindow mPopupWindow;
    TextView tv_cancle, tv_title;
    RecyclerView rv_data;
    View view;
    String type = "";

    /**
     * This list is shared with the adapter. getType mutates it in place, so the adapter sees each
     * update after notifyDataSetChanged.
     */
    List<FuWuLeiBieBean> dataList = new ArrayList<>();

    Context mContext;

    public PopFuWuFenLei(Context mContext, String type) {
        this.mContext = mContext;
        this.type = type;
        initPop();
    }

    public void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.ui_pop_pick, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // With outside touches enabled, a tap outside the window's bounds can close it.
        mPopupWindow.setOutsideTouchable(true);

        ll_bg = view.findViewById(R.id.ll_bg);
        tv_cancle = view.findViewById(R.id.tv_cancle);
        rv_data = view.findViewById(R.id.rv_data);
        tv_title = view.findViewById(R.id.tv_title);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissMiss();
            }
        });
        // Swallow clicks on the content so they don't reach the backdrop
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        rv_data.setLayoutManager(new FlowLayoutManager(mContext, false));
        pickAdapter = new CommonAdapter<FuWuLeiBieBean>(mContext, R.layout.ui_pick_listitem, dataList) {
            @Override
            protected void convert(ViewHolder holder, FuWuLeiBieBean results, int position) {

                // convert runs again on every rebind of a recycled holder, so the listener is
                // replaced each time and always captures the item at the current position.
                holder.setText(R.id.tv_pick, results.getTitle());
                holder.setOnClickListener(R.id.tv_pick, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The chosen bean is the event itself, so only subscribers for
                        // FuWuLeiBieBean get it.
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
        tv_title.setText(mContext.getResources().getString(R.string.fuwufenlei));
        // getType returns before the response arrives, so the notifyDataSetChanged below usually
        // refreshes an empty list. The real refresh happens inside the callback.
        getType();
        pickAdapter.notifyDataSetChanged();
    }

    public void getType() {
        AppApi.getInstance().fuwuType(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The response counts as a success only when its "error" field is exactly the
                // string "0". Any other value, or a missing value, falls to the message branch.
                String code = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                    String myMsg = GsonUtil.getFieldValue(s, "data");
                    // Clearing before addAll means a repeated call replaces the list instead of
                    // appending duplicates.
                    dataList.clear();
                    dataList.addAll(GsonUtil.jsonToArrayList(myMsg, FuWuLeiBieBean.class));
                    pickAdapter.notifyDataSetChanged();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network failures show a fixed notice rather than server text, and the list is
                // left unchanged.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    public void show(View parent) {
        // The popup is full size, so anchoring it at the bottom with zero offsets covers the
        // window. The parent view only has to be attached so a window token is available.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
