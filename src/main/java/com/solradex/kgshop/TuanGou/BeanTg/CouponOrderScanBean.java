/*
 * Holds one package group for scan redemption: a package name, a type, two choose counts and a
 * list of items. Each item has a name, num, price and choose flag. The shape matches
 * CheckCouponBean.DataBean.PackageDetailBean, except that these items add the choose flag. The two
 * are separate classes and this one is not Serializable, so moving data between them means copying
 * it field by field.
 */
package com.solradex.kgshop.TuanGou.BeanTg;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//扫码核销的实体类
public class CouponOrderScanBean {

    @SerializedName("package")
    private String packageX;
    private String type;
    private int choose_num;
    private int choose_total_num;
    /**
     * items is null until it is set, and the getter hands out the stored list itself.
     */
    private List<ItemsBean> items;

    public int getChoose_num() {
        return choose_num;
    }

    public int getChoose_total_num() {
        return choose_total_num;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getType() {
        return type;
    }

    public void setChoose_num(int choose_num) {
        this.choose_num = choose_num;
    }

    public void setChoose_total_num(int choose_total_num) {
        this.choose_total_num = choose_total_num;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class ItemsBean {
        // 点击的状态
        private boolean choose;

        private String name;
        private int num;
        /**
         * price is a String, so any sum over chosen items has to parse it.
         */
        private String price;

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPrice(String price) {
            this.price = price;
        }


    }
}
