/*
 * Lets the user enter or edit one product spec (name, price, packaging price, current and maximum
 * stock, optional product code) and hands it back over EventBus. When the screen is launched with
 * a "spec" extra, initParms parses it into the shared spec object and doBusiness copies it into
 * the form with the name locked. The save button checks the required fields in order, fills spec,
 * posts it and closes the screen. The scan button fills the product code from a barcode scan
 * result.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.Spec;
import com.solradex.kgshop.R;
import com.solradex.kgshop.util.DisplayUtil;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加商品规格界面
 */
public class AddGuigeActivity extends BaseActivity {

    /**
     * Matches the scan launch to its result in onActivityResult; results with other request codes
     * are ignored there.
     */
    private static final int SCAN_REQUEST_CODE = 1003;
    EditText et_name;
    EditText et_price;
    EditText et_dabao;
    EditText et_dangqian;
    EditText et_zuida;
    TextView tv_save;

    ImageView iv_scan;
    EditText et_product_code;
    String specUrl = "";
    private TextView tvCurrency;
    private TextView tvCurrency1;
    /**
     * Starts empty for a new spec and is replaced by the parsed extra when editing. The same
     * object is filled and posted on save.
     */
    Spec spec = new Spec();

    @Override
    public int bindLayout() {
        return R.layout.ui_addguige;
    }

    @Override
    public void initParms(Bundle parms) {
        // Runs only when extras are present; specUrl then holds the raw JSON that doBusiness
        // checks later to decide whether to prefill the form.
        if (EmptyUtils.isNotEmpty( parms)) {
           specUrl = parms.getString("spec");
           spec = GsonUtil.parseJsonToBean(specUrl,Spec.class);
        }

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        // Applies DisplayUtil's input rules to the name (with limit 20) and to both price fields;
        // both currency labels show getCurrency().
        DisplayUtil.noSpecial(et_name, 20);
        DisplayUtil.setMoney(et_price);
        DisplayUtil.setMoney(et_dabao);
        tvCurrency = findViewById(R.id.tv_currency);
        tvCurrency1 = findViewById(R.id.tv_currency1);
        tvCurrency.setText(getCurrency());
        tvCurrency1.setText(getCurrency());
    }

    @Override
    public void setListener() {
        tv_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The save only runs when isClickAllowed() returns true.
                if (isClickAllowed()) {
                    // Checks run in the order name, price, packaging price, current stock, max
                    // stock. The first empty field shows its tip and stops the save, but the
                    // fields that passed have already been written into spec.
                    if (EmptyUtils.isEmpty(et_name.getText().toString())) {
                        ToastUtil.showToastLong(getResources().getString(R.string.addtip9));
                        return;
                    }
                    spec.setSpec_name(et_name.getText().toString());

                    if (EmptyUtils.isEmpty(et_price.getText().toString())) {
                        ToastUtil.showToastLong(getResources().getString(R.string.addtip10));
                        return;
                    }
                    spec.setPrice(et_price.getText().toString());
                    if (EmptyUtils.isEmpty(et_dabao.getText().toString())) {
                        ToastUtil.showToastLong(getResources().getString(R.string.addtip6));
                        return;
                    }
                    spec.setPackage_price(et_dabao.getText().toString());
                    if (EmptyUtils.isEmpty(et_dangqian.getText().toString())) {
                        ToastUtil.showToastLong(getResources().getString(R.string.addtip7));
                        return;
                    }
                    spec.setSale_sku(et_dangqian.getText().toString());
                    if (EmptyUtils.isEmpty(et_zuida.getText().toString())) {
                        ToastUtil.showToastLong(getResources().getString(R.string.addtip8));
                        return;
                    }
                    spec.setMax_sku(et_zuida.getText().toString());
                    // Every saved spec is marked with start_selling "1".
                    spec.setStart_selling("1");
                    String shop_sku =  et_product_code.getText().toString();
                    // The code is written only when the field is non-empty, so clearing it while
                    // editing keeps the spec's previous shop_sku.
                    if (et_product_code.length()>0){
                        spec.setShop_sku(shop_sku);
                    }

                    // Subscribers receive this same spec object; the keyboard is hidden before the
                    // screen closes.
                    EventBus.getDefault().post(spec);
                    hideSoftInput(tv_save);
                    finish();
                }
            }
        });
        iv_scan.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AddGuigeActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, SCAN_REQUEST_CODE);
                    }
                }

        );

    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
        // Relies on initParms having set specUrl and spec first. Without an extra the form stays
        // blank; when editing, the name is locked so the spec cannot be renamed.
        if (EmptyUtils.isNotEmpty( specUrl)) {
            et_name.setText( spec.getSpec_name());
            et_price.setText( spec.getPrice());
            et_dabao.setText( spec.getPackage_price());
            et_dangqian.setText( spec.getSale_sku());
            et_zuida.setText( spec.getMax_sku());
            et_product_code.setText( spec.getShop_sku());

            et_name.setEnabled(false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan that returns data fills the code; a cancelled scan leaves the
        // field as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == SCAN_REQUEST_CODE) {
            if (data != null) {
                String result = CameraScan.parseScanResult(data);
                //扫描二维码/条码回传
                et_product_code.setText(result);
            }
        }

    }

    @Override
    public void widgetClick(View v) {

    }
}
