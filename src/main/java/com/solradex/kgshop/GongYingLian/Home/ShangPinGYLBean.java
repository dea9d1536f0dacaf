/*
 * Holds one product entry and its spec entries as plain fields with a getter and a setter each and
 * no other logic. Many fields share names with GoodsDetailsBean, but the types differ. Here price
 * is a String, is_fav is an int, and the nested spec entries carry stock and min_cart as ints.
 * Values therefore cannot be moved between the two classes without conversion. Setters store
 * arguments as given, list references included, and unset fields keep Java defaults: null, or 0
 * for ints.
 */
package com.solradex.kgshop.GongYingLian.Home;

import java.util.List;

/**
 * 首页供应链列表
 */
public class ShangPinGYLBean {

        private String product_id;
        private String title;
        private String photo;
        /**
         * Kept as text, so no rounding happens here. For numeric use it must be parsed:
         * Float.parseFloat("12.50") gives 12.5f, and a null price makes that call throw
         * NullPointerException.
         */
        private String price;
        private String is_spec;
        private String is_frozen;
        private String is_hot;
        private int stock;
        private int min_cart;
        private String cate_id;
        /**
         * Reads 0 when never set, the same as an explicit 0.
         */
        private int is_fav;
        private List<String> photos;
        private List<String> detail_photos;
        /**
         * Null until setSpec_list is called, so check it before iterating.
         */
        private List<SpecListDTO> spec_list;

        /**
         * A separate type from GoodsDetailsBean.SpecListDTO despite the same simple name. A List
         * of one cannot be assigned to a field typed with the other, and entries must be copied
         * field by field with type conversion.
         */
        public static class SpecListDTO {

            private String spec_id;
            private String product_id;
            private String sale_sku;
            private String spec_name;
            /**
             * Text, like the outer price, so parse it before any arithmetic.
             */
            private String price;
            /**
             * An int here but a String in GoodsDetailsBean.SpecListDTO. Converting "12" from there
             * needs Integer.parseInt, which fails on non-numeric text.
             */
            private int stock;
            private int min_cart;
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

            public int getStock() {
                return stock;
            }

            public int getMin_cart() {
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

            public void setStock(int stock) {
                this.stock = stock;
            }

            public void setMin_cart(int min_cart) {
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

        public String getPrice() {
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

        public int getMin_cart() {
            return min_cart;
        }

        public String getCate_id() {
            return cate_id;
        }

        /**
         * Returns 0 both for an explicit 0 and for a field never set.
         */
        public int getIs_fav() {
            return is_fav;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public List<String> getDetail_photos() {
            return detail_photos;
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
         * Stores any text, including null or non-numeric strings, without a check.
         */
        public void setPrice(String price) {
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

        public void setMin_cart(int min_cart) {
            this.min_cart = min_cart;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void setIs_fav(int is_fav) {
            this.is_fav = is_fav;
        }

        /**
         * Stores the caller's list reference, so later edits to that list change what getPhotos
         * returns.
         */
        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public void setDetail_photos(List<String> detail_photos) {
            this.detail_photos = detail_photos;
        }

        /**
         * Stores the given list as is. Passing null puts the field back in its unset state.
         */
        public void setSpec_list(List<SpecListDTO> spec_list) {
            this.spec_list = spec_list;
        }
    }
