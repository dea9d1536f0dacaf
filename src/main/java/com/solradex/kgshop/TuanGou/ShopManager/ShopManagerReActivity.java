/*
 * Lets a shop manager browse two ViewPager pages, a cash-coupon page at index 0 and a set-meal
 * page at index 1, and start creating a new item of the kind on screen. The tab rows, page swipes
 * and an EventBus event all write the shared markBusiness flag, and the create button reads it to
 * choose the item type. A popup with listed and unlisted choices sets alreadyListed and pushes it
 * to any registered page listeners. setListener relies on the views that initView assigns, and
 * doBusiness builds the pages that the tab clicks switch between.
 */
package com.solradex.kgshop.TuanGou.ShopManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.solradex.kgshop.Adapter.AdapterFragment;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.TuanGou.BeanTg.CheckCouponBean;
import com.solradex.kgshop.TuanGou.ShopManager.fragment.FragmentCashCoupon;
import com.solradex.kgshop.TuanGou.ShopManager.fragment.FragmentSetMeal;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.Listener.ListenerCashCoupon;
import com.solradex.kgshop.util.Listener.ListenerSetMeal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopManagerReActivity extends BaseActivity {
    private TextView tvCashCoupon;
    private ImageView imgCashCoupon;
    private RelativeLayout rlCashCoupon;
    private RelativeLayout rlSetMeal;
    private ImageView imgSetMeal;
    private TextView tvSetMeal;
    private ImageView imgMark;
    private RelativeLayout rlAlreadyListed;
    private TextView tvAlreadyListed;
    private RelativeLayout rlBack;
    private RelativeLayout rlCreateGoods;
    private RelativeLayout rlBatchManager;
    private RelativeLayout rlGoodsRank;
    private ViewPager viewpager;
    private List<Fragment> mFragments;
    private PopupWindow popupWindow;
    /**
     * Business kind shared by the tabs, the pager and onEvent: "1" selects the cash-coupon page
     * and any other value counts as set meal when a new item is created.
     */
    private String markBusiness = "1";
    private RelativeLayout rl_already_listed;
    private RelativeLayout rl_un_listed;
    private TextView tv_already_listed;
    private TextView tv_un_listed;
    private ImageView img_already_listed;
    private ImageView img_un_listed;
    /**
     * Listed filter chosen in the popup; it starts false, so listeners get false until the user
     * picks the listed row.
     */
    private boolean alreadyListed=false;
    /**
     * Optional page callbacks set through the public setters below; each stays null until set, and
     * every notify site checks for that.
     */
    ListenerSetMeal linstenr_dynamic;
    ListenerCashCoupon listenerCashCoupon;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.tg_activity_shop_namager_re;
    }

    @Override
    public void initView() {
        EventBus.getDefault().isRegistered(true);
        imgMark=findViewById(R.id.img_mark);
        rlBack=findViewById(R.id.rl_back);
        rlCreateGoods=findViewById(R.id.rl_create_goods);
        rlGoodsRank=findViewById(R.id.rl_goods_rank);
        rlBatchManager=findViewById(R.id.rl_batch_manager);
        rlCashCoupon=findViewById(R.id.rl_cash_coupon);
        tvCashCoupon=findViewById(R.id.tv_cash_coupon);
        imgCashCoupon=findViewById(R.id.img_cash_coupon);
        rlSetMeal=findViewById(R.id.rl_set_meal);
        tvSetMeal=findViewById(R.id.tv_set_meal);
        imgSetMeal=findViewById(R.id.img_set_meal);
        rlAlreadyListed=findViewById(R.id.rl_already_listed);
        tvAlreadyListed=findViewById(R.id.tv_already_listed);
        viewpager=findViewById(R.id.viewpager);
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载XML布局
        View view =mLayoutInflater.inflate(R.layout.dialog_already_listed, null, false);
        // This lookup finds the row inside the popup layout, a different view from rlAlreadyListed
        // found above in the activity layout under the same id.
        rl_already_listed=view.getRootView().findViewById(R.id.rl_already_listed);
        rl_un_listed=view.getRootView().findViewById(R.id.rl_un_listed);
        tv_already_listed=view.getRootView().findViewById(R.id.tv_already_listed);
        tv_un_listed=view.getRootView().findViewById(R.id.tv_un_listed);
        img_already_listed=view.getRootView().findViewById(R.id.img_already_listed);
        img_un_listed=view.getRootView().findViewById(R.id.img_un_listed);
        // 创建PopupWindow
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable makes the popup take input and close when the user taps
        // outside it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    @Override
    public void setListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlCreateGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new item goes to AddGoodActivity as a serializable DataBean in a bundle
                // extra, the same "bundle"/"serializable" keys TrialScopeAndRulesActivity reads.
                Intent intent=new Intent(ShopManagerReActivity.this, AddGoodActivity.class);
                CheckCouponBean.DataBean checkCouponBean=new CheckCouponBean.DataBean();
                // markBusiness "1" gives type "coupon"; "2", or any other value including null
                // from onEvent, gives "package".
                checkCouponBean.setType("1".equals(markBusiness) ? "coupon" : "package");
                checkCouponBean.setOrderState("newOder");
                Bundle bundle = new Bundle();
                bundle.putSerializable("serializable", checkCouponBean);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });
        rlCashCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab clicks repeat the marker and flag updates of onPageSelected; setCurrentItem
                // then fires that callback, which applies the same values again.
                imgCashCoupon.setVisibility(View.VISIBLE);
                imgSetMeal.setVisibility(View.INVISIBLE);
                markBusiness="1";
                viewpager.setCurrentItem(0);
            }
        });
        rlSetMeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgCashCoupon.setVisibility(View.INVISIBLE);
                imgSetMeal.setVisibility(View.VISIBLE);
                markBusiness="2";
                viewpager.setCurrentItem(1);
            }
        });
        //上下架事件
        tvAlreadyListed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Places the popup just under imgMark: if imgMark sits at screen (40, 300) and is
                // 50 px tall, the popup's top-left goes to (40, 350).
                int[] location = new int[2];
                imgMark.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1] + imgMark.getHeight();
                // Show the popup window
                popupWindow.showAtLocation(imgMark, Gravity.NO_GRAVITY, x, y);
            }
        });
        //切换为已上架
        rl_already_listed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header label copies the chosen row's text, so it shows whatever string the
                // popup layout holds.
                tvAlreadyListed.setText(tv_already_listed.getText().toString());
                img_already_listed.setVisibility(View.VISIBLE);
                img_un_listed.setVisibility(View.INVISIBLE);
                alreadyListed=true;
                // Both pages get the same flag; a listener never set is skipped.
                if (linstenr_dynamic!=null){
                    linstenr_dynamic.getAlreadyListed(alreadyListed);
                }
                if (listenerCashCoupon!=null){
                    listenerCashCoupon.getAlreadyListed(alreadyListed);
                }
                popupWindow.dismiss();
            }
        });
        //切换为未上架
        rl_un_listed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the listed handler with the flag set to false.
                tvAlreadyListed.setText(tv_un_listed.getText().toString());
                img_already_listed.setVisibility(View.INVISIBLE);
                img_un_listed.setVisibility(View.VISIBLE);
                alreadyListed=false;
                if (linstenr_dynamic!=null){
                    linstenr_dynamic.getAlreadyListed(alreadyListed);
                }
                if (listenerCashCoupon!=null){
                    listenerCashCoupon.getAlreadyListed(alreadyListed);
                }
                popupWindow.dismiss();
            }
        });

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Page order fixes the indexes: the cash-coupon fragment must stay at 0 and the set-meal
        // fragment at 1, matching the tab handlers and the switch below.
        mFragments=new ArrayList<>();
        FragmentCashCoupon mFragmentCashCoupon=new FragmentCashCoupon();
        FragmentSetMeal mFragmentSetMeal=new FragmentSetMeal();
        mFragments.add(mFragmentCashCoupon);
        mFragments.add(mFragmentSetMeal);
        FragmentManager fm = getSupportFragmentManager();
        AdapterFragment adapterFragment = new AdapterFragment(fm, mFragments);
        viewpager.setAdapter(adapterFragment);
        // A limit of 2 with only two pages keeps both fragments alive, so swiping between them
        // does not destroy either one.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setScrollContainer(false);
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                Log.e("by_check:onPageSelected", String.valueOf(index));
                // Only indexes 0 and 1 exist; any other index would leave the markers and
                // markBusiness unchanged.
                switch (index) {
                    case 0:
                        imgCashCoupon.setVisibility(View.VISIBLE);
                        imgSetMeal.setVisibility(View.INVISIBLE);
                        markBusiness="1";
                        break;
                    case 1:
                        imgCashCoupon.setVisibility(View.INVISIBLE);
                        imgSetMeal.setVisibility(View.VISIBLE);
                        markBusiness="2";
                        break;

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("by_check:onPageScrollStateChanged", String.valueOf(state));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
    }
    /**
     * Stores the set-meal callback that receives the listed flag; passing null stops the
     * notifications.
     */
    public void setLinstenr_dynamic(ListenerSetMeal linstenr_dynamic) {
        this.linstenr_dynamic = linstenr_dynamic;
    }
    public void setListenerCashCoupon(ListenerCashCoupon listenerCashCoupon) {
        this.listenerCashCoupon = listenerCashCoupon;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String,String> info){
        if (EmptyUtils.isNotEmpty(info)) {
            // If the map has no "type" key, markBusiness becomes null, and the create button then
            // chooses "package".
            markBusiness=info.get("type");
           if (linstenr_dynamic!=null){
               linstenr_dynamic.getAlreadyListed(alreadyListed);
           }
           if (listenerCashCoupon!=null){
               listenerCashCoupon.getAlreadyListed(alreadyListed);
           }
        }

    }
}
