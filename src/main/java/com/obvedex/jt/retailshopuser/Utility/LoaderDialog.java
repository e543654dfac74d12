package com.obvedex.jt.retailshopuser.Utility;

import android.app.ProgressDialog;
import android.content.Context;

import com.obvedex.jt.retailshopuser.R;

public class LoaderDialog {
    /**
     * Only one dialog is tracked, so showLoader first dismisses any loader still showing, and
     * hideLoader dismisses the latest.
     */
    static ProgressDialog pDialog;

    public static void showLoader(Context context) {
        hideLoader();
        pDialog=new ProgressDialog(context, R.style.MyAlertDialogStyle);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(true);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.show();
    }

    public static void hideLoader() {
        // Does nothing if no loader was shown or it is already dismissed.
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }
}
