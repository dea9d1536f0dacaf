/*
 * Base class for fragments that supplies a shared loading dialog, request tag tracking for
 * cancellation, click throttling and login and navigation helpers. Preferences are read and
 * written through BaseApplication's instance, so login state is whatever user JSON and tokens are
 * stored there. Tags added with addRequestTagList are cancelled on OkGo when the fragment is
 * destroyed. The logout helpers clear stored tokens before sending the user to LoginActivity.
 */
package com.solradex.kgshop.Base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.solradex.kgshop.Bean.User;
import com.solradex.kgshop.GxCode.LoginActivity;
import com.solradex.kgshop.GxCode.MainActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.TuanGou.TuanGouMainActivity;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment extends Fragment {

    /**
     * Time of the previous isClickAllowed call; it starts at 0, so the first call is always
     * allowed.
     */
    private long lastClickTime;
    private final int MIN_CLICK_DELAY_TIME = 800;
    private ProgressDialog mDialog;

    protected List<String> requestTagList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.i("BaseFragment onCreate",this.getClass().getSimpleName());
        // Keeps the host window from resizing or panning for the keyboard while this fragment is
        // in use.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
        // The dialog is built once per fragment, cannot be cancelled by the user, and is tied to
        // the host activity so showProgressDialog can check whether that activity is finishing.
        if (EmptyUtils.isEmpty(mDialog)) {
            mDialog = new ProgressDialog(getActivity(), R.style.mydialog21);
            mDialog.setCancelable(false);
            mDialog.setOwnerActivity(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels pending OkGo requests made under each tag still tracked.
        if (!requestTagList.isEmpty()){
            for (String tag :requestTagList){
                OkGo.getInstance().cancelTag(tag);
            }
        }
    }

    /**
     * Adds a tag only if an equal one is not already listed, so the list holds no duplicates and
     * removeRequestTagList removes at most one entry.
     */
    protected void addRequestTagList(String tag){
        if (requestTagList != null) {
            boolean isTag = false;
            for (String mTag : requestTagList) {
                if (mTag.equals(tag)) isTag = true;
            }
            if (!isTag) {
                requestTagList.add(tag);
            }
        }
    }

    protected void removeRequestTagList(String tag) {
        if (requestTagList != null) {
            for (int i = 0; i < requestTagList.size(); i++) {
                if (requestTagList.get(i).equals(tag)) {
                    requestTagList.remove(i);
                    break;
                }
            }
        }
    }



    public String getSharedPreferences(String key) {

        return BaseApplication.getInstance().getSharedPreferencesForCustom(key);
    }

    public void putSharedPreferences(String key, String value) {

        BaseApplication.getInstance().putSharedPreferencesForCustom(key, value);
    }

    /**
     * Logged in means the "User" preference parses into a non-empty User object.
     */
    public boolean isLogin() {
        if (EmptyUtils.isNotEmpty(getUser())) {
            return true;
        } else {

            return false;
        }
    }

    public void checkLogin() {
        isLogin();
    }

    /**
     * Clears the "token" preference and AppApi.token and resets isOpen and isZidong on the
     * application before logoutCommon("WM"); logoutTG does the same for the "tuanGouToken" pair
     * with "TG".
     */
    public void logout() {
        putSharedPreferences("token", "");
        BaseApplication.getInstance().isOpen = "false";
        BaseApplication.getInstance().isZidong = false;
        AppApi.token = "";
        logoutCommon("WM");
    }
    public void logoutTG() {
        putSharedPreferences("tuanGouToken", "");

        AppApi.tuanGouToken = "";
        logoutCommon("TG");
    }
    /**
     * Only "WM" sends the business service a "logout" action and deletes the push alias. If the
     * fragment is attached, LoginActivity opens with NEW_TASK and CLEAR_TASK so the old back stack
     * is removed; otherwise, or on any RuntimeException, the process exits.
     */
    public void logoutCommon(String gnType) {
        try {
            if (gnType.equals("WM")){
                BaseApplication.getInstance().changeServiceStatus("logout");
                JPushInterface.deleteAlias(BaseApplication.getInstance().getApplicationContext(),0);
            }
            if (this.isAdded()) {
                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                requireActivity().startActivity(intent);
                requireActivity().finish();
            } else{
                ToastUtil.showToastLong(R.string.logout_failed);
                System.exit(0);
            }
        } catch (RuntimeException e){
            System.exit(0);
        }

    }


    /**
     * Parses the JSON saved under "User" with GsonUtil; with nothing saved the lookup gives an
     * empty string.
     */
    public User getUser() {
        String userStr = getSharedPreferences("User");
        User user = GsonUtil.parseJsonToBean(userStr, User.class);
        return user;
    }

    /**
     * 连续点击
     */
    public boolean isClickAllowed() {
        // This returns true when at least 800 ms have passed since the previous
        // call, meaning the click is allowed. Every call resets the timer, blocked ones included.
        boolean flag = false;
        // With calls at 1000, 1500 and 2100 ms, the second is refused (500 < 800) and so is the
        // third (600 < 800), because lastClickTime moved to 1500.
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }



    public void showProgressDialog() {
        if (EmptyUtils.isNotEmpty(mDialog) && !mDialog.isShowing()) {

            Activity activity = mDialog.getOwnerActivity();
            // Skips showing when the owner activity is missing or finishing, since a dialog shown
            // on a finishing activity can fail.
            if (!(EmptyUtils.isNotEmpty(activity)) || !(!activity.isFinishing()))
                return;
            // The layout and the animated loading image are set before show, which is posted to
            // the UI thread; exceptions there, including a fragment with no activity, are
            // swallowed.
            mDialog.setContentView(R.layout.public_dialog);
            ImageView img_anime = mDialog.findViewById(R.id.img_anime_show);
            Glide.with(activity).load(R.mipmap.loading_dongtai).into(img_anime);
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.show();
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    public void dismissProgressDialog() {
        if (EmptyUtils.isNotEmpty(mDialog) || mDialog.isShowing()) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Closes the keyboard using the window token of the given view, so the view must be attached.
     */
    public void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Falls back to "THB" when no currency has been saved.
     */
    public String getCurrency() {
        return BaseApplication.getInstance().getSharedPreferencesForCustom("currency", "THB");
    }

    /**
     * Records the chosen mode under "loginTpye", then opens MainActivity if a token is saved, or
     * LoginActivity with a cleared task if not; goTuanGou follows the same steps with "tuangou",
     * "tuanGouToken" and TuanGouMainActivity.
     */
    public void goWaiMai(){
        putSharedPreferences("loginTpye", "waimai");
        if (!getSharedPreferences("token").equals("")) {
            startActivity(new Intent(requireActivity(), MainActivity.class));
            requireActivity().finish();
        } else {
            Intent intent=new Intent(requireActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finish();
        }
    }

    public void goTuanGou(){
        putSharedPreferences("loginTpye", "tuangou");
        if (!getSharedPreferences("tuanGouToken").equals("")) {
            startActivity(new Intent(requireActivity(), TuanGouMainActivity.class));
            requireActivity().finish();
        } else {
            Intent intent=new Intent(requireActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finish();
        }
    }

}
