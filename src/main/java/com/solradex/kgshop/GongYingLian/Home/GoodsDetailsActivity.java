/*
 * Shows one product's details for the id passed in the launch bundle. From this page the user can
 * toggle a favorite, start KeFuActivity, post a GYLTabbarBean(1) event and leave, or add a
 * quantity to the cart through a bottom dialog. initData fetches the details JSON and parses it
 * twice: one bean drives the page and has its favorite flag flipped locally, and the other fills
 * the add-to-cart dialog. initLoding builds that dialog once during initView, and alertAddShop
 * fills it in on each opening. The favorite button and alertAddShop return early until the details
 * have arrived. Quantities typed or stepped in the dialog are capped at the stock of the selected
 * spec, or of the product when it has no specs.
 */
package com.solradex.kgshop.GongYingLian.Home;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.GongYingLian.KeFu.KeFuActivity;
import com.solradex.kgshop.GongYingLian.Tabbar.GYLTabbarBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.LabelsView;
import com.solradex.kgshop.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailsActivity extends BaseActivity {

    /**
     * Read from the launch bundle under "product_id". It is sent as the only field of the details
     * request and of both favorite requests.
     */
    String product_id;
    private Banner banner;
    private TextView tvMoney, tvGoodsname, tvCurrency;
    private ImageView ivShouchang, ivBack, ivTop, ivGouwuche;
    private LinearLayout llKefu;
    private RecyclerView rlList;
    private NestedScrollView ns_view;
    private TextView tvAddGouwuche;
    /**
     * Detail-photo URLs. The adapter is built over this same list object, so initData appends into
     * it and then notifies the adapter.
     */
    List<String> shangPinList = new ArrayList<>();
    CommonAdapter<String> shangPinAdatpter;
    /**
     * Page copy of the product details, null until initData succeeds. Its is_fav value is flipped
     * after a favorite call returns error "0", so the next tap sends the opposite request.
     */
    ShangPinGYLBean shangPinGYLBean;
    Dialog bottomDialog;
    View alertContentView;
    /**
     * A second, separately parsed copy of the same details JSON. It is read only by alertAddShop
     * to fill the dialog.
     */
    ShangPinGYLBean currentShangpinBean;
    /**
     * Spec chosen in the dialog. It is set to the first spec when a spec product's dialog opens
     * and replaced on each label tap. The stock caps and the spec_id sent to the cart read from
     * it.
     */
    ShangPinGYLBean.SpecListDTO currentGuiGeBean;

    @Override
    public int bindLayout() {
        return R.layout.ui_goodsdetails;
    }

    @Override
    public void initParms(Bundle parms) {
        //取出上一个页面传过来的数据
        product_id = parms.getString("product_id");
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        tvCurrency = findViewById(R.id.tv_currency);
        tvCurrency.setText(getCurrency());
        banner = findViewById(R.id.banner);
        // The banner height is set to the screen width so the carousel is square; for example, a
        // screen 1080 px wide gives a banner 1080 px high.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams1 = banner.getLayoutParams();
        layoutParams1.height = screenWidth;
        banner.setLayoutParams(layoutParams1);
        tvMoney = findViewById(R.id.tv_money);
        tvGoodsname = findViewById(R.id.tv_goodsname);
        ivShouchang = findViewById(R.id.iv_shouchang);
        rlList = findViewById(R.id.rl_list);
        ivBack = findViewById(R.id.iv_back);
        ivTop = findViewById(R.id.iv_top);
        llKefu = findViewById(R.id.ll_kefu);
        ivGouwuche = findViewById(R.id.iv_gouwuche);
        tvAddGouwuche = findViewById(R.id.tv_add_gouwuche);
        ns_view = findViewById(R.id.ns_view);

        rlList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each row loads one detail-photo URL into its iv_head image.
        shangPinAdatpter = new CommonAdapter<String>(this, R.layout.item_photo, shangPinList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, s, (ImageView) holder.getView(R.id.iv_head));
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                // An item's id is simply its row position.
                return position;
            }
        };
        rlList.setAdapter(shangPinAdatpter);

        // Builds the add-to-cart dialog here because alertAddShop reads bottomDialog and
        // alertContentView without creating them.
        initLoding();
    }

    @Override
    public void setListener() {
        ivShouchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 商品详情尚未加载完成
                if (shangPinGYLBean == null) {
                    return;
                }
                // The request body is a JSON object holding only product_id, built the same way
                // for cancel and create.
                Map<String, String> map = new HashMap<>();
                map.put("product_id", product_id);
                String jsonString = GsonUtil.parseMapToJson(map);
                // is_fav 1 means the product is currently a favorite, so this tap cancels it; any
                // other value creates a favorite.
                if (shangPinGYLBean.getIs_fav() == 1) {
                    AppApi.getInstance().getFavCancel(jsonString, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            String error = GsonUtil.getFieldValue(s, "error");
                            // The toast shows on every success callback, but the icon and the
                            // local flag change only when error is "0".
                            ToastUtil.showToastLong(getString(R.string.quxiaoshoucang));
                            if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                                ivShouchang.setBackground(getResources().getDrawable(R.mipmap.shoucang_no));
                                shangPinGYLBean.setIs_fav(0);
                            }
                        }
                    });
                } else {
                    AppApi.getInstance().getFavCreate(jsonString, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            String error = GsonUtil.getFieldValue(s, "error");
                            ToastUtil.showToastLong(getString(R.string.shoucangchenggong));
                            if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                                ivShouchang.setBackground(getResources().getDrawable(R.mipmap.shoucang_yes));
                                shangPinGYLBean.setIs_fav(1);
                            }
                        }
                    });
                }


            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps the NestedScrollView straight back to the top.
                ns_view.scrollTo(0, 0);
            }
        });

        llKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodsDetailsActivity.this, KeFuActivity.class);
                startActivity(intent);
            }
        });

        ivGouwuche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts GYLTabbarBean(1) on the default EventBus for subscribers elsewhere, then
                // closes this page.
                EventBus.getDefault().post(new GYLTabbarBean(1));
                finish();
            }
        });

        tvAddGouwuche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertAddShop();
            }
        });


    }

    @Override
    public void widgetClick(View v) {

    }


    @Override
    public void doBusiness(Context mContext) {
        // The only business step on this page is the details fetch.
        initData();
    }

    void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("product_id", product_id);
        String jsonString = GsonUtil.parseMapToJson(map);
        // The progress dialog is dismissed in both onSuccess and onError.
        showProgressDialog();
        AppApi.getInstance().getProductDetails(jsonString, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                dismissProgressDialog();
                // error "0" means success. Any other value leaves the page unfilled and shows no
                // message.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String dataJson = GsonUtil.getFieldValue(s, "data");
                    shangPinGYLBean = GsonUtil.parseJsonToBean(dataJson, ShangPinGYLBean.class);
                    // Parsed from the same dataJson as the line above but as a separate object, so
                    // favorite changes to the page bean do not reach the dialog bean.
                    currentShangpinBean = GsonUtil.parseJsonToBean(dataJson, ShangPinGYLBean.class);
                    banner.setAdapter(new BannerImageAdapter<String>(shangPinGYLBean.getPhotos()) {
                        @Override
                        public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                            //图片加载自己实现
                            Glide.with(holder.itemView)
                                    .load(data)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                                    .into(holder.imageView);
                        }
                    }).addBannerLifecycleObserver(GoodsDetailsActivity.this).setIndicator(new CircleIndicator(GoodsDetailsActivity.this));

                    // is_spec is compared as the string "1". A spec product shows its first spec's
                    // price; for example, specs priced 9.9 and 12 show 9.9.
                    if (shangPinGYLBean.getIs_spec().equals("1")) {
                        tvMoney.setText(shangPinGYLBean.getSpec_list().get(0).getPrice() + "");
                    } else {
                        tvMoney.setText(shangPinGYLBean.getPrice() + "");
                    }

                    tvGoodsname.setText(shangPinGYLBean.getTitle());
                    // Sets the initial favorite icon from is_fav, using the same two drawables the
                    // toggle listener swaps between.
                    if (shangPinGYLBean.getIs_fav() == 1) {
                        ivShouchang.setBackground(getResources().getDrawable(R.mipmap.shoucang_yes));
                    } else {
                        ivShouchang.setBackground(getResources().getDrawable(R.mipmap.shoucang_no));
                    }

                    // Appends the detail photos to the shared list, then refreshes the adapter.
                    shangPinList.addAll(shangPinGYLBean.getDetail_photos());
                    shangPinAdatpter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    private void alertAddShop() {
        // Does nothing until initData has parsed the details.
        if (currentShangpinBean == null) {
            return;
        }
        // Views are looked up again on every opening from the one layout inflated in initLoding,
        // so the values set below overwrite those from an earlier opening.
        ImageView iv_head = alertContentView.findViewById(R.id.iv_head);
        TextView tv_title = alertContentView.findViewById(R.id.tv_title);
        TextView tv_jiage = alertContentView.findViewById(R.id.tv_jiage);
        TextView tv_jiage_ = alertContentView.findViewById(R.id.tv_jiage);
        RelativeLayout iv_jian = alertContentView.findViewById(R.id.iv_jian);
        LinearLayout iv_jia = alertContentView.findViewById(R.id.iv_jia);
        EditText ed_number = alertContentView.findViewById(R.id.ed_number);
        TextView tv_add = alertContentView.findViewById(R.id.tv_add);
        LabelsView labelsView = alertContentView.findViewById(R.id.labelsView);
        LinearLayout ll_guige = alertContentView.findViewById(R.id.ll_guige);
        GlideLoadUtils.getInstance().glideLoad(GoodsDetailsActivity.this, currentShangpinBean.getPhoto(), iv_head);
        tv_title.setText(currentShangpinBean.getTitle());
        // Both branches set the price and the starting quantity; the starting quantity is
        // min_cart, taken from the spec or from the product.
        if (currentShangpinBean.getIs_spec().equals("1")) {
            ll_guige.setVisibility(View.VISIBLE);
            List<ShangPinGYLBean.SpecListDTO> beanList = new ArrayList<>();
            beanList.addAll(currentShangpinBean.getSpec_list());

            // Each label shows a spec's spec_name, and the label's data object is the SpecListDTO
            // itself, which onLabelClick casts back.
            labelsView.setLabels(beanList, new LabelsView.LabelTextProvider<ShangPinGYLBean.SpecListDTO>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, ShangPinGYLBean.SpecListDTO data) {
                    return data.getSpec_name();
                }
            });
            labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    Log.d("", "onLabelClick: " + data);
                    currentGuiGeBean = (ShangPinGYLBean.SpecListDTO) data;
                    tv_jiage.setText(currentGuiGeBean.getPrice());
                    ed_number.setText("" + currentGuiGeBean.getMin_cart());
                    ed_number.setSelection(ed_number.length());
                }
            });
            // These lines do for position 0 what onLabelClick does, so the dialog opens with the
            // first spec's price and min_cart.
            labelsView.setSelects(0);
            currentGuiGeBean = currentShangpinBean.getSpec_list().get(0);
            tv_jiage.setText(currentGuiGeBean.getPrice());
            ed_number.setText("" + currentGuiGeBean.getMin_cart());
            // Puts the caret after the last digit so further typing appends.
            ed_number.setSelection(ed_number.length());
        } else {
            // Without specs the spec row is hidden and the product's own price and min_cart are
            // used.
            ll_guige.setVisibility(View.GONE);
            tv_jiage.setText(currentShangpinBean.getPrice());
            ed_number.setText("" + currentShangpinBean.getMin_cart());
            ed_number.setSelection(ed_number.length());
        }

        ed_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit fires this, including the setText calls in this method; an entry
                // above stock is replaced with the stock value, which fires it again with an
                // in-range value. Text that does not parse as an int is treated as above stock.
                if (EmptyUtils.isNotEmpty(ed_number.getText().toString())) {
                    if (currentShangpinBean.getIs_spec().equals("1")) {
                        // For example, with stock 5, typing "8" becomes "5" with a toast, and
                        // "abc" parses as Integer.MAX_VALUE and also becomes "5". Empty text is
                        // skipped, so the field can be cleared.
                        if (parseQuantity(ed_number.getText().toString()) > currentGuiGeBean.getStock()) {
                            ed_number.setText("" + currentGuiGeBean.getStock());
                            ed_number.requestFocus();
                            ed_number.setSelection(ed_number.length());
                            ToastUtil.showToastLong(getString(R.string.dangqiankucunshuwei) + currentGuiGeBean.getStock());
                        }
                    } else {
                        if (parseQuantity(ed_number.getText().toString()) > currentShangpinBean.getStock()) {
                            ed_number.setText("" + currentShangpinBean.getStock());
                            ed_number.requestFocus();
                            ed_number.setSelection(ed_number.length());
                            ToastUtil.showToastLong(getString(R.string.dangqiankucunshuwei) + currentShangpinBean.getStock());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });

        ed_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard hides it, clears focus and consumes the action; other
                // actions return false for default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    closeKeyboard(ed_number);
                    v.clearFocus();
                    return true;
                }
                return false;
            }
        });

        iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plus button caps at stock. For example, with text "3" and stock 3, 4 becomes
                // 3 with a toast. Unparsable text keeps number at 0, so the field is reset to "0".
                int number = 0;
                try {
                    number = Integer.parseInt(ed_number.getText().toString().trim()) + 1;
                    if (currentShangpinBean.getIs_spec().equals("1")) {
                        if (number > currentGuiGeBean.getStock()) {
                            number = currentGuiGeBean.getStock();
                            ToastUtil.showToastLong(getString(R.string.dangqiankucunshuwei) + currentGuiGeBean.getStock());
                        }
                    } else {
                        if (number > currentShangpinBean.getStock()) {
                            number = currentShangpinBean.getStock();
                            ToastUtil.showToastLong(getString(R.string.dangqiankucunshuwei) + currentShangpinBean.getStock());
                        }
                    }


                } catch (Exception e) {

                }
                ed_number.setText("" + number);
                ed_number.setSelection(ed_number.length());
            }
        });

        iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int number = 0;
                try {
                    // The minus button never goes below zero: "2" becomes 1, "1" or "0" becomes 0,
                    // and unparsable text also becomes 0.
                    int max = Integer.parseInt(ed_number.getText().toString().trim()) - 1;
                    if (max > 0) {
                        number = max;
                    }
                } catch (Exception e) {
                }

                ed_number.setText("" + number);
                ed_number.setSelection(ed_number.length());
            }
        });


        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the field cannot be parsed, the request is sent with num 0.
                int number = 0;
                try {
                    number = Integer.parseInt(ed_number.getText().toString().trim());
                } catch (Exception e) {

                }

                Map<String, String> map = new HashMap<>();
                map.put("product_id", "" + currentShangpinBean.getProduct_id());
                map.put("num", "" + number);
                // spec_id is added only when a spec has been chosen in an earlier or current
                // dialog; otherwise the body holds product_id and num.
                if (currentGuiGeBean != null) {
                    map.put("spec_id", currentGuiGeBean.getSpec_id());
                }

                String jsonString = GsonUtil.parseMapToJson(map);
                AppApi.getInstance().getAddShopCar(jsonString, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            String data = GsonUtil.getFieldValue(s, "data");
                            if (EmptyUtils.isNotEmpty(data)) {
                                // The dialog closes only when data is non-empty, but the success
                                // toast shows whenever error is "0".
                                bottomDialog.dismiss();
                            }
                            ToastUtil.showToastLong(R.string.tianjiagouwuchechenggong);

                        } else {
                            // On any other error value, the server's message field is shown.
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                        }
                    }
                });
            }
        });

        // The dialog appears only after all listeners and values above are set.
        bottomDialog.show();

    }

    void initLoding() {
        //1. 创建 Dialog
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        //2. 得到布局View
        alertContentView = LayoutInflater.from(this).inflate(R.layout.alert_add_shop, null);
        ImageView iv_close = alertContentView.findViewById(R.id.iv_close);
        TextView tv_currency1 = alertContentView.findViewById(R.id.tv_currency1);
        tv_currency1.setText(getCurrency());
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        //3. 设置布局View
        bottomDialog.setContentView(alertContentView);
        // Read after setContentView, which attaches the view and gives it layout params; the width
        // is then forced to the full screen width.
        ViewGroup.LayoutParams layoutParams = alertContentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        alertContentView.setLayoutParams(layoutParams);
        //4. 设置 Dialog 从窗体底部弹出
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

    }


    /**
     * Hides the soft keyboard for the window the given EditText belongs to.
     */
    public static void closeKeyboard(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Adds a 100×100 image to fl_base and moves it over 1 second along a curve from the centre of
     * imageView to near the left of the add-to-cart button, then removes it.
     */
    private void addCart(ImageView imageView) {
        FrameLayout fl_base = findViewById(R.id.fl_base);
        ImageView goods = new ImageView(this);
        goods.setBackground(getDrawable(R.mipmap.icon_fanhui));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(100, 100);
        fl_base.addView(goods, layoutParams);

        // Every position is converted to fl_base coordinates by subtracting fl_base's window
        // location.
        int[] parentLocation = new int[2];
        fl_base.getLocationInWindow(parentLocation);

        int[] startLoc = new int[2];
        imageView.getLocationInWindow(startLoc);

        // 获取加入购物车按钮的坐标
        int[] endLoc = new int[2];
        tvAddGouwuche.getLocationInWindow(endLoc);

        // For example, with fl_base at (0,100), imageView at (200,800) and 100×100 in size, startX
        // = 250 and startY = 750. Integer division applies before the float conversion.
        float startX = startLoc[0] - parentLocation[0] + imageView.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + imageView.getHeight() / 2;

        // The target x is a fifth of the way across the button, and the target y is the button's
        // top edge.
        float toX = endLoc[0] - parentLocation[0] + tvAddGouwuche.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];

        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits at the horizontal midpoint and the start height, so the curve
        // leaves level and then bends toward the button.
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        PathMeasure mPathMeasure = new PathMeasure(path, false);
        // 属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(1000);
        // 匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 当插值计算进行时，获取中间的每个值，
                // 这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
                float value = (Float) animation.getAnimatedValue();
                // getPosTan writes the x and y at that distance into mCurrentPosition. These
                // become translations because the image is added at fl_base's top-left.
                mPathMeasure.getPosTan(value, mCurrentPosition, null);// mCurrentPosition此时就是中间距离点的坐标值
                // 移动的商品图片（动画图片）的坐标设置为该中间点的坐标
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();
        // 动画结束后的处理
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Counts finished animations and removes the temporary image from fl_base.
                i++;
                // 将执行完的动画删除
                fl_base.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Non-integer text, including values too large for an int such as "99999999999", returns
     * Integer.MAX_VALUE, so callers treat it as above any stock.
     */
    static int parseQuantity(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Scratch point overwritten by each animation update just before it is read.
     */
    private float[] mCurrentPosition = new float[2];

    /**
     * Number of fly-to-cart animations that have ended.
     */
    private int i = 0;
}
