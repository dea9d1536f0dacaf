/*
 * Runs a shop dashboard: onCreateView inflates and binds the layout, initView reads the cached
 * user JSON to pick one of two refresh layouts and wires the shortcut rows, initBanner builds a
 * swipeable banner with a dot indicator, and initWeWork fetches the customer-service chat
 * settings. onResume and pull-to-refresh call getData, whose two requests fill today's figures,
 * the contact URL, the banner list and the withdrawable money. The banner and dot adapters share
 * bannerList and bannerIndex. A scanned code comes back through onActivityResult and is routed by
 * business_type either straight to a verification screen or through a server lookup to an order
 * screen.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;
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
import com.solradex.kgshop.Bean.BannerDataBean;
import com.solradex.kgshop.Bean.Order;
import com.solradex.kgshop.GxCode.Order.OrderDetailQRActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.HuoDongActivity;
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
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopFragment extends BaseFragment {

    @BindView(R.id.ll_money)
    LinearLayout ll_money;
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;
    @BindView(R.id.ll_food)
    LinearLayout ll_food;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_huodong)
    LinearLayout ll_huodong;
    @BindView(R.id.ll_gongyinglian)
    LinearLayout ll_gongyinglian;
    @BindView(R.id.ll_hexiao_saoma)
    LinearLayout ll_hexiao_saoma;
    @BindView(R.id.ll_lianxikefu)
    LinearLayout ll_lianxikefu;
    @BindView(R.id.ll_pinglun)
    LinearLayout ll_pinglun;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_income)
    TextView tv_income;
    @BindView(R.id.tv_tixian)
    TextView tv_tixian;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.srl_verification)
    SmartRefreshLayout srlVerification;
    /**
     * Root of the inflated layout; initView looks up the views that are not bound by annotation
     * through it, so it must be set before initView runs.
     */
    View view;
    RecyclerView rv_banner;
    RecyclerView rv_point;
    /**
     * Layout position of the banner page that is currently snapped; the dot adapter lights only
     * the dot at this position. Starts at 0, so the first dot is lit before any swipe.
     */
    int bannerIndex = 0;
    @BindView(R.id.ll_hexiao_saoma1)
    LinearLayout llHexiaoSaoma1;
    @BindView(R.id.ll_shaomaxiangqing)
    LinearLayout llShaomaxiangqing;
    @BindView(R.id.tv_baozhengjinyue)
    TextView tv_baozhengjinyue;
    @BindView(R.id.ll_manager_work_order)
    LinearLayout llManagerWorkOrder;
    @BindView(R.id.tv_manager_work_order)
    TextView tvManagerWorkOrder;
    /**
     * These three labels are found by hand in initView, not bound, and get their text once from
     * string resources formatted with getCurrency().
     */
    private TextView tvBaozhengjinyue;
    private TextView tvKetixianjine;
    private TextView tvJinrushouru;
    /**
     * Passed to startActivityForResult when opening the scanner; onActivityResult acts only on
     * results that carry this code.
     */
    private static final int REQUEST_CODE_SCAN = 1001;
    /**
     * Set from the "contact" field of each successful home request in getData, so it stays null
     * until one succeeds and the contact row does nothing before that.
     */
    private String CustomerServiceUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_shop, container, false);
        // Binding must come first because initView uses the bound fields; initView must come
        // before initBanner because it assigns rv_banner and rv_point, which initBanner
        // configures.
        ButterKnife.bind(ShopFragment.this, view);
        initView();
        initBanner();
        initWeWork();
        return view;
    }

    /**
     * 初始化微信对象*/
    public void initWeWork() {
        // The request is sent only while weWorkBean is null, so after one success, later calls,
        // including those made from the contact row, do nothing.
        if (weWorkBean == null) {
            addRequestTagList(AppApi.getInstance().Lxkfwework(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    String status = GsonUtil.getFieldValue(s, "error");
                    // Error "0" means success: the data JSON is parsed into weWorkBean and also
                    // cached raw under "wework". Codes 401 and 101 log the user out; any other
                    // code is ignored without a message.
                    if (EmptyUtils.isNotEmpty(status) && status.equals("0")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        weWorkBean = GsonUtil.parseJsonToBean(data, WeWorkBean.class);
                        putSharedPreferences("wework", data);
                    } else if (EmptyUtils.isNotEmpty(status) && (status.equals("401") || status.equals("101"))) {
                        logout();
                    }
                }
            }));
        }
    }

    /**
     * Both adapters wrap the same bannerList instance, so getData refills that list in place and
     * only has to notify them.
     */
    CommonAdapter<BannerDataBean> bannerAdapter;
    CommonAdapter<BannerDataBean> pointAdapter;
    List<BannerDataBean> bannerList = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from any screen this fragment opened refreshes the
        // dashboard figures.
        getData();
    }

    /**
     * Read from the cached user JSON in initView; the value "book" selects the verification layout
     * here and the direct verification route after a scan.
     */
    String business_type;
    public WeWorkBean weWorkBean;

    public void initView() {
        tvBaozhengjinyue = view.findViewById(R.id.tv_bzjye);
        tvBaozhengjinyue.setText(getString(R.string.baozhengjinyue,getCurrency()));

        tvKetixianjine = view.findViewById(R.id.tv_ketixianjine);
        tvKetixianjine.setText(getString(R.string.ketixianjine,getCurrency()));

        tvJinrushouru = view.findViewById(R.id.tv_jinrushouru);
        tvJinrushouru.setText(getString(R.string.jinrushouru,getCurrency()));

        String data = getSharedPreferences("User");
        // A missing or non-numeric value makes the parse throw, which is swallowed and leaves 0.
        // For example "1" shows the supply-chain row, while "2", "" or a missing field hide it.
        String have_supplychain = GsonUtil.getFieldValue(data, "have_supplychain");//0是没有  1是有的
        int have_supplychain_int = 0;
        try {
            have_supplychain_int = Integer.parseInt(have_supplychain);
        } catch (Exception e) {

        }
        business_type = GsonUtil.getFieldValue(data, "business_type");
        // "book" shows srlVerification and hides srl; any other value does the reverse, so only
        // one of the two layouts is visible.
        if (business_type.equals("book")) {
            srlVerification.setVisibility(View.VISIBLE);
            srl.setVisibility(View.GONE);
        } else {
            srl.setVisibility(View.VISIBLE);
            srlVerification.setVisibility(View.GONE);
        }
        if (have_supplychain_int == 1) {
            ll_gongyinglian.setVisibility(View.VISIBLE);
        } else {
            ll_gongyinglian.setVisibility(View.GONE);
        }
        rv_banner = view.findViewById(R.id.rv_banner);
        rv_point = view.findViewById(R.id.rv_point);
        ll_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity starts only when isClickAllowed() returns true. The same check guards
                // each of the first five shortcut rows.
                if (isClickAllowed()) {
                    startActivity(new Intent(getActivity(), MoenyActivity.class));
                }
            }
        });
        // Like ll_money, this row and the next three open their screen only when isClickAllowed()
        // returns true.
        ll_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    startActivity(new Intent(getActivity(), ShopSettingActivity.class));
                }
            }
        });
        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    startActivity(new Intent(getActivity(), YYTimeHomeSettingActivity.class));
                }
            }
        });
        ll_huodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    startActivity(new Intent(getActivity(), HuoDongActivity.class));
                }
            }
        });
        ll_food.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    startActivity(new Intent(getActivity(), FoodActivity.class));
                }
            }
        });
        srl.setRefreshHeader(new MaterialHeader(getActivity()));
        // Only srl gets a header and a refresh listener here; srlVerification is shown and hidden
        // but never wired for pull-to-refresh in this class.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        // Opens the in-app web view on a fixed supply-chain store address with a localized title.
        // Unlike the rows above, this tap is not passed through isClickAllowed().
        ll_gongyinglian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WebView30Activity.class);
                intent.putExtra("url", "https://shop.supplychain.example/store/");
                intent.putExtra("title", getString(R.string.xianhuocai));
                startActivity(intent);
            }
        });
        ll_hexiao_saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the camera permission, the tap only asks for it and returns. This class
                // does not override onRequestPermissionsResult, so the scanner opens only on a
                // later tap once access is granted.
                if (ContextCompat.checkSelfPermission(getContext(), VIDEO_PERMISSIONS[0])
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), VIDEO_PERMISSIONS,
                            VIDEO_PERMISSIONS_CODE);
                } else {
                    startActivityForResult(new Intent(getContext(), CaptureActivity.class), REQUEST_CODE_SCAN);
                }
            }
        });
        ll_lianxikefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EmptyUtils.isNotEmpty(CustomerServiceUrl)) {
                    // Work WeChat links go to the WeChat customer-service chat. Any other URL
                    // opens in the in-app web view. If weWorkBean is not loaded yet, the tap
                    // requests it again and opens nothing.
                    if (CustomerServiceUrl.contains("https://work.weixin.qq.com")) {
                        if (weWorkBean != null) {
                            startWeWork(weWorkBean.getCorp_id(), CustomerServiceUrl);
                        } else {
                            initWeWork();
                        }
                    } else {
                        Log.e("check-------by", CustomerServiceUrl);
                        Intent intent = new Intent(getActivity(), WebView30Activity.class);
                        intent.putExtra("url", CustomerServiceUrl);
                        intent.putExtra("title", getString(R.string.kefu));
                        startActivity(intent);
                    }
                }
            }
        });
        // The comment and work-order rows open their screens directly, with no click check and no
        // extras.
        ll_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CommentActivity.class);
                startActivity(intent);
            }
        });
        llManagerWorkOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ManagerWorkOrderActivity.class);
                startActivity(intent);
            }
        });
        // Same permission-then-scan flow as ll_hexiao_saoma; this row sits in the verification
        // layout that is shown for "book" shops.
        llHexiaoSaoma1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getContext(), VIDEO_PERMISSIONS[0])
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), VIDEO_PERMISSIONS,
                            VIDEO_PERMISSIONS_CODE);
                } else {
                    startActivityForResult(new Intent(getContext(), CaptureActivity.class), REQUEST_CODE_SCAN);
                }
            }
        });
        // Opens the list of past verifications; nothing is passed to it.
        llShaomaxiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), VerificationListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Creates a WeChat API object for the app id from BaseApplication and sends a customer-service
     * chat request for the given corp id and URL. If the installed WeChat reports a lower support
     * level, the method returns without sending anything and without telling the user.
     */
    public void startWeWork(String corponrateid, String url) {
        String appId = BaseApplication.WXAPPID;
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getContext(), appId);
        int supportApi = wxApi.getWXAppSupportAPI();
        // minimum WeChat API level that supports the customer service chat request
        if (supportApi >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = corponrateid;
            req.url = url;
            wxApi.sendReq(req);
        }
    }

    /**
     * Sends two independent requests, infoHome and shop. Each callback calls srl.finishRefresh on
     * both success and error, so the refresh spinner stops as soon as the first response arrives.
     */
    public void getData() {
        addRequestTagList(AppApi.getInstance().infoHome(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // Fields are read only when a non-empty data object came back; otherwise the
                    // figures keep their previous text.
                    if (EmptyUtils.isNotEmpty(data)) {
                        try{
                            // Updated on every successful load, so a changed contact address takes
                            // effect on the next tap of the contact row.
                            CustomerServiceUrl = GsonUtil.getFieldValue(data, "contact");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Today's amount, today's order count and the deposit are shown exactly as
                        // the server sends them, with no number formatting.
                        tv_income.setText(GsonUtil.getFieldValue(data, "today_amount"));
                        tv_num.setText(GsonUtil.getFieldValue(data, "today_order"));
                        tv_baozhengjinyue.setText(GsonUtil.getFieldValue(data, "deposit"));
                        //处理广告
                        String banners = GsonUtil.getFieldValue(data, "adv_banners");
                        // A length above 2 rules out null, an empty string and the empty array
                        // "[]". For example, "[]" has length 2 and hides the carousel and the dots
                        // without touching the list.
                        if (banners != null && banners.length() > 2) {
                            bannerList.clear();
                            bannerList.addAll(GsonUtil.jsonToArrayList(banners, BannerDataBean.class));
                            // A longer string can still parse to no items, so the list is checked
                            // again after it is refilled.
                            if (bannerList.isEmpty()) {
                                rv_banner.setVisibility(View.GONE);
                                rv_point.setVisibility(View.GONE);
                            }
                            // Both adapters are notified because the dots are one item per banner
                            // and read the same list.
                            bannerAdapter.notifyDataSetChanged();
                            pointAdapter.notifyDataSetChanged();
                        }else{
                            rv_banner.setVisibility(View.GONE);
                            rv_point.setVisibility(View.GONE);
                        }
                    }
                } else {
                    String str = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(str)) {
                        // The message field is read a second time for the toast; the value is the
                        // same one just checked in str.
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                    // Codes 401 and 101 end the session; other failures only show the server
                    // message, when there is one.
                    if (EmptyUtils.isNotEmpty(error) && (error.equals("401") || error.equals("101"))) {
                        logout();
                    }
                }
                srl.finishRefresh();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network failures show a generic message from KeyParams instead of any server
                // text.
                ToastUtil.showToastLong(KeyParams.NotWork);
                srl.finishRefresh();
            }
        }));
        addRequestTagList(AppApi.getInstance().shop(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        // Only the money field is read from this response; it fills the
                        // withdrawable amount.
                        tv_tixian.setText(GsonUtil.getFieldValue(data, "money"));
                    }
                } else {
                    String str = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(str)) {
                        // Failure handling mirrors the infoHome callback: show the message if
                        // present and log out on 401 or 101.
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                    if (EmptyUtils.isNotEmpty(error) && (error.equals("401") || error.equals("101"))) {
                        logout();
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

    PagerSnapHelper snapHelper;
    LinearLayoutManager layoutManage;

    /**
     * Requires rv_banner and rv_point to be found already. PagerSnapHelper makes the horizontal
     * banner list settle on one whole page after each swipe, and the scroll listener uses the page
     * it settles on to move the lit dot.
     */
    public void initBanner() {
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv_banner);
        layoutManage = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv_banner.setLayoutManager(layoutManage);
        bannerAdapter = new CommonAdapter<BannerDataBean>(getContext(), R.layout.ui_banner_listitem, bannerList) {
            @Override
            protected void convert(ViewHolder holder, final BannerDataBean banner, final int position) {
                ImageView imageView = holder.getView(R.id.iv_banner);
                // GlideLoadUtils loads the banner's icon URL into the item image.
                GlideLoadUtils.getInstance().glideLoad(getContext(), banner.getIcon_url(), imageView);
                // Each banner bind also redraws every dot, which keeps the dot row the same length
                // as bannerList after a refill.
                pointAdapter.notifyDataSetChanged();
                holder.setOnClickListener(R.id.iv_banner, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only banners of type "h5" that have a non-empty types_value open
                        // BannerDetailActivity, with that value as the url; taps on any other
                        // banner do nothing.
                        if (banner.getTypes() != null && banner.getTypes().equals("h5")) {
                            if (banner.getTypes_value() != null && !banner.getTypes_value().isEmpty()) {
                                Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
                                intent.putExtra("url", banner.getTypes_value());
                                intent.putExtra("type", "url");
                                startActivity(intent);
                            }
                        }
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
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only once scrolling has stopped and the list is non-empty. The snapped
                // child's layout position becomes bannerIndex; for example, swiping from the first
                // banner to the second sets it to 1, and the dot redraw then lights the second
                // dot.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (EmptyUtils.isNotEmpty(bannerList)) {
                        View snapView = snapHelper.findSnapView(layoutManage);
                        int position = recyclerView.getChildLayoutPosition(snapView);
                        bannerIndex = position;
                        pointAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }
        });
        rv_point.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        pointAdapter = new CommonAdapter<BannerDataBean>(getContext(), R.layout.ui_point_listitem, bannerList) {
            @Override
            protected void convert(ViewHolder holder, final BannerDataBean banner, int position) {
                // Exactly one dot shows its checked view, the one whose position equals
                // bannerIndex; every other dot shows the unchecked view.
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

    /**
     * VIDEO_PERMISSIONS holds only the camera permission, and index 0 is the entry both scan rows
     * check before they open the scanner.
     */
    public static final int VIDEO_PERMISSIONS_CODE = 0x01;
    public static final String[] VIDEO_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no returned data, result stays "" and nothing is opened. With data that has no
        // extras, the method returns early. Otherwise CameraScan decodes the scanned text.
        if (requestCode == REQUEST_CODE_SCAN) { //扫描二维码
            String result = "";
            if (data != null) {
                if (data.getExtras() == null) {
                    return;
                }
                //返回的二维码信息
                result = CameraScan.parseScanResult(data);
            }
            // For "book" shops, the scanned text is passed straight on as spend_number. For any
            // other type, it is first sent to the server as {"code": result} to look up the
            // matching order.
            if (business_type.equals("book")) {
                if (result != null && !result.equals("")) {
                    Intent intent = new Intent(getActivity(), VerificationDetailActivity.class);
                    intent.putExtra("spend_number", result);
                    startActivity(intent);
                }
            } else {
                if (result != null && !result.equals("")) {
                    HashMap<String, Object> maps = new HashMap();
                    maps.put("code", result);
                    String str = GsonUtil.parseMapToJson(maps);
                    // The anonymous callback can only capture an effectively final local, so the
                    // scanned text is copied here and later forwarded as qr_code.
                    final String finalResult = result;
                    addRequestTagList(AppApi.getInstance().hexiaoxiangqing(str, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            String error = GsonUtil.getFieldValue(s, "error");
                            String message = GsonUtil.getFieldValue(s, "message");
                            if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                                String data = GsonUtil.getFieldValue(s, "data");
                                Order order = GsonUtil.parseJsonToBean(data, Order.class);
                                Intent intent = new Intent(getActivity(), OrderDetailQRActivity.class);
                                intent.putExtra("order_id", order.getOrder_id());
                                intent.putExtra("qr_code", finalResult);
                                // qr_show is "1" only when show_btn exists and its toSpend value
                                // is exactly "1"; in every other case it is "0".
                                if (EmptyUtils.isNotEmpty(order.getShow_btn()) && EmptyUtils.isNotEmpty(order.getShow_btn().getToSpend()) && order.getShow_btn().getToSpend().equals("1")) {
                                    intent.putExtra("qr_show", "1");
                                } else {
                                    intent.putExtra("qr_show", "0");
                                }
                                startActivity(intent);
                            } else {
                                // On failure, the server message is shown, and codes 401 or 101
                                // also log the user out.
                                ToastUtil.showToastLong(message);
                                if (EmptyUtils.isNotEmpty(error) && (error.equals("401") || error.equals("101"))) {
                                    logout();
                                }
                            }
                        }
                    }));
                }
            }
        }
    }
}
