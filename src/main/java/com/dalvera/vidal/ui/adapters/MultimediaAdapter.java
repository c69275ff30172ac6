package com.dalvera.vidal.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvera.vidal.R;
import com.dalvera.vidal.model.Images;
import com.dalvera.vidal.ui.MultimediaDetailActivity;
import com.dalvera.vidal.ui.holders.MultimediaViewHolder;
import com.dalvera.vidal.util.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * MultimediaAdapter
 *
 * Permite generar el RecyclerView
 * de las Imágenes
 */
public class MultimediaAdapter extends RecyclerView.Adapter<MultimediaViewHolder> {

    /**
     * Recupera el nombre del TAG para los logeos
     */
    public static final String TAG_CAT = MultimediaAdapter.class.getSimpleName();
    /**
     * Context del Adapter
     */
    protected Context context;
    /**
     * Colección con todas las imágenes
     */
    protected List<Images> images;

    /**
     * Constructor para poder comunicarse de manera directa con el contexto del Activity
     * ya que MultimediaAdapter toma como base al Activity para crearse.
     * @param context Aquí se guarda el contexto del Activity a dle que MultimediaAdapter dependa
     * @param images Colección con todas las imágenes recibidas
     */
    public MultimediaAdapter(Context context, List<Images> images) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder need no null
        // check.
        if (images != null) {
            this.images = images;
        } else {
            this.images = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(MultimediaViewHolder viewHolder, int position) {
        Images image = images.get(position);
        String url = image.getPath();
        if (url != null) {
            // centerCrop fills the cell and crops any overflow. Rows without a path skip the load
            // and clear the recycled image.
            Glide.with(getContext()).load(url).crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.image);
        } else {
            Glide.clear(viewHolder.image);
        }
    }

    /**
     * Se encarga de inflar el layout en una vista y retornar
     * el ViewHolder del RecyclerView de Multimedia
     * @param viewGroup ViewGroup
     * @param viewType Integer
     * @return MultimediaViewHolder
     */
    @Override
    public MultimediaViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_multimedia, viewGroup, false);
        // The click reports the row position. MultimediaDetailActivity receives it as
        // "ArgImgSelectedPosition", so that position must match the image order the pager reads
        // from GlobalData.
        return new MultimediaViewHolder(v, new MultimediaViewHolder.ViewHolderClicks() {
            @Override
            public void onItemClickListener(View view, int pos) {
                if (GlobalData.isOnDebugMode()) {
                    Log.d(TAG_CAT, "Image number " + pos);
                }
                Intent detailing_activity = new Intent(getContext(), MultimediaDetailActivity.class);
                detailing_activity.putExtra("ArgImgSelectedPosition", pos);
                getContext().startActivity(detailing_activity);
            }
        });
    }

    /**
     * Obtiene el contexto actual
     * @return Contexto guardado del MultimediaAdapter
     */
    public Context getContext() {
        return context;
    }
}
