package com.solradex.kgshop.DaoJia.FuWuGuanLi;

/**
 * One home-service category offered in the category picker.
 */
public class FuWuLeiBieBean {

    /**
     * The id stays a string exactly as the server sends it.
     */
    private String category_id;
    private String title;

    public String getCategory_id() {
        return category_id;
    }

    public String getTitle() {
        return title;
    }
}
