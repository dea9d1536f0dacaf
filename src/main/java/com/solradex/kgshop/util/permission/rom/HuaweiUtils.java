/*
 * Answers the overlay-permission check by delegating to RomUtils.checkFloatWindowOp.
 */
package com.solradex.kgshop.util.permission.rom;

import android.content.Context;

public class HuaweiUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkFloatWindowOp(context);
    }
}
