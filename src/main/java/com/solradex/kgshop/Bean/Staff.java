package com.solradex.kgshop.Bean;

/**
 * The rider delivering an order: name, phone and last known position.
 */
public class Staff {

    private String name;
    private String mobile;
    /**
     * Latitude and longitude arrive as strings and must be parsed before any numeric use.
     */
    private String lat;
    private String lng;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
