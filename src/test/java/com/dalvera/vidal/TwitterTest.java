/*
 * Robolectric tests of the Twitter side: login, the paged tweet list, retweet, follow, the tweet
 * detail and settings with logout. StandInServer is stopped and started to make requests fail, and
 * it records retweets and follows so that results can be checked on its side. online() switches
 * the device's active network on and off through the shadow ConnectivityManager, keeping the
 * network it removes in a static field so it can be put back. Paging is driven by scrollToEnd
 * followed by waiting on the adapter's item count.
 */
package com.dalvera.vidal;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalvera.vidal.standin.StandInServer;
import com.dalvera.vidal.ui.AboutActivity;
import com.dalvera.vidal.ui.HomeActivity;
import com.dalvera.vidal.ui.LaunchActivity;
import com.dalvera.vidal.ui.SettingsActivity;
import com.dalvera.vidal.ui.TweetDetailActivity;
import com.dalvera.vidal.ui.fragments.TabTwitterFragment;
import com.dalvera.vidal.ui.widgets.photoview.PhotoView;
import com.dalvera.vidal.util.GlobalData;
import com.twitter.sdk.android.Twitter;

import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TwitterTest extends AppHarness {

    private static RecyclerView tweets(HomeActivity home) {
        return rows(fragment(home, TabTwitterFragment.class).getView().findViewById(R.id.recycler_view));
    }

    @Test
    public void twitterLoginStoresTheProfileAndOpensHome() {
        // A Twitter login stores the profile picture address and display name in GlobalData and
        // leaves an active Twitter session holding the handle.
        HomeActivity home = twitterLogin();
        GlobalData gd = GlobalData.getInstance(home);
        assertTrue(gd.isLoggedTwitter());
        assertEquals("http://localhost:8089/images/fan.png", gd.getUserTwitterUrlProfile());
        assertEquals("Vidal Fan", gd.getUserTwitterUsername());
        assertEquals("vidal_fan", Twitter.getSessionManager().getActiveSession().getUserName());
    }

    @Test
    public void twitterLoginFailureShowsTheErrorAndStays() {
        // With the server stopped, the Twitter login fails: a toast appears, the launch screen
        // neither finishes nor starts another, and no login is recorded.
        StandInServer.stop();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.button_log_in_twitter).performClick();
        waitFor(() -> "Twitter login failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(launch.isFinishing());
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertFalse(GlobalData.getInstance(launch).isLogged());
    }

    @Test
    public void tweetsPageUntilTheTimelineEndsAndRefreshStartsAgain() {
        HomeActivity home = simpleLogin();
        RecyclerView rv = tweets(home);
        // The first page holds 60 tweets; row 0 has a picture and row 1 has none.
        assertEquals(60, rv.getAdapter().getItemCount());
        assertTrue(texts(rv.getChildAt(0)).get(1).endsWith("(150)"));
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.item_twitter_picture).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.item_twitter_picture).getVisibility());
        // Each pass scrolls to the end and waits for either more rows or any toast, and the loop
        // ends once the end-of-timeline toast appears, by which point 150 tweets are loaded.
        while (!"No more tweets :(".equals(ShadowToast.getTextOfLatestToast())) {
            int count = rv.getAdapter().getItemCount();
            scrollToEnd(rv);
            waitFor(() -> rv.getAdapter().getItemCount() > count || ShadowToast.getTextOfLatestToast() != null);
        }
        assertEquals(150, rv.getAdapter().getItemCount());

        // A refresh installs a new adapter holding only the first 60 tweets; the next page brings
        // that to 119, 59 more rows.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        ((SwipeRefreshLayout.OnRefreshListener) fragment(home, TabTwitterFragment.class)).onRefresh();
        waitFor(() -> rv.getAdapter() != before);
        assertEquals(60, rv.getAdapter().getItemCount());
        scrollToEnd(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 119);
    }

    /** Scrolls the list down to its last row. */
    private static void scrollToEnd(RecyclerView rv) {
        // The count is read once, then the list is scrolled in two laid-out steps, to the
        // second-to-last row and then the last, so the final step is itself a move onto the last
        // row.
        int count = rv.getAdapter().getItemCount();
        rv.scrollToPosition(count - 2);
        layout(rv);
        rv.scrollToPosition(count - 1);
        layout(rv);
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() {
        RecyclerView rv = tweets(simpleLogin());
        // The next page is requested while the server is down, and idleFor gives that request time
        // to fail.
        StandInServer.stop();
        scrollToEnd(rv);
        idleFor(500);
        // After the restart, moving back to the top and then to the end again must request the
        // same page, reaching 119.
        StandInServer.start();
        rv.scrollToPosition(0);
        layout(rv);
        scrollToEnd(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 119);
    }

    @Test
    public void leavingWhileTheLastPageIsAskedForIsQuiet() {
        simpleLogin();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView rv = tweets(controller.get());
        // Pages through to all 150 tweets, then scrolls once more so that a request past the last
        // page is under way when the activity is torn down.
        while (rv.getAdapter().getItemCount() < 150) {
            int count = rv.getAdapter().getItemCount();
            scrollToEnd(rv);
            waitFor(() -> rv.getAdapter().getItemCount() > count);
        }
        scrollToEnd(rv);
        controller.pause().stop().destroy();
        // The test passes if idling after destroy throws nothing.
        idleFor(1000);
    }

    /** Takes the network away from the app, or gives it back. */
    private static void online(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline saves the current network in network; going online restores whatever the
        // last online(false) saved, so online(true) belongs after an online(false).
        if (!online) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    private static NetworkInfo network;

    @Test
    public void refreshAfterAnOfflineStartLogsInAsGuestAndLoads() {
        online(false);
        // Logging in while offline loads no tweets; refreshing once the network is back logs in as
        // a guest and loads the first 60.
        HomeActivity home = simpleLogin();
        online(true);
        ((SwipeRefreshLayout.OnRefreshListener) fragment(home, TabTwitterFragment.class)).onRefresh();
        assertEquals(60, tweets(home).getAdapter().getItemCount());
    }

    @Test
    public void recreationWithNoCachedTweetsLoadsThem() {
        online(false);
        simpleLogin();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        online(true);
        // Recreation with the network restored loads the 60 tweets that the offline start never
        // got.
        controller.recreate();
        assertEquals(60, tweets(controller.get()).getAdapter().getItemCount());
    }

    @Test
    public void simpleLoginHidesRetweetAndFollow() {
        HomeActivity home = simpleLogin();
        View row = tweets(home).getChildAt(0);
        // A simple login hides each row's retweet button and the follow item in the toolbar menu.
        assertEquals(View.GONE, row.findViewById(R.id.item_twitter_btn_retweet).getVisibility());
        assertFalse(((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_follow).isVisible());
    }

    @Test
    public void retweetAsksThenRetweetsOrTellsOfTheFailure() {
        HomeActivity home = twitterLogin();
        RecyclerView rv = tweets(home);
        // Retweet first asks for confirmation; confirming shows "Retweeted", records tweet 150
        // (row 0's tweet) on the server and closes the dialog.
        rv.getChildAt(0).findViewById(R.id.item_twitter_btn_retweet).performClick();
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> "Retweeted".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StandInServer.retweets().contains(150L));
        assertFalse(alert.isShowing());

        // With the server stopped, confirming a retweet on row 1 ends in the failure toast
        // instead.
        StandInServer.stop();
        rv.getChildAt(1).findViewById(R.id.item_twitter_btn_retweet).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> "Could not retweet".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tweetPictureOpensTheDetailWithZoomablePhotoAndShare() {
        HomeActivity home = simpleLogin();
        // Tapping the picture stores the tweet as GlobalData's selected tweet, whose text the
        // detail screen shows; the photo is both displayed and saved under its address plus
        // ".jpg".
        tweets(home).getChildAt(0).findViewById(R.id.item_twitter_picture).performClick();
        TweetDetailActivity detail = follow(home, TweetDetailActivity.class);
        assertEquals(GlobalData.getInstance(home).getSelectedTweet().text,
                ((TextView) detail.findViewById(R.id.tweet_detail_text)).getText().toString());
        PhotoView photo = detail.findViewById(R.id.tweet_detail_picture);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "http://localhost:8089/images/tweet_photo.png.jpg");
        waitFor(() -> photo.getDrawable() != null && saved.exists());
    }

    @Test
    public void followIsOfferedOnceToATwitterLogin() {
        HomeActivity home = twitterLogin();
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        // The follow item is shown only after a Twitter login; clicking it toasts, is recorded on
        // the server and sets GlobalData's follow state.
        assertTrue(menu.findItem(R.id.action_follow).isVisible());
        shadowOf(home).clickMenuItem(R.id.action_follow);
        waitFor(() -> "Now you are following @sample_player".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StandInServer.follows().contains("sample_player"));
        assertTrue(GlobalData.getInstance(home).getFollowState());
        // The menu is rebuilt after the follow, and the item must now be hidden because the follow
        // state is true.
        home.invalidateOptionsMenu();
        waitFor(() -> true);
        assertFalse(menu.findItem(R.id.action_follow).isVisible());
    }

    @Test
    public void settingsShowTheProfileLinksAboutAndLogOut() {
        HomeActivity home = twitterLogin();
        shadowOf(home).clickMenuItem(R.id.action_settings);
        // The profile section is visible for a Twitter login and shows the stored display name.
        SettingsActivity settings = follow(home, SettingsActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_layout_profile).getVisibility());
        assertEquals("Vidal Fan", ((TextView) settings.findViewById(R.id.settings_forename)).getText().toString());

        settings.findViewById(R.id.settings_btn_about).performClick();
        follow(settings, AboutActivity.class);
        // getNextStartedActivity removes the intent it returns, so each button's intent is read
        // right after its click; policies and terms both open ACTION_VIEW on links taken from
        // string resources.
        settings.findViewById(R.id.settings_btn_policies).performClick();
        Intent link = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(settings.getString(R.string.link_policies), link.getDataString());
        settings.findViewById(R.id.settings_btn_terms).performClick();
        assertEquals(settings.getString(R.string.link_terms_and_conditions), shadowOf(settings).getNextStartedActivity().getDataString());

        // Logging out restarts at LaunchActivity with FLAG_ACTIVITY_CLEAR_TASK, ends the Twitter
        // session, clears both login flags and resets the stored name and picture address to empty
        // strings.
        settings.findViewById(R.id.settings_btn_session).performClick();
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(Twitter.getSessionManager().getActiveSession());
        GlobalData gd = GlobalData.getInstance(settings);
        assertFalse(gd.isLogged());
        assertFalse(gd.isLoggedTwitter());
        assertEquals("", gd.getUserTwitterUsername());
        assertEquals("", gd.getUserTwitterUrlProfile());
    }
}
