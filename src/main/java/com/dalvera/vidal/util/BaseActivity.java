package com.dalvera.vidal.util;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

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

    /**
     * Makes the layout's toolbar the action bar, with the given title and an up button that
     * closes the screen.
     */
    protected void initToolbar(int title) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getString(title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
