/*
 * Pairs a display name with an int id for one dropdown entry. The id field is named IdNum and
 * reads 0 until setIdNum runs.
 */
package com.solradex.kgshop.Bean;

/**
 * ================================================
 * 下拉框数据
 * <p>
 * ================================================
 */

public class SpinnerBean {
    private String name;
    private int IdNum;

    public int getIdNum() {
        return IdNum;
    }

    public String getName() {
        return name;
    }

    public void setIdNum(int idNum) {
        IdNum = idNum;
    }

    public void setName(String name) {
        this.name = name;
    }
}
