package com.dalvera.vidal.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvera.vidal.R;

/**
 * Holds the header row's title and subtitle views, looked up once when the holder is created.
 */
public class AchievementAwardsHeaderViewHolder extends RecyclerView.ViewHolder {

    public AchievementAwardsHeaderViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.subtitle);
    }

    public TextView title;
    public TextView subtitle;

}
