/*
 * Supplies a two-page ViewPager with achievement fragments: page 0 is the mentions list and page 1
 * is the awards list. Page titles come from string resources through the stored Context. As a
 * FragmentStatePagerAdapter, it asks getItem for a new fragment whenever a page has to be created
 * again.
 */
package com.dalvera.vidal.ui.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalvera.vidal.R;
import com.dalvera.vidal.ui.fragments.AchievementAwardsFragment;
import com.dalvera.vidal.ui.fragments.AchievementMentionsFragment;
import com.dalvera.vidal.util.BaseFragment;

public class AchievementPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;

    public AchievementPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is fixed at two pages, matching the two cases in getItem and getPageTitle. Any
        // other position would get a null fragment.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;

        switch (position) {
            case 0: {
                fragment = AchievementMentionsFragment.newInstance();
                break;
            }
            case 1: {
                fragment = AchievementAwardsFragment.newInstance();
                break;
            }
        }
        return fragment;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = null;
        switch (position) {
            case 0: {
                title = getContext().getString(R.string.achievement_tab_mentions);
                break;
            }
            case 1: {
                title = getContext().getString(R.string.achievement_tab_awards);
                break;
            }
            // Positions beyond the two tabs fall back to the base class title.
            default: {
                title = super.getPageTitle(position);
            }
        }
        return title;
    }
}
