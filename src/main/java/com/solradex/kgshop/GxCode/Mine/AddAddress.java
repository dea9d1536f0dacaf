package com.solradex.kgshop.GxCode.Mine;

/**
 * An address picked on the map screen, posted on EventBus: position, place name and address.
 */
public class AddAddress {

    private String lat;
    private String lng;
    private String name;
    private String addr;

    /**
     * Values are stored exactly as passed, with no checks; any of them may be null, and the
     * position stays a string.
     */
    public AddAddress(String lat, String lng, String name, String addr) {
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.addr = addr;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }
}
