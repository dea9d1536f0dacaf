/*
 * Describes one banner with link, text, id and image strings. The fields are package-private, and
 * the field content shares the lowercase class name, which Java allows.
 */
package com.solradex.kgshop.Bean;

public class content {
    String url;
   String content;
   String banner_id;
   String img;

    public String getBanner_id() {
        return banner_id;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
