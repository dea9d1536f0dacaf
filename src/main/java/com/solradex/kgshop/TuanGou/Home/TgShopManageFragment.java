/*
 * Shows the group-buy shop dashboard: it inflates the layout, caches its views, fetches the shop's
 * sales count, redeemed count, balance and currency from the server, and writes them into the text
 * views. A String event "ShopInfo" on the EventBus triggers the same fetch again, so other screens
 * can refresh these figures. The fragment registers on the bus in onCreateView and unregisters in
 * onDestroyView. One view click opens the takeaway side through goWaiMai, and another starts the
 * goods management screen.
 */
package com.solradex.kgshop.TuanGou.Home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseFragment;
import com.solradex.kgshop.R;
import com.solradex.kgshop.TuanGou.ShopManager.ShopManagerReActivity;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TgShopManageFragment extends BaseFragment {
    View view;
    private TextView tvTitle, tvGoWaimai, tvSaleNum, tvHexiaoNum, tvWithdrawalBalance, tvWithdrawalBalance2,tvOne;
    private RelativeLayout rlTitle, rlManagerGoods;
    private LinearLayout lnSweep;
    private ImageView imgOne;


    // 请求相机权限码
    private final static int REQUEST_CAMERA_PERMISSION = 1002;
    private final static int REQUEST_CODE_SCAN =  1001;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is kept in a field because initView looks every child up through it.
        view = inflater.inflate(R.layout.tg_fragment_shop_manager, container, false);
        // EventBus throws on a second register of the same subscriber, so the check keeps a
        // recreated view from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run before getShopInfo and initOnClik, since the callback writes into the
        // text views and the listeners are set on them.
        initView();
        getShopInfo();

        initOnClik();
        return view;
    }

    /*
     * 获取信息
     * */
    private void getShopInfo() {
        Log.e("by_check","ShopInfo");
        AppApi.getInstance().get_tuangou_user(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {


                // An IllegalStateException raised while parsing or updating is caught and dropped,
                // so the views keep their earlier text.
                try {
                    String result = s;
                    String code = GsonUtil.getFieldValue(result, "code");
                    // Only a "200" code updates the views; the figures come from the nested "data"
                    // object and each is read as a string.
                    if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                        String data = GsonUtil.getFieldValue(result, "data");
                        String order_num = GsonUtil.getFieldValue(data, "order_num");
                        String scanned_num = GsonUtil.getFieldValue(data, "scanned_num");
                        String balance = GsonUtil.getFieldValue(data, "balance");
                        String currency = GsonUtil.getFieldValue(data, "currency");
                        tvSaleNum.setText(order_num);
                        tvHexiaoNum.setText(scanned_num);
                        tvWithdrawalBalance.setText(balance);
                        // The label is the resource string followed by the currency in
                        // parentheses, so a currency of "USD" gives "<label>(USD)".
                        tvWithdrawalBalance2.setText(getResources().getString(R.string.withdrawal_balance1) + "(" + currency + ")");

                        // Saved under the key "currency_tg" so that other screens can read the
                        // shop currency without refetching.
                        putSharedPreferences("currency_tg",currency);
                    } else if (EmptyUtils.isNotEmpty(code) && (code.equals("401")||code.equals("101"))) {
                        // Codes "401" and "101" end the group-buy session; any other code leaves
                        // the screen unchanged.
                        logoutTG();
                    }
                } catch (IllegalStateException e) {
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });
    }


    private void initOnClik() {
        tvGoWaimai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWaiMai();
            }
        });
        rlManagerGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopManagerReActivity.class);
                startActivity(intent);
            }
        });
    }


    private void initView() {
        rlTitle = view.findViewById(R.id.rl_title);
        tvTitle = view.findViewById(R.id.tv_title);
        tvGoWaimai = view.findViewById(R.id.tv_go_waimai);
        tvSaleNum = view.findViewById(R.id.tv_sale_num);
        tvHexiaoNum = view.findViewById(R.id.tv_hexiao_num);
        tvWithdrawalBalance = view.findViewById(R.id.tv_withdrawal_balance);
        tvWithdrawalBalance2 = view.findViewById(R.id.tv_withdrawal_balance2);
        imgOne = view.findViewById(R.id.img_one);
        tvOne = view.findViewById(R.id.tv_one);
        lnSweep = view.findViewById(R.id.ln_sweep);
        rlManagerGoods = view.findViewById(R.id.rl_manager_goods);
    }


    /**
     * Runs on the main thread, so the refetch starts from the UI thread. Only the exact string
     * "ShopInfo" reacts; TuanGouDingDanGuanLiFragment posts it every 20 seconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        //用于fragment刷新
        if (msg.equals("ShopInfo")) {
            getShopInfo();
        }
    }

    @Override
    public void onDestroyView() {
        // This pairs with the register in onCreateView, so each new view registers once.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
