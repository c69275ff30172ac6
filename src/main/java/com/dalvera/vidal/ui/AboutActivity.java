/*
 * Shows the about layout under a toolbar whose title comes from resources; its up button closes
 * the screen through BaseActivity.
 */
package com.dalvera.vidal.ui;

import android.os.Bundle;

import com.dalvera.vidal.R;
import com.dalvera.vidal.util.BaseActivity;

/**
 * About the app, opened from the settings.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initToolbar(R.string.about);
    }
}
