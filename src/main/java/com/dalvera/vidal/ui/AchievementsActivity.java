/*
 * Fetches the player's achievements when the screen is created, behind the shared loading dialog.
 * On success the lists go into GlobalData first and only then is the pager given its adapter and
 * linked to the tab strip. On a failure, or an answer without content, the pager stays empty and
 * the outcome is logged only in debug mode.
 */
package com.dalvera.vidal.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.dalvera.vidal.R;
import com.dalvera.vidal.network.RESTClient;
import com.dalvera.vidal.network.responses.AchievementsResponse;
import com.dalvera.vidal.ui.adapters.AchievementPagerAdapter;
import com.dalvera.vidal.util.BaseActivity;
import com.dalvera.vidal.util.GlobalData;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The player's mentions and awards, in two tabs. Both lists are loaded once and kept in
 * GlobalData, where the tab fragments read them.
 */
public class AchievementsActivity extends BaseActivity {
    public static final String TAG_CAT = AchievementsActivity.class.getSimpleName();

    private ViewPager pager;
    private TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievements);
        initToolbar(R.string.tab_vidal_button_achievements);

        pager = (ViewPager) findViewById(R.id.pager);
        tabs = (TabLayout) findViewById(R.id.tabs);

        loadAchievements();
    }

    private void loadAchievements() {
        showDialog();
        RESTClient.get().achievements(new Callback<AchievementsResponse>() {
            @Override
            public void success(AchievementsResponse achievementsResponse, Response response) {
                // Dismissed before any check, so the dialog closes on every outcome, including an
                // answer with no content.
                dismissDialog();
                // Only the answer, data and content levels are checked; null mention or award
                // lists are stored as they come.
                if (achievementsResponse == null || achievementsResponse.getData() == null
                        || achievementsResponse.getData().getContent() == null) {
                    if (GlobalData.isOnDebugMode()) Log.d(TAG_CAT, "No achievements");
                } else {
                    AchievementsResponse.AchievementsData.Content content = achievementsResponse.getData().getContent();
                    GlobalData gd = GlobalData.getInstance(AchievementsActivity.this);
                    gd.setMentions(content.getMentions());
                    gd.setAwards(content.getAwards());

                    // Built only after both lists are stored, because each tab fragment reads its
                    // list from GlobalData as soon as its view exists.
                    pager.setAdapter(new AchievementPagerAdapter(AchievementsActivity.this, getSupportFragmentManager()));
                    // Called after the adapter is set, so the tab strip takes its tabs and titles
                    // from it.
                    tabs.setupWithViewPager(pager);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissDialog();
                // String.valueOf turns a null error message into the text null, which the log call
                // accepts.
                if (GlobalData.isOnDebugMode()) Log.d(TAG_CAT, String.valueOf(error.getMessage()));
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the screen leaves with the left-in, right-out slide instead
        // of the default transition.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
