/*
 * Holds one service record as plain mutable fields with getters and setters, plus two nested
 * holders for its shop and its category. Every scalar value is stored as a String, including the
 * prices, discount, score and the closed and selected flags, so callers must parse these before
 * doing arithmetic or numeric comparison. No method validates or transforms its input. Each setter
 * keeps whatever reference it receives, including null.
 */
package com.solradex.kgshop.DaoJia.FuWuGuanLi;

import java.util.List;

public class FuWuBean {

    private String serve_id;
    private String category_id;
    private String title;
    private String shop_id;
    /**
     * Nothing keeps min_price, price and max_price in order. Because the values are strings,
     * comparing them directly gives text order, not numeric order: "9" sorts after "10".
     */
    private String min_price;
    private String max_price;
    private String price;
    private String unit;
    private String discount_value;
    private String logo;
    private String tag;
    private String description;
    private String score;
    private String city_id;
    /**
     * This is kept separately from category_id, and nothing keeps category_id equal to
     * category.getCategory_id(). Either one can be set or stay null on its own.
     */
    private CategoryDTO category;
    /**
     * The same applies to shop_id: this nested object and the flat id are independent fields.
     */
    private ShopDTO shop;
    /**
     * The element type of cover and photos is unspecified, so readers must cast each element. The
     * setters accept a list of any type, or null.
     */
    private List<?> cover;
    private List<?> photos;
    private String closed;
    /**
     * This is the only field with an initial value, so getSelected returns "0" on a fresh instance
     * where every other getter returns null.
     */
    private String selected = "0";

    public CategoryDTO getCategory() {
        return category;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getClosed() {
        return closed;
    }

    public List<?> getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscount_value() {
        return discount_value;
    }

    public String getLogo() {
        return logo;
    }

    public String getMax_price() {
        return max_price;
    }

    public String getMin_price() {
        return min_price;
    }

    public List<?> getPhotos() {
        return photos;
    }

    public String getPrice() {
        return price;
    }

    public String getScore() {
        return score;
    }

    public String getSelected() {
        return selected;
    }

    public String getServe_id() {
        return serve_id;
    }

    public ShopDTO getShop() {
        return shop;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public void setCategory(CategoryDTO category) {
        this.category = category;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public void setCover(List<?> cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount_value(String discount_value) {
        this.discount_value = discount_value;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public void setPhotos(List<?> photos) {
        this.photos = photos;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * This replaces the "0" default with whatever is passed, null included, so later readers
     * cannot rely on the default surviving.
     */
    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setServe_id(String serve_id) {
        this.serve_id = serve_id;
    }

    public void setShop(ShopDTO shop) {
        this.shop = shop;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Because the class is static, it can be created without an enclosing FuWuBean, and it holds
     * only an id and a title.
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

    /**
     * Like ShopDTO, this is static and independent of any outer instance. It adds an icon string
     * that is stored unchanged.
     */
    public static class CategoryDTO {

        private String category_id;
        private String title;
        private String icon;

        public String getCategory_id() {
            return category_id;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
