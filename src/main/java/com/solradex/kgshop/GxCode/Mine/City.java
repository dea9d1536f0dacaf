package com.solradex.kgshop.GxCode.Mine;

/**
 * One city of the city list, with its names in Chinese, English and Thai and its centre.
 */
public class City {

    /**
     * With no setters or constructor, only reflection-based parsing can fill these fields, so each
     * name must match its data key.
     */
    private String city_id;
    private String city_name;
    private String en_name;
    private String th_name;
    private String lat;
    private String lng;

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getTh_name() {
        return th_name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
