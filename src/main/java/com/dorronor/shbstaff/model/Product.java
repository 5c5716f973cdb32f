package com.dorronor.shbstaff.model;

/**
 * One take-out goods line.
 */
public class Product {
    public String title;
    public String num;
    public String price;
}
