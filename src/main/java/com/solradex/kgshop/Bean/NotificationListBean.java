/*
 * Read-only holder filled from the server's JSON by field name; nothing in the class sets its
 * fields, and every value, even the date and status, stays a string.
 */
package com.solradex.kgshop.Bean;

/**
 * One platform message in the notification list; status "0" means unread.
 */
public class NotificationListBean {

    private String id;
    private String title;
    private String content;
    private String dateline;
    private String status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDateline() {
        return dateline;
    }

    public String getStatus() {
        return status;
    }
}
