package com.dorronor.shbstaff.model;

/**
 * Process-wide account and setting values.
 */
public class Global {
    public static String intro;
    public static String from;
    public static boolean vibrator;
    public static boolean speech;
}
