package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.snackbar.Snackbar;

public class SnackUtils {

    /**
     * Shows msg in a Snackbar on anchor; when an input view is given, its keyboard is hidden
     * first so the bar is not covered.
     */
    public static void show(View anchor, String msg, View other) {
        if (other != null) {
            InputMethodManager imm = (InputMethodManager) other.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(other.getWindowToken(), 0);
        }
        Snackbar.make(anchor, msg, Snackbar.LENGTH_SHORT).show();
    }
}
