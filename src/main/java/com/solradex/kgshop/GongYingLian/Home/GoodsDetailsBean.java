/*
 * Holds one product's data and its list of spec entries as plain fields, each with a getter and a
 * setter and no other logic. Nothing is checked, converted or copied: every setter stores its
 * argument as given, list references included. Fields never set keep Java defaults: null for
 * strings and lists, 0 for the int fields and 0.0f for price. The outer stock and min_cart are
 * numbers, but the nested spec entries hold the same kinds of values as strings, so callers must
 * parse those themselves.
 */
package com.solradex.kgshop.GongYingLian.Home;

import java.util.List;

public class GoodsDetailsBean {

        private String product_id;
        private String title;
        private String photo;
        private List<String> photos;
        private List<String> detail_photos;
        private String intro;
        /**
         * Held as a float, so decimal prices are approximate: 19.9 is stored as about 19.8999996.
         * Round or format it before showing or comparing it.
         */
        private float price;
        private String is_spec;
        private String is_frozen;
        private String is_hot;
        /**
         * Defaults to 0 when never set, which cannot be told apart from an explicit stock of zero.
         */
        private int stock;
        private String sale_sku;
        private int min_cart;
        private String supplier_id;
        private String cate_id;
        private String is_onsale;
        private String closed;
        private String dateline;
        /**
         * Null until setSpec_list is called. Code that loops over it must check for null as well
         * as for an empty list.
         */
        private List<SpecListDTO> spec_list;

        /**
         * One entry of spec_list. Every field here is a String, price, stock and min_cart
         * included, unlike the outer class. A value such as "5" must be parsed before arithmetic,
         * and Integer.parseInt throws NumberFormatException on text such as "" or null.
         */
        public static class SpecListDTO {

            private String spec_id;
            /**
             * Kept apart from the outer product_id, and nothing here checks that the two match.
             */
            private String product_id;
            private String sale_sku;
            private String spec_name;
            private String price;
            private String stock;
            private String min_cart;
            /**
             * Nothing here ensures that only one entry in a list is marked as default.
             */
            private String is_default;
            private String spec_photo;
            private String is_onsale;

            public String getSpec_id() {
                return spec_id;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getSale_sku() {
                return sale_sku;
            }

            public String getSpec_name() {
                return spec_name;
            }

            public String getPrice() {
                return price;
            }

            public String getStock() {
                return stock;
            }

            public String getMin_cart() {
                return min_cart;
            }

            public String getIs_default() {
                return is_default;
            }

            public String getSpec_photo() {
                return spec_photo;
            }

            public String getIs_onsale() {
                return is_onsale;
            }

            public void setSpec_id(String spec_id) {
                this.spec_id = spec_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setSale_sku(String sale_sku) {
                this.sale_sku = sale_sku;
            }

            public void setSpec_name(String spec_name) {
                this.spec_name = spec_name;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            public void setMin_cart(String min_cart) {
                this.min_cart = min_cart;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }

            public void setSpec_photo(String spec_photo) {
                this.spec_photo = spec_photo;
            }

            public void setIs_onsale(String is_onsale) {
                this.is_onsale = is_onsale;
            }
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPhoto() {
            return photo;
        }

        /**
         * Returns the stored list itself, so changes made through it also change this object.
         */
        public List<String> getPhotos() {
            return photos;
        }

        public List<String> getDetail_photos() {
            return detail_photos;
        }

        public String getIntro() {
            return intro;
        }

        /**
         * Gives 0.0f if no price was ever set.
         */
        public float getPrice() {
            return price;
        }

        public String getIs_spec() {
            return is_spec;
        }

        public String getIs_frozen() {
            return is_frozen;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public int getStock() {
            return stock;
        }

        public String getSale_sku() {
            return sale_sku;
        }

        public int getMin_cart() {
            return min_cart;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getIs_onsale() {
            return is_onsale;
        }

        public String getClosed() {
            return closed;
        }

        public String getDateline() {
            return dateline;
        }

        /**
         * May return null. See the field note.
         */
        public List<SpecListDTO> getSpec_list() {
            return spec_list;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        /**
         * Stores the caller's list reference, so later edits to that list show up through
         * getPhotos.
         */
        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public void setDetail_photos(List<String> detail_photos) {
            this.detail_photos = detail_photos;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        /**
         * Accepts any float, including negative values or NaN, without a check.
         */
        public void setPrice(float price) {
            this.price = price;
        }

        public void setIs_spec(String is_spec) {
            this.is_spec = is_spec;
        }

        public void setIs_frozen(String is_frozen) {
            this.is_frozen = is_frozen;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setSale_sku(String sale_sku) {
            this.sale_sku = sale_sku;
        }

        public void setMin_cart(int min_cart) {
            this.min_cart = min_cart;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void setIs_onsale(String is_onsale) {
            this.is_onsale = is_onsale;
        }

        public void setClosed(String closed) {
            this.closed = closed;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        /**
         * Stores the given list reference as is. Passing null puts the field back in its unset
         * state.
         */
        public void setSpec_list(List<SpecListDTO> spec_list) {
            this.spec_list = spec_list;
        }
    }
