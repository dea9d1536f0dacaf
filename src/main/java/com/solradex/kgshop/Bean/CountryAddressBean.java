/*
 * Describes one country entry: a title, country_code, default_code, host, is_tuangou and a list of
 * codes held in the nested CodeListDTO. All values are Strings, and nothing here checks that
 * default_code appears in code_list.
 */
package com.solradex.kgshop.Bean;

import java.util.List;

public class CountryAddressBean {


    private String country_code;
    private String default_code;
    private String host;
    private String is_tuangou;
    private String title;
    /**
     * Stored by reference and null until set; each element wraps a single code string.
     */
    private List<CodeListDTO> code_list;

    public List<CodeListDTO> getCode_list() {
        return code_list;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getDefault_code() {
        return default_code;
    }

    public String getHost() {
        return host;
    }

    public String getIs_tuangou() {
        return is_tuangou;
    }

    public String getTitle() {
        return title;
    }

    public void setCode_list(List<CodeListDTO> code_list) {
        this.code_list = code_list;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setDefault_code(String default_code) {
        this.default_code = default_code;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIs_tuangou(String is_tuangou) {
        this.is_tuangou = is_tuangou;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static nested class, so instances can be created without an outer CountryAddressBean; it
     * holds only one code string.
     */
    public static class CodeListDTO {

        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
