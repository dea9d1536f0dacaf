/*
 * Holds one order as a tree of plain data objects: the outer order keeps its own text fields and
 * nests address, member, payment-order, serve, shop, technician and log objects, each a static
 * nested class with only getters and setters. Nothing here computes, parses or validates; every
 * amount, time, count and flag is a String that comes back exactly as it was set, or null if it
 * was never set. Id fields such as shop_id, serve_id, member_id and technician_id sit beside their
 * matching nested objects, but no code keeps the two in step, so a caller that changes one must
 * change the other. Lists and nested objects are stored and returned by reference, so the caller
 * that set them shares them with this bean.
 */
package com.solradex.kgshop.Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * as null; an order is filled in through the setters one property at a time.
 */
public class OrderDJBean {

    /**
     * Kept apart from address.addr_id; setting one does not update the other, so either may be
     * null while the other holds a value.
     */
    private String addr_id;
    private AddressDTO address;
    /**
     * Money values here, such as amount, buy_price, discount_amount, distance_amount and
     * first_money, are Strings, so a caller must parse them before any arithmetic; empty or
     * non-numeric text fails at that parse, not when it is set.
     */
    private String amount;
    /**
     * Typed as Object, so any value can be stored; readers must check its runtime type before
     * casting, because a wrong cast throws ClassCastException.
     */
    private Object attr;
    /**
     * A count held as text, so adding to it or comparing it by size needs parsing first.
     */
    private String buy_number;
    private String buy_price;
    private String city_id;
    private String create_time;
    private String discount_amount;
    /**
     * The wildcard element type means elements read through this reference come back only as
     * Object, and nothing except null can be added through it.
     */
    private List<?> discount_info;
    /**
     * The distance is stored as given; neither it nor distance_amount is worked out here from the
     * lat and lng in paymentOrder.
     */
    private String distance;
    private String distance_amount;
    private String done_time;
    private String first_money;
    /**
     * A flag held as a String rather than a boolean, so it has no false default: it is null until
     * set, and checks must compare the text.
     */
    private String is_comment;
    /**
     * Stored apart from manjian_title; nothing here ties the amount to its title or checks that
     * both are present.
     */
    private String manjian_money;
    private String manjian_title;
    private MemberDTO member;
    private String member_id;
    /**
     * Held independently of buy_price, discount_amount and amount; none is derived from the
     * others, so changing one price leaves the totals as they were.
     */
    private String new_price;
    private String order_id;
    private String pay_code;
    private String pay_time;
    /**
     * Repeats addr, contact, house and mobile, which AddressDTO also holds; the two copies are
     * separate objects and are never reconciled here.
     */
    private PaymentOrderDTO paymentOrder;
    private String remark;
    private String reserve_time;
    /**
     * serve carries its own serve_id and its own list of SkuDTO, both independent of the outer
     * serve_id and sku fields.
     */
    private ServeDTO serve;
    private String serve_id;
    private String serve_time_total;
    private ShopDTO shop;
    private String shop_id;
    /**
     * A single String, unlike the List of SkuDTO inside serve; the two are not linked and may
     * disagree.
     */
    private String sku;
    /**
     * status and status_text are set separately, so the text is not derived from the code and can
     * contradict it.
     */
    private String status;
    private String status_text;
    private TechnicianDTO technician;
    private String technician_id;
    private String title;
    /**
     * Entries keep the order of the supplied list; nothing here sorts them by LogsDTO time, which
     * is only text.
     */
    private List<LogsDTO> logs;

    public String getAddr_id() {
        return addr_id;
    }

    /**
     * Returns null when no address was set, so a chained call such as getAddress().getAddr() must
     * check for null first.
     */
    public AddressDTO getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Returns the stored object itself, with no copy and no type conversion.
     */
    public Object getAttr() {
        return attr;
    }

    public String getBuy_number() {
        return buy_number;
    }

    public String getBuy_price() {
        return buy_price;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public List<?> getDiscount_info() {
        return discount_info;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistance_amount() {
        return distance_amount;
    }

    public String getDone_time() {
        return done_time;
    }

    public String getFirst_money() {
        return first_money;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public String getManjian_money() {
        return manjian_money;
    }

    public String getManjian_title() {
        return manjian_title;
    }

    public MemberDTO getMember() {
        return member;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getNew_price() {
        return new_price;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_code() {
        return pay_code;
    }

    public String getPay_time() {
        return pay_time;
    }

    public PaymentOrderDTO getPaymentOrder() {
        return paymentOrder;
    }

    public String getRemark() {
        return remark;
    }

    public String getReserve_time() {
        return reserve_time;
    }

    public ServeDTO getServe() {
        return serve;
    }

    public String getServe_id() {
        return serve_id;
    }

    public String getServe_time_total() {
        return serve_time_total;
    }

    public ShopDTO getShop() {
        return shop;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Returns the raw status text; no mapping to status_text or to any fixed set of values happens
     * here.
     */
    public String getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public TechnicianDTO getTechnician() {
        return technician;
    }

    public String getTechnician_id() {
        return technician_id;
    }

    public String getTitle() {
        return title;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public void setAddress(AddressDTO address) {
        this.address = address;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Accepts any object, including null, and replaces the previous value without a check.
     */
    public void setAttr(Object attr) {
        this.attr = attr;
    }

    public void setBuy_number(String buy_number) {
        this.buy_number = buy_number;
    }

    public void setBuy_price(String buy_price) {
        this.buy_price = buy_price;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    /**
     * Keeps the caller's list, not a copy, so later changes to that list show through
     * getDiscount_info.
     */
    public void setDiscount_info(List<?> discount_info) {
        this.discount_info = discount_info;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistance_amount(String distance_amount) {
        this.distance_amount = distance_amount;
    }

    public void setDone_time(String done_time) {
        this.done_time = done_time;
    }

    public void setFirst_money(String first_money) {
        this.first_money = first_money;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public void setManjian_money(String manjian_money) {
        this.manjian_money = manjian_money;
    }

    public void setManjian_title(String manjian_title) {
        this.manjian_title = manjian_title;
    }

    public void setMember(MemberDTO member) {
        this.member = member;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setNew_price(String new_price) {
        this.new_price = new_price;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    /**
     * Stores the reference, so editing the PaymentOrderDTO afterwards changes what this order
     * reports.
     */
    public void setPaymentOrder(PaymentOrderDTO paymentOrder) {
        this.paymentOrder = paymentOrder;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReserve_time(String reserve_time) {
        this.reserve_time = reserve_time;
    }

    public void setServe(ServeDTO serve) {
        this.serve = serve;
    }

    public void setServe_id(String serve_id) {
        this.serve_id = serve_id;
    }

    public void setServe_time_total(String serve_time_total) {
        this.serve_time_total = serve_time_total;
    }

    public void setShop(ShopDTO shop) {
        this.shop = shop;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setTechnician(TechnicianDTO technician) {
        this.technician = technician;
    }

    public void setTechnician_id(String technician_id) {
        this.technician_id = technician_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * order's logs; null if setLogs was never called.
     */
    public List<LogsDTO> getLogs() {
        return logs;
    }

    public void setLogs(List<LogsDTO> logs) {
        this.logs = logs;
    }

    /**
     * Static nested, so it can be made with new OrderDJBean.AddressDTO() without an outer order;
     * every field starts null.
     */
    public static class AddressDTO {

        private String addr;
        private String addr_id;
        private String contact;
        private String house;
        private String mobile;
        /**
         * Not tied to member.uid or to member_id; nothing here checks that the address belongs to
         * the order's member.
         */
        private String uid;

        public String getAddr() {
            return addr;
        }

        public String getAddr_id() {
            return addr_id;
        }

        public String getContact() {
            return contact;
        }

        public String getHouse() {
            return house;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUid() {
            return uid;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setAddr_id(String addr_id) {
            this.addr_id = addr_id;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Its mobile is separate from the mobile in AddressDTO and PaymentOrderDTO, so the three
     * values may differ.
     */
    public static class MemberDTO {

        private String mobile;
        private String nickname;
        private String uid;

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUid() {
            return uid;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Holds its own order_id apart from the outer order_id; nothing here checks that they match,
     * and either may be null.
     */
    public static class PaymentOrderDTO {

        private String addr;
        private String contact;
        private String house;
        /**
         * lat and lng are Strings, so they must be parsed before any coordinate or distance
         * calculation.
         */
        private String lat;
        private String lng;
        private String mobile;
        private String order_id;

        public String getAddr() {
            return addr;
        }

        public String getContact() {
            return contact;
        }

        public String getHouse() {
            return house;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }
    }

    /**
     * cover is typed List<String>, while photos is List<?>, so photo elements come back only as
     * Object.
     */
    public static class ServeDTO {

        private List<String> cover;
        private String logo;
        private List<?> photos;
        /**
         * The serve's own price text; each SkuDTO carries its own price as well, and nothing here
         * picks between them or keeps them consistent.
         */
        private String price;
        private String score;
        private String sell_count;
        private String serve_id;
        /**
         * A list of name and price pairs, stored and returned as the same list reference.
         */
        private List<SkuDTO> sku;
        private String title;
        private String unit;

        public List<String> getCover() {
            return cover;
        }

        public String getLogo() {
            return logo;
        }

        public List<?> getPhotos() {
            return photos;
        }

        public String getPrice() {
            return price;
        }

        public String getScore() {
            return score;
        }

        public String getSell_count() {
            return sell_count;
        }

        public String getServe_id() {
            return serve_id;
        }

        public List<SkuDTO> getSku() {
            return sku;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }

        public void setCover(List<String> cover) {
            this.cover = cover;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPhotos(List<?> photos) {
            this.photos = photos;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSell_count(String sell_count) {
            this.sell_count = sell_count;
        }

        public void setServe_id(String serve_id) {
            this.serve_id = serve_id;
        }

        public void setSku(List<SkuDTO> sku) {
            this.sku = sku;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * Nested inside ServeDTO, so its full name is OrderDJBean.ServeDTO.SkuDTO; it holds one
         * name and price pair as text.
         */
        public static class SkuDTO {

            private String name;
            private String price;

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }

    /**
     * Describes a shop separately from the outer shop_id field, and its own shop_id is not checked
     * against it.
     */
    public static class ShopDTO {

        /**
         * A raw ArrayList, so elements have no declared type: reads yield Object, any element type
         * compiles on write, and the getter and setter pass the same list object along.
         */
        private ArrayList banner;
        private String contact;
        private String logo;
        /**
         * phone and contact are separate texts; neither is checked or formatted here.
         */
        private String phone;
        private String score;
        private String sell_count;
        private String shop_id;
        private String title;

        public ArrayList getBanner() {
            return banner;
        }

        public String getContact() {
            return contact;
        }

        public String getLogo() {
            return logo;
        }

        public String getPhone() {
            return phone;
        }

        public String getScore() {
            return score;
        }

        public String getSell_count() {
            return sell_count;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getTitle() {
            return title;
        }

        public void setBanner(ArrayList banner) {
            this.banner = banner;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSell_count(String sell_count) {
            this.sell_count = sell_count;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * tags is one String rather than a list, so splitting it into single tags is up to the reader;
     * photos is a typed List<String>.
     */
    public static class TechnicianDTO {

        private String avatar;
        private String name;
        private List<String> photos;
        private String tags;
        /**
         * Separate from the outer technician_id; setting one leaves the other unchanged.
         */
        private String technician_id;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public String getTags() {
            return tags;
        }

        public String getTechnician_id() {
            return technician_id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setTechnician_id(String technician_id) {
            this.technician_id = technician_id;
        }


    }

    /**
     * One log entry as a log text and its time text; because time stays a String, ordering entries
     * by time needs parsing first.
     */
    public static class LogsDTO {

        private String log;
        private String time;

        public String getLog() {
            return log;
        }

        public String getTime() {
            return time;
        }

        public void setLog(String log) {
            this.log = log;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
