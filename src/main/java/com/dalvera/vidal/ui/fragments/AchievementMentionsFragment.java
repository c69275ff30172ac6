/*
 * Shows the mentions stored in GlobalData as a vertical list. The list is read only when the view
 * is created, so it must already be stored when the achievements pager creates this tab.
 */
package com.dalvera.vidal.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvera.vidal.R;
import com.dalvera.vidal.ui.adapters.AchievementMentionsAdapter;
import com.dalvera.vidal.util.BaseFragment;
import com.dalvera.vidal.util.GlobalData;

/**
 * The mentions tab of the achievements screen: the list kept in GlobalData.
 */
public class AchievementMentionsFragment extends BaseFragment {

    public static AchievementMentionsFragment newInstance() {
        return new AchievementMentionsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same list layout as the awards tab.
        return inflater.inflate(R.layout.fragment_achievement_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Takes GlobalData's mentions as they are at this moment, null included when the answer
        // lacked a mentions key.
        rv.setAdapter(new AchievementMentionsAdapter(getActivity(), GlobalData.getInstance(getActivity()).getMentions()));
    }
}
