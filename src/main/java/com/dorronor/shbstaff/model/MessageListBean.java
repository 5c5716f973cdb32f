package com.dorronor.shbstaff.model;

import java.util.List;

/**
 * One page of order chats.
 */
public class MessageListBean {
    public List<MessageBean> items;
}
