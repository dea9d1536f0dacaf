/*
 * Shows toasts through one application context held in a static field. Long and short variants
 * accept either text or a string resource id, and all of them go through showToast.
 */
package com.solradex.kgshop.util;

import android.content.Context;
import android.widget.Toast;

import com.solradex.kgshop.Base.BaseApplication;

public class ToastUtil {
    /**
     * Read once when the class loads, so BaseApplication.getInstance must already return the
     * application before the first toast is shown.
     */
    private static Context mContext = BaseApplication.getInstance();

    public static void showToastLong(String text) {
        // 1 and 0 are the values of Toast.LENGTH_LONG and Toast.LENGTH_SHORT.
        showToast(mContext, text, 1);
    }

    public static void showToastShort(String text) {
        showToast(mContext, text, 0);
    }

    public static void showToastLong(int textId) {
        String text = mContext.getString(textId);
        showToast(mContext,text,1);
    }

    public static void showToastShort(int textId) {
        String text = mContext.getString(textId);
        showToast(mContext,text,0);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context,"",duration);
        toast.setText(text);
        toast.show();
    }
}
