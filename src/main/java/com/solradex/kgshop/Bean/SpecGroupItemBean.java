/*
 * Holds one item of a spec group: unit limits, stock, name and price as strings, plus an int index
 * and a sum_mum string. Values are stored without checks, so nothing keeps min_unit_num at or
 * below max_unit_num, or current_stock within max_stock.
 */
package com.solradex.kgshop.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding or
 * removing fields changes it and stops older serialized copies from loading.
 */
public class SpecGroupItemBean implements Serializable{


    /**
     * max_unit_num : 20
     * current_stock : 20.00
     * max_stock : 100
     * specN : 第二批第一箱
     * min_unit_num : 2
     * price : 5
     */
    private String max_unit_num; //最大数量
    /**
     * The sample 20.00 has decimals while max_stock is 100, so parse stock as a decimal, not an
     * int.
     */
    private String current_stock;//剩余库存
    private String max_stock; //最大库存
    private String specN;//规格名称
    private String min_unit_num; //最小数量
    private String price;//价格
    /**
     * Starts at 0 and is kept apart from the String sum_mum; setting one never updates the other.
     */
    private int index;//现有数量
    private String sum_mum;//现有数量

    public String getCurrent_stock() {
        return current_stock;
    }

    public int getIndex() {
        return index;
    }

    public String getMax_stock() {
        return max_stock;
    }

    public String getMax_unit_num() {
        return max_unit_num;
    }

    public String getMin_unit_num() {
        return min_unit_num;
    }

    public String getPrice() {
        return price;
    }

    public String getSpecN() {
        return specN;
    }

    public String getSum_mum() {
        return sum_mum;
    }

    public void setCurrent_stock(String current_stock) {
        this.current_stock = current_stock;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMax_stock(String max_stock) {
        this.max_stock = max_stock;
    }

    public void setMax_unit_num(String max_unit_num) {
        this.max_unit_num = max_unit_num;
    }

    public void setMin_unit_num(String min_unit_num) {
        this.min_unit_num = min_unit_num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpecN(String specN) {
        this.specN = specN;
    }

    public void setSum_mum(String sum_mum) {
        this.sum_mum = sum_mum;
    }
}
