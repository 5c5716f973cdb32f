/*
 * Collects the fields of several response shapes in one flat class: message-list entries, order
 * lists and order details, earnings and wallet figures, app update info and privacy texts. Any
 * field that is not set stays at its default, which is null for objects and strings and 0.0 or 0
 * for numbers. Most values, including amounts, counts and times, are held as strings, so callers
 * must parse them. Nested types such as StaffLevel, Shop and the detail objects are plain
 * references, and nothing here checks them.
 */
package com.dorronor.shbstaff.model;

import java.util.ArrayList;
import java.util.List;

public class Data {
    //MsgList
    public String accountId; //账户id
    public String name;
    public String addr;
    /**
     * Coordinates are doubles, so an unset location reads 0.0 rather than null. The o_lat and
     * o_lng fields below behave the same way.
     */
    public double lat;
    public double lng;
    public String contact;
    public String mobile;
    public String house;
    public String uid;
    public String aide_order_status;

    //OrderList
    public static class StaffLevel{
        /**
         * StaffLevel holds a title and two text values named waimai and paotui. All three are
         * strings and start null.
         */
        public String title;
        public String waimai;
        public String paotui;

    }
    public String  member_face;
    public String order_status;
    public String order_id;
    public String staff_id;
    public String member_name;
    public String pei_type;
    public String order_status_label;
    /**
     * Money values such as amount, money and paotui_amount are text, so any sum needs a null check
     * and then parsing.
     */
    public String amount;
    public String money;
    public String expect_time;
    public String status;
    public String shop_name;
    /**
     * Starts as an empty list, so reading it needs no null check unless some code assigns null to
     * it.
     */
    public ArrayList<String> photos = new ArrayList<>();
    public Shop shop;
    public String content;
    public String has_total;
    public String total_score;
    public String from;
    public String dateline;
    public String  paotui_amount;
    public String  pay_status;
    public String time;
    public String o_addr;
    public double o_lat;
    public double o_lng;
    public String o_contact;
    public String o_house;
    public String o_mobile;
    public Verify verify;
    public String token;
    public String refund_status;
    public String tip;

    //OrderDetail
    public ArrayList<Product> products = new ArrayList<>();
    public String cate_title;
    public String intro;
    public String comments;
    public String score;
    public CommentInfo comment_info;
    public String comment_id;
    public String comment_status;
    /**
     * Unlike photos, products, logs and items, the product_photo and product fields start null, so
     * check them before iterating.
     */
    public List<String> product_photo;
    public ArrayList<String> product;
    public String trade_no;
    /**
     * Logs entries also serve as timeline rows. The list starts empty.
     */
    public List<Logs> logs=new  ArrayList<>();
    public String weight;
    public List<Items> items=new  ArrayList<>();
    public VoiceInfo voice_info;
    public String yuji_price;
    public String show_phone;
    public String shop_spare_phone;
    public String  day_num;
    public AccountInfo account_info;
    public String protocol;
    public String chucan_time;
    public String chucan_time_label;
    public String pei_time;
    public String danbao_amount;

    public String jiesuan_price;
    public GroupInfo group;
    public String sex   ;
    public String face ;
    public String cate_id ;
    public String order_amount ;
    public String  staff_amount  ;
    public String  pei_amount ;

    public String order_status_warning ;
    public String paidan_difftime ;
    public String paidan_ltime  ;
    public String timeout_time  ;
    public String code  ;
    public String city_id   ;
    public String order_from;
    public String day ;
    public String staff_intro ;
    public String pei_time_label ;
    public String type  ;
    public String log_link  ;
    public String shop_id   ;
    public String paidan_intro  ;
    public String juji_zhongdian  ;
    public String juji_quancheng  ;
    public String juli_qidian  ;
    public String juli_zhongdian  ;
    public String juli_quancheng  ;
    public String juli_label  ;
    public String o_time   ;
    public String is_paidan    ;
    public String sms_code   ;
    public String reply  ;
    public String reply_time  ;
    public String staff_version  ;
    public String apk_staff_download  ;
    public String apk_staff_version  ;
    public String apk_staff_packname  ;
    public String apk_staff_force_update  ;
    public String apk_staff_intro  ;
    public String cui_time  ;
    public String jd_time  ;
    /**
     * overtime is an int, unlike the string counters around it, so it reads 0 when unset while
     * overtime_label stays null.
     */
    public int overtime  ;
    public String overtime_label  ;
    public StaffInfoBean old_staff  ;
    public String staff_download  ;
    public String is_account  ;
    public String online_pay  ;
    public String verify_name  ;
    public String tech_number  ;
    public MonthDetail month_detail;
    public WeekDetail week_detail;
    public String pay_time;
    public String pay_code;
    public String tixian_money;
    public String total_money;
    public String total_precent;
    public String rank_url;
    public String total_orders;
    public String today_orders;
    public String week_orders;
    public String month_orders;
    public String total_save;
    public String today_save;
    public String week_save;
    public String month_save;
    public String total_count;
    public String wait_count;
    public String accountNumber;
    public String accountTitle;
    public String accountValue;
    public String accountMoney;
    public String accountName;

    public String new_order;
    public String privacy_protocol_content;
    public String privacy_policy;
    public String privacy_protocol;
    public String total_wait_money;
    public String is_forced;
    /**
     * Starts null, as do staff_level and the nested detail objects below.
     */
    public List<KeyValueBean> yuji_info;
    public StaffLevel staff_level;
    public String tixian;
    public String goodsprice;
    public String total_price;



    /**
     * week_arr and month_arr are separate from week_detail and month_detail above, and each pair
     * has its own types.
     */
    public WeekArr week_arr;
    public MonthArr month_arr;
    public String age;
    public CountArray count_obj;


    //MsgBean
    public String orders;
    public String count;

    //WalletDetail
    public String tixian_percent;
    public String daishou_money;


}
