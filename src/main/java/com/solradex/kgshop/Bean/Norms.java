/*
 * Describes one group of options through a name, max_spec_num and a list of Specs. It implements
 * Serializable, so any Specs placed in the list must be serializable too, or writing out a Norms
 * fails with NotSerializableException.
 */
package com.solradex.kgshop.Bean;

import java.io.Serializable;
import java.util.List;

public class Norms implements Serializable {

    private String max_spec_num;
    private String norms_name;
    /**
     * Serialized along with the Norms; null until setSpecs is called.
     */
    private List<Specs> specs;

    public String getMax_spec_num() {
        return max_spec_num;
    }

    public String getNorms_name() {
        return norms_name;
    }

    public List<Specs> getSpecs() {
        return specs;
    }

    public void setMax_spec_num(String max_spec_num) {
        this.max_spec_num = max_spec_num;
    }

    public void setNorms_name(String norms_name) {
        this.norms_name = norms_name;
    }

    public void setSpecs(List<Specs> specs) {
        this.specs = specs;
    }

}
