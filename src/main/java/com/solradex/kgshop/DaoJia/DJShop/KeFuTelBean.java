/*
 * Holds one business entry: its icon, selected icon, name and type strings, plus a list of DataDTO
 * records, each made of time, type and val strings. Every accessor reads or writes its field
 * directly, with no checks, copying or defaults.
 */
package com.solradex.kgshop.DaoJia.DJShop;

import java.util.List;

public class KeFuTelBean {
    private String biz_icon;
    private String biz_icon_sel;
    private String biz_name;
    private String biz_type;
    /**
     * Stays null until setData is called. getData returns this same list instance, so changes made
     * through it change the bean.
     */
    private List<DataDTO> data;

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

    public List<DataDTO> getData() {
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

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * A static nested class, so instances can be created without an enclosing KeFuTelBean. All
     * three of its fields start as null.
     */
    public static class DataDTO {
        private String time;
        private String type;
        private String val;

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public String getVal() {
            return val;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }
}
