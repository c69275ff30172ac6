/*
 * Looks up the title TextView once when the row view is wrapped, so binding code can set text on
 * it directly.
 */
package com.dalvera.vidal.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvera.vidal.R;

public class AchievementMentionsViewHolder extends RecyclerView.ViewHolder {

    public AchievementMentionsViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
    }

    public TextView title;

}
