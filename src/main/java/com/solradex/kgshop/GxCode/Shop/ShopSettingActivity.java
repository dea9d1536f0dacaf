/*
 * Shop settings screen with five rows, each opening a related screen, and four labels showing
 * verification and push status. The rows and labels are assigned by
 * ShopSettingActivity$$ViewBinder. setListener attaches the row click handlers. doBusiness only
 * sets up the back button. The status request runs in onResume, so the labels are refreshed
 * whenever the screen returns to the foreground.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.DaoJia.FuWuGuanLi.BdInformationActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

public class ShopSettingActivity extends BaseActivity {

    RelativeLayout rl_tuisong;
    RelativeLayout rl_peisonghezuo;
    RelativeLayout rl_bank;
    RelativeLayout rl_laidantongzhi;
    RelativeLayout rlBdInformation;
    TextView tv_shenfen;//身份
    TextView tv_zhizhao;//执照
    TextView tv_tuisong;//推送
    TextView tv_canyin;//餐饮

    @Override
    public int bindLayout() {
        return R.layout.ui_shop_setting;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        // These handlers dereference the bound rows, so setListener throws NullPointerException if
        // the view binding has not run yet.
        rl_tuisong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row opens its screen only when isClickAllowed() returns true, which guards
                // against repeated taps launching the screen twice.
                if (isClickAllowed()){
                    startActivity(TuiSongActivity.class);
                }
            }
        });
        rl_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()){
                    startActivity(BankCardActivity.class);
                }
            }
        });
        rl_peisonghezuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()){
                    startActivity(PeisongHeZuoActivity.class);
                }
            }
        });
        rl_laidantongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickAllowed()){
                    startActivity(SingleNotificationActivity.class);
                }
            }
        });
        // This row opens a screen from the DaoJia.FuWuGuanLi package rather than from this one.
        rlBdInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()){
                    startActivity(BdInformationActivity.class);
                }
            }
        });
    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Data is not loaded here, because onResume does it. For example, after the user toggles
        // push on the screen opened from rl_tuisong and comes back, onResume re-requests the
        // settings and tv_tuisong shows the new state.
        initBackBtn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getData runs on every resume, including the first one after creation, so each return to
        // this screen costs one request.
        getData();
    }

    /**
     * 店铺设置信息接口
     */
    public void getData() {
        // The value returned by dianpushezhi is handed to addRequestTagList in BaseActivity before
        // the response arrives.
        addRequestTagList(AppApi.getInstance().dianpushezhi(new StringCallback() {
            @Override
            public void onSuccess(String str, Call call, Response response) {
                String error = GsonUtil.getFieldValue(str, "error");
                // The labels are touched only when error is "0" and data is non-empty. Otherwise
                // they keep their previous text, and only a non-empty server message is toasted.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(str, "data");
                    if (EmptyUtils.isNotEmpty(data)){
                        String verify = GsonUtil.getFieldValue(data, "verify");
                        //验证
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(verify, "verify_dianzhu")) && GsonUtil.getFieldValue(verify, "verify_dianzhu").equals("1")){
                            tv_shenfen.setText(R.string.yiyanzheng);
                        }else {
                            tv_shenfen.setText(R.string.weiyanzheng);
                        }
                        //营业执照
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(verify, "verify_yyzz")) && GsonUtil.getFieldValue(verify, "verify_yyzz").equals("1")){
                            tv_zhizhao.setText(R.string.yiyanzheng);
                        }else {
                            tv_zhizhao.setText(R.string.weiyanzheng);
                        }
                        //餐饮
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(verify, "verify_cy")) && GsonUtil.getFieldValue(verify, "verify_cy").equals("1")){
                            tv_canyin.setText(R.string.yishezhi);
                        }else {
                            tv_canyin.setText(R.string.weishezhi);
                        }
                        //推送
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "is_push")) &&
                                GsonUtil.getFieldValue(data, "is_push").equals("1")){
                            tv_tuisong.setText(R.string.yikaiqi);
                        }else {
                            tv_tuisong.setText(R.string.weikaiqu);
                        }
                    }

                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(str, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(str, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failures leave the labels unchanged and show only the generic KeyParams.NotWork
                // toast.
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }));
    }
}
