/*
 * Holds the app's request settings in static fields. These cover a host and base URL, relative
 * endpoint paths for order, chat and phrase calls, and process-wide values such as city id, client
 * version, token and last known coordinates. The class has no methods or instance state, so a
 * write to any non-final field, such as HOST, TOKEN or lat, is seen by every later reader in the
 * process.
 */
package com.dorronor.shbstaff.model;

public class Api {
    // The backend address, one setting for every sender; tests point it at the stand-in.
    public static String HOST = "https://api.example/";
    public static final String CLIENT_OS = "ANDROID";
    public static final String CLIENT_API = "STAFF";
    public static final String URL = "backend.example";
    public static final String BASE_URL = "https://" + URL + "/";
    public static final String BASE_PIC_URL = "";

    public static final String api_get_protocol = "magic/privacy";

    //订单列表
    public final static String API_ORDER_LIST = "staff/order/index";
    //查看订单详情
    public final static String API_ORDER_DETAIL = "staff/order/detail";
    //开始配送订单
    public final static String API_START_DELIVERY = "staff/order/pei";
    //到店确认
    public final static String API_IN_SHOP = "staff/order/toshop";
    //完成配送
    public final static String API_CONFIRM_COMPLETE = "staff/order/finished";
    //取消订单
    public final static String API_CANCEL_ORDER = "staff/order/cancel";
    //附近骑手列表
    public final static String API_STAFF_LIST = "staff/order/rider";
    //转派订单
    public final static String API_STAFF_ZHUANPAI = "staff/order/transfer";
    //获取转派订单剩余次数
    public final static String API_STAFF_ZHUANPAI_TIMES = "staff/order/is_transfer";
    //取消转派订单
    public final static String API_STAFF_ZHUANPAI_CANCEL = "staff/order/cancel_transfer";
    //显示所有线路或其他未抢的顺路或其他订单
    public final static String API_ALL_ROUTE = "staff/order/allroute";
    //抢单
    public final static String API_RECEIVE_ORDER = "staff/order/qiang";

    //消息列表
    public final static String MSG_WECHAT_LIST = "staff/waimai/msg/getmsgstatic";
    //获取用户信息
    public final static String GET_PERSONS_INFO = "staff/waimai/msg/getmsgdetail";

    //获取订单聊天记录
    public final static String GET_ORDER_MSG = "staff/waimai/msg/getmsgitems";
    //发送文本消息
    public final static String SEND_TEXT_MSG = "staff/waimai/msg/sendtextmsg";
    //发送语音消息
    public final static String SEND_VOICE_MSG = "staff/waimai/msg/sendvoicemsg";
    //获取常用语列表
    public final static String GET_QUICK_TEXTS = "staff/phrase/items";
    //添加常用语
    public final static String ADD_QUICK_TEXTS = "staff/phrase/create";
    //发送图片消息
    public final static String SEND_IMG_MSG = "staff/waimai/msg/sendimgmsg";

    //用于存放图片的位置
    public final static String PIC_PATH = "/sdcard/staff/";


    /**
     * These three have no initializer, so they read null until some code assigns them.
     */
    public static String privacy_policy;
    public static String privacy_protocol;
    public static String protocol;




    public static String CITY_ID = "0551";
    public static String CLIENT_VER = "6.0";
    public static String TOKEN = "";
    public static String FROM ="";
    public static String registrationID ="";
    public static String rank_url = "";
    /**
     * These labels are not final, unlike the client constants above, so they can be reassigned at
     * run time.
     */
    public static String GAODE = "GAODE";
    public static String GOOGLE = "GOOGLE";
    /**
     * Coordinates default to 0.0 until set, and that value can't be told apart from a real
     * position at 0,0.
     */
    public static double lat;
    public static double lng;
}
