package com.dorronor.shbstaff.model;

/**
 * One labelled value of an order's estimate (yuji_info).
 */
public class KeyValueBean {
    public String key;
    public String value;
}
