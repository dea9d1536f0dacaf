package com.solradex.kgshop.GxCode.Shop.Huodong;

/**
 * One promotion type of the shop (key, e.g. "first"), with its texts per language and, when set
 * up (status not "0"), the id of the running promotion.
 */
public class huodong {

    /**
     * huodong_id is meaningful only when status is not "0"; with "0" the promotion type is not set
     * up.
     */
    private String huodong_id;
    private String key;
    private String status;
    private String icon;
    /**
     * Each text comes in three languages and is picked by field name; a missing one stays null.
     */
    private String title;
    private String title_en;
    private String title_thai;
    private String description;
    private String description_en;
    private String description_thai;

    public String getHuodong_id() {
        return huodong_id;
    }

    public String getKey() {
        return key;
    }

    public String getStatus() {
        return status;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_en() {
        return title_en;
    }

    public String getTitle_thai() {
        return title_thai;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription_en() {
        return description_en;
    }

    public String getDescription_thai() {
        return description_thai;
    }
}
