/*
 * Holds the reply to a coupon check: a success flag, a numeric code, a message and one DataBean
 * payload. DataBean nests a list of PackageDetailBean groups, and each group nests a list of
 * ItemsBean entries. Every class here only stores values through getters and setters and computes
 * nothing, so callers must do any checking of success or code themselves. All four classes
 * implement Serializable, so once a tree is filled, whether by Gson (whose @SerializedName is used
 * below) or by hand, it can be passed on as one object.
 */
package com.solradex.kgshop.TuanGou.BeanTg;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * When a field is not filled, it keeps its Java default: success is false, code is 0, and message
 * and data are null. Callers should test data for null before reading the payload.
 */
public class CheckCouponBean implements Serializable {

    /**
     * success and code are set separately, and nothing here keeps the two consistent with each
     * other.
     */
    private boolean success;
    private int code;
    private String message;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean mostly holds snake_case values with the same names as the reply's keys. It also
     * adds orderState, previewId, fileOne and fileTow, which follow a different naming style.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String title;
        private String tips;
        /**
         * price and origin_price are Strings, so any comparison or discount sum must parse them
         * first and handle null or non-numeric text. currency is stored beside them and is not
         * applied to either.
         */
        private String price;
        private String origin_price;
        private String currency;
        /**
         * These int counts default to 0 when they are not filled, so a real stock of 0 can't be
         * told apart from a stock that was never set.
         */
        private int month_sale;
        private int stock;
        private int origin_stock;
        /**
         * Times are kept as raw Strings, with no format check or parsing, so ordering them by time
         * needs parsing elsewhere.
         */
        private String create_time;
        private String expire_time;
        private String package_rule;
        private String package_scope;
        private String refund_rule_name;
        private String type;
        /**
         * status is a numeric code and status_text is its display text. Both are stored as given,
         * and nothing ties one to the other or to online_status.
         */
        private int status;
        private String status_text;
        private int online_status;
        private String refuse_reason;
        private String icon_url;
        private String photo_url;
        private String rule_use_time;
        private String rule_limit;
        /**
         * package_detail is null until it is set. Its getter returns the stored list itself, so
         * edits made through it change this bean.
         */
        private List<PackageDetailBean> package_detail;
        // 订单列表显示 这个状态
        private String orderState;
        //用来识别要操作哪张图片的id
        private String previewId;
        /**
         * java.io.File is Serializable, so these two handles go with the bean when it is
         * serialized. Only the path travels, not the file's contents.
         */
        private File fileOne;
        private File fileTow;

        public String getCreate_time() {
            return create_time;
        }

        public String getCurrency() {
            return currency;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public File getFileOne() {
            return fileOne;
        }

        public File getFileTow() {
            return fileTow;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public int getId() {
            return id;
        }

        public int getMonth_sale() {
            return month_sale;
        }

        public int getOnline_status() {
            return online_status;
        }

        public String getOrderState() {
            return orderState;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public int getOrigin_stock() {
            return origin_stock;
        }

        public List<PackageDetailBean> getPackage_detail() {
            return package_detail;
        }

        public String getPackage_rule() {
            return package_rule;
        }

        public String getPackage_scope() {
            return package_scope;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public String getPreviewId() {
            return previewId;
        }

        public String getPrice() {
            return price;
        }

        public String getRefund_rule_name() {
            return refund_rule_name;
        }

        public String getRefuse_reason() {
            return refuse_reason;
        }

        public String getRule_limit() {
            return rule_limit;
        }

        public String getRule_use_time() {
            return rule_use_time;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public int getStock() {
            return stock;
        }

        public String getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setFileOne(File fileOne) {
            this.fileOne = fileOne;
        }

        public void setFileTow(File fileTow) {
            this.fileTow = fileTow;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMonth_sale(int month_sale) {
            this.month_sale = month_sale;
        }

        public void setOnline_status(int online_status) {
            this.online_status = online_status;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        public void setOrigin_stock(int origin_stock) {
            this.origin_stock = origin_stock;
        }

        public void setPackage_detail(List<PackageDetailBean> package_detail) {
            this.package_detail = package_detail;
        }

        public void setPackage_rule(String package_rule) {
            this.package_rule = package_rule;
        }

        public void setPackage_scope(String package_scope) {
            this.package_scope = package_scope;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public void setPreviewId(String previewId) {
            this.previewId = previewId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRefund_rule_name(String refund_rule_name) {
            this.refund_rule_name = refund_rule_name;
        }

        public void setRefuse_reason(String refuse_reason) {
            this.refuse_reason = refuse_reason;
        }

        public void setRule_limit(String rule_limit) {
            this.rule_limit = rule_limit;
        }

        public void setRule_use_time(String rule_use_time) {
            this.rule_use_time = rule_use_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * PackageDetailBean is one package group inside the payload: a package name, a type, two
         * choose counts and the items in the group.
         */
        public static class PackageDetailBean implements Serializable {

            @SerializedName("package")
            private String packageX;
            private String type;
            /**
             * choose_num and choose_total_num are plain ints. Nothing here checks that one stays
             * within the other.
             */
            private int choose_num;
            private int choose_total_num;
            private List<ItemsBean> items;

            public int getChoose_num() {
                return choose_num;
            }

            public int getChoose_total_num() {
                return choose_total_num;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getType() {
                return type;
            }

            public void setChoose_num(int choose_num) {
                this.choose_num = choose_num;
            }

            public void setChoose_total_num(int choose_total_num) {
                this.choose_total_num = choose_total_num;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * ItemsBean is one item: a name, an int num and a String price. No line total is
             * computed, so a caller multiplying num by price must parse price first.
             */
            public static class ItemsBean implements Serializable {

                private String name;
                private int num;
                private String price;

                public String getName() {
                    return name;
                }

                public int getNum() {
                    return num;
                }

                public String getPrice() {
                    return price;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public void setPrice(String price) {
                    this.price = price;
                }
            }
        }
    }
}
