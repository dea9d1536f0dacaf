/*
 * Holds one order's detail record as plain mutable state: scalar text fields for amounts, times,
 * contact and status, plus lists of nested LogsDTO and ProductsDTO entries and a list of strings.
 * Values enter only through the setters and leave through the getters. No method computes,
 * validates or converts anything, so the object is only as consistent as whoever fills it. No call
 * order is required, and a getter read before its setter returns the field's default.
 */
package com.solradex.kgshop.GongYingLian.Order;

import java.util.List;

public class OrderGYLDetailsBean {

    /**
     * Every field except pay_expire is an object reference, so on a freshly built bean those
     * getters return null until the matching setter runs.
     */
    private String address;
    /**
     * The *_amount fields are kept as text and never parsed or summed here, so a caller that needs
     * arithmetic must parse them itself and handle null or non-numeric text.
     */
    private String amount;
    private String contact;
    private String dateline;
    private String discount_amount;
    private String finish_pei_time;
    private String finish_time;
    private String freight_amount;
    private String house;
    private String intro;
    private String mobile;
    private String order_id;
    /**
     * order_status, pay_status and status_label are stored independently, and nothing checks that
     * they agree with one another.
     */
    private String order_status;
    private String pay_amount;
    /**
     * pay_expire is the only primitive field, so an unset value reads as 0 rather than null, and a
     * caller cannot tell a stored 0 from a value never set.
     */
    private int pay_expire;
    private String pay_status;
    private String pay_type;
    private String paytime;
    /**
     * The counts are Strings, and nothing checks them against the size or contents of the products
     * list.
     */
    private String product_kind_num;
    private String product_total_num;
    private String products_amount;
    private String start_pei_time;
    private String status_label;
    /**
     * The three list fields hold whatever list objects the setters were given, by reference, and
     * may be null.
     */
    private List<LogsDTO> logs;
    private List<ProductsDTO> products;
    private List<String> show_buttons;

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getContact() {
        return contact;
    }

    public String getDateline() {
        return dateline;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getFinish_pei_time() {
        return finish_pei_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getFreight_amount() {
        return freight_amount;
    }

    public String getHouse() {
        return house;
    }

    public String getIntro() {
        return intro;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    /**
     * Returns 0 if setPay_expire was never called, because that is the int default.
     */
    public int getPay_expire() {
        return pay_expire;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getProduct_kind_num() {
        return product_kind_num;
    }

    public String getProduct_total_num() {
        return product_total_num;
    }

    public String getProducts_amount() {
        return products_amount;
    }

    public String getStart_pei_time() {
        return start_pei_time;
    }

    public String getStatus_label() {
        return status_label;
    }

    /**
     * Returns the same list object the setter stored, not a copy, so changes made through the
     * returned list also change this bean's contents.
     */
    public List<LogsDTO> getLogs() {
        return logs;
    }

    public List<ProductsDTO> getProducts() {
        return products;
    }

    /**
     * Like getLogs, this hands back the stored list itself, or null if setShow_buttons never ran.
     */
    public List<String> getShow_buttons() {
        return show_buttons;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setFinish_pei_time(String finish_pei_time) {
        this.finish_pei_time = finish_pei_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public void setFreight_amount(String freight_amount) {
        this.freight_amount = freight_amount;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setPay_expire(int pay_expire) {
        this.pay_expire = pay_expire;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public void setProduct_kind_num(String product_kind_num) {
        this.product_kind_num = product_kind_num;
    }

    public void setProduct_total_num(String product_total_num) {
        this.product_total_num = product_total_num;
    }

    public void setProducts_amount(String products_amount) {
        this.products_amount = products_amount;
    }

    public void setStart_pei_time(String start_pei_time) {
        this.start_pei_time = start_pei_time;
    }

    public void setStatus_label(String status_label) {
        this.status_label = status_label;
    }

    /**
     * Keeps the caller's list reference without copying or null checks, so later changes the
     * caller makes to that list show up through getLogs.
     */
    public void setLogs(List<LogsDTO> logs) {
        this.logs = logs;
    }

    public void setProducts(List<ProductsDTO> products) {
        this.products = products;
    }

    public void setShow_buttons(List<String> show_buttons) {
        this.show_buttons = show_buttons;
    }

    /**
     * One entry of the logs list, pairing a dateline string with log text. The list's order is
     * whatever order the list passed to setLogs had, since nothing here sorts entries by dateline.
     */
    public static class LogsDTO {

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

    /**
     * One entry of the products list, with every field as a String. Its own order_id is set
     * separately from the outer bean's order_id, and nothing links or compares the two.
     */
    public static class ProductsDTO {

        private String dateline;
        private String goods_sn;
        private String order_id;
        /**
         * package_price, product_price and product_prices are each stored as given. No method
         * derives one from another, for example by multiplying a price by product_number.
         */
        private String package_price;
        private String pid;
        private String product_id;
        private String product_name;
        /**
         * product_number is text, so any quantity math needs parsing by the caller, with null
         * possible when the setter was never called.
         */
        private String product_number;
        private String product_photo;
        private String product_price;
        private String product_prices;
        /**
         * shop_id, spec_id and spec_name are stored independently, with no check that a spec_id
         * has a matching spec_name.
         */
        private String shop_id;
        private String spec_id;
        private String spec_name;

        public String getDateline() {
            return dateline;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getPackage_price() {
            return package_price;
        }

        public String getPid() {
            return pid;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_number() {
            return product_number;
        }

        public String getProduct_photo() {
            return product_photo;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getProduct_prices() {
            return product_prices;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getSpec_id() {
            return spec_id;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setPackage_price(String package_price) {
            this.package_price = package_price;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setProduct_number(String product_number) {
            this.product_number = product_number;
        }

        public void setProduct_photo(String product_photo) {
            this.product_photo = product_photo;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        public void setProduct_prices(String product_prices) {
            this.product_prices = product_prices;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setSpec_id(String spec_id) {
            this.spec_id = spec_id;
        }

        public void setSpec_name(String spec_name) {
            this.spec_name = spec_name;
        }
    }
}
