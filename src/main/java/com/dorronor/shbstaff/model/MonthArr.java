package com.dorronor.shbstaff.model;

import java.util.List;

/**
 * Finished orders per day of the current month: days[i] is the day label, values[i] its count.
 */
public class MonthArr {
    public List<String> days;
    public List<String> values;
}
