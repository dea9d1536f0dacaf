/*
 * Shows a spec-group screen whose two currency labels come from the stored "currency" preference.
 * Tapping the add row opens AddGuigeGroupManagerActivity for a result.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;

public class AddGuigeGroupActivity extends BaseActivity {
    /**
     * Request code sent with the manager-screen launch; as a public static field, it is shared by
     * every instance.
     */
    public static int requestCode =  1001;
    LinearLayout ln_add_additional_spec_group;
    TextView tv_currency;
    TextView tv_currency_dabao;
    @Override
    public int bindLayout() {
        return R.layout.activity_add_guige_group;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        // Both labels show the same stored "currency" value.
        tv_currency.setText(getSharedPreferences("currency"));
        tv_currency_dabao.setText(getSharedPreferences("currency"));

    }

    @Override
    public void setListener() {
        ln_add_additional_spec_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched for a result under requestCode, so the reply can be matched to this
                // launch.
                Intent intent = new Intent(AddGuigeGroupActivity.this, AddGuigeGroupManagerActivity.class);
                startActivityForResult(  intent,requestCode);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }
}
