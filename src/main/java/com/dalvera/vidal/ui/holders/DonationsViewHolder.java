/*
 * Keeps a donation row's circular picture and description views and turns taps on the whole row
 * into callbacks. The constructor registers the holder as the row's click listener, and onClick
 * forwards the tapped view and the holder's position to the ViewHolderClicks listener passed in.
 */
package com.dalvera.vidal.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvera.vidal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DonationsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public CircleImageView picture;
    public TextView description;
    protected ViewHolderClicks listener;

    public DonationsViewHolder(View itemView, ViewHolderClicks listener) {
        super(itemView);
        this.listener = listener;

        picture = itemView.findViewById(R.id.donation_picture);
        description = itemView.findViewById(R.id.donation_description);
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
