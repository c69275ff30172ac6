/*
 * Lists matches vertically, fetched by the REST client's matches call or, when the fragment is
 * being restored, taken from GlobalData. Unlike a fetch that only updates this fragment,
 * onSaveInstanceState is the only place in this class that writes the list into GlobalData. So a
 * restore shows whatever list was held at the last save. onViewCreated sets up the views, gets
 * GlobalData and then picks between the stored list and a new fetch, and pull-to-refresh always
 * fetches again.
 */
package com.dalvera.vidal.ui.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvera.vidal.R;
import com.dalvera.vidal.model.Matches;
import com.dalvera.vidal.network.RESTClient;
import com.dalvera.vidal.network.responses.MatchesResponse;
import com.dalvera.vidal.ui.adapters.MatchesAdapter;
import com.dalvera.vidal.util.BaseFragment;
import com.dalvera.vidal.util.GlobalData;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TabMatchesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG_CAT = TabMatchesFragment.class.getSimpleName();

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView rv;
    private LinearLayoutManager lm;

    private List<Matches> matches;
    private MatchesAdapter adapter;
    private GlobalData gd;

    public static TabMatchesFragment newInstance() {
        TabMatchesFragment fragment = new TabMatchesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // The arguments Bundle is empty; no keys are read back in this class.
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_matches, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // gd is assigned before loadMatches is called, and before any state is saved, so
        // onSaveInstanceState can use it.
        gd = GlobalData.getInstance(getActivity());
        // The stored list is used only when a saved state Bundle is present and the list is
        // non-empty. A fresh creation, or an empty or null stored list, leads to a network fetch.
        if ((savedInstanceState != null) && (gd.getMatches() != null) && (gd.getMatches().size() > 0)) {
            matches = gd.getMatches();
            adapter = new MatchesAdapter(getActivity(), matches);
            if (rv != null)
                rv.setAdapter(adapter);
        }
        else
            loadMatches();
    }

    private void initViews(View root) {
        // content refresh layout
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.tab_matches_refresh);
        refreshLayout.setOnRefreshListener(this);

        // recycler view
        rv  = (RecyclerView) root.findViewById(R.id.recycler_view);
        rv.setHasFixedSize(true);

        lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(lm);
    }

    private void loadMatches() {
        showDialog();

        RESTClient.get().matches(new Callback<MatchesResponse>() {
            @Override
            public void success(MatchesResponse matchesResponse, Response response) {
                dismissDialog();

                // Clears the spinner only when a swipe started this load; the first load shows
                // only the dialog.
                if ((refreshLayout != null) && refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);

                // Each level is null-checked before the next getter is called. On any null the
                // call only logs in debug mode and leaves the current list.
                if (matchesResponse == null) {
                    if (GlobalData.isOnDebugMode()) {
                        Log.d(TAG_CAT, "Response is null");
                    }
                }
                else if (matchesResponse.getData() == null) {
                    if (GlobalData.isOnDebugMode()) {
                        Log.d(TAG_CAT, "data is null");
                    }
                }
                else if (matchesResponse.getData().getContent() == null) {
                    if (GlobalData.isOnDebugMode()) {
                        Log.d(TAG_CAT, "content is null");
                    }
                }
                else {
                    MatchesResponse.MatchesData data = matchesResponse.getData();
                    MatchesResponse.MatchesData.Content content = data.getContent();

                    // An empty result is handled like null, so the previously shown matches stay
                    // in place.
                    if ((content.getMatches() != null) && (content.getMatches().size() > 0)) {
                        // The new list is kept only in this field here; it reaches GlobalData
                        // later through onSaveInstanceState.
                        matches = content.getMatches();

                        adapter = new MatchesAdapter(getActivity(), matches);
                        if (rv != null)
                            rv.setAdapter(adapter);
                    }
                    else if (GlobalData.isOnDebugMode()) {
                        Log.d(TAG_CAT, "Matches is null o size == 0");
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissDialog();

                if ((refreshLayout != null) && refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);

                if (GlobalData.isOnDebugMode()) {
                    // String.valueOf turns a null message into the text "null" before it is
                    // logged.
                    Log.d(TAG_CAT, String.valueOf(error.getMessage()));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // refresh all content
        if (refreshLayout != null) {
            loadMatches();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // matches is only non-null after a fetch or a restore, and both happen after gd is
        // assigned, so this write never runs before gd exists. An empty list never overwrites the
        // stored one.
        super.onSaveInstanceState(outState);
        // almacenamos la información del array en el objeto global
        if ((matches != null) && (matches.size() > 0))
            gd.setMatches(matches);
    }
}
