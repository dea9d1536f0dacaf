/*
 * Holds one item's details as plain mutable fields, with a getter and setter pair for each and no
 * other logic. Every scalar value, including prices, counts, flags and times, is kept as a String,
 * and the two id collections as List<String>, so callers do any parsing or conversion themselves.
 * Nothing is validated or defaulted, so an unset field reads as null.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ChaoZhiHuanGou;

import java.util.List;

/**
 * Field names keep their underscores as they stand; a reflection-based mapper such as Gson matches
 * JSON keys to field names by default, so renaming a field would change which key fills it.
 */
public class HuanKouDetailsBean {
    /**
     * All fields start as null and stay so until their setter runs, since no constructor sets
     * them.
     */
    private String area_id;
    private String bad;
    private String business_id;
    private String cat_id;
    private String cate_id;
    private String clientip;
    private String closed;
    /**
     * dateline and reset_time are Strings with no format enforced, so their layout depends
     * entirely on whoever sets them.
     */
    private String dateline;
    /**
     * disc_price, discount_value, package_price and price are Strings, not numbers, so comparing
     * or adding them needs parsing first, and an empty or non-numeric value will fail there rather
     * than here.
     */
    private String disc_price;
    private String discount_value;
    private String good;
    private String huodong_id;
    private String intro;
    /**
     * The is_ fields and closed are Strings rather than booleans, so a check must compare text;
     * null, an empty string and any other value are all simply stored.
     */
    private String is_coudan;
    private String is_hot;
    private String is_must;
    private String is_onsale;
    private String is_reset;
    private String is_spec;
    private String is_tuijian;
    private String max_sku;
    private String orderby;
    private String package_price;
    private String photo;
    /**
     * price sits beside disc_price with no link between them in this class; neither is derived
     * from the other here.
     */
    private String price;
    private String product_id;
    private String quota;
    private String reset_time;
    /**
     * sale_count and sales are separate fields, and nothing here keeps them in step.
     */
    private String sale_count;
    private String sale_sku;
    private String sale_type;
    private String sales;
    private String shop_id;
    private String spec;
    private String title;
    private String unit;
    /**
     * The two lists are held by reference: whatever list a setter receives is the one the getter
     * hands back.
     */
    private List<String> cat_ids;
    private List<String> cate_ids;

    /**
     * Each getter returns its field directly, or null if it was never set.
     */
    public String getArea_id() {
        return area_id;
    }

    /**
     * Each setter stores its argument as is, overwriting any earlier value with no trimming or
     * checking; passing null clears the field.
     */
    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getBad() {
        return bad;
    }

    public void setBad(String bad) {
        this.bad = bad;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getClientip() {
        return clientip;
    }

    public void setClientip(String clientip) {
        this.clientip = clientip;
    }

    public String getClosed() {
        return closed;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getDisc_price() {
        return disc_price;
    }

    public void setDisc_price(String disc_price) {
        this.disc_price = disc_price;
    }

    public String getDiscount_value() {
        return discount_value;
    }

    public void setDiscount_value(String discount_value) {
        this.discount_value = discount_value;
    }

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getHuodong_id() {
        return huodong_id;
    }

    public void setHuodong_id(String huodong_id) {
        this.huodong_id = huodong_id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIs_coudan() {
        return is_coudan;
    }

    public void setIs_coudan(String is_coudan) {
        this.is_coudan = is_coudan;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getIs_must() {
        return is_must;
    }

    public void setIs_must(String is_must) {
        this.is_must = is_must;
    }

    public String getIs_onsale() {
        return is_onsale;
    }

    public void setIs_onsale(String is_onsale) {
        this.is_onsale = is_onsale;
    }

    public String getIs_reset() {
        return is_reset;
    }

    public void setIs_reset(String is_reset) {
        this.is_reset = is_reset;
    }

    public String getIs_spec() {
        return is_spec;
    }

    public void setIs_spec(String is_spec) {
        this.is_spec = is_spec;
    }

    public String getIs_tuijian() {
        return is_tuijian;
    }

    public void setIs_tuijian(String is_tuijian) {
        this.is_tuijian = is_tuijian;
    }

    public String getMax_sku() {
        return max_sku;
    }

    public void setMax_sku(String max_sku) {
        this.max_sku = max_sku;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getPackage_price() {
        return package_price;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getReset_time() {
        return reset_time;
    }

    public void setReset_time(String reset_time) {
        this.reset_time = reset_time;
    }

    public String getSale_count() {
        return sale_count;
    }

    public void setSale_count(String sale_count) {
        this.sale_count = sale_count;
    }

    public String getSale_sku() {
        return sale_sku;
    }

    public void setSale_sku(String sale_sku) {
        this.sale_sku = sale_sku;
    }

    public String getSale_type() {
        return sale_type;
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean's
     * cat_ids.
     */
    public List<String> getCat_ids() {
        return cat_ids;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show through
     * getCat_ids.
     */
    public void setCat_ids(List<String> cat_ids) {
        this.cat_ids = cat_ids;
    }

    /**
     * Like getCat_ids, this hands out the live list, or null if none was set.
     */
    public List<String> getCate_ids() {
        return cate_ids;
    }

    public void setCate_ids(List<String> cate_ids) {
        this.cate_ids = cate_ids;
    }
}
