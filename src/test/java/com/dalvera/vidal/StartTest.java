/*
 * Robolectric tests of the launch screen and the home screen's tabs. Simple login sets
 * GlobalData's simple-login flag and opens Home with four titled tabs, and the action bar title
 * follows the page whether the pager or a tab drives the change. The Facebook button only shows a
 * toast, and a launch after a login finishes at once and starts Home.
 */
package com.dalvera.vidal;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.dalvera.vidal.ui.HomeActivity;
import com.dalvera.vidal.ui.LaunchActivity;
import com.dalvera.vidal.util.GlobalData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppHarness {

    @Test
    public void simpleLoginOpensHomeWithFourTabsAndTheTitleFollowsTheTab() {
        HomeActivity home = simpleLogin();
        // The login is recorded in GlobalData, which later activities read.
        assertTrue(GlobalData.getInstance(home).isLoggedSimple());

        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Tweets", "Foundation", "Matches", "The player"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // Before any page change, the action bar shows the first tab's title.
        assertEquals("Tweets", home.getSupportActionBar().getTitle().toString());

        ViewPager pager = home.findViewById(R.id.pager);
        // Moving the pager changes the title; selecting a tab moves the pager, and the title
        // follows it there too.
        pager.setCurrentItem(2);
        assertEquals("Matches", home.getSupportActionBar().getTitle().toString());
        tabs.getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("The player", home.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void facebookIsNotAvailableYet() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.button_log_in_facebook).performClick();
        // The button only shows this toast; a null next intent proves nothing else was started.
        assertEquals("Not available yet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void someoneLoggedInGoesStraightHome() {
        simpleLogin();
        // The earlier login is still recorded, so the new launch screen finishes itself and starts
        // Home without any tap.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(launch.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }
}
