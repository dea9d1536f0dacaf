package com.solradex.kgshop.Bean;

/**
 * The shop side of a linked branch: its name and phone.
 */
public class Shop {

    private String title;
    /**
     * Phone number kept as the server's string.
     */
    private String mobile;

    public String getTitle() {
        return title;
    }

    public String getMobile() {
        return mobile;
    }
}
