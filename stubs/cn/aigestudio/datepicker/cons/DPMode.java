// Stand-in for the DatePicker library (aigestudio): how taps on days are taken.
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    /** A tap on a day picks that one date. */
    SINGLE
}
