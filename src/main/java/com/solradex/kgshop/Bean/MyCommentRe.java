/*
 * Holds a paged response of comments: an error string and a message at the top, plus a DataBean
 * with paging counts, averages in DetailBean and a list of ItemsBean. Each item carries a member,
 * photos and the products it covers. Reading one product of one comment walks getData, getItems,
 * get(i) and then getProduct_list. Every level may be null until set and every scalar is a String,
 * so callers must check each step and parse counts and scores themselves.
 */
package com.solradex.kgshop.Bean;

import java.util.List;

public class MyCommentRe {


    private DataBean data;
    /**
     * error and message sit beside data, and nothing here ties an error value to a null data, so
     * callers decide which to trust.
     */
    private String error;
    private String message;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested, so it can be built without a MyCommentRe; it carries the page position, the
     * totals and the comment items for one page.
     */
    public static class DataBean {

        /**
         * curr_page, pages and total are held as text, so comparing them needs a parse first;
         * compared as strings, "10" sorts below "9".
         */
        private String curr_page;
        private DetailBean detail;
        /**
         * Holds only the items of the current page, stored by reference; it is null rather than
         * empty until setItems runs.
         */
        private List<ItemsBean> items;
        private String pages;
        private String total;

        public String getCurr_page() {
            return curr_page;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getPages() {
            return pages;
        }

        public String getTotal() {
            return total;
        }

        public void setCurr_page(String curr_page) {
            this.curr_page = curr_page;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public void setPages(String pages) {
            this.pages = pages;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * Holds two averages, avg_score and avg_peisong, for the whole page rather than for each
         * item. They are strings and are not recomputed from the items' score or score_peisong.
         */
        public static class DetailBean {

            private String avg_peisong;
            private String avg_score;

            public String getAvg_peisong() {
                return avg_peisong;
            }

            public String getAvg_score() {
                return avg_score;
            }

            public void setAvg_peisong(String avg_peisong) {
                this.avg_peisong = avg_peisong;
            }

            public void setAvg_score(String avg_score) {
                this.avg_score = avg_score;
            }
        }

        /**
         * One comment: its ids, content, dateline, scores, a reply with its time and ip, the
         * author as a MemberBean, photo strings and the products the comment covers.
         */
        public static class ItemsBean {

            private String amount;
            private String comment_id;
            private String content;
            private String currency;
            private String dateline;
            /**
             * have_photo is a separate flag from photo_list and nothing keeps them consistent, so
             * a caller may see the flag set with a null or empty list, or the reverse.
             */
            private String have_photo;
            /**
             * is_anonymous is only a string while member is still held in full, so hiding the
             * author's face or nickname is up to whoever shows the comment.
             */
            private String is_anonymous;
            private MemberBean member;
            private String order_id;
            /**
             * reply, reply_ip and reply_time are three loose fields; an item with no reply leaves
             * them however they were set, possibly null.
             */
            private String reply;
            private String reply_ip;
            private String reply_time;
            /**
             * score and score_peisong are two separate ratings per comment, both text, and are
             * kept apart from the averages in DetailBean.
             */
            private String score;
            private String score_peisong;
            private String shop_id;
            private String uid;
            /**
             * Stored by reference like product_list below; each list is null until its setter
             * runs.
             */
            private List<String> photo_list;
            private List<ProductListBean> product_list;

            public String getAmount() {
                return amount;
            }

            public String getComment_id() {
                return comment_id;
            }

            public String getContent() {
                return content;
            }

            public String getCurrency() {
                return currency;
            }

            public String getDateline() {
                return dateline;
            }

            public String getHave_photo() {
                return have_photo;
            }

            public String getIs_anonymous() {
                return is_anonymous;
            }

            public MemberBean getMember() {
                return member;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getReply() {
                return reply;
            }

            public String getReply_ip() {
                return reply_ip;
            }

            public String getReply_time() {
                return reply_time;
            }

            public String getScore() {
                return score;
            }

            public String getScore_peisong() {
                return score_peisong;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getUid() {
                return uid;
            }

            public List<String> getPhoto_list() {
                return photo_list;
            }

            public List<ProductListBean> getProduct_list() {
                return product_list;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setComment_id(String comment_id) {
                this.comment_id = comment_id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public void setHave_photo(String have_photo) {
                this.have_photo = have_photo;
            }

            public void setIs_anonymous(String is_anonymous) {
                this.is_anonymous = is_anonymous;
            }

            public void setMember(MemberBean member) {
                this.member = member;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setReply(String reply) {
                this.reply = reply;
            }

            public void setReply_ip(String reply_ip) {
                this.reply_ip = reply_ip;
            }

            public void setReply_time(String reply_time) {
                this.reply_time = reply_time;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setScore_peisong(String score_peisong) {
                this.score_peisong = score_peisong;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setPhoto_list(List<String> photo_list) {
                this.photo_list = photo_list;
            }

            public void setProduct_list(List<ProductListBean> product_list) {
                this.product_list = product_list;
            }

            /**
             * The author of one comment, reduced to uid, nickname and face. This uid is separate
             * from the item's own uid, and the two are not checked against each other.
             */
            public static class MemberBean {

                private String face;
                private String nickname;
                private String uid;

                public String getFace() {
                    return face;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getUid() {
                    return uid;
                }

                public void setFace(String face) {
                    this.face = face;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }
            }

            /**
             * One product a comment covers, with product_id, product_name, photo and pingjia as
             * strings, held in ItemsBean's product_list.
             */
            public static class ProductListBean {

                private String photo;
                private String pingjia;
                private String product_id;
                private String product_name;

                public String getPhoto() {
                    return photo;
                }

                public String getPingjia() {
                    return pingjia;
                }

                public String getProduct_id() {
                    return product_id;
                }

                public String getProduct_name() {
                    return product_name;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public void setPingjia(String pingjia) {
                    this.pingjia = pingjia;
                }

                public void setProduct_id(String product_id) {
                    this.product_id = product_id;
                }

                public void setProduct_name(String product_name) {
                    this.product_name = product_name;
                }
            }
        }
    }
}
