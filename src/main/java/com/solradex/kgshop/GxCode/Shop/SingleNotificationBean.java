package com.solradex.kgshop.GxCode.Shop;

/**
 * Order-notification channels of the shop. For each, status "1" means bound; LINE has the url to
 * bind with, WeChat the two guide pictures.
 */
public class SingleNotificationBean {

    /**
     * Either channel may be null when its key is absent from the data, so check it before reading
     * its status.
     */
    private Line line;
    private Wechat wechat;

    public Line getLine() {
        return line;
    }

    public Wechat getWechat() {
        return wechat;
    }

    public static class Line {
        private String status;
        private String url;

        /**
         * Only "1" means bound; any other value, including null, counts as not bound.
         */
        public String getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Wechat {
        private String status;
        private String step1;
        private String step2;

        public String getStatus() {
            return status;
        }

        public String getStep1() {
            return step1;
        }

        public String getStep2() {
            return step2;
        }
    }
}
