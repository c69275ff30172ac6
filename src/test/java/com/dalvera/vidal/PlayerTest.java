/*
 * Robolectric tests of the four screens reached from the player tab, page 3 of Home's pager:
 * stats, achievements, biography and multimedia. open() drives each one by logging in, switching
 * to that tab, clicking the given button and following the activity it starts. Their data arrives
 * asynchronously, so each test waits on a view state, such as text, an adapter or a drawable,
 * before asserting. Images that are opened get saved to the public Downloads directory, and
 * saved() builds the file name the test expects there.
 */
package com.dalvera.vidal;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvera.vidal.model.AchievementTeam;
import com.dalvera.vidal.ui.AchievementsActivity;
import com.dalvera.vidal.ui.BiographyActivity;
import com.dalvera.vidal.ui.HomeActivity;
import com.dalvera.vidal.ui.MultimediaActivity;
import com.dalvera.vidal.ui.MultimediaDetailActivity;
import com.dalvera.vidal.ui.adapters.AchievementAwardsAdapter;
import com.dalvera.vidal.ui.StatsActivity;
import com.dalvera.vidal.ui.fragments.AchievementAwardsFragment;
import com.dalvera.vidal.ui.fragments.AchievementMentionsFragment;
import com.dalvera.vidal.ui.fragments.MultimediaFragment;
import com.dalvera.vidal.ui.fragments.TabVidalFragment;
import com.dalvera.vidal.ui.widgets.photoview.PhotoView;
import com.dalvera.vidal.util.GlobalData;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlayerTest extends AppHarness {

    /** Opens a screen with its button on the player tab. */
    private static <T extends android.app.Activity> T open(int button, Class<T> screen) {
        // The screen returned is whichever activity of the given class the button's click started.
        HomeActivity home = simpleLogin();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(3);
        // The condition is already true; the call only lets pending work run before the tab's
        // fragment view is read.
        waitFor(() -> true);
        fragment(home, TabVidalFragment.class).getView().findViewById(button).performClick();
        return follow(home, screen);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void statsShowTheServerFigures() {
        StatsActivity stats = open(R.id.tab_vidal_button_stats, StatsActivity.class);
        // The height text is the last sign that the stats have loaded; 80 goals over 420 matches
        // is about 0.1905, which fits the "0.19" shown.
        waitFor(() -> text(stats, R.id.stats_height).equals("180cm"));
        assertEquals(Arrays.asList("75kg", "420", "80", "0.19"), Arrays.asList(text(stats, R.id.stats_weight),
                text(stats, R.id.stats_matches), text(stats, R.id.stats_goals), text(stats, R.id.stats_mean_goals)));
    }

    @Test
    public void achievementsShowMentionsAndAwardsTabs() {
        AchievementsActivity achievements = open(R.id.tab_vidal_button_achievements, AchievementsActivity.class);
        ViewPager pager = achievements.findViewById(R.id.pager);
        // The pager gets its adapter only once the achievements have loaded.
        waitFor(() -> pager.getAdapter() != null);
        TabLayout tabs = achievements.findViewById(R.id.tabs);
        assertEquals("Mentions", tabs.getTabAt(0).getText().toString());
        assertEquals("Awards", tabs.getTabAt(1).getText().toString());
        // GlobalData holds five mentions, the same number the mentions list shows.
        assertEquals(5, GlobalData.getInstance(achievements).getMentions().size());

        RecyclerView mentions = rows(page(achievements, AchievementMentionsFragment.class));
        assertEquals(5, mentions.getAdapter().getItemCount());
        assertEquals("Player of the Season, Northfield FC (2019)", texts(mentions.getChildAt(0)).get(0));
        RecyclerView awards = rows(page(achievements, AchievementAwardsFragment.class));
        assertEquals(3, awards.getAdapter().getItemCount());
        // An awards row shows the team name, then each tournament as "name year" on its own line;
        // the third row shows a team with a single tournament.
        assertEquals(Arrays.asList("Northfield FC", "League 2018\nCup 2020\nLeague 2022"), texts(awards.getChildAt(0)));
        assertEquals(Arrays.asList("Calder Town", "Second Division 2010"), texts(awards.getChildAt(2)));

        // A row bound again, to a team without tournaments, keeps none of the earlier team's.
        AchievementAwardsAdapter adapter = new AchievementAwardsAdapter(achievements, new Gson().fromJson(
                "[{}, {'name': 'A', 'tournaments': [{'name': 'Cup', 'date': '2013'}]}, {'name': 'B', 'tournaments': []}]",
                new TypeToken<List<AchievementTeam>>() {}.getType()));
        // One holder is created against the awards list as parent with view type 1, then bound to
        // team A and afterwards to team B; the empty team at position 0 is never bound.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(awards, 1);
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 2);
        assertEquals(Arrays.asList("B", ""), texts(row.itemView));
    }

    /**
     * Searches the activity's fragments for the first instance of the given page class and returns
     * its list, failing with the page's class name if the pager has not created it.
     */
    private static RecyclerView page(AchievementsActivity activity, Class<? extends Fragment> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no page " + tab.getSimpleName());
    }

    @Test
    public void biographyShowsAPagePerTeam() {
        BiographyActivity biography = open(R.id.tab_vidal_button_biography, BiographyActivity.class);
        MaterialViewPager material = biography.findViewById(R.id.material_view_pager);
        ViewPager pager = material.getViewPager();
        waitFor(() -> pager.getAdapter() != null);
        // Each team gets a page, three in all, and page 1 is titled with its team's name.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Riverton Athletic", pager.getAdapter().getPageTitle(1).toString());
        ImageView logo = material.findViewById(R.id.logo_white);
        waitFor(() -> logo.getDrawable() != null);

        // On the first page, row 0 holds the figures, which fit goals over matches rounded to two
        // places (20 / 120 ≈ 0.1667, shown as 0.17); row 1 holds the start and end years and row 2
        // the text.
        RecyclerView rows = rows(biography.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view));
        assertTrue(texts(rows.getChildAt(0)).containsAll(Arrays.asList("120", "20", "0.17")));
        assertEquals(Arrays.asList("2007", "2011"), texts(rows.getChildAt(1)));
        assertEquals(Arrays.asList("Came up through the youth ranks and won promotion in his third season."), texts(rows.getChildAt(2)));
    }

    @Test
    public void multimediaGridOpensSwipeableImagesToShare() {
        MultimediaActivity multimedia = open(R.id.tab_vidal_button_multimedia, MultimediaActivity.class);
        MultimediaFragment grid = (MultimediaFragment) multimedia.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView rv = rows(grid.getView().findViewById(R.id.recycler_view));
        assertEquals(5, rv.getAdapter().getItemCount());
        // The grid has two columns, and a refresh replaces the adapter, which is how the test
        // knows it finished.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        RecyclerView.Adapter<?> before = rv.getAdapter();
        grid.onRefresh();
        waitFor(() -> rv.getAdapter() != before);

        // The new adapter's rows must be laid out before getChildAt can return them.
        layout(rv);
        rv.getChildAt(0).performClick();
        follow(multimedia, MultimediaDetailActivity.class);
        // Opening item 0 saves photo1 to Downloads; opening item 2 starts the detail pager on page
        // 2, and moving to page 3 saves photo4.
        waitFor(() -> saved("photo1").exists());
        rv.getChildAt(2).performClick();
        MultimediaDetailActivity detail = follow(multimedia, MultimediaDetailActivity.class);
        ViewPager pager = detail.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        waitFor(() -> saved("photo4").exists());
        // The first fragment the detail pager created must show its image in the zoomable
        // PhotoView.
        PhotoView photo = detail.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.image);
        waitFor(() -> photo.getDrawable() != null);
    }

    /**
     * The file name is the image's full address with ".jpg" appended, inside the public Downloads
     * directory.
     */
    private static File saved(String image) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "http://localhost:8089/images/" + image + ".png.jpg");
    }
}
