/*
 * Asks the server for version data through AppApi, compares the channel's newest version number
 * with the installed versionCode, and either prompts for an update or, when asked, confirms the
 * app is current. An error reply shows the server's message. Codes 401 or 101 also sign the user
 * out, through BaseActivity.logout when the context is one, otherwise by clearing the stored token
 * and opening LoginActivity. The optional RequestFinishListener is notified at the end of the
 * success handler and in the error handler, so callers learn when the request has settled.
 */
package com.solradex.kgshop.business;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.GxCode.LoginActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastDialogNoInfo;
import com.solradex.kgshop.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Holds only static request helpers and keeps no state of its own.
 */
public class CommonBusiness {

    /**
     * 检查版本更新
     * @param context
     * @param showNewVersionToast 已是最新版本时是否提示
     * @param listener
     */
    public static void getVersion(final Context context, final boolean showNewVersionToast, final RequestFinishListener listener){

        // The anonymous callback runs when the reply arrives and captures context,
        // showNewVersionToast and listener, which is why they are final.
        AppApi.getInstance().get_version(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only the exact string "0" in the reply's error field counts as success; a
                // missing or empty field goes to the error branch.
                String error = GsonUtil.getFieldValue(s,"error");
                if(EmptyUtils.isNotEmpty(error) && error.equals("0")){
                    String data = GsonUtil.getFieldValue(s,"data");
                    // An empty or missing data field ends processing with no toast, but the
                    // listener below is still notified.
                    if(EmptyUtils.isNotEmpty(data)){
                        try {
                            //比较版本号
                            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
                            int versionCode = context.getPackageManager().
                                    getPackageInfo(context.getPackageName(), 0).versionCode;

                            // If APP_CHANNEL matches none of the three names below, new_version
                            // stays 0, which is not greater than a normal positive versionCode, so
                            // the app is treated as current.
                            int new_version = 0;
                            String our_version = null;
                            String link_url = null;
                            String remark = null;
                            String force_update = null;

                            // Each channel reads its own set of keys from data, prefixed
                            // sunmi_biz_, apk_biz_ or google_biz_, chosen by an exact,
                            // case-sensitive match on the channel name.
                            String CHANNEL = BaseApplication.getInstance().APP_CHANNEL;
                            if(CHANNEL.equals("Sunmi")){
                                new_version = Integer.parseInt(GsonUtil.getFieldValue(data,"sunmi_biz_newversion"));
                                our_version = GsonUtil.getFieldValue(data,"sunmi_biz_userversion");
                                link_url = GsonUtil.getFieldValue(data,"sunmi_biz_download");
                                remark = GsonUtil.getFieldValue(data,"sunmi_biz_intro");
                                force_update = GsonUtil.getFieldValue(data,"sunmi_biz_force_update");
                            }else if(CHANNEL.equals("Official")){
                                new_version = Integer.parseInt(GsonUtil.getFieldValue(data,"apk_biz_newversion"));
                                our_version = GsonUtil.getFieldValue(data,"apk_biz_userversion");
                                link_url = GsonUtil.getFieldValue(data,"apk_biz_download");
                                remark = GsonUtil.getFieldValue(data,"apk_biz_intro");
                                force_update = GsonUtil.getFieldValue(data,"apk_biz_force_update");
                            }else if(CHANNEL.equals("Google")){
                                new_version = Integer.parseInt(GsonUtil.getFieldValue(data,"google_biz_newversion"));
                                our_version = GsonUtil.getFieldValue(data,"google_biz_userversion");
                                link_url = GsonUtil.getFieldValue(data,"google_biz_download");
                                remark = GsonUtil.getFieldValue(data,"google_biz_intro");
                                force_update = GsonUtil.getFieldValue(data,"google_biz_force_update");
                            }

                            // The comparison is numeric against versionCode, not the version name;
                            // for example installed 17 with server 18 prompts, while a server
                            // value of 17 or lower goes to the up-to-date branch.
                            if(new_version > versionCode){
                                String str_cancel = context.getString(R.string.cancle);
                                // Only the exact string "1" forces the update: the cancel label is
                                // blanked and the dialog's last argument becomes false; "0" or any
                                // other value keeps the cancel text and passes true.
                                boolean is_force_update = force_update.equals("1");
                                if(is_force_update){
                                    str_cancel = "";
                                }

                                if(CHANNEL.equals("Google")){
                                    // link_url is assigned more than once above, so the listener
                                    // needs this single-assignment copy to capture it.
                                    final String finalLink_url = link_url;
                                    ToastDialogNoInfo.RightListener rightListener = new ToastDialogNoInfo.RightListener() {
                                        @Override
                                        public void onClick2(View v) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            // NEW_TASK lets startActivity succeed even when
                                            // context is not an Activity, such as an application
                                            // context.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // The link is handed as-is to whatever app handles
                                            // ACTION_VIEW for that URI.
                                            intent.setData(Uri.parse(finalLink_url));
                                            context.startActivity(intent);
                                        }
                                    };

                                    new ToastDialogNoInfo(context, context.getString(R.string.update_tip),context.getString(R.string.update_tip_title), str_cancel, context.getString(R.string.update_tip_go), null, rightListener, !is_force_update).show();
                                }

                            }else{
                                //不需要更新
                                if(showNewVersionToast){
                                    // Callers that check without user action can pass false so an
                                    // up-to-date result stays silent.
                                    ToastUtil.showToastLong(context.getResources().getString(R.string.right_version));
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    // The server's message is shown for every non-success reply, before any
                    // sign-out below.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
                    // Only these two codes end the session; other error codes just show the
                    // message.
                    if(EmptyUtils.isNotEmpty(error) && (error.equals("401") || error.equals("101"))){
                        if(context instanceof BaseActivity){
                            ((BaseActivity)context).logout();
                        }else{
                            // Without an Activity to delegate to, sign-out is done here: the token
                            // saved in load_cache is cleared, the push alias is removed with
                            // sequence 0, and LoginActivity is started.
                            context.getSharedPreferences("load_cache",Context.MODE_PRIVATE)
                                    .edit()
                                    .putString("token", "")
                                    .apply();
                            JPushInterface.deleteAlias(context,0);

                            Intent i = new Intent(context, LoginActivity.class);
                            // CLEAR_TASK together with NEW_TASK removes the existing back stack,
                            // so Back from the login screen cannot return to screens opened with
                            // the old token.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(i);
                        }
                    }
                }
                // Reached after every branch above, including empty data and error replies, so
                // waiting callers are told the request is over.
                if(listener != null){
                    listener.onFinished();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The superclass handler runs first; the listener is then notified so callers are
                // released on failure as well.
                super.onError(call, response, e);
                if(listener != null){
                    listener.onFinished();
                }

            }
        });

    }

}
