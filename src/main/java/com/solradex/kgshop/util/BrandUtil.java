package com.solradex.kgshop.util;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.solradex.kgshop.Base.BaseApplication;

public class BrandUtil {

    /**
     * True when Google Play services are installed and usable on this device, so Firebase push can
     * be set up.
     */
    public static boolean isGoogleServiceSupport() {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(BaseApplication.getInstance())
                    == ConnectionResult.SUCCESS;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
