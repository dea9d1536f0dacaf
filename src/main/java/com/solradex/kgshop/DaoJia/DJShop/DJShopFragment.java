/*
 * Runs a shop home screen. onCreateView inflates the layout and binds the annotated fields.
 * initView then wires the click targets and pull-to-refresh, initBanner builds a snapping banner
 * carousel with a dot row, and getData and initWeWork start network requests. getData sends two
 * independent requests: one fills today's income, today's order count and the banner list, and the
 * other fills the withdrawable amount. Each response or error ends the refresh spinner. Both
 * adapters read the shared bannerList, and the carousel's scroll listener sets bannerIndex, which
 * picks the highlighted dot. initWeWork loads the customer-service config into weWorkBean, and the
 * contact button uses it to open a WeChat customer-service chat.
 */
package com.solradex.kgshop.DaoJia.DJShop;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.Base.BaseFragment;
import com.solradex.kgshop.Bean.User;
import com.solradex.kgshop.Bean.content;
import com.solradex.kgshop.DaoJia.DJShop.DJJiShi.JiShiActivity;
import com.solradex.kgshop.DaoJia.DJShop.huodong.DjHuoDongActivity;
import com.solradex.kgshop.DaoJia.FuWuGuanLi.FuWuActivity;
import com.solradex.kgshop.GxCode.Shop.BannerDetailActivity;
import com.solradex.kgshop.GxCode.Shop.WeWorkBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DJShopFragment extends BaseFragment {
    View view;
    @BindView(R.id.ll_food)
    LinearLayout ll_food;
    @BindView(R.id.ll_jishiguanli)
    LinearLayout ll_jishiguanli;
    @BindView(R.id.ll_lianxikefu)
    LinearLayout ll_lianxikefu;

    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_income)
    TextView tv_income;
    @BindView(R.id.tv_tixian)
    TextView tv_tixian;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tv_fuwuguanli)
    TextView tv_fuwuguanli;
    @BindView(R.id.ll_huodong)
    LinearLayout ll_huodong;


    /**
     * Both adapters are built in initBanner over the same bannerList, so one dot is drawn per
     * banner.
     */
    CommonAdapter<content> bannerAdapter;
    CommonAdapter<content> pointAdapter;
    RecyclerView rv_banner;
    RecyclerView rv_point;

    PagerSnapHelper snapHelper;
    LinearLayoutManager layoutManage;
    /**
     * Position of the banner the carousel last snapped to; pointAdapter compares it with each row
     * position to choose the highlighted dot.
     */
    int bannerIndex = 0;

    /**
     * Must be changed in place and never reassigned, because both adapters keep this exact list
     * instance.
     */
    List<content> bannerList = new ArrayList<>();
    //当前账户可提现金额
    private TextView tvKetixianjine;
    /**
     * Null until the customer-service request succeeds; while it is null, tapping ll_lianxikefu
     * does nothing.
     */
    public WeWorkBean weWorkBean;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_shop_dj, container, false);
        // Must come before initView, which uses the bound fields such as tv_fuwuguanli, srl and
        // the click layouts.
        ButterKnife.bind(this, view);
        // initView must run before initBanner, which needs rv_banner and rv_point found here.
        // getData comes after initBanner so the adapters exist before any response calls
        // notifyDataSetChanged.
        initView();
        initBanner();
        getData();
        initWeWork();
        return view;
    }

    public void initWeWork() {
        // The request is skipped once a config has been parsed, so it is fetched at most once per
        // fragment instance unless parsing yields null.
        if (weWorkBean == null) {
            addRequestTagList(AppApi.getInstance().Lxkfwework(new StringCallback() {

                @Override
                public void onSuccess(String body, Call call, Response response) {
                    String error = GsonUtil.getFieldValue(body, "error");
                    if (EmptyUtils.isNotEmpty(error)) {
                        if (error.equals("0")) {
                        }
                    }
                    // The data field is parsed and stored whatever the error value was, so a
                    // failed response can still replace weWorkBean.
                    String data = GsonUtil.getFieldValue(body, "data");
                    weWorkBean = GsonUtil.parseJsonToBean(data, WeWorkBean.class);

                    // The raw JSON is also saved under the key "wework" in shared preferences.
                    putSharedPreferences("wework", data);
                }
            }));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initView() {
        tvKetixianjine = view.findViewById(R.id.tv_ketixianjine);
        // The currency from getCurrency is formatted into the ketixianjine string resource.
        tvKetixianjine.setText(getString(R.string.ketixianjine,getCurrency()));
        rv_banner = view.findViewById(R.id.rv_banner);
        rv_point = view.findViewById(R.id.rv_point);
        tv_fuwuguanli.setText(getString(R.string.fuwuguanli));

        ll_huodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DjHuoDongActivity.class);
                startActivity(intent);
            }
        });
        ll_lianxikefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User user = getUser();
                if (user != null) {
                    if (user.getShop_id() != null && weWorkBean != null) {

                        // For shop id 42 the suffix is "&scene_param=uid_shop-42", which is
                        // appended to the platform URL from the config.
                        String param = "&scene_param=uid_shop-" + user.getShop_id();
                        startWeWork(weWorkBean.getCorp_id(), weWorkBean.getConfig().getPlatform() + param);
                    }
                }
            }
        });
        ll_jishiguanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), JiShiActivity.class);
                startActivity(intent);
            }
        });
        ll_food.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the service page only when isClickAllowed returns true, so repeated quick
                // taps do not start the activity several times.
                if (isClickAllowed() == true) {
                    Intent intent = new Intent(getActivity(), FuWuActivity.class);
                    startActivity(intent);
                }

            }
        });
        srl.setRefreshHeader(new MaterialHeader(getActivity()));
        // A pull-to-refresh reruns both requests in getData; their callbacks stop the spinner.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * Builds a WeChat API client for the app's id and sends an open-customer-service-chat request
     * carrying the company id and chat URL. If the installed WeChat reports a supported API level
     * below the threshold, nothing is sent and the user gets no message.
     */
    public void startWeWork(String corpId, String url) {
        String appId = BaseApplication.WXAPPID; // 填应用自己的appId
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), appId);
        int wxsdkVersion = api.getWXAppSupportAPI();
        if (wxsdkVersion >= 0x2800073A) {       //判断微信当前版本是否支持
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = corpId;                //企业ID
            req.url = url;                      //客服URL
            api.sendReq(req);
        }
    }
    /**
     * The call is placed only if CALL_PHONE is already granted. Otherwise a request with code 1 is
     * made and the method returns, so the user must trigger the call again after granting.
     */
    public void callPhone(String phone) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) { //先判断有没有权限 ，没有就在这里进行权限的申请
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE,}, 1);
        } else {//说明已经获取到拨打电话权限了  直接拨打电话即可
            //这里写拨打电话的代码
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                startActivity(intent);

            } catch (Exception e) {

            }

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request made in callPhone. A grant only dismisses the dialog, while a
        // denial or a cancelled request, which gives an empty array, shows a toast.
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (!(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(getActivity(), "You denied the permission", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Both requests are registered through addRequestTagList, and each success or error calls
     * finishRefresh. The spinner therefore gets up to two finish calls per refresh, and the first
     * one to arrive stops it.
     */
    public void getData() {
        addRequestTagList(AppApi.getInstance().infoHome(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {

                String error = GsonUtil.getFieldValue(body, "error");
                // Only an error value of exactly "0" counts as success. Any other value shows the
                // server's message, if there is one.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(body, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        // The server strings are shown unchanged, with no number formatting.
                        tv_income.setText(GsonUtil.getFieldValue(data, "today_amount") );
                        tv_num.setText(GsonUtil.getFieldValue(data, "today_order"));
                        String banners = GsonUtil.getFieldValue(data, "banners");
                        // Clearing before addAll replaces the old banners instead of appending
                        // duplicates on every refresh.
                        bannerList.clear();
                        bannerList.addAll(GsonUtil.jsonToArrayList(banners, content.class));
                        bannerAdapter.notifyDataSetChanged();
                        // The dot row is refreshed as well, because its item count comes from the
                        // same list.
                        pointAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(body, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
                    }

                }
                srl.finishRefresh();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                srl.finishRefresh();
            }
        }));

        addRequestTagList(AppApi.getInstance().shop(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {

                String error = GsonUtil.getFieldValue(body, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(body, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        // The "money" field of the shop data is shown as the withdrawable amount.
                        tv_tixian.setText(GsonUtil.getFieldValue(data, "money"));

                    }
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(body, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
                    }

                }
                srl.finishRefresh();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                srl.finishRefresh();
            }
        }));
    }


    public void initBanner() {
        // The snap helper makes the horizontal carousel settle on one whole banner per swipe, and
        // the scroll listener below asks it for that banner.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv_banner);
        layoutManage = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_banner.setLayoutManager(layoutManage);
        bannerAdapter = new CommonAdapter<content>(getContext(), R.layout.ui_banner_listitem, bannerList) {
            @Override
            protected void convert(ViewHolder holder, content item, int position) {

                ImageView view = holder.getView(R.id.iv_banner);

                GlideLoadUtils.getInstance().glideLoad(getContext(), item.getImg(), view);
                pointAdapter.notifyDataSetChanged();
                holder.setOnClickListener(R.id.iv_banner, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
                        // A banner with a non-empty url opens the detail page with type "url". A
                        // banner whose url is null or "" sends its content text in the same "url"
                        // extra with type "content".
                        if (item.getUrl() != null && !item.getUrl().equals("")) {
                            intent.putExtra("url", item.getUrl());
                            intent.putExtra("type", "url");
                        } else {
                            intent.putExtra("url", item.getContent());
                            intent.putExtra("type", "content");
                        }
                        startActivity(intent);
                    }
                });

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }
        };

        rv_banner.setAdapter(bannerAdapter);
        rv_banner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {


            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Runs once the carousel stops. For example, after a swipe that settles on the
                // third banner, bannerIndex becomes 2, and the dot row is redrawn so the dot at
                // position 2 shows as checked.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && EmptyUtils.isNotEmpty(bannerList)) {
                    View snapView = snapHelper.findSnapView(layoutManage);
                    bannerIndex = recyclerView.getChildLayoutPosition(snapView);


                    pointAdapter.notifyDataSetChanged();
                }

            }
        });
        rv_point.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        pointAdapter = new CommonAdapter<content>(getContext(), R.layout.ui_point_listitem, bannerList) {
            @Override
            protected void convert(ViewHolder holder, content item, int position) {


                // Each dot row holds two views, tv_checked and tv_check, and exactly one of them
                // is visible, depending on whether this row is the current banner.
                if (bannerIndex == position) {
                    holder.setVisible(R.id.tv_checked, true);
                    holder.setVisible(R.id.tv_check, false);
                } else {

                    holder.setVisible(R.id.tv_checked, false);
                    holder.setVisible(R.id.tv_check, true);

                }

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }
        };


        rv_point.setAdapter(pointAdapter);

    }


}
