/*
 * Settings screen that shows the Twitter profile when the user is logged in and links to the about
 * screen, the policy and terms pages, and session control. initViews binds the views, registers
 * this activity as the one click listener for all buttons, and picks the logged-in or logged-out
 * layout from GlobalData. The session button, whatever its label, logs out of Twitter, clears the
 * stored login data and restarts at LaunchActivity in a new task.
 */
package com.dalvera.vidal.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvera.vidal.R;
import com.dalvera.vidal.util.BaseActivity;
import com.dalvera.vidal.util.GlobalData;
import com.twitter.sdk.android.Twitter;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;

    /**
     * Screen views
     */
    private CircleImageView picture;
    private Button auctionBtn;
    private Button aboutBtn;
    private Button policiesBtn;
    private Button termsBtn;
    private Button sessionBtn;
    private LinearLayout layoutProfile;
    private TextView forename;

    /**
     * Fetched in initViews and read only there.
     */
    private GlobalData gd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        initToolbar();
        initViews();
    }

    private void initToolbar() {
        // Set a Toolbar to act as the ActionBar for this Activity window.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.settings));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void initViews() {
        picture = (CircleImageView) this.findViewById(R.id.settings_picture);
        auctionBtn = (Button) this.findViewById(R.id.settings_btn_auction);
        aboutBtn = (Button) this.findViewById(R.id.settings_btn_about);
        policiesBtn = (Button) this.findViewById(R.id.settings_btn_policies);
        termsBtn = (Button) this.findViewById(R.id.settings_btn_terms);
        sessionBtn = (Button) this.findViewById(R.id.settings_btn_session);
        layoutProfile = (LinearLayout) this.findViewById(R.id.settings_layout_profile);
        forename = (TextView) this.findViewById(R.id.settings_forename);

        // Set Listeners
        auctionBtn.setOnClickListener(this);
        aboutBtn.setOnClickListener(this);
        policiesBtn.setOnClickListener(this);
        termsBtn.setOnClickListener(this);
        sessionBtn.setOnClickListener(this);

        // Get global data
        gd = GlobalData.getInstance(this);

        // When logged in, the profile block is shown and the session button reads as close
        // session; otherwise the block is removed from layout with GONE and the button reads as
        // login.
        if (gd.isLoggedTwitter()) {
            sessionBtn.setText(getString(R.string.setting_close_session));

            layoutProfile.setVisibility(View.VISIBLE);

            String url = gd.getUserTwitterUrlProfile();

            // The profile picture loads only for a non-empty URL, centre-cropped to fill the
            // circular view.
            if (!url.equals("")) {
                Glide
                    .with(this)
                    .load(url)
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(picture);
            }

            forename.setText(gd.getUserTwitterUsername());
        } else {
            layoutProfile.setVisibility(View.GONE);
            sessionBtn.setText(getString(R.string.setting_login));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Respond to the action bar's Up/Home button
        case android.R.id.home:
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onClick(View view) {
        if (view == auctionBtn) {
        }
        if (view == aboutBtn) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        }
        if (view == policiesBtn) {
            // The policy and terms links open through ACTION_VIEW, so the system picks an app that
            // can show the URL.
            String url = getString(R.string.link_policies);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        if (view == termsBtn) {
            String url = getString(R.string.link_terms_and_conditions);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        if (view == sessionBtn) {
            // The same action runs for both button labels, so a logged-out user also passes
            // through logout and returns to LaunchActivity.
            clearBackStack();
        }
    }

    private void clearBackStack() {

        Twitter.getInstance();
        Twitter.logOut();

        // Clean session data
        GlobalData.getInstance(this).cleanLogInData();

        Intent intent = new Intent(this, LaunchActivity.class);
        // Clearing the task removes every screen of the old session, so Back from LaunchActivity
        // cannot reach them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        // Goes through the overridden finish, so the slide-out transition plays here as well.
        finish();
    }

}
