/*
 * A recharge form for the deposit. It shows the balance passed in as "yue" with the user's
 * currency, and posts the typed amount with the fixed code "money". Whatever the outcome, it
 * toasts the server's message. It closes only when the reply's error is "0", which sends the user
 * back to the calling screen's onResume reload.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
  质保金更新
 */

public class BeiYongJinChongZhiActivity extends BaseActivity {


    String yue;

    @Override
    public void initParms(Bundle bundle) {
        // Falls back to "0.00" when the caller gave no balance; it is only displayed.
        yue = bundle.getString("yue", "0.00");

    }

    private TextView tvCurrency;
    private ImageView ivBack;
    private TextView textCx;
    private TextView tvMoney;
    private EditText etChongzhi;
    private TextView tvChongzhi;

    @Override
    public void initView() {
        tvCurrency = findViewById(R.id.tv_currency);
        ivBack = findViewById(R.id.iv_back);
        textCx = findViewById(R.id.text_cx);
        etChongzhi = findViewById(R.id.et_chongzhi);
        tvMoney = findViewById(R.id.tv_money);
        tvChongzhi = findViewById(R.id.tv_chongzhi);

        // The balance is the format argument of the yue string resource; getCurrency comes from
        // BaseActivity.
        tvMoney.setText(getString(R.string.yue, yue));
        tvCurrency.setText(getCurrency());
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_beiyongjinchongzhi;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setListener() {
        initBackBtn();

        tvChongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Map<String, String> map = new HashMap<>();
                map.put("code", "money");
                // The amount is the input as typed after trimming, with no check here; for example
                // " 50 " is sent as "50" and an empty field as "".
                map.put("amount", etChongzhi.getText().toString().trim());
                String userInfos = GsonUtil.parseMapToJson(map);
                showProgressDialog();
                String requestTasg = AppApi.getInstance().beiyongjinchongzhi(userInfos, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgressDialog();
                        // The message is toasted before the error check, so both success and
                        // rejection show the server text.
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                        String error = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(error)
                                && error.equals("0")) {
                            // Closing only on "0" keeps the form open with its input after a
                            // rejection.
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only the dialog is dismissed here; the form stays open with its input.
                        dismissProgressDialog();
                    }
                });
                addRequestTagList(requestTasg);
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
