/*
 * Shows the customer-service contact screen for one business type. It fetches that type's details
 * and fills in the title, the reminder text, a list of help articles, and the phone and "line"
 * contact rows. Taps open the dialer, copy a value to the clipboard, or open a WeChat
 * customer-service chat. setListener starts the WeWork config request and attaches the handlers;
 * doBusiness needs the views bound in initView, builds the article adapter, and calls initdata.
 * The two network callbacks fill shared fields (phoneList, lineList, newbeans, isweixin,
 * weWorkBean) that the click handlers read later, so a tap before a response arrives finds empty
 * lists or gets the no-service toast.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnIconChangeCallBack;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NLianxikefuDetailsActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout llWeichat;
    private TextView tvReminder;
    private LinearLayout llPhone;
    private View vLine;
    private LinearLayout llLine;
    private TextView tvQuestionType;
    private RecyclerView rlQuestion;
    private LinearLayout llNews;
    private TextView tvTishi;
    /**
     * Holds the entries whose type is "phone". It is cleared and refilled by each list response,
     * and each value becomes one row of the dial menu.
     */
    private List<Kefu.data> phoneList = new ArrayList<>();
    /**
     * Holds the entries whose type is "line". Their values are offered in a menu for copying to
     * the clipboard.
     */
    private List<Kefu.data> lineList = new ArrayList<>();
    /**
     * Picks both the biz_type request parameter in initdata and the case in the WeChat tap
     * handler's switch.
     */
    String biz_type = "";

    @Override
    public void initParms(Bundle parms) {
        // Both values come from the launch bundle. Bundle.getString returns null for a missing
        // key, which is why order_id is checked for null before use below.
        biz_type = parms.getString("biz_type");
        order_id = parms.getString("order_id");
    }

    @Override
    public void initView() {
        tvTishi = findViewById(R.id.tv_tishi);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        llWeichat = findViewById(R.id.ll_weichat);
        tvReminder = findViewById(R.id.tv_reminder);
        llPhone = findViewById(R.id.ll_phone);
        vLine = findViewById(R.id.v_line);
        llLine = findViewById(R.id.ll_line);
        tvQuestionType = findViewById(R.id.tv_question_type);
        rlQuestion = findViewById(R.id.rl_question);
        llNews = findViewById(R.id.ll_news);
    }

    @Override
    public void setListener() {
        // Starts the WeWork config request before any tap can happen. initWeWork sends it only
        // while weWorkBean is still null.
        initWeWork();
        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // The array is sized to the list, so each phone value becomes exactly one
                        // menu row, in list order.
                        String[] ss = new String[phoneList.size()];
                        for (int i = 0; i < phoneList.size(); i++) {
                            ss[i] = phoneList.get(i).getVal();
                        }
                        BottomMenu.build()
                                .setCancelButton(getString(R.string.quxiao))
                                .setMenuList(ss)
                                .setOnIconChangeCallBack(new OnIconChangeCallBack(true) {
                                    @Override
                                    public int getIcon(BaseDialog baseDialog, int index, String menuText) {
                                        return 0;
                                    }
                                })
                                .setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                                    @Override
                                    public boolean onClick(BottomMenu dialog, CharSequence text, int which) {
                                        // ACTION_DIAL only opens the dialer with the chosen number
                                        // filled in; it does not place the call.
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        Uri data = Uri.parse("tel:" + text.toString());
                                        intent.setData(data);
                                        startActivity(intent);
                                        return false;
                                    }
                                })
                                .show();

                    }
                }.start();
            }
        });
        llLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        String[] ss = new String[lineList.size()];
                        for (int i = 0; i < lineList.size(); i++) {
                            ss[i] = lineList.get(i).getVal();
                        }
                        BottomMenu.build()
                                .setCancelButton(getString(R.string.quxiao))
                                .setMenuList(ss)
                                .setOnIconChangeCallBack(new OnIconChangeCallBack(true) {
                                    @Override
                                    public int getIcon(BaseDialog baseDialog, int index, String menuText) {
                                        return 0;
                                    }
                                })
                                .setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                                    @Override
                                    public boolean onClick(BottomMenu dialog, CharSequence text, int which) {
                                        // Copies the chosen value as plain text with no label. It
                                        // relies on clipboard having been set in doBusiness.
                                        ClipData mClipData = ClipData.newPlainText(null, text.toString());
                                        clipboard.setPrimaryClip(mClipData);
                                        showToast(getResources().getString(R.string.copy));
                                        return false;
                                    }
                                })
                                .show();
                    }
                }.start();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        llWeichat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isweixin is true only if the last list response had a "wework" entry with a
                // non-empty value. Otherwise, or while the WeWork config has not loaded, every
                // biz_type gets the no-service toast.
                if (isweixin && weWorkBean != null) {
                    // Each case sends the corp id plus that business's chat URL from the config.
                    // Some cases append a scene_param that tags the chat with a shop, user or
                    // order.
                    switch (biz_type) {
                        case "tuangou":
                            startWeWork(weWorkBean.getCorp_id(), weWorkBean.getConfig().getTuangou());
                            break;
                        case "waimai":
                            // The waimai case uses the platform URL. By default it tags the chat
                            // with the shop id; a non-empty order_id replaces that tag. Example:
                            // order_id "123" sends the platform URL +
                            // "&scene_param=uid_waimai-123".
                            String platformT = "&scene_param=uid_shop-" + getUser_2().getShop_id();
                            if (order_id != null && !order_id.equals(""))
                                platformT = "&scene_param=uid_waimai-" + order_id;
                            startWeWork(weWorkBean.getCorp_id(), weWorkBean.getConfig().getPlatform() + platformT);
                            break;
                        case "platform":
                            // By default this tags the chat with the user's uid. With an order_id
                            // it uses the same waimai order tag as the case above.
                            String platform = "&scene_param=uid_user-" + getUser_2().getUid();
                            if (order_id != null && !order_id.equals(""))
                                platform = "&scene_param=uid_waimai-" + order_id;
                            startWeWork(weWorkBean.getCorp_id(), weWorkBean.getConfig().getPlatform() + platform);
                            break;
                        case "visa":
                            // Visa orders are tagged with the "uid_visa-product:" prefix instead
                            // of the waimai one.
                            String visa = "&scene_param=uid_user-" + getUser_2().getUid();
                            if (order_id != null && !order_id.equals(""))
                                visa = "&scene_param=uid_visa-product:" + order_id;
                            startWeWork(weWorkBean.getCorp_id(), weWorkBean.getConfig().getVisa() + visa);
                            break;
                        case "daojia":
                            String daojia = "&scene_param=uid_user-" + getUser_2().getUid();
                            if (order_id != null && !order_id.equals(""))
                                daojia = "&scene_param=uid_daojia-product:" + order_id;
                            startWeWork(weWorkBean.getCorp_id(), weWorkBean.getConfig().getDaojia() + daojia);
                            break;
                        case "daojia_service":   //到家服务
                            // The daojia_service, wuliu and covid cases send their config URL
                            // unchanged, with no scene_param.
                            startWeWork(weWorkBean.getCorp_id(), weWorkBean.getConfig().getDaojia_service());
                            break;
                        case "wuliu":       //物流，司机
                            startWeWork(weWorkBean.getCorp_id(), weWorkBean.getConfig().getWuliu());
                            break;
                        case "covid":
                            startWeWork(weWorkBean.getCorp_id(), weWorkBean.getConfig().getCovid());
                            break;
                        default:
                            // An unrecognised biz_type gets the same no-service toast as a missing
                            // WeWork config.
                            ToastUtil.showToastLong(getString(R.string.wukefu));
                            break;
                    }
                } else {
                    ToastUtil.showToastLong(getString(R.string.wukefu));
                }
            }
        });
    }

    /**
     * Built in doBusiness over newbeans. It is refreshed in place by initdata.
     */
    CommonAdapter<KeFuNewsBean.NewsDTO> kefuCommonAdapter;
    /**
     * Obtained in doBusiness and used by the line menu's copy action.
     */
    ClipboardManager clipboard;

    @Override
    public void doBusiness(Context mContext) {
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        rlQuestion.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter keeps a reference to newbeans, so initdata must change that same list and
        // call notifyDataSetChanged rather than assign a new list.
        kefuCommonAdapter = new CommonAdapter<KeFuNewsBean.NewsDTO>(this, R.layout.item_kefu_news, newbeans) {
            @Override
            protected void convert(ViewHolder holder, KeFuNewsBean.NewsDTO bean, int position) {
                holder.setText(R.id.tv_title, bean.getTitle());
                // Hides the divider on the last row only. Example: with three articles, positions
                // 0 and 1 show their divider and position 2 hides it.
                if (position == newbeans.size() - 1) {
                    holder.setVisible(R.id.v_line, false);
                } else {
                    holder.setVisible(R.id.v_line, true);
                }
                holder.setOnClickListener(R.id.ll_news, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the article screen, passing the article's news_id and title as
                        // extras.
                        Intent intent = new Intent(NLianxikefuDetailsActivity.this, NKeFuNewsActivity.class);
                        intent.putExtra("id", bean.getNews_id());
                        intent.putExtra("title", bean.getTitle());
                        startActivity(intent);
                    }
                });
            }
        };
        rlQuestion.setAdapter(kefuCommonAdapter);
        initdata();
    }

    @Override
    public void widgetClick(View v) {
    }
    /**
     * Must stay the same instance the adapter was built with.
     */
    List<KeFuNewsBean.NewsDTO> newbeans = new ArrayList<>();
    /**
     * Defaults to an empty string, which selects the non-order scene_param in the WeChat handler.
     */
    String order_id="";
    /**
     * Sends biz_type as JSON along with the city id saved in shared preferences. The progress
     * dialog shown here is dismissed in both the success and the error callback.
     */
    void initdata() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("biz_type", biz_type);
        String city_id = getSharedPreferences("CITY_ID");
        String jsonStr = GsonUtil.parseMapToJson(params);
        showProgressDialog();
        AppApi.getInstance().LxkfListDetails(jsonStr, city_id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String data = GsonUtil.getFieldValue(s, "data");
                // If the response has no data field, none of the views or lists change.
                if (EmptyUtils.isNotEmpty(data)) {
                    String news = GsonUtil.getFieldValue(data, "news");
                    // A missing news field leaves the previous articles in place. The visibility
                    // check below then follows whatever newbeans still holds.
                    if (EmptyUtils.isNotEmpty(news)) {
                        newbeans.clear();
                        newbeans.addAll(GsonUtil.jsonToArrayList(news, KeFuNewsBean.NewsDTO.class));
                        kefuCommonAdapter.notifyDataSetChanged();
                    }
                    if (newbeans.size() == 0) {
                        llNews.setVisibility(View.GONE);
                    } else {
                        llNews.setVisibility(View.VISIBLE);
                    }


                    String biz_name = GsonUtil.getFieldValue(data, "biz_name");
                    // The same biz_name is inserted into both the title format string and the hint
                    // format string.
                    tvTitle.setText(getString(R.string.kefubiaoti,biz_name));

                    tvTishi.setText(getString(R.string.lianxikefuxiangqing,biz_name));
                    // Joins the reminder label and biz_tips into one string. The tips row is shown
                    // only when biz_tips itself is non-empty.
                    String tips = getString(R.string.reminder) + GsonUtil.getFieldValue(data, "biz_tips");
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "biz_tips"))) {
                        tvReminder.setVisibility(View.VISIBLE);
                        SpannableStringBuilder spStr = new SpannableStringBuilder(tips);
                        ForegroundColorSpan forColorSpan = new ForegroundColorSpan(Color.parseColor("#1F1535"));
                        ForegroundColorSpan forColorSpan2 = new ForegroundColorSpan(Color.parseColor("#B8BDC4"));
                        // Colours the first three characters, which the code treats as the label,
                        // dark, and the rest of the text light grey.
                        spStr.setSpan(forColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spStr.setSpan(forColorSpan2, 3, tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvReminder.setText(spStr);
                    } else {
                        tvReminder.setVisibility(View.GONE);
                    }

                    String data1 = GsonUtil.getFieldValue(data, "data");
                    if (EmptyUtils.isNotEmpty(data1)) {
                        // The inner data field lists the contact entries. Types other than phone,
                        // line and wework are ignored.
                        List<Kefu.data> arrayList = GsonUtil.jsonToArrayList(data1, Kefu.data.class);
                        phoneList.clear();
                        lineList.clear();
                        for (int i = 0; i < arrayList.size(); i++) {
                            Kefu.data data2 = arrayList.get(i);
                            if (data2.getType().equals("phone")) {
                                phoneList.add(data2);
                            } else if (data2.getType().equals("line")) {
                                lineList.add(data2);
                            }else if (data2.getType().equals("wework")){
                                // When a response contains several wework entries, the last one
                                // decides isweixin.
                                if (data2.getVal()!=null&&!data2.getVal().equals("")){
                                    isweixin=true;
                                }else {
                                    isweixin=false;
                                }
                            }
                        }
                        // The shared divider vLine is hidden as soon as either row is empty.
                        // Nothing here makes the rows visible again, so they only ever go from the
                        // layout's initial state to hidden.
                        if (phoneList.size() == 0) {
                            llPhone.setVisibility(View.GONE);
                            vLine.setVisibility(View.GONE);
                        }
                        if (lineList.size() == 0) {
                            llLine.setVisibility(View.GONE);
                            vLine.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // On failure a short toast is shown and the lists and views stay as they were.
                ToastUtil.showToastShort(KeyParams.NotWork);
            }

        });
    }
    /**
     * touser is passed as the corp id and ex as the chat URL. A new API object is created with the
     * app's WeChat id on every call.
     */
    public void startWeWork(String touser,String ex) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, BaseApplication.WXAPPID);
        // The request is sent only when the installed WeChat reports at least this support level.
        // Below it the tap does nothing and shows no message.
        if (api.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = touser;
            req.url = ex;
            api.sendReq(req);
        }
    }

    /**
     * Stays null until the Lxkfwework request succeeds. The WeChat tap handler checks it before
     * any case runs.
     */
    public WeWorkBean weWorkBean;
    /**
     * Starts false and is set only while scanning wework entries in initdata.
     */
    boolean isweixin=false;
    /**
     * No error callback is overridden here, so a failed request leaves weWorkBean null and WeChat
     * taps show the no-service toast.
     */
    public void initWeWork(){
        if (weWorkBean==null){
            AppApi.getInstance().Lxkfwework(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    String error = GsonUtil.getFieldValue(s, "error");
                    if (EmptyUtils.isNotEmpty(error)) {
                        error.equals("0");
                    }
                    String data = GsonUtil.getFieldValue(s, "data");
                    // Parses the data field into the bean and also saves the raw JSON under the
                    // "wework" preference key.
                    weWorkBean = GsonUtil.parseJsonToBean(data, WeWorkBean.class);
                    putSharedPreferences("wework",data);
                }
            });
        }

    }
    @Override
    public int bindLayout() {
        // Supplies the layout whose ids initView looks up.
        return R.layout.activity_lianxikefudetails;
    }

    @Override
    public View bindView() {
        return null;
    }
}
