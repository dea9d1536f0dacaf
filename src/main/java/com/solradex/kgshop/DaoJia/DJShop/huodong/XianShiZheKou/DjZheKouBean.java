/*
 * Holds one service row of a discount activity as seven strings; DjZheKouActivity parses price and
 * discount_value as floats when it needs them. That activity creates one from each FuWuBean in a
 * detail response, and its row watchers change discount_value and sale_sku while the user edits.
 */
package com.solradex.kgshop.DaoJia.DJShop.huodong.XianShiZheKou;

public class DjZheKouBean {
    String product_id;
    String sale_sku;
    String title;
    String price;
    String sales;
    String photo;
    String discount_value;
    /**
     * Arguments follow field order; DjZheKouActivity passes stock "100" and sales "0" for new
     * rows.
     */
    public DjZheKouBean(String product_id, String sale_sku, String title, String price, String sales, String photo, String discount_value) {
        this.product_id = product_id;
        this.sale_sku = sale_sku;
        this.title = title;
        this.price = price;
        this.sales = sales;
        this.photo = photo;
        this.discount_value = discount_value;
    }

    /**
     * Parsed as a float and read according to the activity's discount_type.
     */
    public String getDiscount_value() {
        return discount_value;
    }

    public void setDiscount_value(String discount_value) {
        this.discount_value = discount_value;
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

    public String getSale_sku() {
        return sale_sku;
    }

    public void setSale_sku(String sale_sku) {
        this.sale_sku = sale_sku;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
