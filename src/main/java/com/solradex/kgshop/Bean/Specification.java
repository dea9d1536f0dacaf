package com.solradex.kgshop.Bean;

import java.util.List;
import java.util.Objects;

/**
 * A product attribute: its name (key) and the values a customer can pick. Equality rests on key
 * only, so an edited attribute replaces the old entry of the same name.
 */
public class Specification {

    private String key;
    private List<String> val;

    /**
     * Only key counts: two specs with the same name and different values are equal, so a set keeps
     * one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Specification)) return false;
        return Objects.equals(key, ((Specification) o).key);
    }

    @Override
    public int hashCode() {
        // Hashes key alone to stay consistent with equals.
        return Objects.hash(key);
    }

    public String getKey() {
        return key;
    }

    public List<String> getVal() {
        return val;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setVal(List<String> val) {
        this.val = val;
    }
}
