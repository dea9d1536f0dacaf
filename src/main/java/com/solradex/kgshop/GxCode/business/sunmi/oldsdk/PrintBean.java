/*
 * Holds one print instruction from the JSON list that SunMiHelper.print parses. T picks what is
 * printed and M holds the text. S and SV pair each segment entry with its value by index. CC, CW
 * and CA give the contents, widths and alignments of the columns.
 */
package com.solradex.kgshop.GxCode.business.sunmi.oldsdk;

// Field names are the JSON keys Gson maps onto
public class PrintBean {
    /**
     * Read by SunMiHelper.print: 1 prints M as a text line, 2 prints CC/CW/CA as columns, 4 feeds
     * one blank line, and any other value prints nothing.
     */
    private int T;
    private String M;
    private String[] S;
    /**
     * Indexed in step with S: entry i holds the value for S[i].
     */
    private String[] SV;
    private String[] CC;
    private int[] CW;
    private int[] CA;


    public int[] getCA() {
        return CA;
    }

    public String[] getCC() {
        return CC;
    }

    public int[] getCW() {
        return CW;
    }

    public String getM() {
        return M;
    }

    public String[] getS() {
        return S;
    }

    public String[] getSV() {
        return SV;
    }

    public int getT() {
        return T;
    }

    public void setCA(int[] columnAligns) {
        this.CA = columnAligns;
    }

    public void setCC(String[] columnContents) {
        this.CC = columnContents;
    }

    public void setCW(int[] columnWidths) {
        this.CW = columnWidths;
    }

    public void setM(String text) {
        this.M = text;
    }

    public void setS(String[] segments) {
        this.S = segments;
    }

    public void setSV(String[] segmentValues) {
        this.SV = segmentValues;
    }

    public void setT(int type) {
        this.T = type;
    }
}
