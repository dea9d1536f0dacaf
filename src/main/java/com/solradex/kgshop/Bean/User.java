package com.solradex.kgshop.Bean;

/**
 * The logged-in merchant, stored as JSON in the "User" preference. business_type "book" marks a
 * booking shop; have_supplychain "1" a shop with the supply-chain store.
 */
public class User {

    private String shop_id;
    private String uid;
    /**
     * Compared as a string; "book" marks a booking shop.
     */
    private String business_type;
    /**
     * "1" means the shop has the supply-chain store; any other value means it does not.
     */
    private String have_supplychain;
    private String title;
    private String contact;
    private String mobile;
    private String logo;
    private String nickname;

    public String getShop_id() {
        return shop_id;
    }

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickname() {
        return nickname;
    }
}
