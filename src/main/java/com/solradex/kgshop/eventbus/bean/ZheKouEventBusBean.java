/*
 * Supplies a factory returning a fresh ZheKouEventBusBean whose inherited action is preset to
 * "refresh".
 */
package com.solradex.kgshop.eventbus.bean;

/**
 * @description 折扣EventBus通用消息实体类
 */
public class ZheKouEventBusBean extends EventBusBaseBean {

    public static ZheKouEventBusBean getInstantiate() {
        ZheKouEventBusBean bean = new ZheKouEventBusBean();
        bean.setAction("refresh");
        return bean;
    }
}
