package com.dorronor.shbstaff.model;

/**
 * The payout account; an empty account_name means none is set.
 */
public class AccountInfo {
    public String account_name;
    public String account_title;
    public String account_number;
    public String account_value;
}
