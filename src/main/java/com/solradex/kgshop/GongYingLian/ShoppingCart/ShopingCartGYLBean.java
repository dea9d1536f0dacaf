/*
 * Models one shopping-cart product: its identifiers and text flags, quantity and stock numbers as
 * ints, two prices as floats, photo lists, and a list of specs that each carry their own stock,
 * quantity, cart id, prices and selection value. All members are plain fields whose getters and
 * setters store and return values unchanged. No method checks ranges or keeps the outer item and
 * its specs in step. SpecListDTO is the only type here that implements Serializable and the only
 * one with an explicit constructor.
 */
package com.solradex.kgshop.GongYingLian.ShoppingCart;

import java.io.Serializable;
import java.util.List;

/**
 * Counts and prices are primitives, so a value that is never set reads as 0 or 0.0f rather than
 * null, and a missing number cannot be told apart from a real zero.
 */
public class ShopingCartGYLBean {

    private int cart_id;
    private String title;
    private String photo;
    /**
     * is_spec and is_hot are kept as text, not booleans, so any test of them is a string
     * comparison done by the caller.
     */
    private String is_spec;
    private String is_hot;
    /**
     * None of the int setters enforces a relation such as min_cart <= cart_num <= stock, so code
     * that changes cart_num has to check those bounds itself.
     */
    private int cart_num;
    private int stock;
    private int min_cart;
    /**
     * Prices are binary floats, so decimal amounts are approximate. For example, 19.99f is stored
     * as about 19.9899998, and multiplying by cart_num or summing lines can show rounding in the
     * last cent unless the result is rounded for display.
     */
    private float price;
    private float prices;
    private String product_id;
    private String cate_id;
    private List<String> detail_photos;
    private List<String> photos;
    private List<SpecListDTO> spec_list;
    /**
     * xuanzhe is the only field with an explicit initializer: a new item starts at 0, and
     * setXuanzhe accepts any int.
     */
    private int xuanzhe = 0;

    public int getXuanzhe() {
        return xuanzhe;
    }

    public void setXuanzhe(int xuanzhe) {
        this.xuanzhe = xuanzhe;
    }

    public int getCart_id() {
        return cart_id;
    }

    public void setCart_id(int cart_id) {
        this.cart_id = cart_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIs_spec() {
        return is_spec;
    }

    public void setIs_spec(String is_spec) {
        this.is_spec = is_spec;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public int getCart_num() {
        return cart_num;
    }

    public void setCart_num(int cart_num) {
        this.cart_num = cart_num;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getMin_cart() {
        return min_cart;
    }

    public void setMin_cart(int min_cart) {
        this.min_cart = min_cart;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getPrices() {
        return prices;
    }

    public void setPrices(float prices) {
        this.prices = prices;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public List<String> getDetail_photos() {
        return detail_photos;
    }

    public void setDetail_photos(List<String> detail_photos) {
        this.detail_photos = detail_photos;
    }

    public List<?> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public List<SpecListDTO> getSpec_list() {
        return spec_list;
    }

    public void setSpec_list(List<SpecListDTO> spec_list) {
        this.spec_list = spec_list;
    }

    /**
     * Each spec holds its own copies of the item-level numbers (stock, cart_num, cart_id, prices,
     * min_cart, xuanzhe) for one variant. Changing a spec does not change the outer
     * ShopingCartGYLBean fields, and the reverse is also true.
     */
    public static class SpecListDTO implements Serializable {

        private String spec_id;
        private String spec_name;
        private  int stock;
        private int cart_num;
        private int cart_id;
        private float price;
        private float prices;
        private int min_cart;
        private int xuanzhe;

        public int getXuanzhe() {
            return xuanzhe;
        }

        public void setXuanzhe(int xuanzhe) {
            this.xuanzhe = xuanzhe;
        }

        /**
         * Takes all nine fields in declaration order. stock, cart_num and cart_id are adjacent
         * ints, and price and prices are adjacent floats, so swapped arguments still compile.
         * Defining this constructor removes the implicit no-arg one, so every SpecListDTO built in
         * code must be given all nine values.
         */
        public SpecListDTO(String spec_id, String spec_name, int stock, int cart_num, int cart_id, float price, float prices, int min_cart, int xuanzhe) {
            this.spec_id = spec_id;
            this.spec_name = spec_name;
            this.stock = stock;
            this.cart_num = cart_num;
            this.cart_id = cart_id;
            this.price = price;
            this.prices = prices;
            this.min_cart = min_cart;
            this.xuanzhe = xuanzhe;
        }

        public String getSpec_id() {
            return spec_id;
        }

        public void setSpec_id(String spec_id) {
            this.spec_id = spec_id;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public void setSpec_name(String spec_name) {
            this.spec_name = spec_name;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getCart_num() {
            return cart_num;
        }

        public void setCart_num(int cart_num) {
            this.cart_num = cart_num;
        }

        public int getCart_id() {
            return cart_id;
        }

        public void setCart_id(int cart_id) {
            this.cart_id = cart_id;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public float getPrices() {
            return prices;
        }

        public void setPrices(float prices) {
            this.prices = prices;
        }

        public int getMin_cart() {
            return min_cart;
        }

        public void setMin_cart(int min_cart) {
            this.min_cart = min_cart;
        }
    }
}
