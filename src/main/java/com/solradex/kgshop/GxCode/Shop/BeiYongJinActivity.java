/*
 * Shows the user's deposit amount and two tabs of deposit records, and opens the recharge screen.
 * The amount shown comes from the finance request in getmoney, which runs on every resume. Because
 * of that, returning from BeiYongJinChongZhiActivity, which finishes after a successful recharge,
 * reloads the figure. initViewPager builds one BeiYongJinFragment per tab, each with its own
 * record type. The balance fetched alongside the amount is not shown here; it is only forwarded to
 * the recharge screen.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Adapter.AdapterFragment;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*
  充值质保金
 */

public class BeiYongJinActivity extends BaseActivity {


    private TextView tvMoney;
    private TextView tvChongzhi;

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on the first show and on every return, so the amount follows the server after
        // a recharge.
        getmoney();
    }

    /**
     * Both start from the extras with a "0.00" default and are overwritten by the server's
     * "deliver" and "balance". Only money reaches tvMoney, and only inside the response handler.
     */
    String money = "";
    String yue = "";

    @Override
    public void initParms(Bundle bundle) {
        money = bundle.getString("money", "0.00");
        yue = bundle.getString("yue", "0.00");
    }

    private SlidingTabLayout mSl;
    ViewPager viewpager;

    @Override
    public void initView() {
        viewpager = findViewById(R.id.viewpager);
        mSl = findViewById(R.id.stl);
        tvMoney = findViewById(R.id.tv_money);
        tvChongzhi = findViewById(R.id.tv_chongzhi);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_beiyongjin;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setListener() {
        initBackBtn();

        tvChongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BeiYongJinActivity.this, BeiYongJinChongZhiActivity.class);
                // Forwards the latest known balance, which is still the extra's value if getmoney
                // has not answered yet.
                intent.putExtra("yue",yue);
                startActivity(intent);
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        initViewPager();
    }

    /**
     * The loop index becomes the fragment's "type" argument: 0 selects recharge records and 1
     * consumption records. The titles array follows the same order.
     */
    void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();//创建fragment的集合
        String[] titleArr = {getResources().getString(R.string.chongzhijilu),
                getResources().getString(R.string.xiaofeijilu)};//标题
        for (int i = 0; i < 2; i++) {//创建对应的fragment
            BeiYongJinFragment homeFragment = new BeiYongJinFragment();

            Bundle bundle = new Bundle();
            bundle.putString("type", "" + i);
            homeFragment.setArguments(bundle);
            fragmentList.add(homeFragment);
        }

        FragmentManager fm = getSupportFragmentManager();//获取碎片管理器
        AdapterFragment adapter = new AdapterFragment(fm,fragmentList);//创建适配器
        viewpager.setAdapter(adapter);//viewpager绑定碎片适配器
        // With only two pages, a limit of 3 keeps both fragments alive, so switching tabs does not
        // recreate them or reload their first page.
        viewpager.setOffscreenPageLimit(3);//设置viewpager的缓存界面数
        mSl.setViewPager(viewpager, titleArr);//mSl绑定viewpager,mSl是传递标题的
    }

    void getmoney(){
        AppApi.getInstance().caiwumana(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {


                // Only error "0" with non-empty data updates the fields. Other error values toast
                // the server's message if there is one, and network failures toast
                // KeyParams.NotWork.
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error)
                        && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        money = GsonUtil.getFieldValue(data, "deliver");
                        yue = GsonUtil.getFieldValue(data, "balance");
                        tvMoney.setText(money);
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
}
