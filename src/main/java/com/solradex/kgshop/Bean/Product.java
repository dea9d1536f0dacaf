/*
 * Holds one product line as flat text fields plus a list of Specification objects, with only
 * getters and setters. Every price, count and flag is a String, stored and returned unchanged, so
 * a caller parses it before any arithmetic; fields never set are null.
 */
package com.solradex.kgshop.Bean;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so every field starts null and is filled in
 * through the setters.
 */
public class Product  {

    private String amount;
    private String basket_title;
    private String huangou_id;
    private String huodong_id;
    /**
     * is_discount and is_onsale are flags kept as text, with no boolean default, so checks must
     * compare strings.
     */
    private String is_discount;
    private String is_onsale;
    /**
     * Links the product to an order only by id text; no order object is held here.
     */
    private String order_id;
    private String package_price;
    private String photo;
    /**
     * price, product_price and package_price are three separate fields; nothing here chooses
     * between them or adds them together.
     */
    private String price;
    private String product_id;
    private String product_name;
    /**
     * A quantity as a String, unlike the int product_number in ProductOutOfStockBean, so moving a
     * value from here to there needs parsing.
     */
    private String product_number;
    private String product_oldprice;
    /**
     * product_oldprice and product_oldprices, like product_price and product_prices, are stored
     * independently; none is derived from another or from product_number.
     */
    private String product_oldprices;
    private String product_photo;
    private String product_price;
    private String product_prices;
    private String sale_sku;
    private String sales;
    /**
     * A separate text field; nothing here links it to any entry of specification.
     */
    private String spec_id;
    /**
     * Stored and returned as the same list reference, so changes made through the caller's list or
     * through getSpecification affect both; null until set.
     */
    private List<Specification> specification;
    private String title;
    private String unit;

    public String getAmount() {
        return amount;
    }

    public String getBasket_title() {
        return basket_title;
    }

    public String getHuangou_id() {
        return huangou_id;
    }

    public String getHuodong_id() {
        return huodong_id;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public String getIs_onsale() {
        return is_onsale;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPackage_price() {
        return package_price;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_number() {
        return product_number;
    }

    public String getProduct_oldprice() {
        return product_oldprice;
    }

    public String getProduct_oldprices() {
        return product_oldprices;
    }

    public String getProduct_photo() {
        return product_photo;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getProduct_prices() {
        return product_prices;
    }

    public String getSale_sku() {
        return sale_sku;
    }

    public String getSales() {
        return sales;
    }

    public String getSpec_id() {
        return spec_id;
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

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBasket_title(String basket_title) {
        this.basket_title = basket_title;
    }

    public void setHuangou_id(String huangou_id) {
        this.huangou_id = huangou_id;
    }

    public void setHuodong_id(String huodong_id) {
        this.huodong_id = huodong_id;
    }

    public void setIs_discount(String is_discount) {
        this.is_discount = is_discount;
    }

    public void setIs_onsale(String is_onsale) {
        this.is_onsale = is_onsale;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_number(String product_number) {
        this.product_number = product_number;
    }

    public void setProduct_oldprice(String product_oldprice) {
        this.product_oldprice = product_oldprice;
    }

    public void setProduct_oldprices(String product_oldprices) {
        this.product_oldprices = product_oldprices;
    }

    public void setProduct_photo(String product_photo) {
        this.product_photo = product_photo;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public void setProduct_prices(String product_prices) {
        this.product_prices = product_prices;
    }

    public void setSale_sku(String sale_sku) {
        this.sale_sku = sale_sku;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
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
