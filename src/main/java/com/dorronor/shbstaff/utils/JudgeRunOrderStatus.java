package com.dorronor.shbstaff.utils;

/**
 * Screen state of an errand order detail, from its order_status.
 */
public class JudgeRunOrderStatus {

    /**
     * 105 抢单 (0), 106 接单/开始 (1, 2), 107 进行中 (3), 110 跑腿已完成 (4, 8), 111 其它结束状态.
     * The type only changes the wording on the screen, not the state.
     */
    public static int result(String orderStatus, String type) {
        switch (String.valueOf(orderStatus)) {
            case "0":
                return 105;
            case "1":
            case "2":
                return 106;
            case "3":
                return 107;
            case "4":
            case "8":
                return 110;
            default:
                return 111;
        }
    }
}
