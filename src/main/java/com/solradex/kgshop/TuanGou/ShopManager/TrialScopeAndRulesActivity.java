/*
 * Edits one text field of a coupon or package draft and returns the draft to AddGoodActivity. The
 * draft arrives as a serializable DataBean, and type chooses the field: "1" for the usage scope,
 * anything else for the usage rule. A config request fills in a sample text and title, and the
 * copy button pastes that sample into the editor. Saving writes the text into the draft. In
 * "previewEdit" mode it first sends the whole draft to the server and returns only after a 200
 * code; otherwise it returns right away.
 */
package com.solradex.kgshop.TuanGou.ShopManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.TuanGou.BeanTg.CheckCouponBean;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

public class TrialScopeAndRulesActivity extends BaseActivity {

    private TextView tvTitle;
    private ImageView ivBack;
    private TextView textCx;
    private EditText etContent;
    private TextView tvShili;
    private TextView tvCopy;
    private LinearLayout lnSave;
    private String getContent;
    /**
     * "1" edits the scope text and any other value edits the rule text, though doBusiness sets up
     * the screen only for "1" and "2".
     */
    String type="1";
    /**
     * The default instance is replaced in initParms by the bean from the launching intent.
     */
    private CheckCouponBean.DataBean checkCouponBean=new CheckCouponBean.DataBean();
    @Override
    public void initParms(Bundle parms) {
        // Expects the intent to carry a "bundle" extra holding the DataBean under "serializable",
        // the same keys every return path writes.
        checkCouponBean=(CheckCouponBean.DataBean) getIntent().getBundleExtra("bundle").getSerializable("serializable");
        // A missing "type" falls back to "1", the scope editor.
        type=parms.getString("type","1");
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_trial_scope_and_rules;
    }

    @Override
    public void initView() {
        tvTitle=findViewById(R.id.tv_title);
        ivBack=findViewById(R.id.iv_back);
        textCx=findViewById(R.id.text_cx);
        etContent=findViewById(R.id.et_content);
        tvShili=findViewById(R.id.tv_shili);
        tvCopy=findViewById(R.id.tv_copy);
        lnSave=findViewById(R.id.ln_save);
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the draft as it stood on arrival; unlike the system back path, the text
                // being edited is not written into it.
                Intent intent=new Intent(TrialScopeAndRulesActivity.this, AddGoodActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("serializable", checkCouponBean);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                finish();
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the editor text with the sample currently shown, which comes from the
                // config response when one has arrived.
                ToastUtil.showToastShort(getString(R.string.fuzhichenggong));
                etContent.setText(tvShili.getText().toString());
            }
        });
        lnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scope text is saved even when empty, while rule text must not be empty: an empty
                // rule shows a prompt and keeps the user on this screen.
                if (type.equals("1")){
                    checkCouponBean.setPackage_scope(etContent.getText().toString());
                }else{
                    if (EmptyUtils.isNotEmpty(etContent.getText().toString())){
                        checkCouponBean.setPackage_rule(etContent.getText().toString());
                    }else{
                        ToastUtil.showToastShort(getResources().getString(R.string.please_input)+getResources().getString(R.string.shiyongguize));
                        return;
                    }
                }
                // Only drafts already stored on the server ("previewEdit") are submitted here; new
                // drafts go back to AddGoodActivity for a later submit.
                if (EmptyUtils.isNotEmpty(checkCouponBean.getOrderState())&&checkCouponBean.getOrderState().equals("previewEdit")){
                    getChangeCoupon();
                }else{
                    Intent intent=new Intent(TrialScopeAndRulesActivity.this, AddGoodActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serializable", checkCouponBean);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // The config request is asynchronous, so when it succeeds its type_remark replaces the
        // resource title set just below.
        get_coupon_configs();
        // A type other than "1" or "2" leaves the title and editor empty here.
        switch (type) {
            case "1":
                tvTitle.setText(getResources().getString(R.string.shiyongfanwei));
                if (EmptyUtils.isNotEmpty(checkCouponBean.getPackage_scope())){
                    etContent.setText(checkCouponBean.getPackage_scope());
                }
               break;
            case "2":
                tvTitle.setText(getResources().getString(R.string.shiyongguize));
                if (EmptyUtils.isNotEmpty(checkCouponBean.getPackage_rule())){
                    etContent.setText(checkCouponBean.getPackage_rule());
                }
                break;
        }
    }
    //获取优惠券配置
    private void get_coupon_configs() {
        AppApi.getInstance().get_coupon_configs(new StringCallback() {

            @Override
            public void onSuccess(String result, Call call, Response response) {
                // Responses are JSON strings read field by field; anything other than code "200"
                // leaves the sample and title untouched.
                String code=GsonUtil.getFieldValue(result,"code");
                if (EmptyUtils.isNotEmpty(code)&&code.equals("200")){
                    String data=GsonUtil.getFieldValue(result,"data");
                    switch (type) {
                        case "1":
                            // Reads data.package_scope and shows its "rules" as the sample and its
                            // "type_remark" as the title; a missing entry changes nothing.
                            String package_scope=GsonUtil.getFieldValue(data,"package_scope");
                            if (EmptyUtils.isNotEmpty(package_scope)){
                                tvShili.setText(GsonUtil.getFieldValue(package_scope,"rules"));
                                tvTitle.setText(GsonUtil.getFieldValue(package_scope,"type_remark"));
                            }
                            break;
                        case "2":
                            String package_rule=GsonUtil.getFieldValue(data,"package_rule");
                            if (EmptyUtils.isNotEmpty(package_rule)){
                                tvShili.setText(GsonUtil.getFieldValue(package_rule,"rules"));
                                tvTitle.setText(GsonUtil.getFieldValue(package_rule,"type_remark"));
                            }
                            break;
                    }
                }

            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back always writes the editor text into the draft, with no empty check, and reopens
        // AddGoodActivity with it.
        super.onBackPressed();
        Intent intent=new Intent(TrialScopeAndRulesActivity.this, AddGoodActivity.class);
        if (type.equals("1")){
            checkCouponBean.setPackage_scope(etContent.getText().toString());
        }else{
            checkCouponBean.setPackage_rule(etContent.getText().toString());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable", checkCouponBean);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        finish();
    }

    //优惠券信息操作
    private void getChangeCoupon() {
        // The progress dialog is dismissed in both callbacks, so it cannot outlive the request.
        showProgressDialog();
        // The package detail list travels as one JSON string parameter.
        String json= GsonUtil.parseListToJson(checkCouponBean.getPackage_detail());
        AppApi.getInstance().change_coupon(String.valueOf(checkCouponBean.getId()),
                checkCouponBean.getType(),
                checkCouponBean.getTitle(),
                checkCouponBean.getTips(),
                checkCouponBean.getIcon_url(),
                checkCouponBean.getPhoto_url(),
                Double.valueOf(checkCouponBean.getOrigin_price()),
                Double.valueOf(checkCouponBean.getPrice()),
                Integer.valueOf(checkCouponBean.getStock()),
                checkCouponBean.getExpire_time(),
                EmptyUtils.isEmpty(checkCouponBean.getRule_use_time())?getResources().getString(R.string.use_time_exp_one):checkCouponBean.getRule_use_time(),
                EmptyUtils.isEmpty(checkCouponBean.getRule_limit())?getResources().getString(R.string.no_fill_no_limit_one):checkCouponBean.getRule_limit(),
                json,
                checkCouponBean.getPackage_scope(),
                checkCouponBean.getPackage_rule(),
                new StringCallback() {

                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        dismissProgressDialog();
                        String code=GsonUtil.getFieldValue(result,"code");
                        // On a non-200 code the user stays here with the dialog closed and no
                        // message.
                        if (EmptyUtils.isNotEmpty(code)&&code.equals("200")){
                            Intent intent=new Intent(TrialScopeAndRulesActivity.this, AddGoodActivity.class);
                            // Copies the editor text into the draft again, then reopens
                            // AddGoodActivity with the updated draft.
                            if (type.equals("1")){
                                checkCouponBean.setPackage_scope(etContent.getText().toString());
                            }else{
                                checkCouponBean.setPackage_rule(etContent.getText().toString());
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("serializable", checkCouponBean);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                            finish();
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgressDialog();
                    }

                });

    }

}
