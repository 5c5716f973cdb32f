package com.dorronor.shbstaff.model;

/**
 * Order counts per list, as strings.
 */
public class CountArray {
    public String wait_qiang;
    public String wait_pei;
    public String wait_complete;
    public String assign;
    public String transfer;
}
