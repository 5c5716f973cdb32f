package com.dorronor.shbstaff.model;

import java.util.List;

/**
 * Finished orders per day of the current week: days[i] is the day label, values[i] its count.
 */
public class WeekArr {
    public List<String> days;
    public List<String> values;
}
