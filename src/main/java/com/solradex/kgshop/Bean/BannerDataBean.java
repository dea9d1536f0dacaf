package com.solradex.kgshop.Bean;

/**
 * One banner of the shop home page: its image, its kind ("h5" opens a page) and that page's url.
 */
public class BannerDataBean {

    private String icon_url;
    private String types;
    /**
     * Its meaning depends on types; for "h5" it is the page url.
     */
    private String types_value;

    public String getIcon_url() {
        return icon_url;
    }

    public String getTypes() {
        return types;
    }

    public String getTypes_value() {
        return types_value;
    }
}
