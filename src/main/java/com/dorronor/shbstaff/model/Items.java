/*
 * Represents one row of a list response and carries order, message and comment fields together in
 * a single Serializable class, so an instance can be written out with Java serialization. Fields
 * that are not filled keep their defaults. Most values, money and times included, are strings.
 */
package com.dorronor.shbstaff.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field changes that value, and earlier serialized copies then fail to
 * read.
 */
public class Items implements Serializable {

    public String title;
    public String status;
    public String mobile;
    public String contact;
    public String uid;

    public String cate_id;
    public String shop_name;
    public String shop_id;
    public String from;
    public String order_from;
    public String intro;

    public String phone;
    public String price;
    public String order_id;
    public String type;
    public String trade_no;
    /**
     * Doubles default to 0.0, so an unset location can't be told apart from a real one at 0,0.
     */
    public double lat;
    public double lng;

    public String addr;
    public String pei_time;
    public String pei_time_label;
    public String house;
    public String order_status;
    public String order_status_label;
    public String is_read;

    //OrderList
    public String member_face;
    public String score;
    public String juli_label;
    public String comment_status;
    public String paidan_difftime;
    public String cui_time;
    public String staff_id;
    public String cate_title;

    public String dateline;
    public String overtime_label;
    public String paidan_ltime;
    public String timeout_time;
    public String member_name;
    /**
     * overtime is an int and reads 0 when unset, while overtime_label is a separate string that
     * stays null.
     */
    public int overtime;
    public String is_paidan;
    public String order_status_warning;
    public  String paotui_amount;
    public String amount;
    public String jd_time;
    public String paidan_intro;
    public String jiesuan_price;
    public String juli_quancheng;
    public String juli_qidian;
    public String juli_zhongdian;
    public String day;
    public String day_num;
    public String expect_time;
    public String pei_type;
    public String photo;
    public String show_phone;
    public String shop_spare_phone;
    /**
     * product starts null, unlike photos further down, which starts as an empty list.
     */
    public List<String> product;

    public String pay_time;
    public String online_pay;
    public String staff_amount;
    public String pay_code;
    public String chucan_time_label;
    public String chucan_time;
    /**
     * Serializing an Items whose old_staff or comment_info is non-null works only if StaffInfoBean
     * and CommentInfo are Serializable too. Otherwise writeObject throws NotSerializableException.
     */
    public StaffInfoBean old_staff;
    public String reply;

    public String fuwu_time;
    public String reply_time;
    public String danbao_amount;
    public String o_addr;
    public double o_lat;
    public double o_lng;
    public String o_contact;
    public String o_house;
    public String o_mobile;

    public String msg_id;
    public String old_staff_info;
    public String is_selected;
    public String orderby;
    public CommentInfo comment_info;

    public String tixian_id;
    public ArrayList<String> photos = new ArrayList<>();

    public String total_price;
    public String day_num_label;
    public String tip;
    public String title_value;
    public String money;
    public String icon;
    public String aide_order_status;
    public String hongbao_id;

    /**
     * account_info is a plain string here, whereas Data.account_info is an AccountInfo object, so
     * one can't be assigned to the other.
     */
    public String account_info;
    public String clientip;
    public String comment_id;
    public String content;
    public String first_youhui;
    public String have_photo;
    public String hongbao;
    public String info;
    public String order_youhui;
    public String orders;
    public String parent_id;
    public String pay_status;
    public String pei_amount;
    public String reason;
    public String refund_status;
    public String reply_ip;
    public String start;
    public String type_name;
    public String unit;
    public String updatetime;
    public String yuji_price;


}
