/*
 * Holds one technician as parsed from the list responses in JiShiActivity, with a nested shop
 * reference. The JSON parsing fills fields by name, so the field names double as the response's
 * keys, and renaming one breaks the mapping. JiShiActivity reads the name, description, intro and
 * avatar for display, closed and technician_id for the toggle request, and sort when returning a
 * pick.
 */
package com.solradex.kgshop.DaoJia.DJShop.DJJiShi;

public class JiShiBean {

    /**
     * Nested shop object carrying its own shop_id and title, separate from the top-level shop_id.
     */
    private ShopDTO shop;
    private String realname;
    private String serve_time_total;
    private String serve_money_total;
    private String collect_count;
    private String score;
    private String name;
    /**
     * Image source handed to GlideLoadUtils for the row's head image, and returned to the caller
     * as "image" when a technician is picked.
     */
    private String avatar;
    private String tags;
    /**
     * Kept as a string and passed back unchanged in the pick result.
     */
    private String sort;
    private String intro;
    private String serve_count;
    /**
     * Identifies the technician in the open/closed toggle request, the edit screen's extra and the
     * pick result.
     */
    private String technician_id;
    private String shop_id;
    /**
     * "0" and any other value select which toggle button a row shows and which value a tap sends
     * to the server.
     */
    private String closed;
    private String description;
    /**
     * Local selection flag that starts false; it is set only through setSelected.
     */
    private boolean isSelected=false;

    public String getAvatar() {
        return avatar;
    }

    public String getClosed() {
        return closed;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public String getDescription() {
        return description;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public String getRealname() {
        return realname;
    }

    public String getScore() {
        return score;
    }

    public String getServe_count() {
        return serve_count;
    }

    public String getServe_money_total() {
        return serve_money_total;
    }

    public String getServe_time_total() {
        return serve_time_total;
    }

    public ShopDTO getShop() {
        return shop;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getSort() {
        return sort;
    }

    public String getTags() {
        return tags;
    }

    public String getTechnician_id() {
        return technician_id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setServe_count(String serve_count) {
        this.serve_count = serve_count;
    }

    public void setServe_money_total(String serve_money_total) {
        this.serve_money_total = serve_money_total;
    }

    public void setServe_time_total(String serve_time_total) {
        this.serve_time_total = serve_time_total;
    }

    public void setShop(ShopDTO shop) {
        this.shop = shop;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTechnician_id(String technician_id) {
        this.technician_id = technician_id;
    }

    /**
     * Static nested type, so the parser can build it without an enclosing JiShiBean instance.
     */
    public static class ShopDTO {

        private String shop_id;
        private String title;

        public String getShop_id() {
            return shop_id;
        }

        public String getTitle() {
            return title;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
