package com.dorronor.shbstaff.model;

/**
 * One order chat in the chat list.
 */
public class MessageBean {
    public String order_id;
    public String shop_title;
    public String content_format;
    public String dateline_label;
    public String shop_logo;

    public String getOrder_id() {
        return order_id;
    }
}
