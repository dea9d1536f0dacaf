/*
 * Wraps one response of approval records: an int code and a list of DataBean entries, each an
 * approval row whose fields are all strings. Nothing here interprets the values. Callers read code
 * first, then walk data and compare each status field as text.
 */
package com.solradex.kgshop.Bean;

import java.util.List;

/**
 * ================================================
 * 类作用: OA审批记录
 * <p>
 *     code：区分 OA 系统类型（1 或 2）
 * ================================================
 */

public class ShopGetOaOrderListBean {

    /**
     * id : 33
     * bianhao : 微信BH2018020689517581
     * yijian : 描述一遍
     * type : 1
     * shuqiu : 微信
     * control : 1
     * state : 5
     */

    private int code;//状态::0服务器异常 1、2 为不同的 OA 系统
    /**
     * Null until set, so check it before iterating.
     */
    private List<DataBean> data;

    /**
     * Because code is a primitive int, it reads 0 when never set, the same value the field comment
     * gives for a server error.
     */
    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One approval row. Every field is a String, so a flag like control is compared with equals on
     * text such as "1", and a field that was never set stays null.
     */
    public static class DataBean {
        private String id;
        private String bianhao;//订单变号
        private String yijian;//意见描述
        /**
         * The field comment lists type values 1 to 4 and more, but no code here restricts it to
         * that set.
         */
        private String type;//是否延迟配送1：发起 2：赔款 3：推广 4：换货 等
        private String shuqiu;//提出诉求
        private String control;//状态0：未审批1：已审批
        /**
         * The sample above shows state 5 although the field comment names only 0 and 1, so readers
         * should not assume a two-value flag.
         */
        private String state;//是否在审批流程中 0：否 1：是
        /**
         * This and the next four flags, through shebei_type, are independent strings; no code
         * keeps them consistent with control or state.
         */
        private String shanghuduan_pinglu_type;//是否已经对商户点过差评1：点过 0：没有点过
        private String jiesuan_type;//是否已完成 1：已完成
        private String biangeng_type;//支付宝退款状态 1：成功 0：失败
        private String shanghuduan_type;//是否被商户端驳回 1:已驳回
        private String shebei_type;//是否被设备驳回 1:已驳回

        public String getBiangeng_type() {
            return biangeng_type;
        }

        public String getBianhao() {
            return bianhao;
        }

        public String getControl() {
            return control;
        }

        public String getId() {
            return id;
        }

        public String getJiesuan_type() {
            return jiesuan_type;
        }

        public String getShanghuduan_pinglu_type() {
            return shanghuduan_pinglu_type;
        }

        public String getShanghuduan_type() {
            return shanghuduan_type;
        }

        public String getShebei_type() {
            return shebei_type;
        }

        public String getShuqiu() {
            return shuqiu;
        }

        public String getState() {
            return state;
        }

        public String getType() {
            return type;
        }

        public String getYijian() {
            return yijian;
        }

        public void setBiangeng_type(String biangeng_type) {
            this.biangeng_type = biangeng_type;
        }

        public void setBianhao(String bianhao) {
            this.bianhao = bianhao;
        }

        public void setControl(String control) {
            this.control = control;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJiesuan_type(String jiesuan_type) {
            this.jiesuan_type = jiesuan_type;
        }

        public void setShanghuduan_pinglu_type(String shanghuduan_pinglu_type) {
            this.shanghuduan_pinglu_type = shanghuduan_pinglu_type;
        }

        public void setShanghuduan_type(String shanghuduan_type) {
            this.shanghuduan_type = shanghuduan_type;
        }

        public void setShebei_type(String shebei_type) {
            this.shebei_type = shebei_type;
        }

        public void setShuqiu(String shuqiu) {
            this.shuqiu = shuqiu;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setYijian(String yijian) {
            this.yijian = yijian;
        }
    }
}
