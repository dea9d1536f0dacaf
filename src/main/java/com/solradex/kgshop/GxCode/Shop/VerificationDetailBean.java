/*
 * Holds one order's detail as a tree of plain mutable objects. The outer bean carries order-level
 * values and links to one ShopDTO, one ProductDTO and a list of ProfileListDTO entries. ProductDTO
 * in turn holds SkuListDTO entries, and each of those holds PackageItemsDTO and SkuConfigDTO
 * lists. Every non-list value, including amounts, counts, flags and times, is kept as a String
 * with no parsing or checks, so callers must convert and validate what they read. Nothing is
 * computed or derived: each getter returns exactly what its setter last stored, or null if it was
 * never set.
 */
package com.solradex.kgshop.GxCode.Shop;

import java.util.List;

/**
 * Has only the implicit no-argument constructor and no equals or hashCode, so a new instance
 * starts with every field null and two instances compare by identity. Fields carry no
 * serialization annotations and use snake_case names as written. If a field-name-based mapper such
 * as Gson fills this bean, as it does VerificationListBean, a key is bound only when it matches a
 * field name exactly, so renaming a field silently stops that value from arriving.
 */
public class VerificationDetailBean {

    /**
     * Like every value here, tax is plain text, and no field is tied to any other, so tax, amount,
     * discount_amount and pay_amount are never checked against each other.
     */
    private String tax;
    private ShopDTO shop;
    private ProductDTO product;
    private String order_id;
    /**
     * This shop_id is stored independently of shop.getShop_id() and of each SKU entry's shop_id;
     * no setter copies one into another, so the three can differ.
     */
    private String shop_id;
    /**
     * Amounts stay as strings, so arithmetic needs parsing first; for example new
     * BigDecimal("12.50") gives 12.50, while a null or non-numeric value makes that constructor
     * throw.
     */
    private String product_amount;
    private String amount;
    private String discount_amount;
    private String pay_amount;
    private String remark;
    /**
     * A count held as text: Integer.parseInt("2") gives 2, but null or "" makes parseInt throw.
     */
    private String num;
    private String book_amount;
    /**
     * Kept separately from product.getProduct_id() and each SKU entry's product_id, with nothing
     * keeping them equal.
     */
    private String product_id;
    /**
     * Time values are stored as the raw strings supplied, with no conversion, format check or time
     * zone handling here.
     */
    private String dateline;
    private String pay_status;
    private String paytime;
    private String pay_expire;
    private String pay_type;
    private String order_status;
    private String status_label;
    private String finish_time;
    /**
     * Flags are strings rather than booleans, so any test must compare text, and null means the
     * value was never set.
     */
    private String is_refund_bookfee;
    private String is_book;
    private String channel_code;
    private String status_tips;
    private String book_date;
    private String book_time;
    /**
     * The setter stores the passed list itself, not a copy, so later changes to that list, or to
     * the list returned by the getter, are visible through this bean.
     */
    private List<ProfileListDTO> profile_list;

    public String getTax() {
        return tax;
    }

    public ShopDTO getShop() {
        return shop;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getProduct_amount() {
        return product_amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getRemark() {
        return remark;
    }

    public String getNum() {
        return num;
    }

    public String getBook_amount() {
        return book_amount;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getDateline() {
        return dateline;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getPay_expire() {
        return pay_expire;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getStatus_label() {
        return status_label;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getIs_refund_bookfee() {
        return is_refund_bookfee;
    }

    public String getIs_book() {
        return is_book;
    }

    public String getChannel_code() {
        return channel_code;
    }

    public String getStatus_tips() {
        return status_tips;
    }

    public String getBook_date() {
        return book_date;
    }

    public String getBook_time() {
        return book_time;
    }

    public List<ProfileListDTO> getProfile_list() {
        return profile_list;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setShop(ShopDTO shop) {
        this.shop = shop;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setProduct_amount(String product_amount) {
        this.product_amount = product_amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setBook_amount(String book_amount) {
        this.book_amount = book_amount;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public void setPay_expire(String pay_expire) {
        this.pay_expire = pay_expire;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setStatus_label(String status_label) {
        this.status_label = status_label;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public void setIs_refund_bookfee(String is_refund_bookfee) {
        this.is_refund_bookfee = is_refund_bookfee;
    }

    public void setIs_book(String is_book) {
        this.is_book = is_book;
    }

    public void setChannel_code(String channel_code) {
        this.channel_code = channel_code;
    }

    public void setStatus_tips(String status_tips) {
        this.status_tips = status_tips;
    }

    public void setBook_date(String book_date) {
        this.book_date = book_date;
    }

    public void setBook_time(String book_time) {
        this.book_time = book_time;
    }

    public void setProfile_list(List<ProfileListDTO> profile_list) {
        this.profile_list = profile_list;
    }

    /**
     * Static nested, so it can be created and filled without an outer VerificationDetailBean
     * instance; it holds only string values and links to no other object.
     */
    public static class ShopDTO {

        /**
         * lng and lat are separate strings with no check linking them, so either may be set
         * without the other.
         */
        private String lng;
        private String yy_week_str;
        private String shop_id;
        private String city_name;
        private String yy_status;
        private String title;
        private String phone;
        private String logo;
        /**
         * Numeric-looking values are text; for example Double.parseDouble("4.5") gives 4.5, and
         * null or "" must be handled before parsing.
         */
        private String month_sales;
        private String lat;
        private String addr;
        private String avg_score;
        private String order_avg;
        private String area_name;

        public String getLng() {
            return lng;
        }

        public String getYy_week_str() {
            return yy_week_str;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getYy_status() {
            return yy_status;
        }

        public String getTitle() {
            return title;
        }

        public String getPhone() {
            return phone;
        }

        public String getLogo() {
            return logo;
        }

        public String getMonth_sales() {
            return month_sales;
        }

        public String getLat() {
            return lat;
        }

        public String getAddr() {
            return addr;
        }

        public String getAvg_score() {
            return avg_score;
        }

        public String getOrder_avg() {
            return order_avg;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setYy_week_str(String yy_week_str) {
            this.yy_week_str = yy_week_str;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setYy_status(String yy_status) {
            this.yy_status = yy_status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMonth_sales(String month_sales) {
            this.month_sales = month_sales;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setAvg_score(String avg_score) {
            this.avg_score = avg_score;
        }

        public void setOrder_avg(String order_avg) {
            this.order_avg = order_avg;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }
    }

    /**
     * Static nested holder for one product and its SKU entries; its product_id is independent of
     * the outer bean's product_id.
     */
    public static class ProductDTO {

        private String product_photo;
        private String product_id;
        private String product_name;
        private String type;
        /**
         * Stored by reference and null until set, so callers must handle both a null list and an
         * empty list.
         */
        private List<SkuListDTO> sku_list;

        public String getProduct_photo() {
            return product_photo;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getType() {
            return type;
        }

        public List<SkuListDTO> getSku_list() {
            return sku_list;
        }

        public void setProduct_photo(String product_photo) {
            this.product_photo = product_photo;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setSku_list(List<SkuListDTO> sku_list) {
            this.sku_list = sku_list;
        }

        /**
         * Each entry carries its own product_id, product_name, product_photo and shop_id as
         * separate copies rather than links to the enclosing product or shop, so values can differ
         * between levels.
         */
        public static class SkuListDTO {

            /**
             * product_price and product_prices are two distinct fields; merging or renaming either
             * one changes which incoming value is kept.
             */
            private String product_price;
            private String product_photo;
            private String shop_id;
            /**
             * Held as opaque text; nothing here computes or verifies it.
             */
            private String sku_hash;
            private String product_number;
            private String product_id;
            private String product_prices;
            private String product_name;
            /**
             * Both lists are stored by reference without copying, and each may be null, empty or
             * filled independently of the other.
             */
            private List<PackageItemsDTO> package_items;
            private List<SkuConfigDTO> sku_config;

            public String getProduct_price() {
                return product_price;
            }

            public String getProduct_photo() {
                return product_photo;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getSku_hash() {
                return sku_hash;
            }

            public String getProduct_number() {
                return product_number;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_prices() {
                return product_prices;
            }

            public String getProduct_name() {
                return product_name;
            }

            public List<PackageItemsDTO> getPackage_items() {
                return package_items;
            }

            public List<SkuConfigDTO> getSku_config() {
                return sku_config;
            }

            public void setProduct_price(String product_price) {
                this.product_price = product_price;
            }

            public void setProduct_photo(String product_photo) {
                this.product_photo = product_photo;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public void setSku_hash(String sku_hash) {
                this.sku_hash = sku_hash;
            }

            public void setProduct_number(String product_number) {
                this.product_number = product_number;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setProduct_prices(String product_prices) {
                this.product_prices = product_prices;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setPackage_items(List<PackageItemsDTO> package_items) {
                this.package_items = package_items;
            }

            public void setSku_config(List<SkuConfigDTO> sku_config) {
                this.sku_config = sku_config;
            }

            /**
             * A titled group whose content is a list of plain strings; title and content are set
             * independently, so either can be null while the other is filled.
             */
            public static class PackageItemsDTO {


                private String title;
                private List<String> content;

                public String getTitle() {
                    return title;
                }

                public List<String> getContent() {
                    return content;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setContent(List<String> content) {
                    this.content = content;
                }
            }

            /**
             * A single pair of strings. A list of these keeps duplicate skus_key values as
             * separate entries in order, rather than merging them as a Map would.
             */
            public static class SkuConfigDTO {

                private String skus_key;
                private String skus_value;

                public String getSkus_key() {
                    return skus_key;
                }

                public String getSkus_value() {
                    return skus_value;
                }

                public void setSkus_key(String skus_key) {
                    this.skus_key = skus_key;
                }

                public void setSkus_value(String skus_value) {
                    this.skus_value = skus_value;
                }
            }
        }
    }

    /**
     * One entry of profile_list, holding an id, a contact string and a list of InfoDTO rows;
     * entries keep list order and are not deduplicated by id.
     */
    public static class ProfileListDTO {

        private String contact;

        private String id;
        private List<InfoDTO> info;

        public String getContact() {
            return contact;
        }

        public String getId() {
            return id;
        }

        public List<InfoDTO> getInfo() {
            return info;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInfo(List<InfoDTO> info) {
            this.info = info;
        }

        /**
         * Three strings per row; nothing enforces that name is unique within one info list or that
         * any of the three is set.
         */
        public static class InfoDTO {

            private String label;
            private String name;
            private String value;

            public String getLabel() {
                return label;
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
