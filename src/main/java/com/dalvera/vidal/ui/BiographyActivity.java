/*
 * Loads the per-team biography records from the server's biography call behind the loading dialog,
 * then fills the material view pager with one page per record. The list is saved in GlobalData
 * before the adapter is built, and it is also handed to the adapter together with the material
 * pager itself. An answer missing any level, or a failed call, leaves the pager without an adapter
 * and only logs in debug mode.
 */
package com.dalvera.vidal.ui;

import android.os.Bundle;
import android.util.Log;

import com.dalvera.vidal.R;
import com.dalvera.vidal.model.TeamStatistics;
import com.dalvera.vidal.network.RESTClient;
import com.dalvera.vidal.network.responses.TeamStatisticsResponse;
import com.dalvera.vidal.ui.adapters.BiographyPagerAdapter;
import com.dalvera.vidal.util.BaseActivity;
import com.dalvera.vidal.util.GlobalData;
import com.github.florent37.materialviewpager.MaterialViewPager;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The player's biography, a page per team. The team statistics are kept in GlobalData, where each
 * page reads its own by index.
 */
public class BiographyActivity extends BaseActivity {
    public static final String TAG_CAT = BiographyActivity.class.getSimpleName();

    /**
     * The library's container view; the adapter goes on the plain ViewPager it holds.
     */
    private MaterialViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biography);
        initToolbar(R.string.tab_vidal_button_biography);

        mViewPager = (MaterialViewPager) findViewById(R.id.material_view_pager);

        loadTeamStatistics();
    }

    private void loadTeamStatistics() {
        showDialog();
        RESTClient.get().teamStatistics(new Callback<TeamStatisticsResponse>() {
            @Override
            public void success(TeamStatisticsResponse teamStatisticsResponse, Response response) {
                dismissDialog();
                // Unlike the achievements screen, this also checks the list itself, so the adapter
                // is never built with a null list.
                if (teamStatisticsResponse == null || teamStatisticsResponse.getData() == null
                        || teamStatisticsResponse.getData().getContent() == null
                        || teamStatisticsResponse.getData().getContent().getTeamStatistics() == null) {
                    if (GlobalData.isOnDebugMode()) Log.d(TAG_CAT, "No team statistics");
                } else {
                    List<TeamStatistics> teamStatistics = teamStatisticsResponse.getData().getContent().getTeamStatistics();
                    // Stored before the adapter is built, because the pages read their own entries
                    // from GlobalData by index.
                    GlobalData.getInstance(BiographyActivity.this).setTeamStatistics(teamStatistics);

                    mViewPager.getViewPager().setAdapter(new BiographyPagerAdapter(BiographyActivity.this,
                            getSupportFragmentManager(), teamStatistics, mViewPager));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissDialog();
                // String.valueOf keeps a null message from reaching the log call as null.
                if (GlobalData.isOnDebugMode()) Log.d(TAG_CAT, String.valueOf(error.getMessage()));
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish(), giving the same slide-out as the other detail screens.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
