/*
 * Holds one comment record: scores, text, reply details, the order amount, its shop and the
 * products it covers. Every scalar, flags and scores included, is kept as a String, so callers
 * parse and check values themselves. shop and product_list are inner, non-static classes, so each
 * instance is tied to an enclosing MyComment. Getters return the stored value or reference as it
 * is, with no copy and no default, so an unset field reads as null.
 */
package com.solradex.kgshop.GxCode.Shop;

import java.util.List;

public class MyComment {

    /**
     * Both scores are strings; any numeric use needs parsing, and a missing score is null.
     */
    String score;        //平均评分
    String score_peisong;    //配送评分
    String comment_id;    //评论ID
    String shop_id;        //店铺ID
    String dateline;    //评论时间
    String uid;            //用户uid
    String order_id;    //订单ID
    String amount;        //订单金额
    String content;        //评论内容
    /**
     * is_anonymous and have_photo are strings, not booleans; nothing here limits the values they
     * may hold.
     */
    String is_anonymous;    //是否匿名
    String reply;        //回复内容
    String reply_time;    //回复时间
    String reply_ip;    //回复IP
    String have_photo;    //是否包含图片
    /**
     * The field and its type share the name shop; the accessors write MyComment.shop to name the
     * type.
     */
    shop shop;        //店铺
    /**
     * Both lists are stored by reference, so changes a caller makes to the returned list show up
     * in this object.
     */
    List<String> photo_list;        //图片列表
    List<product_list> product_list;    //商品列表

    public String getAmount() {
        return amount;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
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

    public String getOrder_id() {
        return order_id;
    }

    public List<String> getPhoto_list() {
        return photo_list;
    }

    public List<MyComment.product_list> getProduct_list() {
        return product_list;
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

    public MyComment.shop getShop() {
        return shop;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getUid() {
        return uid;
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

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setHave_photo(String have_photo) {
        this.have_photo = have_photo;
    }

    public void setIs_anonymous(String is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPhoto_list(List<String> photo_list) {
        this.photo_list = photo_list;
    }

    public void setProduct_list(List<MyComment.product_list> product_list) {
        this.product_list = product_list;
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

    public void setShop(MyComment.shop shop) {
        this.shop = shop;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Being an inner class, a product_list can only be created from a MyComment instance, as in
     * comment.new product_list().
     */
    public class product_list {
        String photo;
        String pingjia;
        String product_id;
        String product_name;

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

    /**
     * This shop_id is separate from the outer shop_id, and nothing here keeps the two equal.
     */
    public class shop {
        String logo;
        String shop_id;
        String title;

        public String getLogo() {
            return logo;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getTitle() {
            return title;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
