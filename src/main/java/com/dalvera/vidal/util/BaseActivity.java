package com.dalvera.vidal.util;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import com.dalvera.vidal.R;

/**
 * Base of the app's activities: a loading dialog shared by the activity and its fragments.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog dialog;

    /**
     * The dialog is created on first use and reused afterwards. It cannot be dismissed by touching
     * outside it.
     */
    public void showDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.loading));
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
