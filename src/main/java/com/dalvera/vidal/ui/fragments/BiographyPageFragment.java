/*
 * Shows one page of team statistics inside a material view pager. newInstance stores the page's
 * index in the fragment arguments and onCreate reads it back. onViewCreated, which runs after
 * onCreate, uses that index to pick a TeamStatistics from the GlobalData singleton. It wraps a
 * BiographyTeamAdapter for that team in RecyclerViewMaterialAdapter so the list lines up with the
 * pager header.
 */
package com.dalvera.vidal.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.florent37.materialviewpager.adapter.RecyclerViewMaterialAdapter;
import com.dalvera.vidal.R;
import com.dalvera.vidal.model.TeamStatistics;
import com.dalvera.vidal.ui.adapters.BiographyTeamAdapter;
import com.dalvera.vidal.util.BaseFragment;
import com.dalvera.vidal.util.GlobalData;

import java.util.List;

public class BiographyPageFragment extends BaseFragment {
	public static final String TAG_CAT = BiographyPageFragment.class.getSimpleName();

    public static final String ARG_TEAM_STATISTICS_POSITION = "ArgTeamStatisticsPosition";

    /**
     * -1 marks that no index was passed; onViewCreated then builds nothing.
     */
    private int position = -1;
    private TeamStatistics teamStatistic;

    private RecyclerView rv;
    private RecyclerView.LayoutManager lm;

    public static BiographyPageFragment newInstance(int pos) {
        BiographyPageFragment page = new BiographyPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TEAM_STATISTICS_POSITION, pos);
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_biography_page, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the argument is missing, position stays -1.
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_TEAM_STATISTICS_POSITION)) {
                position = getArguments().getInt(ARG_TEAM_STATISTICS_POSITION);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no index, only a debug log is written: the list gets no adapter and is not
        // registered with the pager.
        if (position == -1) {
            if (GlobalData.isOnDebugMode()) Log.d(TAG_CAT, "position == -1... pain");

        } else {
            rv = (RecyclerView) view.findViewById(R.id.recycler_view);
            lm = new LinearLayoutManager(getActivity());
            rv.setLayoutManager(lm);
            // setHasFixedSize tells RecyclerView that changes to the items don't change its own
            // size, so it can skip some layout passes.
            rv.setHasFixedSize(true);

			List<TeamStatistics> teamStatistics = GlobalData.getInstance(getActivity()).getTeamStatistics();

			if (teamStatistics != null) {
				// position must be a valid index into the list, because List.get throws for an
				// index outside it.
				teamStatistic = teamStatistics.get(position);

                if(teamStatistic != null) {

                    // wrap the team adapter for the material view pager
                    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerViewMaterialAdapter(new BiographyTeamAdapter(getActivity(), teamStatistic));

                    rv.setAdapter(adapter);
                }
			}

            // Runs even when no adapter was set, so the pager header still follows this list's
            // scrolling.
            MaterialViewPagerHelper.registerRecyclerView(getActivity(), rv, null);
        }
    }
}
