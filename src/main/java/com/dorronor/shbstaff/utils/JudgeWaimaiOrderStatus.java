package com.dorronor.shbstaff.utils;

/**
 * Screen state of a take-out order detail.
 */
public class JudgeWaimaiOrderStatus {

    /**
     * First match: 110 转派中 (aide 2, status 1..3); 105 待接单 (no staff, status 0 or 2);
     * 109 到达商店 (status 2, aide 0); 106 待配送 (status 1, or 2 with aide 1); 107 配送中
     * (status 3); else 108 送达.
     */
    public static int result(String staffId, String orderStatus, String aideOrderStatus) {
        int status = Utils.parseInt(orderStatus);
        if ("2".equals(aideOrderStatus) && status >= 1 && status <= 3) {
            return 110;
        }
        if (Utils.parseInt(staffId) <= 0 && (status == 0 || status == 2)) {
            return 105;
        }
        if (status == 2 && "0".equals(aideOrderStatus)) {
            return 109;
        }
        if (status == 1 || (status == 2 && "1".equals(aideOrderStatus))) {
            return 106;
        }
        if (status == 3) {
            return 107;
        }
        return 108;
    }
}
