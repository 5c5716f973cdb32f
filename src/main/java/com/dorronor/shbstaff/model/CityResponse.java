package com.dorronor.shbstaff.model;

import java.util.List;

/**
 * Reply of staff/data/city, whose data is an array of provinces.
 */
public class CityResponse {
    public String error;
    public String message;
    public List<DataCity> data;
}
