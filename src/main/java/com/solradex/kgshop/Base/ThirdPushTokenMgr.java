package com.solradex.kgshop.Base;

/**
 * Holds the push token that a third-party push service (Firebase) handed to this device.
 */
public class ThirdPushTokenMgr {
    private static ThirdPushTokenMgr thirdPushTokenMgr = null;
    private String thirdPushToken;

    /**
     * Created lazily once; synchronized so two threads cannot create two instances.
     */
    public static synchronized ThirdPushTokenMgr getInstance() {
        if (thirdPushTokenMgr == null) {
            thirdPushTokenMgr = new ThirdPushTokenMgr();
        }
        return thirdPushTokenMgr;
    }

    public void setThirdPushToken(String thirdPushToken) {
        // Replaces any earlier token.
        this.thirdPushToken = thirdPushToken;
    }
}
