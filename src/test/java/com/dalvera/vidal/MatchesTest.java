/*
 * Robolectric tests of the matches tab: its rows, team logos, pull-to-refresh, and the alarm
 * button that writes events into the device calendar. CalendarStandIn is registered as the content
 * provider for the "com.android.calendar" authority before the screen opens, so the app's inserts
 * and deletes appear in its events map. The home field is set by matches() and read by assertAlarm
 * and undo, so every test calls matches() before either of them. An alarm's state is checked in
 * two places, the GlobalData flag for the match id and the icon's drawable resource, and both must
 * agree.
 */
package com.dalvera.vidal;

import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dalvera.vidal.model.Matches;
import com.dalvera.vidal.standin.CalendarStandIn;
import com.dalvera.vidal.ui.HomeActivity;
import com.dalvera.vidal.ui.adapters.MatchesAdapter;
import com.dalvera.vidal.ui.fragments.TabMatchesFragment;
import com.dalvera.vidal.util.GlobalData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MatchesTest extends AppHarness {

    /**
     * Set by matches(); null until then.
     */
    private HomeActivity home;

    /**
     * Logs in, switches the pager to page 2 (Matches), and returns that fragment's list.
     */
    private RecyclerView matches() {
        home = simpleLogin();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        return rows(fragment(home, TabMatchesFragment.class).getView().findViewById(R.id.recycler_view));
    }

    @Test
    public void matchesShowDateTeamsAndLogosAndRefresh() {
        RecyclerView rv = matches();
        assertEquals(4, rv.getAdapter().getItemCount());
        // Row 0 shows the formatted kick-off time, then the home team, then the opponent.
        assertEquals(Arrays.asList("10 January 08:45 PM", "Northfield FC", "Eastport United"), texts(rv.getChildAt(0)));
        ImageView logo = rv.getChildAt(0).findViewById(R.id.item_matches_team_opponent_logo);
        // Logos load asynchronously, so the test waits until the image view has a drawable.
        waitFor(() -> logo.getDrawable() != null);

        // A refresh installs a new adapter instance rather than updating the old one, which is how
        // the test detects that it completed.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        ((SwipeRefreshLayout.OnRefreshListener) fragment(home, TabMatchesFragment.class)).onRefresh();
        waitFor(() -> rv.getAdapter() != before);
        assertNotSame(before, rv.getAdapter());
    }

    /**
     * Lays the list out first, since a click or a rebinding may leave the rows stale, and then
     * returns row 0's alarm button.
     */
    private ImageButton alarm(RecyclerView rv) {
        layout(rv);
        return rv.getChildAt(0).findViewById(R.id.item_matches_alarm);
    }

    private void assertAlarm(RecyclerView rv, boolean on) {
        // Match id 1 is the match in row 0, so its GlobalData flag and the icon resource are
        // checked together.
        assertEquals(on, GlobalData.getInstance(home).getAlarmStatus(1));
        assertEquals(on ? R.drawable.ic_alarm_on : R.drawable.ic_alarm_off,
                shadowOf(alarm(rv).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void alarmAddsACalendarEventThatUndoOrASecondTapRemoves() {
        CalendarStandIn calendar = Robolectric.setupContentProvider(CalendarStandIn.class, "com.android.calendar");
        RecyclerView rv = matches();
        assertAlarm(rv, false);

        alarm(rv).performClick();
        // One tap inserts one event titled "home vs opponent" and turns the alarm on.
        assertEquals(1, calendar.events.size());
        assertEquals("Northfield FC vs Eastport United",
                calendar.events.values().iterator().next().getAsString(CalendarContract.Events.TITLE));
        assertAlarm(rv, true);
        // The snackbar's UNDO action appears after the insert; tapping it deletes the event and
        // turns the alarm off again.
        waitFor(() -> undo() != null);
        undo().performClick();
        assertTrue(calendar.events.isEmpty());
        assertAlarm(rv, false);

        // Without undo, a second tap on the same row removes the event it added.
        alarm(rv).performClick();
        assertEquals(1, calendar.events.size());
        alarm(rv).performClick();
        assertTrue(calendar.events.isEmpty());
        assertAlarm(rv, false);
    }

    @Test
    public void alarmGoesIntoTheDevicesCalendarAndStaysOffWithoutOne() {
        CalendarStandIn calendar = Robolectric.setupContentProvider(CalendarStandIn.class, "com.android.calendar");
        // With no calendar on the device, a tap inserts nothing and the alarm stays off.
        calendar.calendars.clear();
        RecyclerView rv = matches();
        alarm(rv).performClick();
        assertTrue(calendar.events.isEmpty());
        assertAlarm(rv, false);

        // Once a calendar with id 7 exists, the next tap inserts the event under that CALENDAR_ID.
        calendar.calendars.add(7L);
        alarm(rv).performClick();
        assertEquals(7L, (long) calendar.events.values().iterator().next().getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertAlarm(rv, true);
    }

    @Test
    public void alarmTogglesOnlyTheMatchItsRowShows() {
        CalendarStandIn calendar = Robolectric.setupContentProvider(CalendarStandIn.class, "com.android.calendar");
        RecyclerView rv = matches();
        // Match 5 has a date and a home team but no opponent, so its title ends in "vs " followed
        // by nothing; match 6 has only an id.
        MatchesAdapter adapter = new MatchesAdapter(home, new Gson().fromJson(
                "[{'id': 5, 'date': '2027-02-01 20:00:00', 'vidalTeam': {'name': 'Northfield FC'}}, {'id': 6}]",
                new TypeToken<List<Matches>>() {}.getType()));
        rv.setAdapter(adapter);
        layout(rv);
        MatchesAdapter.MatchViewHolder row = (MatchesAdapter.MatchViewHolder) rv.getChildViewHolder(rv.getChildAt(0));
        row.itemView.findViewById(R.id.item_matches_alarm).performClick();
        assertEquals("Northfield FC vs ", calendar.events.values().iterator().next().getAsString(CalendarContract.Events.TITLE));
        // The same holder is rebound to match 6 before the second click, which must not turn match
        // 5 off: its event stays, no second event appears, and its flag stays true.
        adapter.onBindViewHolder(row, 1);
        row.itemView.findViewById(R.id.item_matches_alarm).performClick();
        assertEquals(1, calendar.events.size());
        assertTrue(GlobalData.getInstance(home).getAlarmStatus(5));
    }

    /** The shown snackbar's UNDO action, if any. */
    private View undo() {
        View action = home.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action);
        // The action view can exist while hidden, so only a visible one counts; waitFor polls this
        // until it is non-null.
        return action != null && action.getVisibility() == View.VISIBLE ? action : null;
    }
}
