/*
 * Carries one product line of an order's details: name, quantity, photos, several price and total
 * fields, stock counts, promotion ids and a list of SpecificationShow entries. Every scalar is a
 * String, so numbers such as the sample product_number 25 or product_prices 82 stay as text, and
 * each caller parses them. The class does no computing or validation: each setter stores its
 * argument as given, and each getter returns it unchanged, null until set. Its field names match
 * the sample keys listed in the comments below.
 */
package com.solradex.kgshop.Bean;

import java.util.List;

/**
 * ================================================
 * 订单详情产品
 * <p>
 * ================================================
 */

public class ProductShow {


    /**
     * product_name : 广东省饺子
     * product_number : 25
     * photo : .png
     */

    private String product_name;
    /**
     * Quantity is held as text, so parse it before any arithmetic and allow for null when it was
     * never set.
     */
    private String product_number;
    /**
     * Independent of product_photo further down: setting one leaves the other untouched, so a
     * display must choose which one to read.
     */
    private String photo;
    private String amount;//总金额
    /**
     * A per-item copy of a basket title; nothing ties it to the basket_title kept on ProductsShow.
     */
    private String basket_title;
    /**
     * product_id : 341
     * product_oldprice : 10
     * order_id : 1
     * huodong_id : 3
     * price : 8
     * product_price : 10
     * unit : 份
     * huangou_id : 1
     * spec_id : 2
     * package_price : 0
     * product_oldprices : 0
     * product_prices : 82
     * sale_sku : 0
     * shop_sku : 0
     * is_onsale : 1
     */

    private String product_id;                 //产品id
    private String product_oldprice;            //产品原本价格
    private String order_id;                   //订单编号
    private String huodong_id;                 //活动编号
    /**
     * The sample pairs price 8 with product_price 10 and product_prices 82. No code here derives
     * one from another or from product_number, so each total must arrive already computed.
     */
    private String price;                         //总价
    private String product_price;                 //产品价格
    private String unit;                       //规格单位
    private String huangou_id;                 //黄购编号
    private String product_photo;              //产品图片
    private String spec_id;                    //产品规格编号
    private String package_price;               //打包费
    private String product_oldprices;          //产品原本总价
    private String product_prices;             //产品总价
    private String sale_sku;                   //商品销售量
    /**
     * Stored apart from sale_sku; this class never syncs the two.
     */
    private String sales;
    private String shop_sku;                   //店铺销售量
    /**
     * A text flag with sample value 1, so compare it as a string rather than as a boolean.
     */
    private String is_onsale;                 //促销产品是否有效
    private String title;               //规格名称
    /**
     * Null until set. The getter and setter pass the same list object around, so edits made
     * through one holder are visible to all.
     */
    private List<SpecificationShow> specification;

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

    public String getShop_sku() {
        return shop_sku;
    }

    public String getSpec_id() {
        return spec_id;
    }

    /**
     * Returns the stored reference, not a copy, and may return null.
     */
    public List<SpecificationShow> getSpecification() {
        return specification;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * The amount is stored as text like the other totals, and nothing checks it against price or
     * product_prices.
     */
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

    public void setShop_sku(String shop_sku) {
        this.shop_sku = shop_sku;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getSpecification.
     */
    public void setSpecification(List<SpecificationShow> specification) {
        this.specification = specification;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
