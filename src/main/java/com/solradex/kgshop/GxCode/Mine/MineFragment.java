/*
 * Shows a store's settings and lets the user switch its open status and three options (zidong,
 * ziti, qisong), or open other screens. onCreateView inflates and binds the layout, registers for
 * events, wires listeners in initView and calls getData. getData reads the store info and sets the
 * boolean flags, icons and labels; isOpen and isZidong are also copied into BaseApplication. Each
 * switch click sends the inverse of its flag, and the edit method flips the flag only when the
 * server answers error "0". Pull-to-refresh and a "refreshMine" ShopEvent both rerun getData.
 */
package com.solradex.kgshop.GxCode.Mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.Base.BaseFragment;
import com.solradex.kgshop.Bean.ShopEvent;
import com.solradex.kgshop.GxCode.Shop.BankCardActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.business.CommonBusiness;
import com.solradex.kgshop.business.RequestFinishListener;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.service.BusinessService;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastDialogNoInfo;
import com.solradex.kgshop.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 *
 */
public class MineFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView from views in ui_mine. initView and every request
     * callback dereference these fields, so they are usable only while the view is bound.
     */
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rl_status)
    RelativeLayout rl_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_logout)
    TextView tv_logout;
    @BindView(R.id.tv_version)
    TextView tv_version;
    /**
     * Root inflated in onCreateView, bound by ButterKnife and returned to the framework.
     */
    View view;
    /**
     * Local copy of the store's yy_status: true only when it is "1". It is set by getData and
     * flipped by yy on success, and the rl_status click sends its opposite. It is mirrored into
     * BaseApplication.isOpen as the string "true" or "false".
     */
    boolean isOpen = false;
    @BindView(R.id.rl_version)
    RelativeLayout rl_version;
    @BindView(R.id.iv_zidong)
    ImageView iv_zidong;
    @BindView(R.id.iv_ziti)
    ImageView iv_ziti;
    @BindView(R.id.iv_qisong)
    ImageView iv_qisong;
    @BindView(R.id.rl_qisong)
    RelativeLayout rl_qisong;
    @BindView(R.id.rl_guanlian)
    RelativeLayout rl_guanlian;
    @BindView(R.id.rl_bank)
    RelativeLayout rl_bank;
    @BindView(R.id.ll_pick_langguage)
    LinearLayout ll_pick_langguage;
    @BindView(R.id.ll_verification)
    LinearLayout ll_verification;


    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Switch flags for the server fields auto_print, is_ziti and zero_ziti respectively, each true
     * only when its field is exactly "1". A failed request leaves both the flag and its icon
     * unchanged. Only isZidong is copied to BaseApplication.
     */
    boolean isZidong = false;
    boolean isZiti = false;
    boolean isQisong = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.ui_mine, container, false);
        // Must run before initView and getData, because both dereference the bound views at once.
        ButterKnife.bind(this, view);
        // Registered here for ShopEvent "refreshMine"; unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        initView();
        getData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView stops a refreshMine event from calling getData
        // while the bound views are being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Wires every click listener, then the refresh header and listener. It then fills the version
     * label and chooses the visibility of the rl_guanlian and ll_verification rows from the stored
     * user data.
     */
    public void initView() {
        rl_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isClickAllowed returns true when the click should be handled, so every action
                // guarded by it runs only on an accepted click.
                if (isClickAllowed()) {
                    startActivity(new Intent(getActivity(), ShopInfoActivity.class));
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
                logout();
            }
        });
        ll_pick_langguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    startActivity(new Intent(getActivity(), FirstLanguageActivity.class));
                }
            }
        });
        rl_guanlian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    startActivity(new Intent(getActivity(), GuanLianListActivity.class));
                }
            }
        });
        // Sends the inverse of isOpen: "0" while open, "1" while closed. isOpen itself changes
        // only in yy's success callback, so a rejected request leaves the label as it was.
        rl_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    if (isOpen) {
                        yy("0");
                    } else {
                        yy("1");
                    }
                }
            }
        });
        // Same toggle pattern: the request carries the inverse of isZiti, and editZiTi flips the
        // flag once the server accepts it.
        iv_ziti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    if (isZiti) {
                        editZiTi("0");
                    } else {
                        editZiTi("1");
                    }
                }
            }
        });
        // editQisong sends is_ziti as 1 together with the new zero_ziti value.
        iv_qisong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    if (isQisong) {
                        editQisong("0");
                    } else {
                        editQisong("1");
                    }
                }
            }
        });
        iv_zidong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    if (isZidong) {
                        editZidong("0");
                    } else {
                        editZidong("1");
                    }
                }
            }
        });
        // Not guarded by isClickAllowed. The progress dialog shown here is dismissed by the
        // listener that getVersion calls when it finishes.
        rl_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                CommonBusiness.getVersion(requireActivity(), true, new RequestFinishListener() {
                    @Override
                    public void onFinished() {
                        dismissProgressDialog();
                    }
                });
            }
        });

        // Pull-to-refresh reruns getData. Both its success and error callbacks call finishRefresh,
        // so the header stops once any answer arrives.
        srl.setRefreshHeader(new MaterialHeader(getActivity()));
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });

        // Builds the label from "V" plus the installed versionName; for example, 2.3.1 gives
        // "V2.3.1". On NameNotFoundException the stack trace is printed and the label keeps its
        // layout text.
        try {
            tv_version.setText("V" + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // business_type is read from the JSON stored under "User". A value of "book" hides the
        // rl_guanlian and ll_verification rows; any other value shows them.
        String kdsType;
        String data = getSharedPreferences("User");
        kdsType = GsonUtil.getFieldValue(data, "business_type");
        if (kdsType.equals("book")) {
            rl_guanlian.setVisibility(View.GONE);
            ll_verification.setVisibility(View.GONE);
        } else {
            rl_guanlian.setVisibility(View.VISIBLE);
            ll_verification.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread, so getData and the view changes it triggers run on the UI
     * thread. Actions other than "refreshMine" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopEvent event) {
        String action = event.getAction();
        if (action.equals("refreshMine")) {
            getData();
        }
    }

    /**
     * 获取门店信息数据
     */
    public void getData() {

        // The "error" field of the JSON reply picks the branch. "0" applies the "data" object to
        // the screen. Any other value shows the server's "message" if there is one, and "401" or
        // "101" also log out.
        addRequestTagList(AppApi.getInstance().info(new StringCallback() {
            @Override
            public void onSuccess(String o, Call call, Response response) {
                String error = GsonUtil.getFieldValue(o, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(o, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        // yy_status "1" marks the store open. The flags and the label update, then
                        // BusinessService is started with action "open" if it is not running, or
                        // else told to change to "open". Any other value sets closed and sends
                        // "close".
                        String yy_status = GsonUtil.getFieldValue(data, "yy_status");
                        if (yy_status.equals("1")) {
                            isOpen = true;
                            BaseApplication.getInstance().isOpen = "true";
                            tv_status.setText(R.string.yingyezhong);
                            // requireActivity throws when the fragment is not attached, so the
                            // activity is fetched only after isAdded; otherwise mContext stays
                            // null.
                            FragmentActivity mContext = null;
                            if (isAdded()) {
                                mContext = requireActivity();
                            }
                            if (!BaseApplication.getInstance().isServiceRunning(mContext, BusinessService.class.getName())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("action", "open");
                                BaseApplication.getInstance().startService(bundle);
                            } else {
                                BaseApplication.getInstance().changeServiceStatus("open");
                            }
                        } else {
                            isOpen = false;
                            BaseApplication.getInstance().isOpen = "false";
                            tv_status.setText(R.string.daiyingye);
                            BaseApplication.getInstance().changeServiceStatus("close");
                        }
                        // Logo URL and title are taken straight from data; no fallback is set here
                        // when they are absent.
                        GlideLoadUtils.getInstance().glideLoad(getActivity(), GsonUtil.getFieldValue(data, "logo"), iv_img);
                        tv_name.setText(GsonUtil.getFieldValue(data, "title"));

                        // For example, auto_print "1" sets isZidong and the checked icon, while
                        // "0", an empty value or a missing field takes the else branch. The same
                        // rule applies to is_ziti and zero_ziti below.
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "auto_print")) && GsonUtil.getFieldValue(data, "auto_print").equals("1")) {
                            isZidong = true;
                            BaseApplication.getInstance().isZidong = isZidong;
                            iv_zidong.setImageResource(R.mipmap.icon_setting_checked);
                        } else {
                            isZidong = false;
                            BaseApplication.getInstance().isZidong = isZidong;
                            iv_zidong.setImageResource(R.mipmap.icon_setting_check);
                        }

                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "is_ziti")) && GsonUtil.getFieldValue(data, "is_ziti").equals("1")) {
                            isZiti = true;
                            iv_ziti.setImageResource(R.mipmap.icon_setting_checked);
                            // rl_qisong is visible only while is_ziti is "1". editZiTi applies the
                            // same rule after a successful toggle.
                            rl_qisong.setVisibility(View.VISIBLE);
                        } else {
                            rl_qisong.setVisibility(View.GONE);
                            isZiti = false;
                            iv_ziti.setImageResource(R.mipmap.icon_setting_check);
                        }

                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "zero_ziti")) && GsonUtil.getFieldValue(data, "zero_ziti").equals("1")) {
                            isQisong = true;
                            iv_qisong.setImageResource(R.mipmap.icon_setting_checked);
                        } else {
                            isQisong = false;
                            iv_qisong.setImageResource(R.mipmap.icon_setting_check);
                        }


                    }
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(o, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(o, "message"));
                    }

                    if (EmptyUtils.isNotEmpty(error) && (error.equals("401") || error.equals("101"))) {
                        logout();
                    }
                }
                // Runs after both branches, so a refresh started by pull or event always ends when
                // the server answers.
                srl.finishRefresh();
            }


            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network failure the flags and views keep their previous values; only the
                // toast and finishRefresh run.
                ToastUtil.showToastLong(KeyParams.NotWork);
                srl.finishRefresh();
            }
        }));
    }

    /**
     * 修改门店的零起送自提
     */
    public void editQisong(String yes) {
        // The progress dialog is dismissed on every success or error path below.
        showProgressDialog();
        // Built by concatenation. With yes "1" the body is {"is_ziti":1,"zero_ziti": "1"}, so
        // is_ziti is always sent as 1.
        String json = "{\"is_ziti\":1,\"zero_ziti\": \"" + yes + "\"}";
        addRequestTagList(AppApi.getInstance().editShop(json, new StringCallback() {
            @Override
            public void onSuccess(String o, Call call, Response response) {
                String error = GsonUtil.getFieldValue(o, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // Flips rather than assigns yes. Because the click sent the inverse of
                    // isQisong, flipping on success makes the flag equal the value just saved.
                    isQisong = !isQisong;
                    if (isQisong) {
                        iv_qisong.setImageResource(R.mipmap.icon_setting_checked);
                    } else {
                        iv_qisong.setImageResource(R.mipmap.icon_setting_check);
                    }

                } else {

                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(o, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(o, "message"));
                    }
                    if (EmptyUtils.isNotEmpty(error) && (error.equals("401") || error.equals("101"))) {
                        logout();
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
        }));
    }


    /***
     * 修改门店的自动打印
     */
    public void editZidong(String status) {
        showProgressDialog();
        // With status "1" the body is {"status": "1"}. It goes to editZidong, not editShop.
        String json = "{\"status\": \"" + status + "\"}";
        AppApi.getInstance().editZidong(json, new StringCallback() {
            @Override
            public void onSuccess(String o, Call call, Response response) {
                String error = GsonUtil.getFieldValue(o, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    isZidong = !isZidong;
                    // Copied into BaseApplication so that code reading isZidong there sees the new
                    // state at once.
                    BaseApplication.getInstance().isZidong = isZidong;
                    if (isZidong) {
                        iv_zidong.setImageResource(R.mipmap.icon_setting_checked);
                    } else {
                        iv_zidong.setImageResource(R.mipmap.icon_setting_check);
                    }

                } else {

                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(o, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(o, "message"));
                    }
                    if (EmptyUtils.isNotEmpty(error) && (error.equals("401") || error.equals("101"))) {
                        logout();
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
    }

    /**
     * 修改门店的是否支持自提
     */
    public void editZiTi(String yes) {
        showProgressDialog();
        // The body carries only is_ziti, for example {"is_ziti": "0"}; isQisong is not touched.
        String json = "{\"is_ziti\": \"" + yes + "\"}";
        AppApi.getInstance().editShop(json, new StringCallback() {
            @Override
            public void onSuccess(String o, Call call, Response response) {
                String error = GsonUtil.getFieldValue(o, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // Turning ziti on shows rl_qisong and turning it off hides it, matching the
                    // rule in getData.
                    isZiti = !isZiti;
                    if (isZiti) {
                        iv_ziti.setImageResource(R.mipmap.icon_setting_checked);
                        rl_qisong.setVisibility(View.VISIBLE);
                    } else {
                        rl_qisong.setVisibility(View.GONE);
                        iv_ziti.setImageResource(R.mipmap.icon_setting_check);
                    }

                } else {

                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(o, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(o, "message"));
                    }
                    if (EmptyUtils.isNotEmpty(error) && (error.equals("401") || error.equals("101"))) {
                        logout();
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
    }

    /**
     * 修改门店营业状态
     */
    private void yy(String yes) {
        // Opening ("1") and closing ("0") both go through close_shop, with the value in yy_status.
        showProgressDialog();
        String json = "{\"yy_status\": \"" + yes + "\"}";
        AppApi.getInstance().close_shop(json, new StringCallback() {
            @Override
            public void onSuccess(String o, Call call, Response response) {
                String error = GsonUtil.getFieldValue(o, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // On success the flag, the label, BaseApplication.isOpen and the
                    // BusinessService status change together, as they do in getData.
                    isOpen = !isOpen;
                    if (isOpen) {
                        tv_status.setText(R.string.yingyezhong);
                        BaseApplication.getInstance().isOpen = "true";
                        BaseApplication.getInstance().changeServiceStatus("open");
                    } else {
                        tv_status.setText(R.string.daiyingye);
                        BaseApplication.getInstance().isOpen = "false";
                        BaseApplication.getInstance().changeServiceStatus("close");
                    }

                } else if (EmptyUtils.isNotEmpty(error) && error.equals("203")) {
                    String message = GsonUtil.getFieldValue(o, "message");
                    // getString needs an attached context, so the dialog is built only while the
                    // fragment is added.
                    if (isAdded()) {
                        new ToastDialogNoInfo(getContext(), getString(R.string.wenxintishi), message,
                                "", getString(R.string.sure), new ToastDialogNoInfo.LeftListener() {
                            @Override
                            public void onClick1(View view) {

                            }
                        }, new ToastDialogNoInfo.RightListener() {
                            @Override
                            public void onClick2(View view) {
                            }
                        }).show();
                    }
                } else {

                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(o, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(o, "message"));
                    }
                    if (EmptyUtils.isNotEmpty(error) && (error.equals("401") || error.equals("101"))) {
                        logout();
                    }
                }
                // Reached on every server answer, including "203", so the progress dialog never
                // stays up after a response.
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        });
    }
}
