/*
 * Hosts three fragments under a bottom bar and shows a count badge on the second tab. initView
 * adds the first fragment and wires bar selection to switchContent. switchContent hides the
 * current fragment, adds or shows the chosen one, and tracks it in mSelectedFragment. getChatNum
 * fetches the count when doBusiness runs and again on each ChatNumBean event. A GYLTabbarBean
 * event selects a tab by index on the main thread.
 */
package com.solradex.kgshop.GongYingLian.Tabbar;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.chaychan.library.BottomBarLayout;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.GongYingLian.Home.HomeGYLFragment;
import com.solradex.kgshop.GongYingLian.My.MyGYLFragment;
import com.solradex.kgshop.GongYingLian.ShoppingCart.ShopingCartGYLFragment;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GYLtabbarActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.ui_tabbar_gyl;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @BindView(R.id.bbl)
    BottomBarLayout bbl;


    @Override
    public void setListener() {
    }


    /**
     * Tab fragments in bottom bar order; the listener indexes this list by bar position, so its
     * order must match the bar items.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * 自己界面的通信
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GYLTabbarBean bean) {
        // bean.index is a bar position, 0 to 2 for the three fragments added in initView.
        bbl.setCurrentItem(bean.index);

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatNumBean bean) {
        getChatNum();
    }
    /**
     * 获取数量并显示在第二个标签的角标上
     */
    void getChatNum(){
        AppApi.getInstance().getChatNum(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Only an error field of "0" counts as success; any other response leaves the
                // badge unchanged.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");

                    if (EmptyUtils.isNotEmpty(data)) {
                        String product_num = GsonUtil.getFieldValue(data, "product_num");
                        // product_num must be an integer string; Integer.parseInt throws
                        // NumberFormatException otherwise.
                        int nums = Integer.parseInt(product_num);
                        // Position 1 is the second bar item, matching ShopingCartGYLFragment at
                        // index 1 of fragments.
                        bbl.setUnread(1,nums);
                    }
                }
            }
        });
    }
    @Override
    public void initView() {
        fragments.add(new HomeGYLFragment());
        fragments.add(new ShopingCartGYLFragment());
        fragments.add(new MyGYLFragment());
        // The first fragment is added directly, so mSelectedFragment is non-null before any
        // switchContent call hides it.
        mSelectedFragment = fragments.get(0);
        getSupportFragmentManager().beginTransaction().add(R.id.rly_content_home, mSelectedFragment).commit();


        bbl.setOnItemSelectedListener((bottomBarItem, previousPosition, currentPosition) -> switchContent(fragments.get(currentPosition)));

    }

    private  void  switchContent( Fragment to) {

        // Reselecting the visible fragment returns early without a transaction.
        if (mSelectedFragment == to) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // A fragment is added to the container only on its first selection; later selections show
        // the existing instance, so its view and state are kept.
        if (!to.isAdded()) {
            // 先隐藏当前的fragment,再添加目标fragment
            transaction.hide(mSelectedFragment).
                    add(R.id.rly_content_home, to).commitAllowingStateLoss();
        } else {
            transaction.hide(mSelectedFragment).show(to).commitAllowingStateLoss();
        }

        mSelectedFragment = to;
    }


    // 当前的获取主界面显示的fragment


    Fragment mSelectedFragment ;
    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Initial badge load; later refreshes come from ChatNumBean events.
        getChatNum();

    }

}
