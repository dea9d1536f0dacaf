/*
 * Represents a spec group. It extends SpecGroupItemBean, so it also carries every item field such
 * as price and stock, and it adds its own spec_id, spec_name and a list of child items.
 */
package com.solradex.kgshop.Bean;

import java.io.Serializable;
import java.util.List;

public class SpecGroupBean extends SpecGroupItemBean implements Serializable{

    /**
     * spec_name : 第一批
     * spec_id : 20
     */

    private String spec_id;
    private String spec_name;
    /**
     * Serializing a group also writes this list, so the list object and its items must be
     * serializable at runtime.
     */
    private List<SpecGroupItemBean> specGroupItemBeanList;

    public List<SpecGroupItemBean> getSpecGroupItemBeanList() {
        return specGroupItemBeanList;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpecGroupItemBeanList(List<SpecGroupItemBean> specGroupItemBeanList) {
        this.specGroupItemBeanList = specGroupItemBeanList;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }
}
