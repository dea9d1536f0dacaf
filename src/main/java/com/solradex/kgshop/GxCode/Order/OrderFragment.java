/*
 * Runs the order screen: an eight-page tab pager of order lists with a count badge on each tab,
 * plus an optional banner image. onCreateView inflates and binds the views, registers for EventBus
 * events, builds the pages, then starts the order-count request and the banner request. The count
 * response and matching bus events both go through refreshView, which shows or hides each tab's
 * badge. Certain bus strings trigger a fresh count request instead.
 */
package com.solradex.kgshop.GxCode.Order;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Adapter.AdapterFragment;
import com.solradex.kgshop.Base.BaseFragment;
import com.solradex.kgshop.GxCode.Shop.BannerDetailActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.solradex.kgshop.util.event.OrderDataEvent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment {

    SlidingTabLayout stl;
    ViewPager viewpager;
    View view;
    ImageView ivBanner;
    private TextView tvGoTuangou;
    private PowerManager.WakeLock wl;
    private KeyguardManager km;
    private KeyguardManager.KeyguardLock kl;
    private PowerManager pm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.ui_order, container, false);
        // Views must be bound before initView, which calls methods on viewpager and stl; without
        // this those fields would still be null there.
        ButterKnife.bind(this, view);
        // The isRegistered check stops a second onCreateView on the same instance from registering
        // again, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        getData();
        requestBanner();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Delivered on the main thread because the refetch it starts ends in badge updates on the tab
     * strip. Only the three listed strings cause a refetch; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equals("cancle_order") || event.equals("jiedan") || event.equals("service")) {
            getData();
        }
    }

    /**
     * Unlike the string event, this one carries a response body, so the badges are refreshed from
     * it without a network call. Actions other than "service" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderDataEvent event) {
        if (event.getAction().equals("service")) {
            String dataString_info = event.getDataString();
            refreshView(dataString_info);
        }
    }

    /**
     * Asks for page 1 with status 1, and the response only feeds the badge counts through
     * refreshView. The request handle returned by items is passed to addRequestTagList.
     */
    public void getData() {
        String sLogin = "{\"status\":\"1\",\"page\":\"1\"}";
        addRequestTagList(AppApi.getInstance().items(sLogin, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                refreshView(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        }));
    }

    /**
     * Expects error "0" and a data.count_obj holding one count per tab, under the keys
     * wait_jiedan, wait_pei, ing, cui, refund, finished, cancelled and service for tabs 0 to 7. A
     * count that is absent, empty or "0" hides that tab's badge; any other value is shown as a
     * number. Example: count_obj {"wait_pei":"3","ing":"0"} shows 3 on tab 1 and hides every other
     * badge.
     */
    private void refreshView(String s) {
        String error = GsonUtil.getFieldValue(s, "error");
        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
            String data = GsonUtil.getFieldValue(s, "data");
            if (EmptyUtils.isNotEmpty(data)) {
                String count_obj = GsonUtil.getFieldValue(data, "count_obj");
                String wait_jiedan = GsonUtil.getFieldValue(count_obj, "wait_jiedan");
                // Starts at 0 and stays 0 when the parse fails, because the exception is
                // swallowed; the badge test below still checks the raw string.
                int jiedan_nnn = 0;
                try {
                    jiedan_nnn = Integer.parseInt(wait_jiedan);
                } catch (RuntimeException e) {

                }
                if (EmptyUtils.isNotEmpty(wait_jiedan) && !wait_jiedan.equals("0")) {
                    stl.showMsg(0, jiedan_nnn);
                    stl.setMsgMargin(0, 0, 10);
                } else {
                    stl.hideMsg(0);
                }
                String wait_pei = GsonUtil.getFieldValue(count_obj, "wait_pei");
                if (EmptyUtils.isNotEmpty(wait_pei) && !wait_pei.equals("0")) {
                    stl.showMsg(1, Integer.parseInt(wait_pei));
                    stl.setMsgMargin(1, 0, 10);
                } else {
                    stl.hideMsg(1);
                }
                String ing = GsonUtil.getFieldValue(count_obj, "ing");
                if (EmptyUtils.isNotEmpty(ing) && !ing.equals("0")) {
                    stl.showMsg(2, Integer.parseInt(ing));
                    stl.setMsgMargin(2, 0, 10);
                } else {
                    stl.hideMsg(2);
                }
                String cui = GsonUtil.getFieldValue(count_obj, "cui");
                if (EmptyUtils.isNotEmpty(cui) && !cui.equals("0")) {
                    stl.showMsg(3, Integer.parseInt(cui));
                    stl.setMsgMargin(3, 0, 10);
                } else {
                    stl.hideMsg(3);
                }
                String refund = GsonUtil.getFieldValue(count_obj, "refund");
                if (EmptyUtils.isNotEmpty(refund) && !refund.equals("0")) {
                    stl.showMsg(4, Integer.parseInt(refund));
                    stl.setMsgMargin(4, 0, 10);
                } else {
                    stl.hideMsg(4);
                }
                String finished = GsonUtil.getFieldValue(count_obj, "finished");
                if (EmptyUtils.isNotEmpty(finished) && !finished.equals("0")) {
                    stl.showMsg(5, Integer.parseInt(finished));
                    stl.setMsgMargin(5, 0, 10);
                } else {
                    stl.hideMsg(5);
                }
                String cancelled = GsonUtil.getFieldValue(count_obj, "cancelled");
                if (EmptyUtils.isNotEmpty(cancelled) && !cancelled.equals("0")) {
                    stl.showMsg(6, Integer.parseInt(cancelled));
                    stl.setMsgMargin(6, 0, 10);
                } else {
                    stl.hideMsg(6);
                }
                String service = GsonUtil.getFieldValue(count_obj, "service");
                if (EmptyUtils.isNotEmpty(service) && !service.equals("0")) {
                    stl.showMsg(7, Integer.parseInt(service));
                    stl.setMsgMargin(7, 0, 10);
                } else {
                    stl.hideMsg(7);
                }
            }
        } else {
            // Any error other than "0", including a missing one, shows the body's message field as
            // a long toast.
            ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
            // Codes 401 and 101 also log the user out after the toast.
            if (EmptyUtils.isNotEmpty(error) && (error.equals("401") || error.equals("101"))) {
                logout();
            }
        }

    }

    /**
     * On code "200" with data longer than two characters (so not just "{}" or "[]"), reads the
     * module entry stored under a fixed key in data and shows its icon_url image. Any other code,
     * or data that is too short, hides the banner.
     */
    private void requestBanner() {
        addRequestTagList(AppApi.getInstance().getBanner(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data) && data.length() > 2) {
                        String mudole = GsonUtil.getFieldValue(data, "8hmawu");
                        String icon_url = GsonUtil.getFieldValue(mudole, "icon_url");
                        GsonUtil.getFieldValue(mudole, "types");
                        String types_value = GsonUtil.getFieldValue(mudole, "types_value");
                        // With an empty icon_url the banner's visibility and click handling are
                        // left unchanged.
                        if (EmptyUtils.isNotEmpty(icon_url)) {
                            ivBanner.setVisibility(View.VISIBLE);
                            GlideLoadUtils.getInstance().glideLoad(requireActivity(), icon_url, ivBanner);
                            ivBanner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens the banner detail screen with the module's types_value
                                    // as "url" and the type fixed to "url"; types_value is
                                    // captured when the response arrives.
                                    Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
                                    intent.putExtra("url", types_value);
                                    intent.putExtra("type", "url");
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        ivBanner.setVisibility(View.GONE);
                    }
                } else {
                    ivBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        }));
    }


    /**
     * Builds the eight tab titles and eight pages, which pair up by position.
     */
    public void initView() {
        tvGoTuangou = view.findViewById(R.id.tv_go_tuangou);
        tvGoTuangou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTuanGou();
            }
        });

        String[] strings = {getString(R.string.daijiedan), getString(R.string.daipeisong), getString(R.string.peisongzhong),
                getString(R.string.cuidan), getString(R.string.tuikuan), getString(R.string.yiwancheng), getString(R.string.quxiao),
                getString(R.string.after_sales)};
        List<Fragment> mFragments = new ArrayList<>();
        // Seven order lists get the "index" argument "1" to "7", e.g. the first page (title
        // daijiedan) gets "1". The after-sales page added next becomes the eighth page, which
        // matches the eighth title and badge index 7 in refreshView.
        for (int i = 0; i < 7; i++) {
            OrderListFragment fragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("index", "" + (i + 1));
            fragment.setArguments(bundle);
            mFragments.add(fragment);
            Log.e("mFragments", "initView: " + i);
        }
        AfterSalesFragment afterSalesFragment = new AfterSalesFragment();

        mFragments.add(afterSalesFragment);
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        FragmentManager fragmentManager = getChildFragmentManager();
        AdapterFragment mAdapterFragment = new AdapterFragment(fragmentManager, mFragments);
        viewpager.setAdapter(mAdapterFragment);
        // Keeps one page on each side of the current one ready; pages further away may have their
        // views released and rebuilt when shown again.
        viewpager.setOffscreenPageLimit(1);
        // Attached after setAdapter so the strip can read the pager's eight pages; the titles
        // array has to match the pager's page count.
        stl.setViewPager(viewpager, strings);
    }


}
