package com.dalvera.vidal.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.dalvera.vidal.R;
import com.dalvera.vidal.ui.fragments.LoginFragment;
import com.dalvera.vidal.util.BaseActivity;
import com.dalvera.vidal.util.GlobalData;

/**
 * Launcher screen: the login, or the home screen straight away for someone already logged in.
 */
public class LaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (GlobalData.getInstance(this).isLogged()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_launch);

        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, LoginFragment.newInstance())
                    .commit();
        }
    }

    /**
     * The login fragment's Twitter button needs the result of its authorization screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
