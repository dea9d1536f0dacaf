/*
 * Shows the shop profile returned by AppApi.djinfo on a pull-to-refresh page and lets the user
 * change parts of it through djinfoSave. onCreateView inflates ui_mine_dj, binds the fields with
 * ButterKnife and wires the click handlers in initView. onResume then calls getData, so the page
 * reloads each time the fragment comes back into view, for example after returning from
 * DjShopInfoActivity. isOpen is the shared state: getData sets it from the server's yy_status, and
 * the status row reads it to choose what updateBusinessStatus sends. Each request's tag is passed
 * to addRequestTagList.
 */
package com.solradex.kgshop.DaoJia.Mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.solradex.kgshop.Base.BaseFragment;
import com.solradex.kgshop.GxCode.LoginActivity;
import com.solradex.kgshop.GxCode.Mine.FirstLanguageActivity;
import com.solradex.kgshop.GxCode.Shop.BankCardActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.DecimalDigitsInputFilter;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DjMineFragment extends BaseFragment {


    /**
     * Package-private so DjMineFragment$$ViewBinder, in the same package, can assign them; they
     * stay null until ButterKnife.bind runs in onCreateView.
     */
    RelativeLayout rl_setting;
    ImageView iv_img;
    TextView tv_name;
    TextView tv_lufei;
    RelativeLayout rl_status;
    TextView tv_status;
    TextView tv_logout;
    TextView tv_version;
    TextView tv_payed_after_hour_start;
    RelativeLayout rl_payed_after_hour_start;
    RelativeLayout rl_bank;
    LinearLayout ll_pick_langguage;
    SmartRefreshLayout srl;
    View view;
    /**
     * Mirrors the server's yy_status, true when it was "1". It starts false, so a tap on the
     * status row before getData's reply arrives sends "1".
     */
    boolean isOpen = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_mine_dj,container,false);
        // Binding must come before initView, because initView dereferences every bound field to
        // attach listeners.
        ButterKnife.bind(this,view);
        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume rather than once in onCreateView keeps the page in step with
        // edits made in the activities this fragment opens.
        getData();
    }
    public void initView(){
        rl_payed_after_hour_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the 25 options "0" to "24". Each entry is its own index as text, so
                // options1 = 9 yields "9" for both the label and the payed_after_hour_start value
                // sent.
                List<String> timeList = new ArrayList<>();
                for (int i=0;i<25;i++){
                    timeList.add(i+"");
                }
                OptionsPickerView picker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The label changes at once, without waiting for the save reply; the
                        // callback only logs that reply.
                        tv_payed_after_hour_start.setText(timeList.get(options1)+"");
                        HashMap<String,String> map = new HashMap<>();
                        map.put("payed_after_hour_start",timeList.get(options1));
                        String str = GsonUtil.parseMapToJson(map);
                        String tag = AppApi.getInstance().djinfoSave(str, new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                Log.d(EventBus.TAG, "onSuccess: "+s);
                            }
                        });
                        addRequestTagList(tag);
                    }
                }).build();
                picker.setPicker(timeList);
                picker.show();
            }
        });
        rl_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isClickAllowed() returning true lets the action run, so it acts as a debounce
                // guard, not as a "too fast" check.
                if (isClickAllowed()) {
                    startActivity(new Intent(getActivity(), DjShopInfoActivity.class));
                }
            }
        });
        rl_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    // Sends the opposite of the current state: open sends "0", closed sends "1".
                    // isOpen itself flips only after the server confirms, inside
                    // updateBusinessStatus.
                    if (isOpen) {
                        updateBusinessStatus("0");
                    } else {
                        updateBusinessStatus("1");
                    }
                }
            }
        });
        rl_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    startActivity(new Intent(getActivity(), BankCardActivity.class));
                }
            }
        });
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored token, removes the push alias with sequence 0, and starts
                // LoginActivity with NEW_TASK | CLEAR_TASK so the existing activity stack is
                // discarded and Back cannot return here. Unlike the other rows it has no
                // isClickAllowed guard.
                putSharedPreferences("token", "");
                JPushInterface.deleteAlias(getActivity(), 0);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        ll_pick_langguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClickAllowed()){
                    startActivity(new Intent(getActivity(),FirstLanguageActivity.class));
                }
            }
        });
        tv_lufei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertEdit();
            }
        });
        // Pull-to-refresh reuses getData, which calls finishRefresh in both its success and error
        // callbacks.
        srl.setRefreshHeader(new MaterialHeader(getActivity()));
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        try {
            // Shows "V" followed by versionName, e.g. versionName 2.3 gives "V2.3"; if the package
            // lookup throws, the label is left unset.
            tv_version.setText("V"+getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens a dialog for editing distance_amount. builder.show() both creates and shows the
     * dialog, and the returned instance is kept so either button can dismiss it.
     */
    private void alertEdit(){


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_edit_number,null);
        builder.setView(contentView);
        final AlertDialog dialog = builder.show();

        EditText et_Threshold = contentView.findViewById(R.id.et_number);
        et_Threshold.setHint(getString(R.string.qingshurulufei));
        // Both filters run on every edit; LengthFilter caps the text at 8 characters.
        et_Threshold.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(0), new InputFilter.LengthFilter(8)});
        TextView tv_title = contentView.findViewById(R.id.alert_title);
        tv_title.setText(getString(R.string.xiugailufei));
        contentView.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is sent as it is, an empty string included, and the dialog
                // closes right after the request starts, without waiting for the reply.
                final String number = et_Threshold.getText().toString().trim();
                HashMap<String,String> map = new HashMap<>();
                map.put("distance_amount",number);
                String str = GsonUtil.parseMapToJson(map);
                String tag = AppApi.getInstance().djinfoSave(str,new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(s,"error");
                        if (EmptyUtils.isNotEmpty(error)){
                            // Only a reply whose error field is "0" updates the label; for input
                            // "5" it becomes the meigonglishoufei text followed by 5. Any other
                            // reply leaves the old label and shows nothing.
                            if (error.equals("0")){
                                tv_lufei.setText(getString(R.string.meigonglishoufei)+number);
                            }
                        }
                        Log.d(EventBus.TAG, "onSuccess: "+s);

                    }
                });
                addRequestTagList(tag);
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Fetches the profile via djinfo. When error is "0" and data is non-empty, it stores city_id,
     * sets isOpen and the status text from yy_status ("1" means open, any other value closed),
     * loads the logo and fills the name, hour and fee labels. Otherwise it toasts the server's
     * message if there is one. finishRefresh runs at the end of both callbacks, so the refresh
     * header stops after either outcome.
     */
    public void getData(){
        String tag = AppApi.getInstance().djinfo(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s,"error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")){
                    String data = GsonUtil.getFieldValue(s,"data");
                    if (EmptyUtils.isNotEmpty(data)){
                        putSharedPreferences("city_id", GsonUtil.getFieldValue(data, "city_id"));
                        String s1 = GsonUtil.getFieldValue(data,"yy_status");
                        if (s1.equals("1")){
                            isOpen = true;
                            tv_status.setText(R.string.yingyezhong);
                        }else {
                            isOpen = false;
                            tv_status.setText(R.string.daiyingye);
                        }
                        GlideLoadUtils.getInstance().glideLoad(getActivity(),GsonUtil.getFieldValue(data,"logo"),iv_img);
                        tv_name.setText(GsonUtil.getFieldValue(data,"title"));
                        tv_payed_after_hour_start.setText(GsonUtil.getFieldValue(data,"payed_after_hour_start"));
                        tv_lufei.setText(getString(R.string.meigonglishoufei)+GsonUtil.getFieldValue(data,"distance_amount"));
                    }
                }else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s,"message"))){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
                    }
                }
                srl.finishRefresh();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Transport failures show the fixed KeyParams.NotWork text rather than any server
                // message.
                ToastUtil.showToastLong(KeyParams.NotWork);
                srl.finishRefresh();
            }
        });
        addRequestTagList(tag);
    }
    /**
     * 修改营业状态
     */
    private void updateBusinessStatus(String status) {
        // The progress dialog shown here is dismissed in both the success and error callbacks.
        showProgressDialog();
        // The body is built by string concatenation, e.g. status "1" gives {"yy_status": "1"}.
        String tag = AppApi.getInstance().djinfoSave("{\"yy_status\": \"" + status + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // isOpen is toggled rather than set from status. This still matches status,
                    // because the status row always passes the inverse of isOpen.
                    isOpen = !isOpen;
                    if (isOpen) {
                        tv_status.setText(getResources().getString(R.string.yingyezhong));
                    } else {
                        tv_status.setText(getResources().getString(R.string.daiyingye));
                    }
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        });
        addRequestTagList(tag);
    }
}
