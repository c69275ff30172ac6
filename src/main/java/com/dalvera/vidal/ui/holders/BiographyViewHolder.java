/*
 * Keeps the biography TextView found once in the row, so binding only needs to set its text.
 */
package com.dalvera.vidal.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvera.vidal.R;

public class BiographyViewHolder extends RecyclerView.ViewHolder {

    public BiographyViewHolder(View itemView) {
        super(itemView);
        biography = itemView.findViewById(R.id.biography);
    }

    public TextView biography;

}
