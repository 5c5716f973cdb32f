/*
 * Supplies one order log entry to the timeline adapter. title() returns the log text, and time()
 * returns a formatted time only when isLightColor() finds that the parsed time value is positive;
 * otherwise time() returns null.
 */
package com.dorronor.shbstaff.model;

import com.dorronor.shbstaff.adapter.OrderTimeLineAdapter;
import com.dorronor.shbstaff.utils.CommonUtilsKt;

public class Logs implements OrderTimeLineAdapter.TimelineEntry {

    public String time;
    public String status;
    public String log;
    public String from;
    public String dateline;

    public String log_id;
    public String order_id;

    @Override
    public String title() {
        return log;
    }

    @Override
    public String time() {
        if (!isLightColor()){
            return null;
        }
        return CommonUtilsKt.timeFormat(time,"MM:dd HH:mm",true);

    }

    @Override
    public boolean isLightColor() {
        return CommonUtilsKt.toLongValue(time)>0;
    }
}
