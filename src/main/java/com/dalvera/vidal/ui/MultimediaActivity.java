/*
 * Shows a toolbar screen whose content is the multimedia fragment, and leaves with a slide
 * transition.
 */
package com.dalvera.vidal.ui;

import android.os.Bundle;

import com.dalvera.vidal.R;
import com.dalvera.vidal.ui.fragments.MultimediaFragment;
import com.dalvera.vidal.util.BaseActivity;

/**
 * Hosts the multimedia grid.
 */
public class MultimediaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multimedia);
        initToolbar(R.string.title_activity_multimedia);

        // Only on a fresh start: after a restore the fragment manager brings back the existing
        // fragment, and adding another would stack a second grid.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, MultimediaFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
