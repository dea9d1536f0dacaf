/*
 * Holds one order as sent by the server, with one field per JSON key and the key's spelling used
 * as the field name. Nested ProductDTO holds a single product line and LogDTO holds one log entry
 * with its time. Only order_id and pay_expire are int; every other value, including prices,
 * counts, ids and times, is kept as text exactly as received. The class holds no logic: each field
 * has one getter and one setter that return or replace it directly.
 */
package com.solradex.kgshop.GongYingLian.Order;

import java.util.List;

public class OrderGYLBean {

    /**
     * house :
     * address : 测试地址
     * order_id : 2
     * dateline : 1621917985
     * pay_status : cod
     * pay_expire : 0
     * amount : 20.70
     * pay_type : 货到付款
     * status_label : 已取消
     * product : {"product_photo":"","order_id":"","pid":"10000000","dateline":"","product_price":"2.6","product_kind_num":"1","product_total_num":"1","product_number":"1","shop_id":"5","spec_id":"1","product_name":"青岛啤酒","product_prices":"20.700","product_id":"15","spec_name":"规格二"}
     * show_buttons : ["detail","again","service","delete"]
     * log : {"dateline":1622087627,"log":"订单已送达成功。"}
     */

    private String house;
    /**
     * mobile and contact are not in the sample above, but are read and written like the other
     * keys.
     */
    private String mobile;
    private String contact;
    private String address;
    /**
     * int at this level, while ProductDTO.order_id is a String, so the same key has a different
     * type in the nested product; the sample shows the nested one empty.
     */
    private int order_id;
    /**
     * Kept as a String; the sample holds a number of seconds, which stays text until a caller
     * converts it.
     */
    private String dateline;
    private String pay_status;
    /**
     * int, so it is 0 when never set; the sample order, which is cancelled and cash on delivery,
     * also carries 0.
     */
    private int pay_expire;
    /**
     * Text rather than a number, so "20.70" keeps its two decimals and no rounding happens in this
     * class.
     */
    private String amount;
    private String pay_type;
    private String status_label;
    /**
     * A single product object, not a list, even though it carries kind and total counts for the
     * whole order.
     */
    private ProductDTO product;
    private LogDTO log;
    /**
     * Names of the actions offered for this order, such as those in the sample; null until set.
     */
    private List<String> show_buttons;

    public String getHouse() {
        return house;
    }

    public String getMobile() {
        return mobile;
    }

    public String getContact() {
        return contact;
    }

    public String getAddress() {
        return address;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getDateline() {
        return dateline;
    }

    public String getPay_status() {
        return pay_status;
    }

    public int getPay_expire() {
        return pay_expire;
    }

    public String getAmount() {
        return amount;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getStatus_label() {
        return status_label;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public LogDTO getLog() {
        return log;
    }

    public List<String> getShow_buttons() {
        return show_buttons;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setPay_expire(int pay_expire) {
        this.pay_expire = pay_expire;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setStatus_label(String status_label) {
        this.status_label = status_label;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }

    public void setLog(LogDTO log) {
        this.log = log;
    }

    public void setShow_buttons(List<String> show_buttons) {
        this.show_buttons = show_buttons;
    }

    /**
     * Every field is a String, including numeric ids, counts and prices, so callers parse them if
     * they need arithmetic.
     */
    public static class ProductDTO {
        /**
         * product_photo :
         * order_id :
         * pid : 10000000
         * dateline :
         * product_price : 2.6
         * product_kind_num : 1
         * product_total_num : 1
         * product_number : 1
         * shop_id : 5
         * spec_id : 1
         * product_name : 青岛啤酒
         * product_prices : 20.700
         * product_id : 15
         * spec_name : 规格二
         */

        private String product_photo;
        private String order_id;
        private String pid;
        private String dateline;
        private String product_price;
        private String product_kind_num;
        private String product_total_num;
        /**
         * product_number is the count for this line, apart from product_kind_num and
         * product_total_num, which both hold 1 in the sample.
         */
        private String product_number;
        private String shop_id;
        private String spec_id;
        private String product_name;
        /**
         * In the sample this holds "20.700" while product_price holds "2.6", and the order amount
         * is "20.70".
         */
        private String product_prices;
        private String product_id;
        private String spec_name;
        /**
         * Not in the sample, so it stays null unless the server sends the key.
         */
        private String package_price;

        public String getProduct_photo() {
            return product_photo;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getPid() {
            return pid;
        }

        public String getDateline() {
            return dateline;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getProduct_kind_num() {
            return product_kind_num;
        }

        public String getProduct_total_num() {
            return product_total_num;
        }

        public String getProduct_number() {
            return product_number;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getSpec_id() {
            return spec_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_prices() {
            return product_prices;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public String getPackage_price() {
            return package_price;
        }

        public void setProduct_photo(String product_photo) {
            this.product_photo = product_photo;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        public void setProduct_kind_num(String product_kind_num) {
            this.product_kind_num = product_kind_num;
        }

        public void setProduct_total_num(String product_total_num) {
            this.product_total_num = product_total_num;
        }

        public void setProduct_number(String product_number) {
            this.product_number = product_number;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setSpec_id(String spec_id) {
            this.spec_id = spec_id;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setProduct_prices(String product_prices) {
            this.product_prices = product_prices;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setSpec_name(String spec_name) {
            this.spec_name = spec_name;
        }

        public void setPackage_price(String package_price) {
            this.package_price = package_price;
        }
    }

    /**
     * Holds the text and time of one log entry for the order; both stay Strings, though the sample
     * time is a number.
     */
    public static class LogDTO {
        /**
         * dateline : 1622087627
         * log : 订单已送达成功。
         */

        private String dateline;
        private String log;

        public String getDateline() {
            return dateline;
        }

        public String getLog() {
            return log;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setLog(String log) {
            this.log = log;
        }
    }
}
