/*
 * Holds the since and until TextViews found once in the row view, letting an adapter fill both on
 * each bind without searching the layout again.
 */
package com.dalvera.vidal.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvera.vidal.R;

public class BiographySinceUntilViewHolder extends RecyclerView.ViewHolder {

    public BiographySinceUntilViewHolder(View itemView) {
        super(itemView);
        since = itemView.findViewById(R.id.since);
        until = itemView.findViewById(R.id.until);
    }

    public TextView since;
    public TextView until;

}
