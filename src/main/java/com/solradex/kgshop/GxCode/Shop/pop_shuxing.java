/*
 * A full-screen popup for adding or editing one attribute value. The constructor inflates and
 * wires everything, and show places it at the bottom of the anchor's window. Confirm posts a
 * SpecVal through EventBus and dismisses the popup, while cancel only dismisses it. A non-empty
 * constructor string switches the popup to edit mode and pre-fills the field with it.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solradex.kgshop.Bean.SpecVal;
import com.solradex.kgshop.R;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class pop_shuxing {

    Context mContext;
    PopupWindow mPopupWindow;
    View view;
    LinearLayout ll_bg;

    TextView tv_title, tv_confirm, tv_cancle;
    EditText et_type;
    /**
     * The original value; when it is null or empty the popup runs in add mode.
     */
    String shuxing;

    public pop_shuxing(Context mContext, String s) {
        this.mContext = mContext;
        this.shuxing = s;
        initPop();
    }

    public void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_shuxing, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        // -1 is MATCH_PARENT, so the popup's content covers the whole window.
        mPopupWindow.setWidth(-1);
        mPopupWindow.setHeight(-1);
        mPopupWindow.setOutsideTouchable(true);
        // The popup must be focusable for the EditText to take keyboard input, and touches outside
        // it dismiss it.
        mPopupWindow.setFocusable(true);

        ll_bg = view.findViewById(R.id.ll_bg);
        tv_cancle = view.findViewById(R.id.tv_cancle);
        tv_title = view.findViewById(R.id.tv_title);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        et_type = view.findViewById(R.id.et_type);

        et_type.setFocusable(true);
        et_type.setFocusableInTouchMode(true);
        et_type.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is opened during construction, before show is called; dissMiss hides it
        // again.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        //控制字数  不让换行
        noSpecial(et_type);

        if (EmptyUtils.isNotEmpty(shuxing)) {
            tv_title.setText(mContext.getResources().getString(R.string.bianjishuxingzhi));
            et_type.setText(shuxing);
        } else {
            tv_title.setText(mContext.getResources().getString(R.string.tianjiashuxingzhi));
        }

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty input shows a toast and leaves the popup open.
                if (EmptyUtils.isNotEmpty(et_type.getText().toString())) {
                    if (EmptyUtils.isNotEmpty(shuxing)) {
                        // In edit mode the event carries the new text followed by the original
                        // value; in add mode it carries only the new text.
                        EventBus.getDefault().post(new SpecVal(et_type.getText().toString(), shuxing));
                    } else {
                        EventBus.getDefault().post(new SpecVal(et_type.getText().toString()));
                    }
                    dissMiss();
                } else {
                    ToastUtil.showToastLong(mContext.getResources().getString(R.string.addtip13));
                }
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissMiss();
            }
        });

        // Registering a listener makes ll_bg clickable, so taps on it are consumed here and not
        // passed to the views behind it.
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public void noSpecial(EditText editText) {
        InputFilter nospecail = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int i, int i1, Spanned spanned, int i2, int i3) {
                // Only an insertion that is exactly "\n" is replaced with nothing; returning null
                // accepts any other input unchanged.
                if (source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        };
        // Limits the field to 20 characters; the newline filter runs first because it is first in
        // the array.
        InputFilter filter = new InputFilter.LengthFilter(20);
        InputFilter[] str = new InputFilter[]{
                nospecail,
                filter
        };
        // setFilters replaces any filters the field already had.
        editText.setFilters(str);
    }

    public void dissMiss() {
        InputMethodManager imm2 = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the popup view's window token before the window goes away.
        imm2.hideSoftInputFromWindow(view.getWindowToken(), 0);
        mPopupWindow.dismiss();
    }

    public void show(View view) {
        // Gravity.BOTTOM with zero offsets; the anchor view only supplies the window to show in.
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
