/*
 * Holds one entry of the list that ZheKouLiShiActivity shows. GsonUtil.jsonToArrayList builds
 * these from the items array of each reply, and the row adapter reads them through the getters.
 * Every scalar is kept as a String, so codes such as closed, quota and discount_type are compared
 * as text, e.g. "0" against "0". The nested PeriodTimesDTO carries a start and an end value for
 * the daily time block.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou;

import java.util.List;

public class ZheKouLiShiBean {

    private String all_discount;
    private String all_sku;
    private String audit;
    private String clientip;
    /**
     * The activity treats "0" as not closed, which shows the close and change buttons and passes
     * type "1" to ZheKouCreateActivity from the details button.
     */
    private String closed;
    private String dateline;
    /**
     * Compared with "0" to choose between the R.string.zhekou and R.string.jianjia labels.
     */
    private String discount_type;
    /**
     * Sent as huodong_id in the close request and passed as the "ID" extra when opening
     * ZheKouCreateActivity.
     */
    private String huodong_id;
    private String is_forever;
    /**
     * ltime and stime are each passed to TimeUtil.stampToDate and shown as a start - end range.
     */
    private String ltime;
    private PeriodTimesDTO period_times;
    private String period_type;
    /**
     * A quota of "0" shows the R.string.buxiangou label; any other value fills R.string.xiangou.
     */
    private String quota;
    private String shop_id;
    private String stime;
    private String title;
    /**
     * Each entry is parsed as an int and used as an index into the activity's seven week labels;
     * entries of 7 or more are skipped.
     */
    private List<String> period_weeks;
    /**
     * Only the size of this list is shown.
     */
    private List<String> products;

    public String getAll_discount() {
        return all_discount;
    }

    public void setAll_discount(String all_discount) {
        this.all_discount = all_discount;
    }

    public String getAll_sku() {
        return all_sku;
    }

    public void setAll_sku(String all_sku) {
        this.all_sku = all_sku;
    }

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public String getClientip() {
        return clientip;
    }

    public void setClientip(String clientip) {
        this.clientip = clientip;
    }

    public String getClosed() {
        return closed;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public String getHuodong_id() {
        return huodong_id;
    }

    public void setHuodong_id(String huodong_id) {
        this.huodong_id = huodong_id;
    }

    public String getIs_forever() {
        return is_forever;
    }

    public void setIs_forever(String is_forever) {
        this.is_forever = is_forever;
    }

    public String getLtime() {
        return ltime;
    }

    public void setLtime(String ltime) {
        this.ltime = ltime;
    }

    public PeriodTimesDTO getPeriod_times() {
        return period_times;
    }

    public void setPeriod_times(PeriodTimesDTO period_times) {
        this.period_times = period_times;
    }

    public String getPeriod_type() {
        return period_type;
    }

    public void setPeriod_type(String period_type) {
        this.period_type = period_type;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getPeriod_weeks() {
        return period_weeks;
    }

    public void setPeriod_weeks(List<String> period_weeks) {
        this.period_weeks = period_weeks;
    }

    public List<String> getProducts() {
        return products;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }

    /**
     * Its stime and ltime are shown as they are, joined by " - ", while the outer stime and ltime
     * go through TimeUtil.stampToDate.
     */
    public static class PeriodTimesDTO {

        private String ltime;
        private String stime;

        public String getLtime() {
            return ltime;
        }

        public void setLtime(String ltime) {
            this.ltime = ltime;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }
    }
}
