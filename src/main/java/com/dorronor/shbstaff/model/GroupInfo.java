package com.dorronor.shbstaff.model;

/**
 * The delivery station the rider belongs to.
 */
public class GroupInfo {
    public String group_name;
}
