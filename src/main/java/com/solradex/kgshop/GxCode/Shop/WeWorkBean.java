/*
 * Read-only holder of a WeCom support setup. Only getters are declared, so values are set from
 * outside the class, and any field left unset reads as null.
 */
package com.solradex.kgshop.GxCode.Shop;

/**
 * WeCom customer-service setup: the corp id and, per kind of support, the chat url.
 */
public class WeWorkBean {

    private String corp_id;
    /**
     * Null when no config was filled in, so check it before reading the per-kind values.
     */
    private ConfigDTO config;

    public String getCorp_id() {
        return corp_id;
    }

    public ConfigDTO getConfig() {
        return config;
    }

    /**
     * Static nested, so instances need no enclosing WeWorkBean.
     */
    public static class ConfigDTO {
        private String platform;
        private String covid;
        private String daojia;
        private String daojia_service;
        private String tuangou;
        private String visa;
        private String wuliu;

        public String getPlatform() {
            return platform;
        }

        public String getCovid() {
            return covid;
        }

        public String getDaojia() {
            return daojia;
        }

        public String getDaojia_service() {
            return daojia_service;
        }

        public String getTuangou() {
            return tuangou;
        }

        public String getVisa() {
            return visa;
        }

        public String getWuliu() {
            return wuliu;
        }
    }
}
