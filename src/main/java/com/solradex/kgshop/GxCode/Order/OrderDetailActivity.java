/*
 * Shows one order: it fetches the order by id, fills text views, a barcode and two lists from the
 * reply, and turns on only the action buttons that the order's show_btn flags allow. doBusiness
 * starts getData, which stores the parsed Order in order; showBottomButton and the click handlers
 * read it afterwards. Most actions send a JSON body built by string concatenation around an order
 * id. On success most of them finish the screen and post an EventBus event, while submit and the
 * out-of-stock event reload the order instead. For pei_type "0", delivery steps first pick a
 * photo, upload it, and pass the upload reply on.
 */
package com.solradex.kgshop.GxCode.Order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.Bean.Action;
import com.solradex.kgshop.Bean.Order;
import com.solradex.kgshop.Bean.OrderInfo;
import com.solradex.kgshop.Bean.OrderPrint;
import com.solradex.kgshop.Bean.ProductOutOfStockBean;
import com.solradex.kgshop.Bean.ProductShow;
import com.solradex.kgshop.Bean.ShowButton;
import com.solradex.kgshop.R;
import com.solradex.kgshop.crash.CrashHandler;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.PictureSelectorUtils;
import com.solradex.kgshop.util.QRAndBarCodeUtil;
import com.solradex.kgshop.util.TimeUtil;
import com.solradex.kgshop.util.ToastDialogNoInfo;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情界面
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Taken from the launch bundle and only passed on, unchanged, inside the Action events this
     * screen posts.
     */
    String indexs;
    /**
     * Starts as "" and is replaced from the bundle. showBottomButton checks it for "1", jiedan
     * sets it to "2", and the action callbacks forward it, e.g. "refresh" + "2" gives "refresh2".
     */
    String status = "";
    /**
     * Id from the launch bundle. getData, cancleOrder, submit and the getPhoto paths use this
     * field, while the other actions pass order.getOrder_id() from the loaded response.
     */
    String order_id;
    /**
     * Address image url. It stays "" until getData sees a non-null addr_pic, and the iv_dizhi
     * click previews nothing while it is null or empty.
     */
    String ddr_pic = "";
    @BindView(R.id.layout_root)
    RelativeLayout layout_root;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.tv_jujie_tuikuan)
    TextView tv_jujie_tuikuan;//拒绝退款
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.layout_more)
    LinearLayout layout_more;
    @BindView(R.id.tv_tongyi)
    TextView tv_tongyi;
    @BindView(R.id.tv_name)
    TextView tv_name;//店名
    @BindView(R.id.tv_type)
    TextView tv_type;//配送类型
    @BindView(R.id.tv_id)
    TextView tv_id;//ID
    @BindView(R.id.tv_num)
    TextView tv_num;//X几件商品
    @BindView(R.id.rv_food)
    RecyclerView rv_food;
    @BindView(R.id.rv_money)
    RecyclerView rv_money;
    @BindView(R.id.tv_beizhu)
    TextView tv_beizhu;//备注
    @BindView(R.id.tv_paytype)
    TextView tv_paytype;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_call)
    TextView tv_call;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.tv_yuji)
    TextView tv_yuji;//预计送达
    @BindView(R.id.tv_peisong)
    TextView tv_peisong;//送餐费
    @BindView(R.id.tv_fuwu)
    TextView tv_fuwu;//服务费
    @BindView(R.id.tv_canhe)
    TextView tv_canhe;//餐盒费
    @BindView(R.id.tv_money)
    TextView tv_money;//小计

    @BindView(R.id.tv_quxiao)
    TextView tv_quxiao;
    @BindView(R.id.tv_out_of_stock)
    TextView tv_out_of_stock;
    @BindView(R.id.tv_jujie)
    TextView tv_jujie;
    @BindView(R.id.tv_jiedan)
    TextView tv_jiedan;
    @BindView(R.id.tv_zengpin)
    TextView tv_zengpin;

    @BindView(R.id.tv_lijipeisong)
    TextView tv_lijipeisong;
    @BindView(R.id.tv_peisongfinish)
    TextView tv_peisongfinish;
    @BindView(R.id.tv_day_num)
    TextView tv_day_num;
    @BindView(R.id.tv_shenqingchuchan)
    TextView tv_shenqingchuchan;
    @BindView(R.id.tv_shenqingpeisong)
    TextView tv_shenqingpeisong;
    @BindView(R.id.iv_dizhi)
    ImageView iv_dizhi;
    @BindView(R.id.iv_daohang)
    ImageView iv_daohang;
    @BindView(R.id.rl_call)
    RelativeLayout rl_call;
    @BindView(R.id.iv_lxkf)
    ImageView iv_lxkf;
    @BindView(R.id.ll_dayinxiaopiao)
    LinearLayout ll_dayinxiaopiao;
    @BindView(R.id.iv_order_code)
    ImageView iv_order_code;
    @BindView(R.id.tv_order_id)
    TextView tv_order_id;
    @BindView(R.id.tv_copy)
    TextView tv_copy;

    // Data
    String type;
    /**
     * Replaced on every successful getData. showBottomButton and the click handlers read it, e.g.
     * for pei_type, lack_goods_type and the mobile number.
     */
    Order order;
    /**
     * group_id from the response's im object; whether it is empty decides if iv_lxkf is shown.
     */
    String ChatId;
    String ChatName = "";

    @Override
    public void initParms(Bundle parms) {
        // Without a bundle the fields keep their initial values: status "", ddr_pic "" and the
        // other strings null.
        if (EmptyUtils.isNotEmpty(parms)) {
            type = parms.getString("type");
            order_id = parms.getString("order_id");
            indexs = parms.getString("indexs");
            status = parms.getString("status");
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_orderdetail;
    }

    @Override
    public void initView() {
        if (type.equals("1")) {
        } else if (type.equals("2")) {
        } else if (type.equals("3")) {
        } else if (type.equals("4")) {
        }
    }

    @Override
    public void setListener() {
        // Opens Google Maps directions from (o_lat, o_lng) to (lat, lng) of the loaded order.
        // setClassName pins the intent to the Maps app, so when that app is absent startActivity
        // throws, and the catch shows the ninshangwei toast. The catch also handles any other
        // exception raised while the uri is built.
        iv_daohang.setOnClickListener(v -> {
            // 跳转google地图
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://ditu.google.cn/maps?f=d&source=s_d" +
                                "&saddr=" + order.getO_lat() + "," + order.getO_lng() +//起点坐标
                                "&daddr=" + order.getLat() + "," + order.getLng() +//终点坐标
                                "&hl=zh"));//语言
                intent.addFlags(0);
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(intent);
            } catch (Exception e) {//没有安装google地图
                ToastUtil.showToastLong(getResources().getString(R.string.ninshangwei));
            }
        });

        iv_dizhi.setOnClickListener(v -> {
            // 放大地址图片
            if (ddr_pic != null && !ddr_pic.equals("")) {
                // Shows the single address image full screen, starting at index 0.
                ImagePreview.getInstance().setContext(OrderDetailActivity.this).setIndex(0).setImage(ddr_pic).start();
            }
        });

        tv_copy.setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the trimmed text of tv_order_id, which getData fills with the order's id from
            // the response.
            cmb.setPrimaryClip(ClipData.newPlainText(null, tv_order_id.getText().toString().trim()));
            showToast(getResources().getString(R.string.copy));
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        // The screen's content comes only from getData; submit and onEvent call it again to
        // refresh after stock changes.
        initBackBtn();
        getData();
    }

    @Override
    public void widgetClick(View v) {
    }

    public void getData() {
        showProgressDialog();
        // The body is assembled by hand, e.g. order_id 123 gives {"order_id": "123"}; the same
        // pattern is used by the other requests below.
        addRequestTagList(AppApi.getInstance().orderDetail("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Only an error field equal to "0" counts as success; anything else, including a
                // missing field, takes the message branch.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String infos = GsonUtil.getFieldValue(data, "infos");
                    // data is read twice: once parsed into the Order bean, and once for its infos
                    // and im members as raw JSON.
                    order = GsonUtil.parseJsonToBean(data, Order.class);
                    String im = GsonUtil.getFieldValue(data, "im");
                    ChatId = GsonUtil.getFieldValue(im, "group_id");
                    ChatName = GsonUtil.getFieldValue(im, "group_name");
                    if (EmptyUtils.isNotEmpty(ChatId)) {
                        iv_lxkf.setVisibility(View.VISIBLE);
                    } else {
                        iv_lxkf.setVisibility(View.GONE);
                    }
                    // The print row appears only when show_btn exists and print_again is "1"; its
                    // click prints by the order's own id.
                    if (EmptyUtils.isNotEmpty(order.getShow_btn()) && EmptyUtils.isNotEmpty(order.getShow_btn().getPrint_again()) && order.getShow_btn().getPrint_again().equals("1")) {
                        ll_dayinxiaopiao.setVisibility(View.VISIBLE);
                        ll_dayinxiaopiao.setOnClickListener(v -> dayinxiaopiao(order.getOrder_id()));
                    } else {
                        ll_dayinxiaopiao.setVisibility(View.GONE);
                    }

                    List<OrderInfo> list = new ArrayList<>();
                    list.clear();
                    // Rows for the rv_money adapter further down, one per entry of the infos
                    // array.
                    list.addAll(GsonUtil.jsonToArrayList(infos, OrderInfo.class));
                    //                     订单详情
                    tv_day_num.setText("#" + order.getDay_num());
                    tv_name.setText(order.getShop_title());
                    tv_type.setText(order.getPei_label());
                    tv_id.setText(order_id);
                    // 配送地址获取到更新图片
                    if (order.getAddr_pic() != null) {
                        ddr_pic = order.getAddr_pic();
                        GlideLoadUtils.getInstance().glideLoad(OrderDetailActivity.this, order.getAddr_pic(), iv_dizhi);
                    } else {
                        iv_dizhi.setVisibility(View.GONE);
                    }
                    //                     订单信息
                    if (EmptyUtils.isNotEmpty(order.getManadd())) {
                        tv_zengpin.setText(order.getManadd());
                        tv_zengpin.setTextColor(Color.parseColor("#FF434D"));
                    } else {
                        tv_zengpin.setText(getResources().getString(R.string.nothing));
                        tv_zengpin.setTextColor(Color.parseColor("#1C1A15"));
                    }
                    tv_call.setText(order.getContact() + "  " + order.getMobile());
                    // Only these four pay codes set a label; any other code leaves tv_paytype as
                    // it was.
                    if (order.getPay_code().equals("wxpay")) {
                        tv_paytype.setText(getResources().getString(R.string.weixinzhifu));
                    } else if (order.getPay_code().equals("ksher_alipay")) {
                        tv_paytype.setText(getResources().getString(R.string.zhifubaozhifu));
                    } else if (order.getPay_code().equals("money")) {
                        tv_paytype.setText(getResources().getString(R.string.yuezhifu));
                    } else if (order.getPay_code().equals("cash")) {
                        tv_paytype.setText(getResources().getString(R.string.xianjinzhifu));
                    }
                    tv_addr.setText(order.getAddr());
                    tv_money.setText(order.getTotal_price());
                    tv_time.setText(TimeUtil.getDateToString(order.getDateline()));

                    // The test uses the id from the launch bundle, but the barcode and text use
                    // order.getOrder_id() from the response. The barcode is as wide as
                    // iv_order_code is at this moment and 200 high.
                    if (order_id != null && order_id.length() > 0) {
                        Bitmap bitmap = QRAndBarCodeUtil.creatBarcode(order.getOrder_id(), iv_order_code.getWidth(), 200);
                        iv_order_code.setImageBitmap(bitmap);
                        tv_order_id.setText(order.getOrder_id());
                    } else {
                        iv_order_code.setVisibility(View.GONE);
                        tv_order_id.setVisibility(View.GONE);
                    }

                    iv_lxkf.setOnClickListener(view -> {
                    });

                    // 拨打电话
                    rl_call.setOnClickListener(view ->
                            new ToastDialogNoInfo(OrderDetailActivity.this, getResources().getString(R.string.call_confirm), order.getMobile(), getResources().getString(R.string.quxiao), getResources().getString(R.string.queding),
                                    new ToastDialogNoInfo.LeftListener() {
                                        @Override
                                        public void onClick1(View view) {

                                        }
                                    }, new ToastDialogNoInfo.RightListener() {
                                @Override
                                public void onClick2(View view) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + order.getMobile()));
                                    startActivity(intent);
                                }
                            }).show()
                    );
                    // Shows the shangpinshuliang label, two spaces, then product_number, e.g.
                    // "label  3".
                    tv_num.setText(getResources().getString(R.string.shangpinshuliang) + "  " + order.getProduct_number());
                    // An empty intro shows the wu string instead.
                    tv_beizhu.setText(EmptyUtils.isNotEmpty(order.getIntro()) ? order.getIntro() : getString(R.string.wu));

                    //订单餐品清单
                    rv_food.setLayoutManager(new LinearLayoutManager(OrderDetailActivity.this, LinearLayoutManager.VERTICAL, false));
                    // Only the first entry of getProducts() is listed. An empty or null products
                    // list makes this check throw, and the catch below reports the order instead
                    // of crashing.
                    try {
                        if (order.getProducts().get(0).getProduct() != null && order.getProducts().get(0).getProduct().size() > 0) {
                            List<ProductShow> datas = order.getProducts().get(0).getProduct();
                            CommonAdapter adapter = new CommonAdapter<ProductShow>(OrderDetailActivity.this, R.layout.ui_food_detail_listitem, datas) {
                                @Override
                                protected void convert(ViewHolder holder, ProductShow item, int position) {
                                    String productDetail = "";
                                    if (EmptyUtils.isNotEmpty(item.getProduct_name())) {
                                        if (EmptyUtils.isNotEmpty(item.getSpecification()) && item.getSpecification().size() > 0) {
                                            String product_specification_name = item.getProduct_name();
                                            for (int i = 0; i < item.getSpecification().size(); i++) {
                                                product_specification_name += " + " + item.getSpecification().get(i).getKey() + "(" + item.getSpecification().get(i).getVal() + ")";
                                            }
                                            productDetail = product_specification_name + "   X" + item.getProduct_number();
                                            holder.setText(R.id.tv_product_name, productDetail);
                                        } else {
                                            productDetail = item.getProduct_name() + "   X" + item.getProduct_number();
                                            holder.setText(R.id.tv_product_name, productDetail);
                                        }
                                    }
                                    // The count is also shown on its own, e.g. "X2".
                                    if (EmptyUtils.isNotEmpty(item.getProduct_number())) {
                                        holder.setText(R.id.tv_product_number, "X" + item.getProduct_number());
                                    }
                                    // Shown only when product_price is non-empty, but the text is
                                    // the currency prefix plus amount.
                                    if (EmptyUtils.isNotEmpty(item.getProduct_price())) {
                                        holder.setText(R.id.tv_product_price, getCurrency() + item.getAmount());
                                    }
                                    // 有商家货号时显示货号标签
                                    View view = holder.getView(R.id.tv_shop_sku_label);
                                    if (EmptyUtils.isNotEmpty(item.getShop_sku())) {
                                        view.setVisibility(View.VISIBLE);
                                        // productDetail is reassigned above and so cannot be
                                        // captured by the inner class; this final copy holds its
                                        // last value.
                                        String finalProductDetail = productDetail;
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // An empty line means the item had no product name,
                                                // so a data_error toast is shown instead of the
                                                // dialog.
                                                if (finalProductDetail == null || finalProductDetail.isEmpty()) {
                                                    ToastUtil.showToastLong(R.string.data_error);
                                                } else {
                                                    new ToastDialogNoInfo(OrderDetailActivity.this, getString(R.string.product_code_label), item.getShop_sku(), finalProductDetail, "", getString(R.string.close),
                                                            null, null).show();
                                                }
                                            }
                                        });
                                    } else {
                                        view.setVisibility(View.GONE);
                                    }
                                    // The photo is loaded for every row, whatever the text fields
                                    // held.
                                    GlideLoadUtils.getInstance().glideLoad(OrderDetailActivity.this, item.getProduct_photo(), (ImageView) holder.getView(R.id.iv_img));
                                }

                                @Override
                                public long getItemId(int position) {
                                    // Ids equal the row position, so a row's id changes if the
                                    // list is reordered.
                                    return position;
                                }
                            };
                            rv_food.setAdapter(adapter);
                            // Nested scrolling is turned off so the list moves with the
                            // surrounding NestedScrollView.
                            rv_food.setNestedScrollingEnabled(false);
                        } else {
                            // 餐品显示失败。
                            CrashHandler.handleDataException(OrderDetailActivity.class.getName() + "\nData Error\n" + GsonUtil.parseBeanToJson(order));
                        }
                    } catch (RuntimeException e) {
                        // Reports only when order exists, since the report serialises it to JSON.
                        if (order != null) {
                            // 餐品显示失败。
                            CrashHandler.handleDataException(OrderDetailActivity.class.getName() + "\nData Exception\n" + GsonUtil.parseBeanToJson(order));
                        }
                    }
                    //小计详情
                    rv_money.setLayoutManager(new LinearLayoutManager(OrderDetailActivity.this, LinearLayoutManager.VERTICAL, false));
                    // Each infos entry becomes one row of key and value.
                    CommonAdapter adapter = new CommonAdapter<OrderInfo>(OrderDetailActivity.this, R.layout.ui_money_listitem, list) {
                        @Override
                        protected void convert(ViewHolder holder, OrderInfo item, int position) {
                            holder.setText(R.id.key, item.getKey());
                            holder.setText(R.id.val, item.getVal());
                        }

                        @Override
                        public long getItemId(int position) {
                            return position;
                        }
                    };
                    rv_money.setAdapter(adapter);
                    rv_money.setNestedScrollingEnabled(false);
                    // Buttons are set last, after every view has data.
                    showBottomButton();

                } else {
                    // On failure only a non-empty message is shown; the dialog is closed after
                    // either branch.
                    String msg = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(msg))
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Any network failure shows the same NotWork text and closes the dialog.
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));
    }

    /**
     * Each show_btn flag equal to "1" shows its button and attaches its handler; any other value,
     * including null, hides the button. Handlers read order when clicked, so they see the latest
     * loaded response.
     */
    private void showBottomButton() {
        ShowButton showButton = order.getShow_btn();
        // Without show_btn nothing below runs, and every button keeps the visibility it already
        // had.
        if (showButton == null) return;
        // 判断是否显示取消按钮
        if (showButton.getCancel() != null && showButton.getCancel().equals("1")) {
            // With status "1", cancelling goes through tv_jujie and tv_quxiao stays hidden;
            // otherwise tv_quxiao is shown, and the block at the end wires it and the tv_more
            // menu.
            if (status.equals("1")) {
                tv_jujie.setVisibility(View.VISIBLE);//拒绝
                tv_quxiao.setVisibility(View.GONE);
                tv_jujie.setOnClickListener(v ->
                        new ToastDialogNoInfo(OrderDetailActivity.this, getResources().getString(R.string.juji_title), getResources().getString(R.string.cancle_canotent), getResources().getString(R.string.think), getResources().getString(R.string.queding),
                                new ToastDialogNoInfo.LeftListener() {
                                    @Override
                                    public void onClick1(View view) {

                                    }
                                }, new ToastDialogNoInfo.RightListener() {
                            @Override
                            public void onClick2(View view) {
                                // The same cancleOrder request as tv_quxiao uses.
                                cancleOrder();
                            }
                        }).show()
                );
            } else {
                tv_more.setVisibility(View.VISIBLE);
                tv_quxiao.setVisibility(View.VISIBLE);
            }
        } else {
            tv_quxiao.setVisibility(View.GONE);
        }
        if (showButton.getJiedan() != null && showButton.getJiedan().equals("1")) {
            tv_jiedan.setVisibility(View.VISIBLE);
            // jiedan changes local state and posts an event; it does not show a dialog first.
            tv_jiedan.setOnClickListener(view -> jiedan());
        } else {
            tv_jiedan.setVisibility(View.GONE);
        }
        // setpei and makeProduct lead to the same flow. For pei_type "0", a photo is picked first
        // (getPhoto with type 1, ending in shenqingpeisong with the picture); otherwise
        // shenqingpeisong is called at once without a picture.
        if (showButton.getSetpei() != null && showButton.getSetpei().equals("1")) {
            tv_lijipeisong.setVisibility(View.VISIBLE);
            tv_lijipeisong.setOnClickListener(v -> {
                if (order.getPei_type().equals("0")) {
                    getPhoto(order_id, 1);
                } else {
                    shenqingpeisong(order.getOrder_id(), null);
                }
            });
        } else {
            tv_lijipeisong.setVisibility(View.GONE);
        }
        if (showButton.getMakeProduct() != null && showButton.getMakeProduct().equals("1")) {
            tv_shenqingpeisong.setVisibility(View.VISIBLE);
            tv_shenqingpeisong.setOnClickListener(v -> {
                if (order.getPei_type().equals("0")) {
                    getPhoto(order_id, 1);
                } else {
                    shenqingpeisong(order.getOrder_id(), null);
                }
            });
        } else {
            tv_shenqingpeisong.setVisibility(View.GONE);
        }
        // apply_make starts shenqingchucan by the order's own id, with no confirmation dialog.
        if (showButton.getApply_make() != null && showButton.getApply_make().equals("1")) {
            tv_shenqingchuchan.setVisibility(View.VISIBLE);
            tv_shenqingchuchan.setOnClickListener(v -> {
                Log.d(TAG, "onClick:  ");
                shenqingchucan(order.getOrder_id());
            });
        } else {
            tv_shenqingchuchan.setVisibility(View.GONE);
        }
        // agree opens a confirm dialog whose right button calls tongyituikuan.
        if (showButton.getAgree() != null && showButton.getAgree().equals("1")) {
            tv_tongyi.setVisibility(View.VISIBLE);//同意退款
            tv_tongyi.setOnClickListener(v ->
                    new ToastDialogNoInfo(OrderDetailActivity.this, getString(R.string.agree_refund), getResources().getString(R.string.cancle_canotent), getResources().getString(R.string.think), getResources().getString(R.string.queding),
                            new ToastDialogNoInfo.LeftListener() {
                                @Override
                                public void onClick1(View view) {

                                }
                            }, new ToastDialogNoInfo.RightListener() {
                        @Override
                        public void onClick2(View view) {
                            tongyituikuan(order.getOrder_id());
                        }
                    }).show()
            );
        } else {
            tv_tongyi.setVisibility(View.GONE);
        }
        // refuse opens a confirm dialog whose right button calls jujuetuikuan.
        if (showButton.getRefuse() != null && showButton.getRefuse().equals("1")) {
            tv_jujie_tuikuan.setVisibility(View.VISIBLE);
            tv_jujie_tuikuan.setOnClickListener(v ->
                            new ToastDialogNoInfo(OrderDetailActivity.this, getString(R.string.wenxintishi), getString(R.string.ui_orderdetail_tv_jujie_tuikuan), getResources().getString(R.string.think), getResources().getString(R.string.queding),
                                    new ToastDialogNoInfo.LeftListener() {
                                        @Override
                                        public void onClick1(View view) {

                                        }
                                    }, new ToastDialogNoInfo.RightListener() {
                                @Override
                                public void onClick2(View view) {
                                    jujuetuikuan(order.getOrder_id());
                                }
                            }).show()
            );
        } else {
            tv_jujie_tuikuan.setVisibility(View.GONE);
        }
        // delivered follows the setpei pattern: for pei_type "0", getPhoto with type 2 ends in
        // peisongfinish with the picture; otherwise peisongfinish runs without one.
        if (showButton.getDelivered() != null && showButton.getDelivered().equals("1")) {
            tv_peisongfinish.setVisibility(View.VISIBLE);
            tv_peisongfinish.setOnClickListener(v -> {
                if (order.getPei_type().equals("0")) {
                    getPhoto(order_id, 2);
                } else {
                    peisongfinish(order.getOrder_id(), null);
                }
            });
        } else {
            tv_peisongfinish.setVisibility(View.GONE);
        }
        if (showButton.getLack_goods() != null && showButton.getLack_goods().equals("1")) {
            // 显示提交缺货按钮
            tv_out_of_stock.setVisibility(View.VISIBLE);
            tv_out_of_stock.setOnClickListener(v -> {
                // 判断提交缺货类型。
                if (order.getLack_goods_type().equals("1")) {
                    // 逐个选择
                    Intent intent = new Intent(OrderDetailActivity.this, ProductOutOfStockActivity.class);
                    // The bundle id is passed on, and onEvent compares events against that same
                    // field.
                    intent.putExtra("order_id", order_id);
                    startActivity(intent);
                } else if (order.getLack_goods_type().equals("2")) {
                    // 全部售完弹窗。
                    new ToastDialogNoInfo(OrderDetailActivity.this, "", getResources().getString(R.string.submit_out_of_stock_cancel),
                            getResources().getString(R.string.cancel), getResources().getString(R.string.confirm_submit),
                            new ToastDialogNoInfo.LeftListener() {
                                @Override
                                public void onClick1(View view) {

                                }
                            }, new ToastDialogNoInfo.RightListener() {
                        @Override
                        public void onClick2(View view) {
                            submit();
                        }
                    }).show();
                }
            });
        } else {
            tv_out_of_stock.setVisibility(View.GONE);
        }

        // This relies on the visibility just set above, so in that code it runs only when cancel
        // is "1" and status is not "1".
        if (tv_quxiao.getVisibility() == View.VISIBLE) {
            tv_more.setVisibility(View.VISIBLE);
            tv_more.setOnClickListener(v -> {
                // tv_more toggles the layout_more menu open and closed.
                if (layout_more.getVisibility() == View.GONE) {
                    layout_more.setVisibility(View.VISIBLE);
                } else {
                    layout_more.setVisibility(View.GONE);
                }
            });
            // Tapping the root or touching the scroll view closes the menu; returning false lets
            // the scroll view still handle the touch.
            layout_root.setOnClickListener(view -> layout_more.setVisibility(View.GONE));
            scroll_view.setOnTouchListener((v, event) -> {
                layout_more.setVisibility(View.GONE);
                return false;
            });
            // Cancelling asks for confirmation first, then calls cancleOrder.
            tv_quxiao.setOnClickListener(v ->
                    new ToastDialogNoInfo(OrderDetailActivity.this, getResources().getString(R.string.cancle_title), getResources().getString(R.string.cancle_canotent), getResources().getString(R.string.think), getResources().getString(R.string.queding),
                            new ToastDialogNoInfo.LeftListener() {
                                @Override
                                public void onClick1(View view) {

                                }
                            }, new ToastDialogNoInfo.RightListener() {
                        @Override
                        public void onClick2(View view) {
                            cancleOrder();
                        }
                    }).show());
        }

    }

    /**
     * 获取拍照
     */
    public void getPhoto(String order_id, int type) {
        // type is passed through unchanged to upload: 1 ends in shenqingpeisong and 2 in
        // peisongfinish. Cancelling the picker does nothing.
        PictureSelectorUtils.openGallery(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (EmptyUtils.isNotEmpty(result)) {
                    // Only the first result is used, read from its compressed path.
                    File file = new File(result.get(0).getCompressPath());
                    if (EmptyUtils.isNotEmpty(file)) {
                        upload(file, order_id, type);
                    } else {
                        ToastUtil.showToastLong(R.string.get_photo_fail);
                    }
                } else {
                    ToastUtil.showToastLong(R.string.get_photo_fail);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 图片上传
     */
    public void upload(File file, String order_id, int type) {
        // The dialog stays up after a successful upload; the follow-up request's callback closes
        // it.
        showProgressDialog();
        List<File> files = new ArrayList<>();
        files.add(file);
        addRequestTagList(AppApi.getInstance().upload(files, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (type == 1) {
                    // The raw reply s is wrapped in quotes to become a JSON string value, e.g. s =
                    // abc makes the next body contain "pei_pic":"abc".
                    shenqingpeisong(order_id, "\"" + s + "\"");
                } else if (type == 2) {
                    peisongfinish(order_id, "\"" + s + "\"");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));
    }

    // 申请配送
    public void shenqingpeisong(String order_id, String pei_pic) {

        showProgressDialog();
        String jsonData = "";
        // pei_pic is inserted as is, so the caller must pass it already quoted, as upload does.
        // null or empty sends only the id.
        if (pei_pic != null && !pei_pic.isEmpty()) {
            jsonData = "{\"order_id\": \"" + order_id + "\",\"pei_pic\":" + pei_pic + "}";
        } else {
            jsonData = "{\"order_id\": \"" + order_id + "\"}";
        }
        String finalJsonData = jsonData;
        addRequestTagList(AppApi.getInstance().shenqingpeisong(finalJsonData, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String errorCode = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(errorCode) && errorCode.equals("0")) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    // Posts the plain string cancle_order, not an Action, then closes the screen.
                    EventBus.getDefault().post("cancle_order");
                    finish();
                } else {
                    String msg = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(msg))
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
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

    public void dayinxiaopiao(String order_id) {
        //区分打印机，Sunmi渠道通过事件打印
        if (BaseApplication.getInstance().APP_CHANNEL.equals("Sunmi")) {
            EventBus.getDefault().post(new OrderPrint( order_id, true, 1));
        } else {
            showProgressDialog();
            // Other channels ask the server to print; the screen stays open either way.
            addRequestTagList(AppApi.getInstance().dayinxiaopiao("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    String errorCode = GsonUtil.getFieldValue(s, "error");
                    if (EmptyUtils.isNotEmpty(errorCode) && errorCode.equals("0")) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    } else {
                        String msg = GsonUtil.getFieldValue(s, "message");
                        if (EmptyUtils.isNotEmpty(msg))
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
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

    }

    public void jiedan() {
        // Sends no request of its own; it only posts an Action with the literal status "1".
        EventBus.getDefault().post(new Action(indexs, "jiedan", order_id, "1"));
        // Local state moves to status "2", so later cancel and refresh events carry "2". The
        // buttons switch from tv_jujie and tv_jiedan to tv_shenqingchuchan.
        status = "2";
        tv_jujie.setVisibility(View.GONE);
        tv_jiedan.setVisibility(View.GONE);
        tv_shenqingchuchan.setVisibility(View.VISIBLE);
        tv_shenqingchuchan.setOnClickListener(v -> {
            shenqingchucan(order.getOrder_id());
        });
    }

    public void cancleOrder() {
        // This request opens no progress dialog. On success the screen finishes first, then an
        // Action carrying the current status is posted.
        addRequestTagList(AppApi.getInstance().cancel("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    finish();
                    EventBus.getDefault().post(new Action(indexs, "cancle_order", order_id, status));
                } else {
                    String msg = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(msg))
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));
    }

    public void jujue() {
        addRequestTagList(AppApi.getInstance().jujuetuikuan("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    finish();
                    EventBus.getDefault().post(new Action(indexs, "cancle_order", order_id, status));
                } else {
                    String msg = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(msg))
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));
    }

    public void shenqingchucan(String order_id) {
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().shenqingchucan("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String errorCode = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(errorCode) && errorCode.equals("0")) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    // Same outcome as shenqingpeisong: a message toast, the plain cancle_order
                    // string posted, and the screen closed.
                    EventBus.getDefault().post("cancle_order");
                    finish();
                } else {
                    String msg = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(msg))
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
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

    public void tongyi() {
        addRequestTagList(AppApi.getInstance().tongyituikuan("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    finish();
                    EventBus.getDefault().post(new Action(indexs, "cancle_order", order_id, status));
                } else {
                    String msg = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(msg))
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));
    }

    public void tongyituikuan(String order_id) {
        showProgressDialog();
        // 取消并退款
        addRequestTagList(AppApi.getInstance().tongyituikuan("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String errorCode = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(errorCode) && errorCode.equals("0")) {
                    finish();
                    // The event name carries the current status, e.g. status "1" posts "refresh1".
                    EventBus.getDefault().post("refresh" + status);
                } else {
                    String msg = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(msg))
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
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

    public void jujuetuikuan(String order_id) {
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().jujuetuikuan("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String errorCode = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(errorCode) && errorCode.equals("0")) {
                    finish();
                    // Same refresh naming as tongyituikuan, e.g. status "2" posts "refresh2".
                    EventBus.getDefault().post("refresh" + status);
                } else {
                    String msg = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(msg))
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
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

    public void peisongfinish(String order_id, String finish_pic) {

        showProgressDialog();
        String jsonData = "";
        // finish_pic follows the same rule as pei_pic: inserted as is, so the caller must pass it
        // already quoted.
        if (finish_pic != null && !finish_pic.isEmpty()) {
            jsonData = "{\"order_id\": \"" + order_id + "\",\"finish_pic\":" + finish_pic + "}";
        } else {
            jsonData = "{\"order_id\": \"" + order_id + "\"}";
        }
        String finalJsonData = jsonData;
        // On success the screen closes and posts "refresh" plus the current status.
        addRequestTagList(AppApi.getInstance().delivered(finalJsonData, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String errorCode = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(errorCode) && errorCode.equals("0")) {
                    finish();
                    EventBus.getDefault().post("refresh" + status);
                } else {
                    String msg = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(msg))
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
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

    /**
     * 提交缺货
     */
    private void submit() {
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().lackGoodsSubmit("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String errorCode = GsonUtil.getFieldValue(s, "error");
                // The dialog is closed before the result is checked; on success getData then opens
                // its own.
                dismissProgressDialog();
                if (EmptyUtils.isNotEmpty(errorCode) && errorCode.equals("0")) {
                    ToastUtil.showToastShort(R.string.caozuochenggong);
                    // Unlike most other actions, the screen stays open: it posts refresh2 and
                    // reloads the order.
                    EventBus.getDefault().post("refresh2"); // 刷新新订单
                    getData();
                } else {
                    String msg = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(msg)) ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so getData can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductOutOfStockBean bean) {
        // Events for other orders are ignored; a matching event reloads this screen and posts
        // refresh2.
        if (bean != null && bean.getOrderId().equals(order_id)) {
            getData(); // update data
            EventBus.getDefault().post("refresh2"); // 刷新新订单
        }
    }
}
