/*
 * Handles adding or editing one group-buy product, which is either a cash coupon (markBusiness
 * "1") or a package ("2"). All product state lives in one CheckCouponBean.DataBean. It arrives
 * serialized in the intent, is rebuilt from the server when editing an existing item
 * ("previewEdit"), and is refreshed from the form before the screen hands off to the contents,
 * scope or rules editors. Picking a logo or picture uploads it at once and stores the returned URL
 * in the bean. Saving validates the form, then calls the add or the change endpoint. On code 200
 * it posts a map to EventBus and closes.
 */
package com.solradex.kgshop.TuanGou.ShopManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.TuanGou.BeanTg.CheckCouponBean;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.PictureSelectorUtils;
import com.solradex.kgshop.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑优惠产品
 */
public class AddGoodActivity extends BaseActivity {
    /**
     * Product type flag: "1" for a cash coupon, "2" for a package. initParms and the two type
     * buttons set it; showBusiness, the save checks and the request type string all read it.
     */
    private String markBusiness = "1";
    /**
     * Working copy of the product, shared by every step. It is filled from the intent or the
     * server, updated from the form by setCheckCouponBean, and read by the save checks and both
     * requests. getCheckCoupon replaces it wholesale when editing.
     */
    private CheckCouponBean.DataBean checkCouponBean = new CheckCouponBean.DataBean();
    private LinearLayout rootLayout;
    private RelativeLayout rlBack;
    private RelativeLayout rlEtScopeOfUse;
    private RelativeLayout rlEtUseRules;
    private TextView tvCurrencyScribingPrice;
    private TextView tvCurrencySellPrice;
    private RelativeLayout rlContainContentOut;
    private LinearLayout lnLogo, lnPicture;
    private TextView tvSelectSetMeal, tvSelectCashCoupon;//卡包和现金券按钮
    private TextView tvTitle;
    private TextView tvGoodName, tvGoodExplain, tvScribingPrice, tvSellPrice, tvInventoryNum, tvExpirationTime,
            tvUseTime, tvUseRestriction, tvContainContent, tvScopeOfUse, tvUseRules;//产品信息
    private EditText etName, etGoodExplain, etScribingPrice, etSellPrice, etInventoryNum, etUseTime, etUseRestriction;//产品信息
    private LinearLayout lnExpirationTime;
    private EditText etExpirationTime;//到期时间
    private RelativeLayout rlExpirationTime;//到期时间
    private ImageView ivImg, ivImgPic;//产品图片
    /**
     * Local file of the logo picked in the gallery. upload(1) sends it, and adding a package
     * requires it.
     */
    private File photo;
    /**
     * Local file of the second product picture, sent by upload(2) and also required when adding a
     * package.
     */
    private File photoTow;
    private TextView etContainContent;
    private TextView etScopeOfUse;
    private TextView etUseRules;
    private RelativeLayout rlSave;

    private String photoUrl = "";//返回的图片地址
    /**
     * Both flags are cleared when an image is picked, and upload sets them true only when the
     * order state is previewEdit. In add mode they stay false, and only the bean's URLs count.
     */
    private boolean isPhotoUrl;//是否获取到图片
    private boolean isIconUrl;//是否获取到图片
    /**
     * Server id of the product being edited. getCheckCoupon fetches by it and copies it back into
     * the fresh bean.
     */
    private String previewId = null;
    /**
     * Mode read from the incoming bean. "previewEdit" edits an existing product and "preview"
     * hides the save button; any other value, including preview, takes the add path.
     */
    private String orderState;

    @Override
    public int bindLayout() {
        return R.layout.tg_activity_add_new_good;
    }

    @Override
    public View bindView() {
        return null;
    }


    @Override
    public void initParms(Bundle parms) {
        // Runs only when the parms bundle is non-empty, yet reads the "bundle" extra from the
        // intent itself rather than from parms.
        if (EmptyUtils.isNotEmpty(parms)) {
            try {
                Bundle bundle = getIntent().getBundleExtra("bundle");
                if (EmptyUtils.isNotEmpty(bundle)) {
                    checkCouponBean = (CheckCouponBean.DataBean) bundle.getSerializable("serializable");
                    // "package" gives "2" and any other type string gives "1". A null type throws
                    // inside the try, which leaves markBusiness at "1".
                    markBusiness = checkCouponBean.getType().equals("package") ? "2" : "1";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Kept in fields because getCheckCoupon swaps the bean for server data and has to
                // put both values back. Any exception here is only printed, and the fields stay
                // null.
                previewId = checkCouponBean.getPreviewId();
                orderState = checkCouponBean.getOrderState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView() {
        rootLayout = findViewById(R.id.root_layout);
        rlEtScopeOfUse = findViewById(R.id.rl_et_scope_of_use);
        rlEtUseRules = findViewById(R.id.rl_et_use_rules);
        tvCurrencyScribingPrice = findViewById(R.id.tv_currency_scribing_price);
        tvCurrencySellPrice = findViewById(R.id.tv_currency_sell_price);
        rlContainContentOut = findViewById(R.id.rl_contain_content_out);
        lnLogo = findViewById(R.id.ln_logo);
        lnPicture = findViewById(R.id.ln_picture);
        tvSelectSetMeal = findViewById(R.id.tv_select_set_meal);
        tvSelectCashCoupon = findViewById(R.id.tv_select_cash_coupon);
        rlBack = findViewById(R.id.rl_back);
        tvTitle = findViewById(R.id.tv_title);
        ivImg = findViewById(R.id.iv_img);
        ivImgPic = findViewById(R.id.iv_img_pic);
        tvGoodName = findViewById(R.id.tv_good_name);
        etName = findViewById(R.id.et_name);
        tvGoodExplain = findViewById(R.id.tv_good_explain);
        etGoodExplain = findViewById(R.id.et_good_explain);
        tvScribingPrice = findViewById(R.id.tv_scribing_price);
        etScribingPrice = findViewById(R.id.et_scribing_price);
        tvSellPrice = findViewById(R.id.tv_sell_price);
        etSellPrice = findViewById(R.id.et_sell_price);
        tvInventoryNum = findViewById(R.id.tv_inventory_num);
        etInventoryNum = findViewById(R.id.et_inventory_num);
        tvExpirationTime = findViewById(R.id.tv_expiration_time);
        lnExpirationTime = findViewById(R.id.ln_expiration_time);
        etExpirationTime = findViewById(R.id.et_expiration_time);
        rlExpirationTime = findViewById(R.id.rl_expiration_time);
        tvUseTime = findViewById(R.id.tv_use_time);
        etUseTime = findViewById(R.id.et_use_time);
        tvUseRestriction = findViewById(R.id.tv_use_restriction);
        etUseRestriction = findViewById(R.id.et_use_restriction);
        tvContainContent = findViewById(R.id.tv_contain_content);
        etContainContent = findViewById(R.id.et_contain_content);
        tvScopeOfUse = findViewById(R.id.tv_scope_of_use);
        etScopeOfUse = findViewById(R.id.et_scope_of_use);
        tvUseRules = findViewById(R.id.tv_use_rules);
        etUseRules = findViewById(R.id.et_use_rules);
        rlSave = findViewById(R.id.rl_save);

        // Both price rows show the same currency text, read under the "currency_tg" key.
        tvCurrencyScribingPrice.setText(getSharedPreferences("currency_tg"));
        tvCurrencySellPrice.setText(getSharedPreferences("currency_tg"));
    }

    @Override
    public void widgetClick(View v) {
    }


    @Override
    public void setListener() {
        //图片
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isClickAllowed() gates the gallery so that repeated taps do not open the picker
                // more than once.
                if (isClickAllowed()) {
                    // 进入相册
                    OnResultCallbackListener onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (EmptyUtils.isNotEmpty(result)) {
                                // Only the first selected item is used, through its compressed
                                // path.
                                photo = new File(result.get(0).getCompressPath());
                                if (EmptyUtils.isNotEmpty(photo)) {
                                    // The picked file is shown right away, before its upload
                                    // finishes.
                                    Glide.with(getApplicationContext())
                                            .load(photo).into(ivImg);
                                    // In edit mode the file is also recorded in the bean. The edit
                                    // save then waits for isIconUrl before sending the change.
                                    if (EmptyUtils.isNotEmpty(checkCouponBean.getOrderState()) &&
                                            checkCouponBean.getOrderState().equals("previewEdit")) {
                                        checkCouponBean.setFileOne(photo);
                                    }
                                    // Clearing the old URL and flag first keeps a pending or
                                    // failed upload from leaving the previous logo URL in the
                                    // bean. upload(1) fills the URL again on success.
                                    checkCouponBean.setIcon_url("");
                                    isIconUrl = false;
                                    showProgressDialog();
                                    upload(1);
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                            // 取消
                        }
                    };
                    PictureSelectorUtils.openGallery(AddGoodActivity.this, onResultCallbackListener);
                }
            }
        });

        //图片
        ivImgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    // 进入相册
                    OnResultCallbackListener onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (EmptyUtils.isNotEmpty(result)) {
                                // Same flow as the logo, for the second picture: the file goes
                                // into fileTow in edit mode, the photo URL is cleared, and
                                // upload(2) runs.
                                photoTow = new File(result.get(0).getCompressPath());
                                if (EmptyUtils.isNotEmpty(photoTow)) {
                                    Glide.with(getApplicationContext())
                                            .load(photoTow).into(ivImgPic);
                                    if (EmptyUtils.isNotEmpty(checkCouponBean.getOrderState()) &&
                                            checkCouponBean.getOrderState().equals("previewEdit")) {
                                        checkCouponBean.setFileTow(photoTow);
                                    }
                                    checkCouponBean.setPhoto_url("");
                                    isPhotoUrl = false;
                                    showProgressDialog();
                                    upload(2);
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                            // 取消
                        }
                    };
                    PictureSelectorUtils.openGallery(AddGoodActivity.this, onResultCallbackListener);
                }
            }
        });

        lnExpirationTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the soft keyboard before the picker opens; any error is only printed.
                try {
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //时间选择器 ，自定义布局
                TimePickerView pvTime = new TimePickerBuilder(AddGoodActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        etExpirationTime.setText(getTime(date));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).setTitleText(getResources().getString(R.string.qingxuanze) + getResources().getString(R.string.expiration_time))
                        .isCenterLabel(true)
                        .setLabel("", "", "", "", "", "")
                        .setCancelText(getString(R.string.quxiao))
                        .setSubmitText(getString(R.string.queding))
                        .build();
                pvTime.show();
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without saving. Edits held only in the bean are not passed anywhere and
                // are lost.
                finish();
            }
        });

        tvSelectCashCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two type buttons keep markBusiness and the bean's type string in step, using
                // the same "1"/"coupon" and "2"/"package" pairing as initParms.
                markBusiness = "1";
                showBusiness(markBusiness);
                checkCouponBean.setType("coupon");
            }
        });
        tvSelectSetMeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markBusiness = "2";
                showBusiness(markBusiness);
                checkCouponBean.setType("package");
            }
        });

        //保存
        rlSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //套餐时需要内容
                if (markBusiness.equals("2")) {
                    // Edit mode: sends again only those picked images whose isIconUrl or
                    // isPhotoUrl flag is still false.
                    if (EmptyUtils.isNotEmpty(checkCouponBean.getOrderState()) &&
                            checkCouponBean.getOrderState().equals("previewEdit") ||
                            markBusiness.equals("1")) {

                        // The upload started here runs in the background. The flag checks further
                        // down decide whether this same tap can save.
                        if (markBusiness.equals("2") && EmptyUtils.isNotEmpty(photo) && !isIconUrl) {
                            showProgressDialog();
                            upload(1);
                        }
                        if (markBusiness.equals("2") && EmptyUtils.isNotEmpty(photoTow) && !isPhotoUrl) {
                            showProgressDialog();
                            upload(2);
                        }
                    } else {
                        // When adding a package, both the logo and the picture are required. Each
                        // image is uploaded when picked, and again here only if its URL is still
                        // missing. The save request is only sent if the URLs are in the bean.
                        if (EmptyUtils.isNotEmpty(photo)) {
                            if (EmptyUtils.isEmpty(checkCouponBean.getIcon_url())) {
                                showProgressDialog();
                                upload(1);
                            }
                        } else {
                            // A missing logo or picture stops the save with a toast before any
                            // other field is checked.
                            ToastUtil.showToastShort(getResources().getString(R.string.please_upload) + getResources().getString(R.string.good_logo));
                            return;
                        }

                        if (EmptyUtils.isNotEmpty(photoTow)) {
                            if (EmptyUtils.isEmpty(checkCouponBean.getPhoto_url())) {
                                showProgressDialog();
                                upload(2);
                            }
                        } else {
                            ToastUtil.showToastShort(getResources().getString(R.string.please_upload) + getResources().getString(R.string.shangpintupian));
                            return;
                        }
                    }


                    // Packages also need at least one contents entry. The bean is the only place
                    // this screen holds that list; it has no direct input for it.
                    if (EmptyUtils.isEmpty(checkCouponBean.getPackage_detail())) {
                        ToastUtil.showToastShort(getResources().getString(R.string.please_add) + getResources().getString(R.string.contain_content));
                        return;
                    }
                }
                // Rules are required for both types. The form fields below are checked in order,
                // and the first empty one stops the save with its own toast.
                if (EmptyUtils.isEmpty(checkCouponBean.getPackage_rule())) {
                    ToastUtil.showToastShort(getResources().getString(R.string.qingtianxie) + getResources().getString(R.string.use_rules));
                    return;
                }
                if (EmptyUtils.isEmpty(etName.getText().toString())) {
                    ToastUtil.showToastShort(getResources().getString(R.string.addtip2));
                    return;
                }
                if (EmptyUtils.isEmpty(etGoodExplain.getText().toString())) {
                    ToastUtil.showToastShort(getResources().getString(R.string.qingtianxie) +
                            getResources().getString(R.string.auxiliary_specification));
                    return;
                }
                if (EmptyUtils.isEmpty(etScribingPrice.getText().toString())) {
                    ToastUtil.showToastShort(getResources().getString(R.string.qingtianxie) + getResources().getString(R.string.scribing_price));
                    return;
                }
                if (EmptyUtils.isEmpty(etSellPrice.getText().toString())) {
                    ToastUtil.showToastShort(getResources().getString(R.string.qingtianxie) + getResources().getString(R.string.sell_price));
                    return;
                }
                if (EmptyUtils.isEmpty(etInventoryNum.getText().toString())) {
                    ToastUtil.showToastShort(getResources().getString(R.string.qingtianxie) + getResources().getString(R.string.inventory_num));
                    return;
                }
                if (EmptyUtils.isEmpty(etExpirationTime.getText().toString())) {
                    ToastUtil.showToastShort(getResources().getString(R.string.qingxuanze) + getResources().getString(R.string.expiration_time));
                    return;
                }
                // Uploads finish asynchronously, so a tap that has just started one reaches these
                // checks before its callback has run. It shows the retry toast, and a later tap
                // proceeds once the flag is set.
                if (EmptyUtils.isNotEmpty(checkCouponBean.getOrderState()) &&
                        checkCouponBean.getOrderState().equals("previewEdit")) {
                    //产品修改
                    //图片上传
                    if (EmptyUtils.isNotEmpty(checkCouponBean.getFileOne())) {
                        if (!isIconUrl) {
                            ToastUtil.showToastShort("图片上传失败，请稍后重试");
                            return;
                        }
                    }
                    if (EmptyUtils.isNotEmpty(checkCouponBean.getFileTow())) {
                        if (!isPhotoUrl) {
                            ToastUtil.showToastShort("图片上传失败，请稍后重试");
                            return;
                        }
                    }

                    getChangeCoupon();
                } else {
                    //产品添加
                    if (markBusiness.equals("1")) {
                        addCoupon();
                    } else if (EmptyUtils.isNotEmpty(checkCouponBean.getIcon_url()) &&
                            EmptyUtils.isNotEmpty(checkCouponBean.getPhoto_url())) {
                        addCoupon();
                    } else
                        ToastUtil.showToastShort("图片上传失败，请稍后重试");
                }
            }
        });
        etContainContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the form into the bean before leaving. This screen then finishes, so the
                // serialized bean in the intent is the only state carried over.
                setCheckCouponBean();
                Intent intent = new Intent(AddGoodActivity.this, ContainContentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("serializable", checkCouponBean);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                // finish() right after startActivity removes this screen, so it is not returned to
                // by the back button.
                finish();
            }
        });

        rlEtScopeOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckCouponBean();
                // Scope and rules share one editor screen, told apart by the "type" extra: "1" for
                // scope, "2" for rules.
                Intent intent = new Intent(AddGoodActivity.this, TrialScopeAndRulesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("serializable", checkCouponBean);
                intent.putExtra("bundle", bundle);
                intent.putExtra("type", "1");
                startActivity(intent);
                finish();
            }
        });
        rlEtUseRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckCouponBean();
                Intent intent = new Intent(AddGoodActivity.this, TrialScopeAndRulesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("serializable", checkCouponBean);
                intent.putExtra("bundle", bundle);
                intent.putExtra("type", "2");
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Writes each non-empty form field into the bean; an empty field leaves the bean's earlier
     * value untouched. Image files are copied only if they still exist on disk. A contents list
     * that is empty is replaced with a new empty ArrayList.
     */
    private void setCheckCouponBean() {
        if (EmptyUtils.isNotEmpty(etName.getText().toString())) {
            checkCouponBean.setTitle(etName.getText().toString());
        }
        if (EmptyUtils.isNotEmpty(etGoodExplain.getText().toString())) {
            checkCouponBean.setTips(etGoodExplain.getText().toString());
        }
        if (EmptyUtils.isNotEmpty(etScribingPrice.getText().toString())) {
            checkCouponBean.setOrigin_price(etScribingPrice.getText().toString());
        }
        if (EmptyUtils.isNotEmpty(etSellPrice.getText().toString())) {
            checkCouponBean.setPrice(etSellPrice.getText().toString());
        }
        if (EmptyUtils.isNotEmpty(etInventoryNum.getText().toString())) {
            // parseInt throws NumberFormatException if the inventory text is not a whole int, and
            // nothing here catches it.
            checkCouponBean.setStock(Integer.parseInt(etInventoryNum.getText().toString()));
        }
        if (EmptyUtils.isNotEmpty(etExpirationTime.getText().toString())) {
            checkCouponBean.setExpire_time(etExpirationTime.getText().toString());
        }
        if (EmptyUtils.isNotEmpty(etUseTime.getText().toString())) {
            checkCouponBean.setRule_use_time(etUseTime.getText().toString());
        }
        if (EmptyUtils.isNotEmpty(etUseRestriction.getText().toString())) {
            checkCouponBean.setRule_limit(etUseRestriction.getText().toString());
        }

        if (EmptyUtils.isNotEmpty(photo) && photo.exists()) {
            checkCouponBean.setFileOne(photo);
        }
        if (EmptyUtils.isNotEmpty(photoTow) && photoTow.exists()) {
            checkCouponBean.setFileTow(photoTow);
        }
        if (EmptyUtils.isEmpty(checkCouponBean.getPackage_detail())) {
            ArrayList<CheckCouponBean.DataBean.PackageDetailBean> list = new ArrayList<>();
            checkCouponBean.setPackage_detail(list);
        }
    }

    /**
     * Fills the form from the bean, the reverse of setCheckCouponBean; only non-empty values
     * overwrite fields. getOrderState() is dereferenced without a null check, so the bean must
     * carry an order state when this runs.
     */
    private void getCheckCouponBean() {
        showBusiness(markBusiness);
        if (EmptyUtils.isNotEmpty(checkCouponBean.getTitle())) {
            etName.setText(checkCouponBean.getTitle());
        }
        if (EmptyUtils.isNotEmpty(checkCouponBean.getTips())) {
            etGoodExplain.setText(checkCouponBean.getTips());
        }
        if (EmptyUtils.isNotEmpty(checkCouponBean.getOrigin_price())) {
            etScribingPrice.setText(checkCouponBean.getOrigin_price());
        }
        if (EmptyUtils.isNotEmpty(checkCouponBean.getPrice())) {
            etSellPrice.setText(checkCouponBean.getPrice());
        }
        // A stock of 0 counts as unset, so a product with zero stock shows an empty inventory
        // field.
        if (EmptyUtils.isNotEmpty(checkCouponBean.getStock()) && checkCouponBean.getStock() != 0) {
            etInventoryNum.setText(String.valueOf(checkCouponBean.getStock()));
        }
        if (EmptyUtils.isNotEmpty(checkCouponBean.getExpire_time())) {
            etExpirationTime.setText(checkCouponBean.getExpire_time());
        }
        if (EmptyUtils.isNotEmpty(checkCouponBean.getRule_use_time())) {
            etUseTime.setText(checkCouponBean.getRule_use_time());
        }
        if (EmptyUtils.isNotEmpty(checkCouponBean.getRule_limit())) {
            etUseRestriction.setText(checkCouponBean.getRule_limit());
        }
        // Preview and edit modes show the stored server URLs. Otherwise the local files picked
        // earlier are shown and restored into photo and photoTow, so the add-save checks find
        // them.
        if (checkCouponBean.getOrderState().equals("preview") || checkCouponBean.getOrderState().equals("previewEdit")) {
            if (EmptyUtils.isNotEmpty(checkCouponBean.getIcon_url())) {
                Glide.with(getApplicationContext())
                        .load(checkCouponBean.getIcon_url()).into(ivImg);
            }
            if (EmptyUtils.isNotEmpty(checkCouponBean.getPhoto_url())) {
                Glide.with(getApplicationContext())
                        .load(checkCouponBean.getPhoto_url()).into(ivImgPic);
            }
        } else {
            if (EmptyUtils.isNotEmpty(checkCouponBean.getFileOne())) {
                photo = checkCouponBean.getFileOne();
                Glide.with(getApplicationContext())
                        .load(checkCouponBean.getFileOne()).into(ivImg);
            }
            if (EmptyUtils.isNotEmpty(checkCouponBean.getFileTow())) {
                photoTow = checkCouponBean.getFileTow();
                Glide.with(getApplicationContext())
                        .load(checkCouponBean.getFileTow()).into(ivImgPic);
            }
        }

        // Preview mode is view-only: the save button is removed from the layout.
        if (checkCouponBean.getOrderState().equals("preview")) {
            rlSave.setVisibility(View.GONE);
        }

        if (EmptyUtils.isNotEmpty(checkCouponBean.getPackage_detail())) {
            // Shows how many contents entries exist. For example, a list of 3 gives finish_fill +
            // "3" + unit_menu.
            etContainContent.setText(getResources().getString(R.string.finish_fill) +
                    String.valueOf(checkCouponBean.getPackage_detail().size()) + getResources().getString(R.string.unit_menu));
        }
        if (EmptyUtils.isNotEmpty(checkCouponBean.getPackage_scope())) {
            // A scope whose text is the literal "null" is treated as absent: the hint is shown and
            // the bean's scope is cleared.
            if (checkCouponBean.getPackage_scope().toString().equals("null")) {
                etScopeOfUse.setHint(getResources().getString(R.string.select_fill));
                checkCouponBean.setPackage_scope(null);
            } else {
                // Line breaks become commas for the one-line display, so "A\nB" shows as "A,B".
                // The bean keeps the original text.
                String scope = checkCouponBean.getPackage_scope().toString().replace("\n", ",");
                etScopeOfUse.setText(scope);
            }
        }
        if (EmptyUtils.isNotEmpty(checkCouponBean.getPackage_rule())) {
            String rule = checkCouponBean.getPackage_rule().toString().replace("\n", ",");
            etUseRules.setText(rule);
        }
    }

    private void disableClickTouch() {
        //禁用点击事件
        tvSelectCashCoupon.setEnabled(false);//单次使用卡包
        tvSelectCashCoupon.setClickable(false);
        tvSelectSetMeal.setEnabled(false);
        tvSelectSetMeal.setClickable(false);

        ivImg.setClickable(false);

        ivImgPic.setClickable(false);

        etName.setClickable(false);
        etName.setEnabled(false);

        etGoodExplain.setClickable(false);
        etGoodExplain.setEnabled(false);

        etScribingPrice.setClickable(false);
        etScribingPrice.setEnabled(false);

        etSellPrice.setClickable(false);
        etSellPrice.setEnabled(false);

        etInventoryNum.setClickable(false);
        etInventoryNum.setEnabled(false);

        etExpirationTime.setClickable(false);
        etExpirationTime.setEnabled(false);

        etUseTime.setClickable(false);
        etUseTime.setEnabled(false);

        etUseRestriction.setClickable(false);
        etUseRestriction.setEnabled(false);
    }

    //添加卡包
    private void addCoupon() {
        // Reads title, tips, prices, stock and dates directly from the form, not from the bean.
        // Double.valueOf and Integer.valueOf throw on text that is not a number, after the
        // progress dialog is already showing.
        showProgressDialog();
        String id = markBusiness.equals("1") ? "coupon" : "package";
        String title = etName.getText().toString();
        String tips = etGoodExplain.getText().toString();

        Double scribingPrice = Double.valueOf(etScribingPrice.getText().toString());

        Double sellPrice = Double.valueOf(etSellPrice.getText().toString());
        Integer InventoryNum = Integer.valueOf(etInventoryNum.getText().toString());

        String expirationTime = etExpirationTime.getText().toString();
        // An empty use time or restriction is sent as the default text from resources, not as an
        // empty string.
        String useTime = EmptyUtils.isEmpty(etUseTime.getText().toString()) ? getResources().getString(R.string.use_time_exp_one) : etUseTime.getText().toString();
        String useRestriction = EmptyUtils.isEmpty(etUseRestriction.getText().toString()) ? getResources().getString(R.string.no_fill_no_limit_one) : etUseRestriction.getText().toString();
        // Contents are sent as a JSON string; scope and rules are sent as stored in the bean.
        String package_detail = GsonUtil.parseListToJson(checkCouponBean.getPackage_detail());
        String package_scope = checkCouponBean.getPackage_scope();
        String package_rule = checkCouponBean.getPackage_rule();

        // Both image URLs are sent as stored, so for a coupon they may be empty.
        AppApi.getInstance().add_coupon(id, title, tips, checkCouponBean.getIcon_url(), checkCouponBean.getPhoto_url(), scribingPrice, sellPrice, InventoryNum,
                expirationTime, useTime, useRestriction, package_detail, package_scope, package_rule, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgressDialog();
                        String vcode = GsonUtil.getFieldValue(s, "code");
                        String vmsg = GsonUtil.getFieldValue(s, "message");
                        // Success means code "200" in the JSON body. Any other code, or none, only
                        // shows the server message and keeps the screen open.
                        if (EmptyUtils.isNotEmpty(vcode) && vcode.equals("200")) {
                            //刷新添加平台
                            Map<String, String> map = new HashMap<>();
                            map.put("activity", "AddGoodActivity");
                            map.put("state", "new");
                            map.put("type", markBusiness);
                            EventBus.getDefault().post(map);

                            ToastUtil.showToastShort(vmsg);
                            finish();
                        } else {
                            ToastUtil.showToastShort(vmsg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The toast shows the exception's message, and then the dialog is
                        // dismissed.
                        ToastUtil.showToastShort(e.getMessage());
                        dismissProgressDialog();
                    }
                });
    }


    //修改优惠券
    private void getChangeCoupon() {
        showProgressDialog();
        // Same fields as addCoupon, plus the product id converted to a string.
        String coupon_id = String.valueOf(checkCouponBean.getId());
        String id = markBusiness.equals("1") ? "coupon" : "package";//产品类型
        String title = etName.getText().toString();
        String tips = etGoodExplain.getText().toString();
        Double scribingPrice = Double.valueOf(etScribingPrice.getText().toString());
        Double sellPrice = Double.valueOf(etSellPrice.getText().toString());
        Integer InventoryNum = Integer.valueOf(etInventoryNum.getText().toString());
        String expirationTime = etExpirationTime.getText().toString();
        String useTime = EmptyUtils.isEmpty(etUseTime.getText().toString()) ? getResources().getString(R.string.use_time_exp_one) : etUseTime.getText().toString();
        String useRestriction = EmptyUtils.isEmpty(etUseRestriction.getText().toString()) ? getResources().getString(R.string.no_fill_no_limit_one) : etUseRestriction.getText().toString();

        String package_detail = GsonUtil.parseListToJson(checkCouponBean.getPackage_detail());//内容
        String package_scope = checkCouponBean.getPackage_scope(); //使用范围
        String package_rule = checkCouponBean.getPackage_rule();//使用规则


        AppApi.getInstance().change_coupon(coupon_id, id, title, tips, checkCouponBean.getIcon_url(), checkCouponBean.getPhoto_url(), scribingPrice, sellPrice, InventoryNum,
                expirationTime, useTime, useRestriction, package_detail, package_scope, package_rule, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgressDialog();
                        String vcode = GsonUtil.getFieldValue(s, "code");
                        String vmsg = GsonUtil.getFieldValue(s, "message");
                        // The server message is shown whatever the code. Only "200" posts the
                        // refresh event, also with state "new", and closes the screen.
                        ToastUtil.showToastShort(vmsg);
                        if (EmptyUtils.isNotEmpty(vcode)) {
                            if (vcode.equals("200")) {
                                //刷新添加平台
                                Map<String, String> map = new HashMap<>();
                                map.put("activity", "AddGoodActivity");
                                map.put("state", "new");
                                map.put("type", markBusiness);
                                EventBus.getDefault().post(map);

                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Errors only dismiss the dialog; unlike addCoupon, no toast is shown.
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Uses views bound in initView to style the type buttons for the incoming type before
        // anything else is shown.
        showBusiness(markBusiness);
        //购物券，卡券返回商品编辑详情
        if (EmptyUtils.isNotEmpty(checkCouponBean.getOrderState()) &&
                checkCouponBean.getOrderState().equals("previewEdit")) {
            tvTitle.setText(getResources().getString(R.string.change_product));
            // When editing, the button of the other type is disabled, so the product's type cannot
            // be switched.
            if (checkCouponBean.getType().equals("package")) {
                tvSelectCashCoupon.setEnabled(false);//单次使用卡包
                tvSelectCashCoupon.setClickable(false);
                tvSelectSetMeal.setEnabled(true);
                tvSelectSetMeal.setClickable(true);
            } else if (checkCouponBean.getType().equals("coupon")) {
                tvSelectCashCoupon.setEnabled(true);//单次使用卡包
                tvSelectCashCoupon.setClickable(true);
                tvSelectSetMeal.setEnabled(false);
                tvSelectSetMeal.setClickable(false);
            }
            // The form is filled later, by getCheckCouponBean inside getCheckCoupon's callback
            // once the server data arrives.
            getCheckCoupon();
        } else {
            // Add path, including preview: the form is filled at once from the bean passed in.
            tvTitle.setText(getResources().getString(R.string.tianjiashangpin));
            //新加产品详情后返回
            getCheckCouponBean();
        }
    }

    private void showBusiness(String markBusiness) {
        // Type "1" highlights the coupon button and hides the logo, picture and contents rows. Any
        // other value highlights the package button and shows them.
        if (markBusiness.equals("1")) {
            tvSelectCashCoupon.setBackground(getResources().getDrawable(R.drawable.ic_shop_class_select));
            tvSelectSetMeal.setBackground(getResources().getDrawable(R.drawable.ic_shop_class_un_select));
            lnLogo.setVisibility(View.GONE);
            lnPicture.setVisibility(View.GONE);
            rlContainContentOut.setVisibility(View.GONE);
        } else {
            tvSelectCashCoupon.setBackgroundResource(R.drawable.ic_shop_class_un_select);
            tvSelectSetMeal.setBackgroundResource(R.drawable.ic_shop_class_select);
            lnLogo.setVisibility(View.VISIBLE);
            lnPicture.setVisibility(View.VISIBLE);
            rlContainContentOut.setVisibility(View.VISIBLE);
        }
    }

    private String getTime(Date date) {
        // Formats as year-month-day, with a four-digit year and a two-digit month and day, in the
        // default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Uploads one image per call: 1 for the logo and 2 for the picture. The whole response body is
     * stored as the URL, unparsed. Picking an image starts its upload, and a package save starts
     * any upload still missing, each dismissing the shared progress dialog when it finishes.
     */
    public void upload(final int getType) {
        List<File> files = new ArrayList<>();
        // Only types 1 and 2 add a file; any other value uploads an empty list.
        switch (getType) {
            case 1:
                files.add(photo);
                break;
            case 2:
                files.add(photoTow);
                break;
        }
        AppApi.getInstance().upload(files, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("by_check", s.toString());
                //完成地址的设置
                dismissProgressDialog();
                switch (getType) {
                    case 1:
                        checkCouponBean.setIcon_url(s);
                        // The confirmation flag is set only in edit mode; in add mode a non-empty
                        // URL alone counts as done.
                        if (EmptyUtils.isNotEmpty(checkCouponBean.getOrderState()) &&
                                checkCouponBean.getOrderState().equals("previewEdit")) {
                            isIconUrl = true;
                        }
                        break;
                    case 2:
                        checkCouponBean.setPhoto_url(s);
                        if (EmptyUtils.isNotEmpty(checkCouponBean.getOrderState()) &&
                                checkCouponBean.getOrderState().equals("previewEdit")) {
                            isPhotoUrl = true;
                        }
                        break;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure the URL stays as cleared at pick time and the flag stays false, so
                // the next save tries the upload again.
                ToastUtil.showToastShort(KeyParams.NotWork);
                //取消加载框
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 获取优惠券编辑详情
    private void getCheckCoupon() {
        // Fetches the product by previewId. Only code "200" with a non-empty data field replaces
        // the bean; otherwise the form stays unfilled.
        showProgressDialog();
        AppApi.getInstance().check_coupon(previewId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();

                String vcode = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(vcode) && vcode.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        try {
                            checkCouponBean = GsonUtil.parseJsonToBean(data, CheckCouponBean.DataBean.class);
                            // Order state and preview id are put back from the fields so the fresh
                            // bean stays in edit mode, which getCheckCouponBean and the save flow
                            // depend on.
                            checkCouponBean.setOrderState(orderState);
                            checkCouponBean.setPreviewId(previewId);
                            getCheckCouponBean();

                        } catch (Exception e) {
                            // A parse error is only printed; the earlier bean stays in place and
                            // the form is not filled.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }
}
