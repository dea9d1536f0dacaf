/*
 * Groups Product entries under one basket title and a color string. The list is stored and
 * returned by reference, and all three fields stay null until their setters run.
 */
package com.solradex.kgshop.Bean;

import java.util.List;

public class Products {
    private String basket_title;
    private String  color;
    private List<Product> product;
    public String getBasket_title() {
        return basket_title;
    }

    public String getColor() {
        return color;
    }

    public List<Product> getProduct() {
        return product;
    }

    public void setBasket_title(String basket_title) {
        this.basket_title = basket_title;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setProduct(List<Product> product) {
        this.product = product;
    }
}
