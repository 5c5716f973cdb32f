package com.dorronor.shbstaff.model;

/**
 * The shop of a take-out order.
 */
public class Shop {
    public String title;
    public String addr;
    public String phone;
}
