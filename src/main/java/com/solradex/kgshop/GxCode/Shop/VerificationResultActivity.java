/*
 * Shows the outcome of a write-off passed in through extras; no request is made here. doBusiness
 * derives success from error and picks the headline text and colour from it. It shows the server
 * message only when non-empty and offers the order link only after a success with a known order
 * id. Both buttons close the screen.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.util.EmptyUtils;

/**
 * Result of a booking write-off. Extras: "error" ("0" is success), "message" (the server's text)
 * and "order_id" (may be empty). After a success the order can be opened again.
 */
public class VerificationResultActivity extends BaseActivity {

    TextView tv_result, tv_message, tv_order, tv_finish;
    String error = "";
    String message = "";
    String order_id = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_verification_result;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            // Defaults to "", so a missing extra counts as failure.
            error = parms.getString("error", "");
            message = parms.getString("message", "");
            order_id = parms.getString("order_id", "");
        }
    }

    @Override
    public void initView() {
        tv_result = findViewById(R.id.tv_result);
        tv_message = findViewById(R.id.tv_message);
        tv_order = findViewById(R.id.tv_order);
        tv_finish = findViewById(R.id.tv_finish);
    }

    @Override
    public void setListener() {
        initBackBtn();
        tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order details and finishes this screen, so back from the details skips
                // the result.
                Intent intent = new Intent(VerificationResultActivity.this, VerificationDetailActivity.class);
                intent.putExtra("order_id", order_id);
                startActivity(intent);
                finish();
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Only the exact string "0" is success; e.g. "1" or "" shows the fail text in the fail
        // colour.
        boolean success = error != null && error.equals("0");
        tv_result.setText(success ? R.string.activity_verification_result_success : R.string.activity_verification_result_fail);
        tv_result.setTextColor(getResources().getColor(success ? R.color.beans_success : R.color.beans_fail));
        tv_message.setText(message);
        tv_message.setVisibility(EmptyUtils.isNotEmpty(message) ? View.VISIBLE : View.GONE);
        // Both conditions are needed: a success with an empty order_id hides the link, since
        // VerificationDetailActivity would receive an empty id.
        tv_order.setVisibility(success && EmptyUtils.isNotEmpty(order_id) ? View.VISIBLE : View.GONE);
    }
}
