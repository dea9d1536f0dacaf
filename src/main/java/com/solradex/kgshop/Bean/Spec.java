/*
 * Describes one sale specification with name, stock and price fields, all strings. Identity is the
 * spec name alone: equals and hashCode both use only spec_name, so hash-based collections treat
 * specs with the same name as one.
 */
package com.solradex.kgshop.Bean;

import java.util.Objects;

public class Spec {

    private String spec_name;
    private String sale_sku;
    private String start_selling;
    private String max_sku;
    private String price;
    private String package_price;
    private String shop_sku;




    /**
     * True only when the other object is a Spec with an equal spec_name; price and stock are
     * ignored. This object's spec_name must be non-null, since it is dereferenced here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Spec)) return false;
        Spec spec = (Spec) o;
        return spec_name.equals(spec.spec_name);
    }

    /**
     * Matches equals, because Objects.hash(spec_name) gives equal names equal hashes. For example,
     * adding two Specs both named A to a HashSet keeps only the first.
     */
    @Override
    public int hashCode() {
        return Objects.hash(spec_name);
    }

    public String getMax_sku() {
        return max_sku;
    }

    public String getPackage_price() {
        return package_price;
    }

    public String getPrice() {
        return price;
    }

    public String getSale_sku() {
        return sale_sku;
    }

    public String getShop_sku() {
        return shop_sku;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getStart_selling() {
        return start_selling;
    }

    public void setMax_sku(String max_sku) {
        this.max_sku = max_sku;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSale_sku(String sale_sku) {
        this.sale_sku = sale_sku;
    }

    public void setShop_sku(String shop_sku) {
        this.shop_sku = shop_sku;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public void setStart_selling(String start_selling) {
        this.start_selling = start_selling;
    }
}
