package com.solradex.kgshop.GxCode.Shop;

/**
 * One choice of a pick list: its label and, for a category, its cate_id (empty for a unit).
 */
public class pickData {

    /**
     * Category items from the server fill title and cate_id by field name.
     */
    private String title;
    private String cate_id;

    public pickData(String title, String cate_id) {
        this.title = title;
        this.cate_id = cate_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCate_id() {
        return cate_id;
    }
}
