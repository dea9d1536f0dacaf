/*
 * Runs the withdrawal screen, where the user enters an amount and sends it to the bank account on
 * file. On every resume it asks the server for the bank account and either shows it or shows the
 * link to set one up. The screen text combines the currency with the withdrawable amount passed in
 * as "keti". A text watcher keeps the amount to two decimals, and the withdraw button posts that
 * amount and closes the screen when the server reports error "0".
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 提现
 */

public class TixianActivity extends BaseActivity {

    TextView tv_set;

    TextView tv_tixian;
    RelativeLayout rl_setting;
    EditText et_tixian;
    TextView tv_bank;
    TextView tv_ketixian;
    private TextView tvCurrency;
    /**
     * Withdrawable amount as text, taken from the launch extras, and "" when none were given.
     */
    String keti = "";

    @Override
    public void doBusiness(Context mContext) {

        initBackBtn();
    }

    /**
     * The refresh runs on resume rather than once, so after returning from BankCardActivity the
     * newly saved account is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBankInfo();
    }

    public void getBankInfo() {

        AppApi.getInstance().bankInfo(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {

                String result = GsonUtil.getFieldValue(s, "error");

                // The server signals success with error equal to "0", and any other value falls
                // through to showing its message.
                if (EmptyUtils.isNotEmpty(result) && result.equals("0")) {//成功

                    String da = GsonUtil.getFieldValue(s, "data");

                    String mybank = GsonUtil.getFieldValue(da, "my_bank");

                    // An empty my_bank means no account is saved, so the setup prompt tv_set stays
                    // visible instead.
                    if (EmptyUtils.isNotEmpty(mybank)) {

                        tv_set.setVisibility(View.GONE);
                        // Shows the account as type followed by the number in brackets, for
                        // example "card(1234)".
                        tv_bank.setText(GsonUtil.getFieldValue(mybank, "account_type") + "("
                                + GsonUtil.getFieldValue(mybank, "account_number") + ")");

                    } else {

                        tv_set.setVisibility(View.VISIBLE);
                    }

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

    @Override
    public int bindLayout() {
        return R.layout.ui_tixian;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            keti = parms.getString("keti");
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        // Places the currency-formatted label directly in front of the raw keti text, so an empty
        // keti leaves only the label.
        tv_ketixian.setText(getResources().getString(R.string.ketixianjine, getCurrency()) + keti);
        // This view is not part of the binder's fields and is looked up here directly.
        tvCurrency = findViewById(R.id.tv_currency);
        tvCurrency.setText(getCurrency());
    }

    @Override
    public void setListener() {

        rl_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(BankCardActivity.class);

            }

        });

        tv_tixian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request is sent only when isClickAllowed() returns true and the amount field is
                // not empty.
                if (isClickAllowed()) {
                    if (EmptyUtils.isNotEmpty(et_tixian.getText().toString())) {

                        tixian();
                    }
                }
            }
        });

        et_tixian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                // A leading dot clears the whole field: ".5" becomes "", and the check below then
                // returns because posDot is 0.
                if (posDot == 0) {
                    editable.clear();
                    temp = editable.toString();
                }
                // With no dot (posDot -1) there is nothing to trim.
                if (posDot <= 0) return;
                // For "12.345", posDot is 2 and 6-2-1 = 3 digits follow the dot, so delete(5, 6)
                // removes the third digit and leaves "12.34". Each edit re-enters this watcher, so
                // longer pasted decimals shrink one digit per pass.
                if (temp.length() - posDot - 1 > 2) {
                    editable.delete(posDot + 3, posDot + 4);
                }
            }
        });

    }

    @Override
    public void widgetClick(View v) {

    }


    public void tixian() {

        // The body is built by string concatenation with type "bank" and money set to the field's
        // text exactly as typed.
        AppApi.getInstance().tixian("{\"type\": \"bank\",\"money\":\"" + et_tixian.getText().toString() + "\"}", new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {

                String result = GsonUtil.getFieldValue(s, "error");

                if (EmptyUtils.isNotEmpty(result) && result.equals("0")) {//成功

                    // The activity finishes before the success toast is shown, and the toast is
                    // still displayed after the screen closes.
                    finish();
                    ToastUtil.showToastLong(getResources().getString(R.string.tixian_success));

                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(KeyParams.NotWork);
            }

        });

    }

}
