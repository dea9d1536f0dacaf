/*
 * Plain holder for one activity's detail: its id, two status strings, start and end times, and a
 * list of ManJianConfigBean tiers, each with a plain getter and setter. ManActivity reads the same
 * stime, ltime and config keys field by field through GsonUtil rather than through this class.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ManJian;

import java.util.List;

public class ManJianDetailBean {

    private String huodong_id;
    private String huodong_status;
    private String ltime;
    private String status;
    private String stime;
    /**
     * The getter returns the stored list itself, and the field stays null until setConfig or a
     * deserializer sets it.
     */
    private List<ManJianConfigBean> config;

    public List<ManJianConfigBean> getConfig() {
        return config;
    }

    public String getHuodong_id() {
        return huodong_id;
    }

    public String getHuodong_status() {
        return huodong_status;
    }

    public String getLtime() {
        return ltime;
    }

    public String getStatus() {
        return status;
    }

    public String getStime() {
        return stime;
    }

    public void setConfig(List<ManJianConfigBean> config) {
        this.config = config;
    }

    public void setHuodong_id(String huodong_id) {
        this.huodong_id = huodong_id;
    }

    public void setHuodong_status(String huodong_status) {
        this.huodong_status = huodong_status;
    }

    public void setLtime(String ltime) {
        this.ltime = ltime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }


}
