/*
 * Drives a MaterialViewPager with one BiographyPageFragment per TeamStatistics entry, titled with
 * that team's name. Each fragment receives only its position. Whenever the pager sets a page as
 * primary, the matching team logo is loaded into the pager's logo_white image.
 */
package com.dalvera.vidal.ui.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.dalvera.vidal.R;
import com.dalvera.vidal.model.TeamStatistics;
import com.dalvera.vidal.ui.fragments.BiographyPageFragment;

import java.util.List;

public class BiographyPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private List<TeamStatistics> teamStatistics;
    private MaterialViewPager mViewPager;

    public BiographyPagerAdapter(Context context, FragmentManager fm, List<TeamStatistics> teamStatistics, MaterialViewPager mViewPager) {
        super(fm);
        this.context = context;
        this.teamStatistics = teamStatistics;
        this.mViewPager = mViewPager;
    }

    @Override
    public int getCount() {
        // The list must not be null, and its size sets the page count. getPageTitle and
        // setPrimaryItem index the same list, so it must not shrink while the pager is shown.
        return teamStatistics.size();
    }

    @Override
    public Fragment getItem(int position) {
       return BiographyPageFragment.newInstance(position);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return teamStatistics.get(position).getTeam().getName();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager can call setPrimaryItem many times for the current page, so the logo is loaded
        // again each time. Disk caching lets repeated loads of the same URL come from disk.
        super.setPrimaryItem(container, position, object);
        //TODO Animate the Logo as well?
        ImageView img = (ImageView)mViewPager.findViewById(R.id.logo_white);
        Glide.with(getContext())
                .load(teamStatistics.get(position).getTeam().getUrlLogo())
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);
    }
}
