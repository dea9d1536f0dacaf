/*
 * Groups the ProductShow lines of an order's details under a basket title and a color. It has the
 * same shape as Products but uses the display item type.
 */
package com.solradex.kgshop.Bean;

import java.util.List;

/**
 * ================================================
 * 订单详情产品
 * <p>
 * ================================================
 */

public class ProductsShow {

  private String basket_title;
  private String  color;
    /**
     * Shared by reference with whoever set it; null until set.
     */
    private List<ProductShow> product;

    public String getBasket_title() {
        return basket_title;
    }

    public String getColor() {
        return color;
    }

    public List<ProductShow> getProduct() {
        return product;
    }

    public void setBasket_title(String basket_title) {
        this.basket_title = basket_title;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setProduct(List<ProductShow> product) {
        this.product = product;
    }
}
