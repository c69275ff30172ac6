/*
 * Holds a media row's image view and reports taps: the constructor makes the holder the row's
 * click listener, and onClick passes the tapped view and the holder's position to the
 * ViewHolderClicks callback given at construction.
 */
package com.dalvera.vidal.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalvera.vidal.R;

public class MultimediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected ViewHolderClicks listener;
    public ImageView image;

    public MultimediaViewHolder(View itemView, ViewHolderClicks listener) {
        super(itemView);
        this.listener = listener;

        image = itemView.findViewById(R.id.image);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onItemClickListener(v,getPosition());
    }

    public interface ViewHolderClicks {
        void onItemClickListener(View caller, int position);
    }
}
