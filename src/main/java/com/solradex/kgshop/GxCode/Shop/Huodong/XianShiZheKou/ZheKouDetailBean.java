/*
 * Mirrors the data object of the discount detail response as a plain bean with getters and setters
 * and no logic. ZheKouActivity reads the same keys one by one through GsonUtil, not through this
 * class, so these field names follow the response keys. Of these keys, that screen interprets
 * discount_type, quota, closed, period_weeks, period_times and products; the rest are only carried
 * here.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou;

import java.util.List;

public class ZheKouDetailBean {


    /**
     * quota : 是否限购	0不限购 -1为每个商品设置数量 1以上为统一限购数量
     * closed : 是否停用	1为已停用   0为未停用
     */

    private String huodong_id;
    private String title;
    private String shop_id;
    private String huodong_status;
    private String period_type;
    private String is_forever;
    /**
     * Nested start and end pair. ZheKouActivity shows its stime and ltime joined by "-".
     */
    private PeriodTimesBean period_times;
    /**
     * ZheKouActivity treats "0" as a percentage discount and "1" as a price reduction.
     */
    private String discount_type;
    /**
     * Start of the activity's overall date range. ZheKouActivity formats it with
     * TimeUtil.stampToDate.
     */
    private String stime;
    private String ltime;
    /**
     * ZheKouActivity shows any value other than "0" and "-1" as a shared limit through the xiangou
     * string, and passes "-1" on to its rows.
     */
    private String quota;
    private String status;
    private String clientip;
    /**
     * ZheKouActivity hides its bottom bar for any value other than "0", not only for "1".
     */
    private String closed;
    private String audit;
    private String dateline;
    /**
     * Weekday numbers as strings. ZheKouActivity maps "1" to "6" onto week1 to week6 and "0" onto
     * week7.
     */
    private List<String> period_weeks;
    /**
     * Declared here as a list of strings, while ZheKouActivity parses the same key into
     * HuanKouDetailsBean objects.
     */
    private List<String> products;

    public String getAudit() {
        return audit;
    }

    public String getClientip() {
        return clientip;
    }

    public String getClosed() {
        return closed;
    }

    public String getDateline() {
        return dateline;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public String getHuodong_id() {
        return huodong_id;
    }

    public String getHuodong_status() {
        return huodong_status;
    }

    public String getIs_forever() {
        return is_forever;
    }

    public String getLtime() {
        return ltime;
    }

    public PeriodTimesBean getPeriod_times() {
        return period_times;
    }

    public String getPeriod_type() {
        return period_type;
    }

    public List<String> getPeriod_weeks() {
        return period_weeks;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getQuota() {
        return quota;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getStatus() {
        return status;
    }

    public String getStime() {
        return stime;
    }

    public String getTitle() {
        return title;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public void setClientip(String clientip) {
        this.clientip = clientip;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public void setHuodong_id(String huodong_id) {
        this.huodong_id = huodong_id;
    }

    public void setHuodong_status(String huodong_status) {
        this.huodong_status = huodong_status;
    }

    public void setIs_forever(String is_forever) {
        this.is_forever = is_forever;
    }

    public void setLtime(String ltime) {
        this.ltime = ltime;
    }

    public void setPeriod_times(PeriodTimesBean period_times) {
        this.period_times = period_times;
    }

    public void setPeriod_type(String period_type) {
        this.period_type = period_type;
    }

    public void setPeriod_weeks(List<String> period_weeks) {
        this.period_weeks = period_weeks;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
