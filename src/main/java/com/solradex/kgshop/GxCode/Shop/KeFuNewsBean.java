/*
 * Holds five string fields and two lists of nested records: DataDTO items with type, value and
 * time strings, and NewsDTO items with a news id and a title. The field names keep the snake_case
 * keys shown in the class comment, so a JSON mapper that matches on field names fills them
 * directly. Each getter and setter simply reads or writes its matching field.
 */
package com.solradex.kgshop.GxCode.Shop;

import java.util.List;

public class KeFuNewsBean {

    /**
     * biz_icon :
     * biz_icon_sel :
     * biz_name :
     * biz_type :
     * biz_tips :
     * data : [{"type":"","val":"","time":""}]
     * news : [{"news_id":"","title":""}]
     */

    private String biz_icon;
    private String biz_icon_sel;
    private String biz_name;
    private String biz_type;
    private String biz_tips;
    /**
     * This is null until it is set; getData and setData pass the list reference through without
     * copying, so changes a caller makes to the list show up here.
     */
    private List<DataDTO> data;
    /**
     * Follows the same rules as data: it may be null and is returned as the stored reference.
     */
    private List<NewsDTO> news;

    public String getBiz_icon() {
        return biz_icon;
    }

    public String getBiz_icon_sel() {
        return biz_icon_sel;
    }

    public String getBiz_name() {
        return biz_name;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public String getBiz_tips() {
        return biz_tips;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public List<NewsDTO> getNews() {
        return news;
    }

    public void setBiz_icon(String biz_icon) {
        this.biz_icon = biz_icon;
    }

    public void setBiz_icon_sel(String biz_icon_sel) {
        this.biz_icon_sel = biz_icon_sel;
    }

    public void setBiz_name(String biz_name) {
        this.biz_name = biz_name;
    }

    public void setBiz_type(String biz_type) {
        this.biz_type = biz_type;
    }

    public void setBiz_tips(String biz_tips) {
        this.biz_tips = biz_tips;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public void setNews(List<NewsDTO> news) {
        this.news = news;
    }

    /**
     * This is a static nested class, so instances can be created without a KeFuNewsBean instance.
     */
    public static class DataDTO {
        /**
         * type :
         * val :
         * time :
         */

        private String type;
        private String val;
        private String time;

        public String getType() {
            return type;
        }

        public String getVal() {
            return val;
        }

        public String getTime() {
            return time;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVal(String val) {
            this.val = val;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Static like DataDTO; each record pairs a news_id string with a title string.
     */
    public static class NewsDTO {
        /**
         * news_id :
         * title :
         */

        private String news_id;
        private String title;

        public String getNews_id() {
            return news_id;
        }

        public String getTitle() {
            return title;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
