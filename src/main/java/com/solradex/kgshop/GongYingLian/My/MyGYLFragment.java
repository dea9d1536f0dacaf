/*
 * Builds the supply-chain "my" page: it inflates the layout, finds its views, wires each row to
 * its screen and fills the profile header from the stored user. onCreateView fixes the order of
 * calls, because initView must fill the fields before setListener and initData touch them or both
 * would hit null views. Five rows each open another activity. The logout text clears the session
 * and restarts the app at the login screen.
 */
package com.solradex.kgshop.GongYingLian.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solradex.kgshop.Base.BaseFragment;
import com.solradex.kgshop.Bean.User;
import com.solradex.kgshop.GongYingLian.KeFu.KeFuActivity;
import com.solradex.kgshop.GongYingLian.Order.OrderActivity;
import com.solradex.kgshop.GongYingLian.ShouChang.ShouChangActivity;
import com.solradex.kgshop.GongYingLian.ShouHuoDiZhi.ShouHuoDIZhiActivity;
import com.solradex.kgshop.GongYingLian.ZhangQiJiLu.ZhangQiJiLuActivity;
import com.solradex.kgshop.GxCode.LoginActivity;
import com.solradex.kgshop.R;

/**
 * Description : 我的
 */
public class MyGYLFragment extends BaseFragment {


    /**
     * Root view from onCreateView. initView looks up every other field inside it, so it must be
     * set first.
     */
    View view;
    private ImageView ivHead;
    private TextView tvCompany;
    private TextView tvName;
    private TextView tvPhone;
    private LinearLayout llDizhiguanli;
    private LinearLayout llZhangqijilu;
    private TextView tvTuichu;
    private LinearLayout ll_wodedingdan;
    private LinearLayout llLianxikefu;
    private LinearLayout llShoucang;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_my_gyl, container, false);
        ButterKnife.bind(this, view);
        initView();
        setListener();
        initData();
        return view;
    }

    void initData() {
        User user = getUser();
        // The header is filled only when a user is stored and that user has a shop id. Otherwise
        // the views keep whatever the layout gives them.
        if (user != null && user.getShop_id() != null) {
            tvCompany.setText(user.getTitle());
            tvName.setText(user.getContact());
            tvPhone.setText(user.getMobile());
            // Rounds the loaded logo's corners with a 118-pixel radius before Glide puts it into
            // the head image.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(118));
            Glide.with(this).load(user.getLogo()).apply(options).into(ivHead);
        }
    }


    void initView() {
        ivHead = view.findViewById(R.id.iv_head);
        tvCompany = view.findViewById(R.id.tv_company);
        tvName = view.findViewById(R.id.tv_name);
        tvPhone = view.findViewById(R.id.tv_phone);
        llShoucang = view.findViewById(R.id.ll_shoucang);
        llZhangqijilu = view.findViewById(R.id.ll_zhangqijilu);
        llDizhiguanli = view.findViewById(R.id.ll_dizhiguanli);
        llLianxikefu = view.findViewById(R.id.ll_lianxikefu);
        tvTuichu = view.findViewById(R.id.tv_tuichu);
        ll_wodedingdan = view.findViewById(R.id.ll_wodedingdan);
    }

    public void setListener() {
        llShoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row starts its activity with no extras, except the address row below.
                Intent in = new Intent(getActivity(), ShouChangActivity.class);
                startActivity(in);
            }
        });

        ll_wodedingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), OrderActivity.class);
                startActivity(in);
            }
        });

        llLianxikefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), KeFuActivity.class);
                startActivity(in);
            }
        });
        llDizhiguanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), ShouHuoDIZhiActivity.class);
                // The type extra is sent as the String "0", not as an int.
                in.putExtra("type","0");
                startActivity(in);
            }
        });
        llZhangqijilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), ZhangQiJiLuActivity.class);
                startActivity(in);
            }
        });
        tvTuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout overwrites the stored token with an empty string and deletes the push
                // alias, using sequence 0, before leaving this page.
                putSharedPreferences("token", "");
                JPushInterface.deleteAlias(getActivity(), 0);
                Intent in = new Intent(getActivity(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task, so Back from the
                // login screen cannot return to this page.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
            }
        });
    }
}
