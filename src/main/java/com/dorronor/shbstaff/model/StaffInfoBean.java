package com.dorronor.shbstaff.model;

import java.io.Serializable;

/**
 * A rider: the previous owner of a transferred order, or a row of the rider list.
 */
public class StaffInfoBean implements Serializable {
    public String staff_id;
    public String name;
    public String mobile;
    public String face;
    public String juli_label;
}
