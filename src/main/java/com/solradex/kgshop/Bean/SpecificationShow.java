package com.solradex.kgshop.Bean;

/**
 * An attribute as ordered: its name and the one value the customer chose.
 */
public class SpecificationShow {

    private String key;
    /**
     * The one chosen value, unlike Specification's list of choices.
     */
    private String val;

    public String getKey() {
        return key;
    }

    public String getVal() {
        return val;
    }
}
