/*
 * Holds the data of an order confirmation as plain JavaBean state: item counts and money amounts
 * for the whole order, a list of product lines and a list of delivery addresses. ProductListDTO
 * and AddrListDTO are nested value types reached through product_list and addr_list. Every getter
 * returns its field as stored and every setter replaces it, with no parsing, checks or derived
 * values. The outer class and both nested classes implement Serializable, so Java serialization
 * can also write the list elements.
 */
package com.solradex.kgshop.GongYingLian.QueRenDingDan;

import java.io.Serializable;
import java.util.List;

/**
 * There is no constructor, so the implicit no-arg one leaves every field null. Callers must
 * null-check the lists as well as the strings, since an unset list is null rather than empty. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * renaming a field makes older serialized copies unreadable.
 */
public class QueRenDingDanBean implements Serializable{

    /**
     * Counts and amounts are all kept as text, exactly as set. Nothing here converts or validates
     * them, so a caller doing arithmetic must parse each one first and handle null or non-numeric
     * text.
     */
    private String product_kind_num;
    private String product_total_num;
    private String total_amount;
    private String discount_amount;
    private String freight_amount;
    private String pay_price;
    /**
     * If the bean is filled by Gson with its default field naming, each field is matched to the
     * JSON key of the same name, so renaming a field in Java stops it from being filled. For the
     * two lists, Gson builds elements of the declared DTO types.
     */
    private List<ProductListDTO> product_list;
    private List<AddrListDTO> addr_list;

    public String getProduct_kind_num() {
        return product_kind_num;
    }

    public void setProduct_kind_num(String product_kind_num) {
        this.product_kind_num = product_kind_num;
    }

    public String getProduct_total_num() {
        return product_total_num;
    }

    public void setProduct_total_num(String product_total_num) {
        this.product_total_num = product_total_num;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getFreight_amount() {
        return freight_amount;
    }

    public void setFreight_amount(String freight_amount) {
        this.freight_amount = freight_amount;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public List<ProductListDTO> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ProductListDTO> product_list) {
        this.product_list = product_list;
    }

    public List<AddrListDTO> getAddr_list() {
        return addr_list;
    }

    public void setAddr_list(List<AddrListDTO> addr_list) {
        this.addr_list = addr_list;
    }

    /**
     * One product line of the order; every field is a String stored unchanged. product_price and
     * product_prices are separate fields with no link enforced between them, so setting one leaves
     * the other as it was.
     */
    public static class ProductListDTO implements Serializable{

        private String product_id;
        private String product_photo;
        private String product_price;
        private String product_prices;
        private String product_number;
        private String product_name;
        private String spec_id;
        private String shop_id;
        private String spec_name;
        private String dateline;

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_photo() {
            return product_photo;
        }

        public void setProduct_photo(String product_photo) {
            this.product_photo = product_photo;
        }

        public String getProduct_price() {
            return product_price;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        public String getProduct_prices() {
            return product_prices;
        }

        public void setProduct_prices(String product_prices) {
            this.product_prices = product_prices;
        }

        public String getProduct_number() {
            return product_number;
        }

        public void setProduct_number(String product_number) {
            this.product_number = product_number;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getSpec_id() {
            return spec_id;
        }

        public void setSpec_id(String spec_id) {
            this.spec_id = spec_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public void setSpec_name(String spec_name) {
            this.spec_name = spec_name;
        }
    }

    /**
     * One address entry. addr_id is just another String, and no uniqueness is enforced across
     * addr_list, so duplicate entries are kept as given.
     */
    public static class AddrListDTO implements Serializable{

        private String addr_id;
        private String contact;
        private String mobile;
        private String house;
        private String addr;

        public String getAddr_id() {
            return addr_id;
        }

        public void setAddr_id(String addr_id) {
            this.addr_id = addr_id;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHouse() {
            return house;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }
    }
}
