/*
 * Gson model for one CityResponse entry: a province name with its nested list of cities.
 */
package com.dorronor.shbstaff.model;

import java.util.List;

/**
 * One province with its cities.
 */
public class DataCity {
    public String province_name;
    public List<ChildrenEntity> children;

    public static class ChildrenEntity {
        public String city_id;
        public String city_name;
    }
}
