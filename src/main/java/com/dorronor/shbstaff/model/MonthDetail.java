package com.dorronor.shbstaff.model;

import java.util.List;

/**
 * Income per day of the current month: days[i] is the day label, values[i] the amount.
 */
public class MonthDetail {
    public List<String> days;
    public List<String> values;
}
