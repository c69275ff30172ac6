/*
 * Builds the home screen's pager from child fragments, one per entry of TITLES, and links a tab
 * strip to it. The host activity has to implement the listener interface below, because attaching
 * casts the context to it. Each page selection is then passed to the host by its position.
 */
package com.dalvera.vidal.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvera.vidal.R;

/**
 * The home screen's four tabs: tweets, foundation, matches and the player. Each change of tab is
 * reported to the host activity.
 */
public class FeedTabHostFragment extends Fragment {

    /**
     * The order matters: getItem's positions and getPageTitle's lookup both index this array, so 0
     * is tweets and 3 is the player.
     */
    private static final int[] TITLES = {R.string.tab_activity, R.string.tab_foundation, R.string.tab_match, R.string.tab_vidal};

    private TabHostInteractionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the hosting activity does not implement
        // TabHostInteractionListener.
        listener = (TabHostInteractionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feed_tab_host, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // Uses the child fragment manager because these tabs live inside this fragment rather than
        // directly in the activity.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return TabTwitterFragment.newInstance();
                    case 1:
                        return TabDonationFragment.newInstance();
                    case 2:
                        return TabMatchesFragment.newInstance();
                    // Position 3 falls here; getCount keeps positions within 0 to 3.
                    default:
                        return TabVidalFragment.newInstance();
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires only when the page changes, so the first tab shown at start is not
                // reported.
                listener.onTabSelected(position);
            }
        });

        TabLayout tabs = (TabLayout) view.findViewById(R.id.tabs);
        // Runs after the adapter is set, so the strip takes its tabs and titles from it.
        tabs.setupWithViewPager(pager);
    }

    /**
     * The host activity implements this to learn which tab is shown.
     */
    public interface TabHostInteractionListener {
        void onTabSelected(int position);
    }
}
