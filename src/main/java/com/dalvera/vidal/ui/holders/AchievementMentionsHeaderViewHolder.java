/*
 * Caches the title TextView of a header row so an adapter can set its text without looking the
 * view up again.
 */
package com.dalvera.vidal.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvera.vidal.R;

public class AchievementMentionsHeaderViewHolder extends RecyclerView.ViewHolder {

    public AchievementMentionsHeaderViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
    }

    public TextView title;

}
