package com.dorronor.shbstaff.model;

import java.util.List;

/**
 * Reply of staff/order/rider: the riders an order can be transferred to, in data.items.
 */
public class StaffListResponse {
    public String error;
    public String message;
    public StaffList data;

    public static class StaffList {
        public List<StaffInfoBean> items;
    }
}
