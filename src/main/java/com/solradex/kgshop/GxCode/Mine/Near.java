package com.solradex.kgshop.GxCode.Mine;

/**
 * A place near a position or found by a search: name, address, distance text and position.
 */
public class Near {

    /**
     * With no setters, parsing fills these fields by name; any key absent from the data leaves its
     * field null.
     */
    private String name;
    private String addr;
    private String address;
    private String distance;
    private String lat;
    private String lng;

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
