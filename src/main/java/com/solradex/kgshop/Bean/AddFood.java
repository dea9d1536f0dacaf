/*
 * Carries the data of one food product: its category, texts, flags, prices, stock counts, photos
 * and three lists of option types (Norms, Spec and Specification). Every scalar is held as a
 * String, including prices and counts, so nothing here parses, validates or defaults them, and a
 * field not yet set reads back as null. The list setters keep the reference they are given and the
 * getters hand back that same list. Edits made through either side therefore show up in the bean.
 */
package com.solradex.kgshop.Bean;

import java.util.List;

public class AddFood {


    private String cate_id;

    /**
     * Unlike the other fields this one is public, so code can read or overwrite it directly
     * without going through getIntro or setIntro.
     */
    public String intro;

    private String is_hot;

    private String is_must;

    private String is_reset;

    private String is_tuijian;

    /**
     * Like the other counts and prices, this is stored as text, so it must be parsed before any
     * arithmetic; compared as strings, "10" would sort before "9".
     */
    private String max_sku;

    /**
     * Null until setNorms is called, so callers must check before iterating.
     */
    private List<Norms> norms;

    private String package_price;

    private String photo;

    private String photo_img;

    private String price;

    private String product_id;

    private String reset_time;

    private String sale_sku;

    private String shop_sku;

    private List<Spec> spec;

    /**
     * This list is separate from spec and norms, and each has its own element type; setting one
     * leaves the others untouched.
     */
    private List<Specification> specification;

    private String title;

    private String unit;

    public String getCate_id() {
        return cate_id;
    }

    public String getIntro() {
        return intro;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public String getIs_must() {
        return is_must;
    }

    public String getIs_reset() {
        return is_reset;
    }

    public String getIs_tuijian() {
        return is_tuijian;
    }

    public String getMax_sku() {
        return max_sku;
    }

    public List<Norms> getNorms() {
        return norms;
    }

    public String getPackage_price() {
        return package_price;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhoto_img() {
        return photo_img;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getReset_time() {
        return reset_time;
    }

    public String getSale_sku() {
        return sale_sku;
    }

    public String getShop_sku() {
        return shop_sku;
    }

    public List<Spec> getSpec() {
        return spec;
    }

    public List<Specification> getSpecification() {
        return specification;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_must(String is_must) {
        this.is_must = is_must;
    }

    public void setIs_reset(String is_reset) {
        this.is_reset = is_reset;
    }

    public void setIs_tuijian(String is_tuijian) {
        this.is_tuijian = is_tuijian;
    }

    public void setMax_sku(String max_sku) {
        this.max_sku = max_sku;
    }

    public void setNorms(List<Norms> norms) {
        this.norms = norms;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPhoto_img(String photo_img) {
        this.photo_img = photo_img;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setReset_time(String reset_time) {
        this.reset_time = reset_time;
    }

    public void setSale_sku(String sale_sku) {
        this.sale_sku = sale_sku;
    }

    public void setShop_sku(String shop_sku) {
        this.shop_sku = shop_sku;
    }

    public void setSpec(List<Spec> spec) {
        this.spec = spec;
    }

    public void setSpecification(List<Specification> specification) {
        this.specification = specification;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
