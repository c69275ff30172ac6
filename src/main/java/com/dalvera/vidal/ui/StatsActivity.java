/*
 * Shows a player statistics screen. onCreate sets the layout, sets up the toolbar with an up
 * button, binds five TextViews and then requests statistics from RESTClient. A progress dialog is
 * shown before the request and dismissed in both the success and failure callbacks. On success the
 * response is walked level by level down to a Statistics object, and each value that is present is
 * written into its view. If any level is missing, the code only logs in debug mode and the views
 * keep their layout text. Every finish plays the left_in/right_out transition.
 */
package com.dalvera.vidal.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalvera.vidal.R;
import com.dalvera.vidal.model.Statistics;
import com.dalvera.vidal.network.RESTClient;
import com.dalvera.vidal.network.responses.StatisticsResponse;
import com.dalvera.vidal.util.BaseActivity;
import com.dalvera.vidal.util.GlobalData;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StatsActivity extends BaseActivity {
    public static final String TAG_CAT = StatsActivity.class.getSimpleName();
    private TextView height;
    private TextView weight;
    private TextView matches;
    private TextView goals;
    private TextView meanGoals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initToolbar and initViews, because both look views up with
        // findViewById and would get null otherwise.
        setContentView(R.layout.activity_stats);

        initToolbar();
        initViews();
        // This runs last because its callback writes into the fields that initViews fills.
        populateViews();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Both the toolbar and the action bar are null-checked, so a layout without R.id.toolbar
        // skips this setup instead of failing.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(getString(R.string.tab_vidal_button_stats));
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayUseLogoEnabled(false);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow enabled in initToolbar arrives as android.R.id.home and simply closes
            // this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish() {
        // The transition is overridden after super.finish, so it applies to every way this
        // activity closes, including the up button.
        super.finish();
        //Animation stuff
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    private void initViews() {
        height = (TextView) findViewById(R.id.stats_height);
        weight = (TextView) findViewById(R.id.stats_weight);
        matches = (TextView) findViewById(R.id.stats_matches);
        goals = (TextView) findViewById(R.id.stats_goals);
        meanGoals = (TextView) findViewById(R.id.stats_mean_goals);
    }

    private void populateViews() {
        this.showDialog();
        RESTClient.get().statistics(new Callback<StatisticsResponse>() {
            @Override
            public void success(StatisticsResponse statisticsResponse, Response response) {
                StatsActivity.this.dismissDialog();
                // Response, data and content are checked in turn, and the first null level stops
                // the walk with only a debug log.
                if (statisticsResponse == null) {
                    if (GlobalData.isOnDebugMode())
                        Log.d(TAG_CAT, "Response is null");
                } else if (statisticsResponse.getData() == null) {
                    if (GlobalData.isOnDebugMode())
                        Log.d(TAG_CAT, "data is null");
                } else if (statisticsResponse.getData().getContent() == null) {
                    if (GlobalData.isOnDebugMode())
                        Log.d(TAG_CAT, "content is null");
                } else {
                    Statistics statistics = statisticsResponse.getData().getContent().getStatistics();
                    if (statistics != null) {
                        // Height and weight get a unit suffix, so a height of 180 shows as 180cm.
                        // A null value leaves its view untouched.
                        if (statistics.getHeight() != null)
                            height.setText(statistics.getHeight() + "cm");
                        if (statistics.getWeight() != null)
                            weight.setText(statistics.getWeight() + "kg");
                        if (statistics.getMatches() != null)
                            matches.setText(statistics.getMatches());
                        if (statistics.getGoals() != null)
                            goals.setText(statistics.getGoals());
                        // Unlike the fields above, the goals average has no null check and is
                        // always written through String.valueOf.
                        meanGoals.setText(String.valueOf(statistics.getGoalsAverage()));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Dismissing here as well keeps the dialog from staying up after an error. The
                // message is logged only in debug mode.
                StatsActivity.this.dismissDialog();
                if (GlobalData.isOnDebugMode())
                    Log.d(TAG_CAT, String.valueOf(error.getMessage()));
            }
        });
    }
}
