/*
 * Screen for adding or editing one address entry: contact name, phone, address text and a default
 * flag. The "type" extra decides the mode. "0" means add; any other value loads the passed
 * DiZhiBean into the fields and shows a delete action. The save button routes to addAddress or
 * editAddress. Both reject empty fields, serialize a map to JSON and send it through AppApi, and
 * on a response whose "error" field is "0" they toast the server message and close the screen. The
 * default toggle keeps its state in isdefaulti_address, which both save paths send as is_default.
 */
package com.solradex.kgshop.GongYingLian.ShouHuoDiZhi;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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

import okhttp3.Call;
import okhttp3.Response;

public class AddShouHuoDiZhiActivity extends BaseActivity {


    private ImageView ivBack;
    private TextView tvTitle;
    private TextView textCx;
    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;
    private ImageView ivIsdefault;
    /**
     * Default flag kept as a string, "0" for off and "1" for on. It starts off, becomes "1" in
     * edit mode only when the bean is already default, and is flipped by the toggle icon after
     * that.
     */
    String isdefaulti_address = "0";
    private TextView tvSave;
    private TextView tvShangchu;
    /**
     * Mode selector read from the launch bundle: "0" for adding, any other value for editing.
     */
    String type = "";
    /**
     * Entry being edited. It is read only in edit mode, where its fields fill the form and its
     * addr_id identifies the record to change or delete.
     */
    DiZhiBean productListDTO;

    @Override
    public int bindLayout() {
        return R.layout.ui_add_shou_huo_di_zhi;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // Both values come from the launching Intent. The add path on the list screen passes only
        // "type", so productListDTO is null in add mode and is read only in the edit branches.
        type = parms.getString("type");
        productListDTO = (DiZhiBean) getIntent().getSerializableExtra("bean");
    }

    /**
     * Sets the title, delete visibility and form contents for the current mode, so it needs the
     * views found in initView and the values set in initParms. In edit mode the toggle is derived
     * from the bean: is_default "1" sets isdefaulti_address to "1" and shows the on icon, while
     * "0" leaves the field at its initial "0" with the off icon.
     */
    void initype() {
        if (type.equals("0")) {
            tvTitle.setText(getString(R.string.tianjiashouhuodizhi));
            ivIsdefault.setBackground(getDrawable(R.mipmap.guan_pic));
            tvShangchu.setVisibility(View.GONE);
        } else {
            tvTitle.setText(getString(R.string.bianjishouhuodizhi));
            tvShangchu.setVisibility(View.VISIBLE);
            etName.setText(productListDTO.getContact());
            etPhone.setText(productListDTO.getMobile());
            etAddress.setText(productListDTO.getAddr());
            if (productListDTO.getIs_default().equals("0")) {
                ivIsdefault.setBackground(getDrawable(R.mipmap.guan_pic));
            } else {
                isdefaulti_address = "1";
                ivIsdefault.setBackground(getDrawable(R.mipmap.kai_pic));
            }
        }
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        textCx = findViewById(R.id.text_cx);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etAddress = findViewById(R.id.et_address);
        ivIsdefault = findViewById(R.id.iv_isdefault);
        tvSave = findViewById(R.id.tv_save);
        tvShangchu = findViewById(R.id.tv_shangchu);
        // Called after every lookup so that each view initype touches already exists.
        initype();
    }


    @Override
    public void doBusiness(Context context) {

    }

    @Override
    public void setListener() {
        initBackBtn();
        // Delete goes through a custom confirmation dialog, and only its confirm button sends the
        // request.
        tvShangchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(AddShouHuoDiZhiActivity.this);
                // 2. 将布局文件与dialog建立关联
                View mylayout = LayoutInflater.from(AddShouHuoDiZhiActivity.this).inflate(R.layout.alert_shangpin_gyl_shanchu, null);
                TextView tvTitle = mylayout.findViewById(R.id.tv_title);
                tvTitle.setText(R.string.querenshanchudizhi);
                builder.setView(mylayout);
                // 3. 创建dialog并显示
                AlertDialog dialog = builder.show();
                // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
                // background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // With back-press and outside-touch cancelling both disabled, the two buttons in
                // the layout are the user's way to close the dialog.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                mylayout.findViewById(R.id.tv_queren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("addr_id", productListDTO.getAddr_id());
                        String mapjson = GsonUtil.parseMapToJson(map);
                        showProgressDialog();
                        // Sends only addr_id. The dialog is dismissed right after the request is
                        // issued, without waiting for the reply.
                        AppApi.getInstance().getDeleteDiZhi(mapjson, new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                dismissProgressDialog();
                                Log.d(TAG, "onSuccess: " + GsonUtil.getFieldValue(s, "message"));
                                String error = GsonUtil.getFieldValue(s, "error");
                                // Success means a non-empty "error" field equal to "0". Any other
                                // value keeps the screen open and shows no message.
                                if (EmptyUtils.isNotEmpty(error)) {
                                    if (error.equals("0")) {
                                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                dismissProgressDialog();
                            }
                        });
                        dialog.dismiss();
                    }
                });
                mylayout.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        ivIsdefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between "0" and "1" and swaps the icon to match. Any value other than "0"
                // counts as on and is turned off.
                if (isdefaulti_address.equals("0")) {
                    isdefaulti_address = "1";
                    ivIsdefault.setBackground(getDrawable(R.mipmap.kai_pic));
                } else {
                    isdefaulti_address = "0";
                    ivIsdefault.setBackground(getDrawable(R.mipmap.guan_pic));
                }
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same mode test as initype, so a form opened for editing always saves through the
                // edit request.
                if (type.equals("0")) {
                    addAddress();
                } else {
                    editAddress();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Checks name, phone and address in that order and stops at the first empty one with its own
     * toast; for example, empty name and phone reports only the name. It then sends the same
     * fields as addAddress plus a fixed "type" of "0" and the bean's addr_id, with the progress
     * dialog shown until a reply or error arrives.
     */
    void editAddress() {
        if (etName.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.shurushouhuorenmingcheng));
            return;
        }
        if (etPhone.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.qingshurunindelianxidianhua));
            return;
        }
        if (etAddress.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.shurunindexiangxidizhi));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("contact", etName.getText().toString());
        map.put("mobile", etPhone.getText().toString());
        map.put("addr", etAddress.getText().toString());
        map.put("type", "0");
        map.put("is_default", isdefaulti_address);
        map.put("addr_id", productListDTO.getAddr_id());
        String mapjson = GsonUtil.parseMapToJson(map);
        showProgressDialog();
        AppApi.getInstance().getEditDiZhi(mapjson, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                Log.d(TAG, "onSuccess: " + GsonUtil.getFieldValue(s, "message"));
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("0")) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                        finish();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Uses the same validation as editAddress, but the request carries no addr_id or type and runs
     * without a progress dialog. Closing on success returns to the list screen, which reloads in
     * onResume.
     */
    void addAddress() {
        if (etName.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.shurushouhuorenmingcheng));
            return;
        }
        if (etPhone.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.qingshurunindelianxidianhua));
            return;
        }
        if (etAddress.getText().toString().equals("")) {
            ToastUtil.showToastLong(getString(R.string.shurunindexiangxidizhi));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("contact", etName.getText().toString());
        map.put("mobile", etPhone.getText().toString());
        map.put("addr", etAddress.getText().toString());
        map.put("is_default", isdefaulti_address);
        String mapjson = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().getAddDiZhi(mapjson, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d(TAG, "onSuccess: " + GsonUtil.getFieldValue(s, "message"));
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("0")) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                        finish();
                    }
                }
            }
        });
    }

}
