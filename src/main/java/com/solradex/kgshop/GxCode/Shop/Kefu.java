/*
 * Holds four string fields and a list of type/value records, with a plain getter and setter for
 * each. Its fields are package-private.
 */
package com.solradex.kgshop.GxCode.Shop;

import java.util.List;

public class Kefu {
    String	biz_type;
    String	biz_name;
    String	biz_icon;
    String	biz_icon_sel;

    /**
     * The field and the element type are both named data; Java keeps type and variable names
     * apart, so List<data> names the inner class while a bare data in an expression means this
     * field.
     */
    List<data> data;
    /**
     * This is a non-static inner class, so each instance is tied to an enclosing Kefu object.
     */
    public class data{
        String type;
        String val;

        public String getType() {
            return type;
        }

        public String getVal() {
            return val;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }
    public String getBiz_icon() {
        return biz_icon;
    }

    public String getBiz_icon_sel() {
        return biz_icon_sel;
    }

    public String getBiz_name() {
        return biz_name;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public List<data> getData() {
        return data;
    }

    public void setBiz_icon(String biz_icon) {
        this.biz_icon = biz_icon;
    }

    public void setBiz_icon_sel(String biz_icon_sel) {
        this.biz_icon_sel = biz_icon_sel;
    }

    public void setBiz_name(String biz_name) {
        this.biz_name = biz_name;
    }

    public void setBiz_type(String biz_type) {
        this.biz_type = biz_type;
    }

    public void setData(List<data> data) {
        this.data = data;
    }
}
