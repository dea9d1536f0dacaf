/*
 * Prints orders on a Sunmi device. OrderPrint events on the "Sunmi" channel call printOrder for
 * each order id when auto-print is on or the event asks for printing. printOrder fetches receipt
 * content from the server and hands it to SunMiHelper with a copy count. The shared
 * BaseApplication.sunmiPrintCount map, keyed by order id, records which unforced orders have
 * printed. sunminPrintCheck expires entries older than three minutes and retries the rest. The
 * constructor registers on EventBus, and unRegister stops delivery.
 */
package com.solradex.kgshop.GxCode.business.services;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.Bean.OrderPrint;
import com.solradex.kgshop.Bean.SunmiPrintBean;
import com.solradex.kgshop.GxCode.business.sunmi.oldsdk.SunMiHelper;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SunMiPrintBusiness {

    public SunMiPrintBusiness() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            LogUtils.e("EventBus", "SunMiPrintBusiness register");
        }
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    ///判断sunmiPrintCount有未打印的
    public void sunminPrintCheck() {

        if (BaseApplication.getInstance().sunmiPrintCount != null) {

            // Expired keys are gathered first and removed in a second loop, so the map is not
            // changed while its entry set is iterated.
            List<String> listRemove = new ArrayList<>();

            for (Map.Entry<String, SunmiPrintBean> entry : BaseApplication.getInstance().sunmiPrintCount.entrySet()) {
                // 180000 ms is three minutes. An entry stamped at T expires once the current time
                // passes T + 180000.
                if (System.currentTimeMillis() > entry.getValue().getOrderTime() + 180000) {
                    listRemove.add(entry.getKey());
                }
            }
            for (String orderId : listRemove) {
                if (orderId != null && orderId.length() > 0) {
                    LogUtils.e("remove sunmiPrintCount orderId=" + orderId);
                    BaseApplication.getInstance().sunmiPrintCount.remove(orderId);
                }
            }
            for (Map.Entry<String, SunmiPrintBean> entry : BaseApplication.getInstance().sunmiPrintCount.entrySet()) {
                // Retries every remaining entry unforced. Entries already marked printed return
                // early in printOrder, so only pending ones send a request.
                printOrder(entry.getKey(), 0);
            }
        }
    }

    //传来的已经是单个了
    public void printOrder(final String orderId, final int force_print) {

        // Tracking applies only to unforced prints. A non-zero force_print skips the map and
        // always sends a request.
        if (BaseApplication.getInstance().sunmiPrintCount != null && force_print == 0) {
            SunmiPrintBean sunmiPrintBean = BaseApplication.getInstance().sunmiPrintCount.get(orderId);
            // The first sighting of an order records a print count of 0 and the current time as
            // its expiry base.
            if (sunmiPrintBean == null) {
                sunmiPrintBean = new SunmiPrintBean();
                sunmiPrintBean.setPrintCount(0);
                sunmiPrintBean.setOrderTime(System.currentTimeMillis());
                BaseApplication.getInstance().sunmiPrintCount.put(orderId, sunmiPrintBean);
            } else {
                // A count above 0 means this order was already printed without force, so no
                // request is sent.
                if (sunmiPrintBean.getPrintCount() > 0) {
                    return;
                } else {
                    //继续这次打印
                }
            }
        }

        // The request body is built by concatenation, for example order "42" unforced gives
        // {"order_id": "42","force_print": 0,"printer":"sunmiv2"}.
        String strOrderId = "{\"order_id\": \"" + orderId + "\",\"force_print\": " + force_print + ",\"printer\":\"sunmiv2\"}";

        LogUtils.e(strOrderId);
        AppApi.getInstance().sunmiPrintGetData(strOrderId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String errCode = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(errCode) && errCode.equals("0")) {
                    String strData = GsonUtil.getFieldValue(s, "data");
                    String strContent = GsonUtil.getFieldValue(strData, "content");
                    if (strContent != null && strContent.length() > 0) {
                        // The count is set to 1 only after non-empty content arrives. An error or
                        // empty reply leaves it at 0, so sunminPrintCheck retries it until it
                        // expires.
                        if (BaseApplication.getInstance().sunmiPrintCount != null && force_print == 0) {
                            BaseApplication.getInstance().sunmiPrintCount.get(orderId).setPrintCount(1);

                        }

                        // print_num is the number of copies, and it defaults to 1 when missing or
                        // empty.
                        String strPrintNum = GsonUtil.getFieldValue(strData, "print_num");
                        if (strPrintNum != null && strPrintNum.length() > 0) {
                            int printCount = Integer.parseInt(strPrintNum);
                            SunMiHelper.getInstance().start(strContent, printCount);
                        } else {
                            SunMiHelper.getInstance().start(strContent, 1);
                        }

                    }
                } else {
                    LogUtils.e("printOrder onSuccess error" + errCode);
                }
            }

            @Override
            public void onError(final Call call, final Response response, final Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Runs on a background thread, so printOrder is entered off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(OrderPrint orderPrint) {
        LogUtils.e("EventBus", "APP_CHANNEL：" + BaseApplication.getInstance().APP_CHANNEL);
        LogUtils.e("EventBus", "isZidong：" + BaseApplication.getInstance().isZidong);

        if (BaseApplication.getInstance().APP_CHANNEL.equals("Sunmi")) {
            // Prints when automatic printing is on, or when this event explicitly asks for a
            // print.
            if (BaseApplication.getInstance().isZidong || orderPrint.isPrint()) {
                List<String> listOrderIds = orderPrint.getOrderIds();
                if (listOrderIds != null && listOrderIds.size() > 0) {
                    for (String orderId : listOrderIds) {

                        // An empty id ends handling of the whole event, so ids after it in the
                        // list are not printed.
                        if (EmptyUtils.isEmpty(orderId)) {
                            return;
                        }
                        printOrder(orderId, orderPrint.getForced());
                    }
                } else if (orderPrint.getOrderId() != null && !orderPrint.getOrderId().isEmpty()) {
                    // The single orderId is used only when the id list is null or empty.
                    printOrder(orderPrint.getOrderId(), orderPrint.getForced());
                }

            }
        }

    }

}
