/*
 * Shows four buttons, and each one opens a different screen of the app with a slide transition.
 * onViewCreated finds the buttons and makes this fragment their shared click listener. onClick
 * then compares the clicked view with the stored button references to pick which activity to
 * start.
 */
package com.dalvera.vidal.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalvera.vidal.R;
import com.dalvera.vidal.ui.AchievementsActivity;
import com.dalvera.vidal.ui.BiographyActivity;
import com.dalvera.vidal.ui.MultimediaActivity;
import com.dalvera.vidal.ui.StatsActivity;

public class TabVidalFragment extends Fragment implements View.OnClickListener {

    private Button btnAchievements;
    private Button btnStats;
    private Button btnBiography;
    private Button btnMultimedia;

    public TabVidalFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument bundle; onCreate checks for arguments but reads none.
     */
    public static TabVidalFragment newInstance() {
        TabVidalFragment fragment = new TabVidalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tab_vidal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * The button fields must be set here before any click, since onClick identifies the clicked
     * view by comparing references with them.
     */
    private void initViews(View root) {
        btnAchievements = (Button) root.findViewById(R.id.tab_vidal_button_achievements);
        btnStats = (Button) root.findViewById(R.id.tab_vidal_button_stats);
        btnBiography = (Button) root.findViewById(R.id.tab_vidal_button_biography);
        btnMultimedia = (Button) root.findViewById(R.id.tab_vidal_button_multimedia);

        btnAchievements.setOnClickListener(this);
        btnStats.setOnClickListener(this);
        btnBiography.setOnClickListener(this);
        btnMultimedia.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each check compares object identity, and the checks are separate ifs rather than an else
        // chain.
        if (v == btnAchievements) {
            startActivity(new Intent(getActivity(), AchievementsActivity.class));
            // Called right after startActivity so this launch uses the slide animations instead of
            // the default transition.
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }

        if (v == btnStats) {
            startActivity(new Intent(getActivity(), StatsActivity.class));
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }

        if (v == btnBiography) {
            startActivity(new Intent(getActivity(), BiographyActivity.class));
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }

        if (v == btnMultimedia) {
            startActivity(new Intent(getActivity(), MultimediaActivity.class));
            // Unlike the other three, this screen slides in while the current one leaves with no
            // animation (0).
            getActivity().overridePendingTransition(R.anim.right_in, 0);
        }

    }
}
