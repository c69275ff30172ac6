/*
 * Displays the gallery image whose index arrives through the "ArgImgSelectedPosition" argument.
 * onViewCreated reads the index and fetches the matching entry from the GlobalData image list. It
 * then finds the PhotoView and has Glide load the entry's path into it. If the argument or the
 * entry is missing, the view is left empty.
 */
package com.dalvera.vidal.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvera.vidal.R;
import com.dalvera.vidal.model.Images;
import com.dalvera.vidal.ui.widgets.photoview.PhotoView;
import com.dalvera.vidal.util.BaseFragment;
import com.dalvera.vidal.util.GlobalData;

import java.util.List;

/**
 * Shows a single image of the multimedia gallery.
 */
public class MultimediaDetailFragment extends BaseFragment {

    public static final String TAG_CAT = MultimediaDetailFragment.class.getSimpleName();

    private Images image;
    private PhotoView imageView;

    /**
     * Stays 0 when the argument is missing, but image then stays null, so nothing is loaded.
     */
    private int page;

    public static MultimediaDetailFragment newInstance(int page) {
        MultimediaDetailFragment fragment = new MultimediaDetailFragment();
        Bundle args = new Bundle();
        // This key string must match the one read in onViewCreated.
        args.putInt("ArgImgSelectedPosition", page);

        fragment.setArguments(args);
        return fragment;
    }

    public MultimediaDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multimedia_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Get the selected image position, from arguments
        if (getArguments() != null && getArguments().containsKey("ArgImgSelectedPosition")) {
            page = getArguments().getInt("ArgImgSelectedPosition");

            List<Images> images = GlobalData.getInstance(getActivity()).getImages();
            // The size check keeps get in range: with 3 images, page 3 leaves image null.
            if (images != null && images.size() > page) {
                image = images.get(page);

            }
        }

        // initViews must run before populateViews, because loadPhoto needs imageView.
        initViews(view);
        populateViews();
    }

    private void initViews(View root) {
        if (root != null) {
            imageView = (PhotoView) root.findViewById(R.id.image);
        }
    }

    private void populateViews() {
        loadPhoto(image, imageView);
    }

    /**
     * A null image returns early, leaving the PhotoView empty.
     */
    private void loadPhoto(Images image, PhotoView imageView) {
        // no image was found for the selected position
        if (image == null) return;

        String url = image.getPath();
        // The image's path is used directly as the URL that Glide loads, with both source and
        // result cached on disk.
        if (GlobalData.isOnDebugMode()) Log.d(TAG_CAT, "load photo: " + url);

        // Load image into a view immediate
        Glide.with(getActivity()).load(url)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
