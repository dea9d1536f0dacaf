/*
 * Shows a QR code to pay for an order, with its amount, and keeps asking the server whether that
 * order has been paid. initParms reads the amount, QR image URL, order id, type and an optional
 * countdown in seconds from the extras. doBusiness loads the QR image and starts two looping
 * Handler/Runnable pairs on the main thread. One calls yanzheng every 10 seconds; the other counts
 * down once per second and calls yanzheng when it reaches zero. yanzheng either opens
 * PayOrderOverActivity or shows the server message and closes, and onDestroy removes both loops.
 */
package com.solradex.kgshop.GongYingLian.PayGYL;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

public class PrompayActivity extends BaseActivity {
    ImageView iv_qrcode;
    ImageView return_icon;
    TextView tv_price;
    TextView tv_min;
    TextView tv_sec;
    TextView tv_2;

    String money;
    String qrcode;
    String trade_no;
    String type;
    String count_down="";
    /**
     * Seconds left on the countdown. It stays 0 when count_down is missing or empty, and
     * doBusiness then never starts the per-second timer.
     */
    int interval = 0;

    String order_id;

    @Override
    public void initParms(Bundle parms) {
        money=parms.getString("money");
        qrcode=parms.getString("qrcode");
        trade_no=parms.getString("trade_no");
        order_id=parms.getString("order_id");
        type=parms.getString("type");
        count_down=parms.getString("count_down");
        if (EmptyUtils.isNotEmpty(count_down)){
            // A count_down that is not a plain integer makes Integer.parseInt throw a
            // NumberFormatException here.
            interval = Integer.parseInt(count_down);
        }

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_proppay;
    }

    @Override
    public void initView() {
        tv_2=(TextView) $(R.id.tv_2);
        tv_sec=(TextView) $(R.id.tv_sec);
        tv_min=(TextView) $(R.id.tv_min);
        iv_qrcode=(ImageView) $(R.id.iv_qrcode);
        return_icon=(ImageView) $(R.id.return_icon);
        tv_price=(TextView) $(R.id.tv_price);
        // Only "ZF" changes the layout, by hiding tv_2; "CZ" and any other value leave it as
        // inflated.
        if (type.equals("CZ")){

        }else if (type.equals("ZF")){
            tv_2.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        tv_price.setText(getResources().getString(R.string.zhifuwukongdingdan)+getCurrency()+money);
    }

    @Override
    public void doBusiness(Context mContext) {
        GlideLoadUtils.getInstance().glideLoad(this,qrcode,iv_qrcode);
        // post runs msgAction2 at once, so the first status check happens as the screen opens
        // rather than after 10 seconds.
        msgHandler2.post(msgAction2);
        if (interval > 0) {
            mHandler.post(msgAction);
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    private Handler msgHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            yanzheng();
        }
    };

    private Runnable msgAction2 = new Runnable() {
        public void run() {
            msgHandler2.sendEmptyMessage(0);
            // The runnable re-posts itself, so the check repeats every 10 seconds until onDestroy
            // removes it or yanzheng finishes the screen.
            msgHandler2.postDelayed(msgAction2, 10 * 1000);
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Trace with count_down "3": ticks at 0 s, 1 s and 2 s take interval to 2, 1 and 0; at
            // 0 the pending tick is removed and yanzheng runs once more.
            interval--;
            if (interval <= 0) {
                // msgAction has already queued its next run before this message is handled, so
                // removing it here stops the timer without another tick.
                mHandler.removeCallbacks(msgAction);
                yanzheng();
            }
            // This also runs on the final tick, so the display ends at 0 and 0.
            initTime(interval);
        }
    };

    private Runnable msgAction = new Runnable() {
        public void run() {
            mHandler.sendEmptyMessage(0);
            mHandler.postDelayed(msgAction, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both runnables re-post themselves forever, so without these removals they would keep
        // ticking and calling the server after the activity is gone.
        mHandler.removeCallbacks(msgAction);
        msgHandler2.removeCallbacks(msgAction2);
    }


    /**
     * Splits total seconds into whole minutes and remainder seconds with no zero padding, e.g. 125
     * shows "2" and "5".
     */
    public void initTime(long times) {
        tv_min.setText(times / 60 + "");
        tv_sec.setText(times % 60 + "");
    }

    public void yanzheng() {
        // The request body is a hand-built JSON object whose only field is order_id.
        AppApi.getInstance().propayYz("{\"order_id\": \""+order_id+"\"}", new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                String error = GsonUtil.getFieldValue(body, "error");
                // error "0" means the server confirmed payment, and the data object supplies
                // title, text and amount for the result screen.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(body, "data");
                    Intent intent=new Intent(PrompayActivity.this,PayOrderOverActivity.class);
                    intent.putExtra("title",GsonUtil.getFieldValue(data,"title"));
                    intent.putExtra("text",GsonUtil.getFieldValue(data,"text"));
                    intent.putExtra("amount",GsonUtil.getFieldValue(data,"amount"));
                    startActivity(intent);
                    finish();
                } else {
                    // When error is not "0" and message is empty, nothing happens and the screen
                    // stays open while polling continues.
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(body, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
                        finish();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network failure shows KeyParams.NotWork, and the 10-second loop keeps
                // retrying.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

}
