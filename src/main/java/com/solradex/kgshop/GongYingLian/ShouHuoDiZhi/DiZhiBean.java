/*
 * Address holder that travels between screens as a serialized extra, so its fields have to stay
 * serializable; four setters let a screen fill in or change an address, while is_default has only
 * a getter and keeps whatever value the object arrived with.
 */
package com.solradex.kgshop.GongYingLian.ShouHuoDiZhi;

import java.io.Serializable;

/**
 * One delivery address of the supply-chain store; is_default "1" marks the default one. Passed
 * between screens as an Intent extra.
 */
public class DiZhiBean implements Serializable {

    private String addr_id;
    private String contact;
    private String mobile;
    private String addr;
    private String is_default;

    public String getAddr_id() {
        return addr_id;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddr() {
        return addr;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
