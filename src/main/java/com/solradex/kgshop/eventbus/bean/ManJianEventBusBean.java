/*
 * Supplies a factory that returns a new bean with its inherited action preset to "refresh".
 */
package com.solradex.kgshop.eventbus.bean;

/**
 * @description 满减EventBus通用消息实体类
 */
public class ManJianEventBusBean extends EventBusBaseBean {

    public static ManJianEventBusBean getInstantiate() {
        ManJianEventBusBean bean = new ManJianEventBusBean();
        bean.setAction("refresh");
        return bean;
    }
}
