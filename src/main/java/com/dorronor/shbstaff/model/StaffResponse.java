package com.dorronor.shbstaff.model;

/**
 * Reply envelope of the staff API: error "0" is success, "101" an unknown token.
 */
public class StaffResponse {
    public String error;
    public String message;
    public Data data;
}
