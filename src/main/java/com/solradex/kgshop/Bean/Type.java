/*
 * Holds one product category with its id, title, product list and paging state. A new instance
 * starts at currPage 1 and totalPage 0, so currPage exceeds totalPage until a total is set.
 */
package com.solradex.kgshop.Bean;

import java.util.List;

public class Type {

    String cate_id;
   String  title;
   int totalPage=0;
   int currPage=1;

    public int getCurrPage() {
        return currPage;
    }
    public String getCate_id() {
        return cate_id;
    }
    /**
     * Declared among the getters; null until setProduct runs.
     */
    List<Product> product;

    public List<Product> getProduct() {
        return product;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setProduct(List<Product> product) {
        this.product = product;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
