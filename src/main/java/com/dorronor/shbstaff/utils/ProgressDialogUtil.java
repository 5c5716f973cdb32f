package com.dorronor.shbstaff.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.dorronor.shbstaff.R;

/**
 * Progress dialog of the HttpUtils2 requests; one at a time, dismiss() may run more than once.
 */
public class ProgressDialogUtil {
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        dismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.utils_loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void dismiss() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
