/*
 * Describes one batch spec with typed numbers: ints for counts and ids, floats for prices, plus a
 * String name. Unset ints and floats read 0, so a spec that was never filled in shows price 0
 * rather than null.
 */
package com.solradex.kgshop.Bean;

import java.io.Serializable;

public class Specs implements Serializable{

    /**
     * group_num : 1
     * max_sku : 100
     * nspec_name : 第一批
     * norms_id : 3
     * package_price : 2.00
     * price : 10.00
     * sale_sku : 3
     * max_count : 100
     * min_count : 50
     */

    private int group_num; //	批次
    private int max_sku; //最大存储
    private String nspec_name;//规格名称
    private int norms_id; //规格id
    /**
     * A float holds prices in binary, so a value like 0.1 is approximate; format it with a fixed
     * number of decimals before showing it.
     */
    private float package_price;//包装费
    private float price; //规格价格
    /**
     * The sample has sale_sku 3 beside min_count 50 and max_count 100. No code here checks
     * sale_sku against these limits, or min_count against max_count.
     */
    private int sale_sku; // 当前销售量
    private int max_count; //最大销售量
    private int min_count; //最小销售量

    public int getGroup_num() {
        return group_num;
    }

    public int getMax_count() {
        return max_count;
    }

    public int getMax_sku() {
        return max_sku;
    }

    public int getMin_count() {
        return min_count;
    }

    public int getNorms_id() {
        return norms_id;
    }

    public String getNspec_name() {
        return nspec_name;
    }

    public float getPackage_price() {
        return package_price;
    }

    public float getPrice() {
        return price;
    }

    public int getSale_sku() {
        return sale_sku;
    }

    public void setGroup_num(int group_num) {
        this.group_num = group_num;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public void setMax_sku(int max_sku) {
        this.max_sku = max_sku;
    }

    public void setMin_count(int min_count) {
        this.min_count = min_count;
    }

    public void setNorms_id(int norms_id) {
        this.norms_id = norms_id;
    }

    public void setNspec_name(String nspec_name) {
        this.nspec_name = nspec_name;
    }

    public void setPackage_price(float package_price) {
        this.package_price = package_price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setSale_sku(int sale_sku) {
        this.sale_sku = sale_sku;
    }
}
