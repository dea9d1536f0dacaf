/*
 * Holds the data of one order as plain mutable fields, each read and written through its own
 * getter and setter with no checks, conversion or defaults beyond null. Almost every value,
 * including prices, counts, coordinates and times, is kept as a String, so callers must parse it
 * before doing arithmetic or comparisons and must handle null or non-numeric text themselves. Four
 * fields hold other objects: a list of ProductsShow plus single Staff, Refund_info and ShowButton
 * values. Identity rests only on order_id: equals and hashCode read nothing else, so two instances
 * with the same id count as the same order whatever their other fields hold.
 */
package com.solradex.kgshop.Bean;

import java.util.List;
import java.util.Objects;

public class Order {

    /**
     * aide_order_status and order_status are independent fields; nothing in this class derives one
     * from the other or keeps them in step.
     */
    private String aide_order_status;
    private String order_status;
    /**
     * Money-like values such as money, total_price, amount and freight are Strings, so "12.50" and
     * "3" must be parsed by the caller; joining them with + gives the text "12.503" instead of a
     * sum.
     */
    private String money;
    private String manadd;

    private String from;

    private String addr;

    private String total_price;
    /**
     * staff holds an object while staff_id holds a separate string; each has its own setter and
     * nothing here keeps staff_id matching the staff object.
     */
    private Staff staff;
    private String staff_id;
    private String cui_count;
    private String online_pay;
    private String day;
    private String pei_label;
    private String huangou_youhui;
    private String house;
    /**
     * Coordinates are Strings and are stored apart from o_lat and o_lng; which pair a caller reads
     * decides which position it uses, and no code here converts or range-checks either pair.
     */
    private String lng;
    private String intro;
    private String refund_status;
    private String product_number;
    private String discount_youhui;
    private String pei_time_label;
    private String is_new;
    private String lat;
    private String amount;
    private String shop_id;
    private String pay_status;
    private String reply_time;
    private String hongbao_package_amount;
    private String cui_time;
    private String mobile;
    private String dateline;
    private String reduce_freight;
    private String products_num;
    private String order_youhui;
    private String group_id;

    /**
     * The list is stored and returned as the same reference. products_num and product_number are
     * separate strings that nothing here recomputes when the list changes.
     */
    private List<ProductsShow> products;
    private String is_make;
    private String o_lat;
    private String city_id;

    /**
     * Set independently of order_status, so changing one leaves the other as it was until a caller
     * updates it too.
     */
    private String order_status_label;


    private String count_order;
    private String uid;

    private String package_price;

    private String o_lng;
    private String expect_time;
    private String spend_status;
    /**
     * The only field read by equals and hashCode and the only one the constructor sets.
     */
    private String order_id;

    private String first_youhui;
    private String peicard_youhui;
    private String new_user;

    private String juli;
    private String addr_pic;

    private String coupon;
    private String spend_number;
    private String day_num;
    private String yuji_price;
    private String freight;
    private String contact;
    private String lack_goods_type;

    private String hongbao;
    private String first_order;
    private String first_shop_order;
    private String order_from;
    private String pay_code;
    private String pei_time;
    private String pei_amount;
    private String pei_type;

    private String shop_title;
    /**
     * refund_info and refund_status are separate fields; setting one does not change the other.
     */
    private Refund_info refund_info;
    private ShowButton show_btn;

    private String member_orders;
    private String card_amount;
    private String comment_status;

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain Order even
     * with the same id. Objects.equals treats two null ids as equal, so all orders built with a
     * null id match each other. Every other field is ignored: an Order with id "A1" and status "1"
     * equals one with id "A1" and status "5".
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Order order = (Order) o;
        return Objects.equals(order_id, order.getOrder_id());
    }

    /**
     * Hashes only order_id, which keeps it consistent with equals; Objects.hashCode gives 0 for a
     * null id, so every null-id order lands in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(order_id);
    }



    /**
     * The only constructor, so any code creating an Order must pass an id, and null is accepted.
     * Every other field starts null, including products, so getProducts returns null until
     * setProducts is called and callers iterating it must check first.
     */
    public Order(String order_id) {
        this.order_id = order_id;
    }

    public String getAddr() {
        return addr;
    }

    public String getAddr_pic() {
        return addr_pic;
    }

    public String getAide_order_status() {
        return aide_order_status;
    }

    public String getAmount() {
        return amount;
    }

    public String getCard_amount() {
        return card_amount;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getComment_status() {
        return comment_status;
    }

    public String getContact() {
        return contact;
    }

    public String getCount_order() {
        return count_order;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCui_count() {
        return cui_count;
    }

    public String getCui_time() {
        return cui_time;
    }

    public String getDateline() {
        return dateline;
    }

    public String getDay() {
        return day;
    }

    public String getDay_num() {
        return day_num;
    }

    public String getDiscount_youhui() {
        return discount_youhui;
    }

    public String getExpect_time() {
        return expect_time;
    }

    public String getFirst_order() {
        return first_order;
    }

    public String getFirst_shop_order() {
        return first_shop_order;
    }

    public String getFirst_youhui() {
        return first_youhui;
    }

    public String getFreight() {
        return freight;
    }

    public String getFrom() {
        return from;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getHongbao() {
        return hongbao;
    }

    public String getHongbao_package_amount() {
        return hongbao_package_amount;
    }

    public String getHouse() {
        return house;
    }

    public String getHuangou_youhui() {
        return huangou_youhui;
    }

    public String getIntro() {
        return intro;
    }

    public String getIs_make() {
        return is_make;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getJuli() {
        return juli;
    }

    public String getLack_goods_type() {
        return lack_goods_type;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getManadd() {
        return manadd;
    }

    public String getMember_orders() {
        return member_orders;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMoney() {
        return money;
    }

    public String getNew_user() {
        return new_user;
    }

    public String getO_lat() {
        return o_lat;
    }

    public String getO_lng() {
        return o_lng;
    }

    public String getOnline_pay() {
        return online_pay;
    }

    public String getOrder_from() {
        return order_from;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_status_label() {
        return order_status_label;
    }

    public String getOrder_youhui() {
        return order_youhui;
    }

    public String getPackage_price() {
        return package_price;
    }

    public String getPay_code() {
        return pay_code;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPei_amount() {
        return pei_amount;
    }

    public String getPei_label() {
        return pei_label;
    }

    public String getPei_time() {
        return pei_time;
    }

    public String getPei_time_label() {
        return pei_time_label;
    }

    public String getPei_type() {
        return pei_type;
    }

    public String getPeicard_youhui() {
        return peicard_youhui;
    }

    public String getProduct_number() {
        return product_number;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this order; it is null if never set.
     */
    public List<ProductsShow> getProducts() {
        return products;
    }

    public String getProducts_num() {
        return products_num;
    }

    public String getReduce_freight() {
        return reduce_freight;
    }

    public Refund_info getRefund_info() {
        return refund_info;
    }

    public String getRefund_status() {
        return refund_status;
    }

    public String getReply_time() {
        return reply_time;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_title() {
        return shop_title;
    }

    public ShowButton getShow_btn() {
        return show_btn;
    }

    public String getSpend_number() {
        return spend_number;
    }

    public String getSpend_status() {
        return spend_status;
    }

    public Staff getStaff() {
        return staff;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getUid() {
        return uid;
    }

    public String getYuji_price() {
        return yuji_price;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAddr_pic(String addr_pic) {
        this.addr_pic = addr_pic;
    }

    public void setAide_order_status(String aide_order_status) {
        this.aide_order_status = aide_order_status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCard_amount(String card_amount) {
        this.card_amount = card_amount;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setComment_status(String comment_status) {
        this.comment_status = comment_status;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCount_order(String count_order) {
        this.count_order = count_order;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCui_count(String cui_count) {
        this.cui_count = cui_count;
    }

    public void setCui_time(String cui_time) {
        this.cui_time = cui_time;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDay_num(String day_num) {
        this.day_num = day_num;
    }

    public void setDiscount_youhui(String discount_youhui) {
        this.discount_youhui = discount_youhui;
    }

    public void setExpect_time(String expect_time) {
        this.expect_time = expect_time;
    }

    public void setFirst_order(String first_order) {
        this.first_order = first_order;
    }

    public void setFirst_shop_order(String first_shop_order) {
        this.first_shop_order = first_shop_order;
    }

    public void setFirst_youhui(String first_youhui) {
        this.first_youhui = first_youhui;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setHongbao(String hongbao) {
        this.hongbao = hongbao;
    }

    public void setHongbao_package_amount(String hongbao_package_amount) {
        this.hongbao_package_amount = hongbao_package_amount;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setHuangou_youhui(String huangou_youhui) {
        this.huangou_youhui = huangou_youhui;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIs_make(String is_make) {
        this.is_make = is_make;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public void setLack_goods_type(String lack_goods_type) {
        this.lack_goods_type = lack_goods_type;
    }

    /**
     * Accepts any text; a value like "31.2" is neither parsed nor checked against the valid
     * latitude range here.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setManadd(String manadd) {
        this.manadd = manadd;
    }

    public void setMember_orders(String member_orders) {
        this.member_orders = member_orders;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNew_user(String new_user) {
        this.new_user = new_user;
    }

    public void setO_lat(String o_lat) {
        this.o_lat = o_lat;
    }

    public void setO_lng(String o_lng) {
        this.o_lng = o_lng;
    }

    public void setOnline_pay(String online_pay) {
        this.online_pay = online_pay;
    }

    public void setOrder_from(String order_from) {
        this.order_from = order_from;
    }

    /**
     * Changing the id changes equals and hashCode, so an Order already held in a HashSet or used
     * as a HashMap key must be removed before this call and added again after, or later lookups
     * will miss it.
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Leaves order_status_label and aide_order_status untouched; callers that show a label must
     * set it separately to keep it in step with the new status.
     */
    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setOrder_status_label(String order_status_label) {
        this.order_status_label = order_status_label;
    }

    public void setOrder_youhui(String order_youhui) {
        this.order_youhui = order_youhui;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    /**
     * Independent of online_pay and pay_code; setting the payment status leaves those fields as
     * they were.
     */
    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setPei_amount(String pei_amount) {
        this.pei_amount = pei_amount;
    }

    public void setPei_label(String pei_label) {
        this.pei_label = pei_label;
    }

    public void setPei_time(String pei_time) {
        this.pei_time = pei_time;
    }

    public void setPei_time_label(String pei_time_label) {
        this.pei_time_label = pei_time_label;
    }

    public void setPei_type(String pei_type) {
        this.pei_type = pei_type;
    }

    public void setPeicard_youhui(String peicard_youhui) {
        this.peicard_youhui = peicard_youhui;
    }

    public void setProduct_number(String product_number) {
        this.product_number = product_number;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show up in this
     * order, and passing null makes getProducts return null again.
     */
    public void setProducts(List<ProductsShow> products) {
        this.products = products;
    }

    public void setProducts_num(String products_num) {
        this.products_num = products_num;
    }

    public void setReduce_freight(String reduce_freight) {
        this.reduce_freight = reduce_freight;
    }

    /**
     * Leaves refund_status unchanged; callers that update refund details must set the status
     * themselves if the two should agree.
     */
    public void setRefund_info(Refund_info refund_info) {
        this.refund_info = refund_info;
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }

    public void setShow_btn(ShowButton show_btn) {
        this.show_btn = show_btn;
    }

    public void setSpend_number(String spend_number) {
        this.spend_number = spend_number;
    }

    public void setSpend_status(String spend_status) {
        this.spend_status = spend_status;
    }

    /**
     * Does not touch staff_id, so after this call staff_id may still hold the id of a previously
     * set staff.
     */
    public void setStaff(Staff staff) {
        this.staff = staff;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    /**
     * Stores the text unchanged; nothing checks that it is numeric or that it agrees with the
     * prices of the items in products.
     */
    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Like every setter in this class it overwrites the field with whatever it gets, including
     * null, without validation or side effects on any other field.
     */
    public void setYuji_price(String yuji_price) {
        this.yuji_price = yuji_price;
    }

}
