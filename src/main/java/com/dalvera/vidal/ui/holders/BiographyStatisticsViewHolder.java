/*
 * Finds the matches, goals and mean-goals TextViews once when the holder is built; an adapter then
 * writes values straight into these public fields on each bind.
 */
package com.dalvera.vidal.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvera.vidal.R;

public class BiographyStatisticsViewHolder extends RecyclerView.ViewHolder {

    public BiographyStatisticsViewHolder(View itemView) {
        super(itemView);
        matches = itemView.findViewById(R.id.stats_matches);
        goals = itemView.findViewById(R.id.stats_goals);
        meanGoals = itemView.findViewById(R.id.stats_mean_goals);
    }

    public TextView matches;
    public TextView goals;
    public TextView meanGoals;

}
