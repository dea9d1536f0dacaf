/*
 * Fragment for the group-buy account tab. It shows the account title and avatar from the server
 * and stores the account currency in shared preferences under "currency_tg". It also offers a
 * version check, a switch to the takeaway side and logout. onCreateView inflates the layout and
 * registers for events. initView then looks up views and attaches click handlers, and getData
 * fills in the account details. goWaiMai and logoutTG are inherited from the base fragment.
 */
package com.solradex.kgshop.TuanGou.Me;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseFragment;
import com.solradex.kgshop.R;
import com.solradex.kgshop.business.CommonBusiness;
import com.solradex.kgshop.business.RequestFinishListener;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TuanGouMeFragment extends BaseFragment {
    View view;
    private RelativeLayout rlTitle;
    private TextView tvTitle,tvName,tvGoWaimai;
    private ImageView ivHead;
    private LinearLayout lnLoginOut;
    private RelativeLayout rlCheckVerson;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tuangou_me, container,false);
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this))//加上判断
        {
            EventBus.getDefault().register(this);
        }
        initView();
        getData();
        return view;
    }
    /**
     * Uses view.findViewById, so it must run after onCreateView has assigned view.
     */
    void initView() {
        rlTitle = view.findViewById(R.id.rl_title);
        tvTitle = view.findViewById(R.id.tv_title);
        tvGoWaimai = view.findViewById(R.id.tv_go_waimai);
        ivHead = view.findViewById(R.id.iv_head);
        tvName = view.findViewById(R.id.tv_name);
        rlCheckVerson = view.findViewById(R.id.rl_check_verson);
        lnLoginOut = view.findViewById(R.id.ln_login_out);
        tvGoWaimai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWaiMai();
            }
        });
        rlCheckVerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opened here is closed only when the version check calls onFinished.
                showProgressDialog();
                CommonBusiness.getVersion(requireActivity(), true, new RequestFinishListener() {
                    @Override
                    public void onFinished() {
                        dismissProgressDialog();
                    }
                });
            }
        });
        lnLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutTG();
            }
        });
    }
    void getData(){
        // The response callback writes straight into tvName and ivHead, which initView must have
        // set first.
        AppApi.getInstance().get_tuangou_user(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");

                    // The account's "title" field is shown as the name.
                    String nickname = GsonUtil.getFieldValue(data, "title");
                    tvName.setText(nickname);

                    String face_url = GsonUtil.getFieldValue(data, "face_url");
                    GlideLoadUtils.getInstance().glideLoad(getActivity(), face_url, ivHead,116);
                    Log.d("", "onSuccess: ");
                    String currency = GsonUtil.getFieldValue(data, "currency");
                    // The currency is saved on every successful load, replacing any earlier value
                    // under the same key.
                    putSharedPreferences("currency_tg",currency);

                } else {
                    // Any non-200 response shows the server message. Codes 401 and 101 also log
                    // the user out of the group-buy account.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    if(EmptyUtils.isNotEmpty(code) && (code.equals("401") || code.equals("101"))){
                        logoutTG();
                    }
                }
            }
        });
    }

    //订阅eventbus，当有事件时获得执行并且是在主线程中执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
    }
}
