package com.dalvera.vidal.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvera.vidal.R;

/**
 * Keeps one row's title and subtitle views so binding does not repeat the lookup.
 */
public class AchievementAwardsViewHolder extends RecyclerView.ViewHolder {

    public AchievementAwardsViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.subtitle);
    }

    public TextView title;
    public TextView subtitle;

}
