/*
 * Shows a two-column grid of images fetched by the REST client's multimedia call, and a
 * pull-to-refresh gesture runs the same fetch again. onViewCreated gets the GlobalData instance,
 * sets up the views and then starts the first load. A successful response with at least one image
 * stores the list in GlobalData and attaches a new adapter. A scroll listener compares item counts
 * to detect when the user nears the end of the grid, but at that point it only logs. Both
 * callbacks close the progress dialog and stop the refresh spinner before doing anything else.
 */
package com.dalvera.vidal.ui.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvera.vidal.R;
import com.dalvera.vidal.model.Images;
import com.dalvera.vidal.network.RESTClient;
import com.dalvera.vidal.network.responses.MultimediaResponse;
import com.dalvera.vidal.ui.adapters.MultimediaAdapter;
import com.dalvera.vidal.util.BaseFragment;
import com.dalvera.vidal.util.GlobalData;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MultimediaFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG_CAT = MultimediaFragment.class.getSimpleName();
    public static final String ARG_IMAGE_SELECTED_POSITION = "ArgImgSelectedPosition";

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView rv;

    private LinearLayoutManager lm;

    private List<Images> images;

    /**
     * Starts true so that the first scroll after data arrives only records the new total in
     * previousTotal and does not count as reaching the end.
     */
    private boolean loading = true;
    private int previousTotal = 0;
    /**
     * Number of items before the end at which the end check fires. With 20 items, 6 visible and
     * the first visible at position 9, 20 - 6 = 14 <= 9 + 5 = 14, so the end branch runs.
     */
    private int visibleThreshold = 5;

    private int firstVisibleItem, visibleItemCount, totalItemCount;

    private MultimediaAdapter adapter;
    private GlobalData gd;

    public static MultimediaFragment newInstance() {
        return new MultimediaFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multimedia, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // gd must be set before loadMultimedia runs, because the success callback calls
        // gd.setImages.
        gd = GlobalData.getInstance(getActivity());
        initViews(view);
        loadMultimedia();
    }

    private void initViews(View root) {
        // content refresh layout
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);


        // recycler view
        rv  = (RecyclerView) root.findViewById(R.id.recycler_view);
        rv.setHasFixedSize(true);
        // GridLayoutManager extends LinearLayoutManager, so it fits the lm field and still
        // provides findFirstVisibleItemPosition for the scroll check.
        lm = new GridLayoutManager(getActivity(), 2);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(lm);
        rv.setHasFixedSize(true);

        rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counts the child views currently attached to the RecyclerView, which is every
                // grid cell on screen, not the number of rows.
                visibleItemCount = rv.getChildCount();
                totalItemCount = lm.getItemCount();
                firstVisibleItem = lm.findFirstVisibleItemPosition();

                // Once the item total grows past previousTotal, loading is cleared. Nothing in
                // this class sets it back to true, so after that every scroll goes to the end
                // check.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                else if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    // Only logs; no further request is made from the scroll listener.
                    Log.d("...", "end called");
                    // deberíamos hacer otra consulta?
                }
            }
        });
    }

    protected void loadMultimedia() {
        showDialog();

        RESTClient.get().multimedia(new Callback<MultimediaResponse>() {
            @Override
            public void success(MultimediaResponse multimediaResponse, Response response) {
                dismissDialog();

                // The spinner is only showing when a swipe started the load, so this check is
                // needed only for refreshes. The first load shows just the dialog.
                if ((refreshLayout != null) && refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);

                // Each level is checked in turn, so the later getData().getContent() calls cannot
                // hit a null. Any null ends with an optional debug log and leaves the grid as it
                // was.
                if (multimediaResponse == null) {
                    if (GlobalData.isOnDebugMode()) {
                        Log.d(TAG_CAT, "Response is null");
                    }
                }
                else if (multimediaResponse.getData() == null) {
                    if (GlobalData.isOnDebugMode()) {
                        Log.d(TAG_CAT, "data is null");
                    }
                }
                else if (multimediaResponse.getData().getContent() == null) {
                    if (GlobalData.isOnDebugMode()) {
                        Log.d(TAG_CAT, "content is null");
                    }
                }
                else {
                    MultimediaResponse.MultimediaData data = multimediaResponse.getData();
                    MultimediaResponse.MultimediaData.Content content = data.getContent();

                    // An empty list is handled the same way as null, so a refresh that returns no
                    // images keeps the previous grid and the previous GlobalData value.
                    if ((content.getMultimedia() != null) && (content.getMultimedia().size() > 0)) {
                        images = content.getMultimedia();
                        gd.setImages(images);

                        // A new adapter is built on every successful load and replaces the old
                        // one, rather than the old one being updated.
                        adapter = new MultimediaAdapter(getActivity(), images);
                        if (rv != null)
                            rv.setAdapter(adapter);
                    }
                    else if (GlobalData.isOnDebugMode()) {
                        Log.d(TAG_CAT, "Multimedia (images) is null o size == 0");
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissDialog();

                if ((refreshLayout != null) && refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);

                if (GlobalData.isOnDebugMode()) {
                    // String.valueOf turns a null message into the text "null", so the log call
                    // always gets a string.
                    Log.d(TAG_CAT, String.valueOf(error.getMessage()));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // refresh all content
        if (refreshLayout != null) {
            // Called by the SwipeRefreshLayout swipe gesture and runs the same load as the first
            // display.
            loadMultimedia();
        }
    }
}
