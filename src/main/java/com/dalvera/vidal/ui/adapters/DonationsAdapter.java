package com.dalvera.vidal.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvera.vidal.R;
import com.dalvera.vidal.model.Donation;
import com.dalvera.vidal.ui.DonationPurchaseActivity;
import com.dalvera.vidal.ui.holders.DonationsViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * DonationsAdapter
 *
 * Permite generar el RecyclerView
 * de las Donaciones
 */
public class DonationsAdapter extends RecyclerView.Adapter<DonationsViewHolder> {

    /**
     * Recupera el nombre del TAG para los logeos
     */
    public static final String TAG_CAT = DonationsAdapter.class.getSimpleName();
    /**
     * Context del Adapter
     */
    protected Context context;
    /**
     * Colección con todas las donaciones recibidas
     */
    protected List<Donation> donations;

    /**
     * Constructor para poder comunicarse de manera directa con el contexto del Adapter
     * ya que DonationsAdapter toma como base al Activity para crearse.
     * @param context Aquí se guarda el contexto del Activity a dle que DonationsAdapter dependa
     * @param donations Colección con todas las donaciones recibidas
     */
    public DonationsAdapter(Context context, List<Donation> donations) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder need no null
        // check. A non-null list is kept by reference, so changes to it show after
        // notifyDataSetChanged.
        if (donations != null) {
            this.donations = donations;
        } else {
            this.donations = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return donations.size();
    }

    @Override
    public void onBindViewHolder(DonationsViewHolder viewHolder, int position) {
        Donation donation = donations.get(position);
        viewHolder.description.setText(donation.getDescription());

        String url = donation.getPhoto();
        // Rows without a photo URL skip the load, and the recycled ImageView keeps its last image.
        // DiskCacheStrategy.ALL caches both the source image and the resized one.
        if (url != null) {
            Glide.with(getContext()).load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.picture);
        }
    }

    /**
     * Se encarga de inflar el layout en una vista y retornar
     * el ViewHolder del RecyclerView de Donaciones
     * @param viewGroup ViewGroup
     * @param viewType Integer
     * @return DonationsViewHolder
     */
    @Override
    public DonationsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_donation, viewGroup, false);
        // The click reports the row position. DonationPurchaseActivity receives it as
        // "ArgDonationPosition", so it must index the same donation order.
        return new DonationsViewHolder(v, new DonationsViewHolder.ViewHolderClicks() {
            @Override
            public void onItemClickListener(View view, int pos) {
                Intent detailing_activity = new Intent(getContext(), DonationPurchaseActivity.class);
                detailing_activity.putExtra("ArgDonationPosition", pos);
                getContext().startActivity(detailing_activity);
            }
        });
    }

    /**
     * Obtiene el contexto actual
     * @return Contexto guardado del DonationsAdapter
     */
    public Context getContext() {
        return context;
    }
}
