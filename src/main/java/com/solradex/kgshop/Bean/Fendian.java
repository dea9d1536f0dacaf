/*
 * Pairs a branch_id string with a Shop object. The setter stores the Shop reference itself, so
 * later changes to that Shop are seen through getShop.
 */
package com.solradex.kgshop.Bean;

public class Fendian {

    String branch_id;

    Shop shop;

    public String getBranch_id() {
        return branch_id;
    }

    public Shop getShop() {
        return shop;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }
}
