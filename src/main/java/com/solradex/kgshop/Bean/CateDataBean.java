/*
 * Describes one category through four Strings: cate_id, parent_id, title and orderby.
 */
package com.solradex.kgshop.Bean;

public class CateDataBean {


    private String cate_id;
    private String orderby;
    /**
     * parent_id links categories by id only; callers build any tree and must catch a category that
     * names itself as its parent.
     */
    private String parent_id;
    private String title;

    public String getCate_id() {
        return cate_id;
    }

    public String getOrderby() {
        return orderby;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getTitle() {
        return title;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
