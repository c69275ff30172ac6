/*
 * Lists donations vertically, taking them either from the REST client's donations call or, when
 * the fragment is being restored, from a list kept in GlobalData. onSaveInstanceState copies the
 * current non-empty list into GlobalData. onViewCreated reuses that copy only when a saved state
 * Bundle is present and the copy is non-empty; otherwise it fetches. A successful fetch also
 * writes its list to GlobalData, and pull-to-refresh always refetches.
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
import com.dalvera.vidal.model.Donation;
import com.dalvera.vidal.network.RESTClient;
import com.dalvera.vidal.network.responses.DonationsResponse;
import com.dalvera.vidal.ui.adapters.DonationsAdapter;
import com.dalvera.vidal.util.BaseFragment;
import com.dalvera.vidal.util.GlobalData;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TabDonationFragment extends BaseFragment implements  SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG_CAT = TabDonationFragment.class.getSimpleName();

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView rv;
    private LinearLayoutManager lm;

    private List<Donation> donations;

    private DonationsAdapter adapter;
    private GlobalData gd;

    public static TabDonationFragment newInstance() {
        TabDonationFragment fragment = new TabDonationFragment();
        Bundle args = new Bundle();
        // The arguments Bundle is empty; no keys are read back anywhere in this class.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_donations, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are set up before the cached list is attached, so rv is already assigned when
        // the restore branch sets the adapter.
        initViews(view);

        // cargamos el array previamente almacenado
        gd = GlobalData.getInstance(getActivity());
        // gd is assigned before any loadDonations call, because the success callback writes to it.
        donations = gd.getDonations();

        // The cache is used only on a restore. On a fresh creation the list is always fetched,
        // even if GlobalData already holds donations, and an empty cached list also leads to a
        // fetch.
        if ((savedInstanceState != null) && (donations != null) && (donations.size() > 0)) {
            adapter = new DonationsAdapter(getActivity(), donations);
            if (rv != null)
                rv.setAdapter(adapter);
        }
        else
            loadDonations();
    }

    private void initViews(View root) {
        // content refresh layout
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.donations_refresh);
        refreshLayout.setOnRefreshListener(this);

        // recycler view
        rv  = (RecyclerView) root.findViewById(R.id.recycler_view);
        rv.setHasFixedSize(true);

        lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(lm);
    }

    private void loadDonations() {
        showDialog();

        RESTClient.get().donations(new Callback<DonationsResponse>() {
            @Override
            public void success(DonationsResponse donationsResponse, Response response) {
                dismissDialog();

                // Clears the spinner only if a swipe started this load; the first load only shows
                // the dialog.
                if ((refreshLayout != null) && refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);

                // Nulls are checked level by level so the chained getters cannot throw. Any null
                // only logs in debug mode and leaves the current list on screen.
                if (donationsResponse == null) {
                    if (GlobalData.isOnDebugMode()) {
                        Log.d(TAG_CAT, "Response is null");
                    }
                }
                else if (donationsResponse.getData() == null) {
                    if (GlobalData.isOnDebugMode()) {
                        Log.d(TAG_CAT, "data is null");
                    }
                }
                else if (donationsResponse.getData().getContent() == null) {
                    if (GlobalData.isOnDebugMode()) {
                        Log.d(TAG_CAT, "content is null");
                    }
                }
                else {
                    DonationsResponse.DonationsData data = donationsResponse.getData();
                    DonationsResponse.DonationsData.Content content = data.getContent();

                    // An empty list is treated like null, so neither the screen nor GlobalData is
                    // replaced with nothing.
                    if ((content.getDonations() != null) && (content.getDonations().size() > 0)) {
                        donations = content.getDonations();
                        gd.setDonations(donations);

                        // Each successful fetch replaces the adapter with a new one built from the
                        // fresh list.
                        adapter = new DonationsAdapter(getActivity(), donations);
                        if (rv != null)
                            rv.setAdapter(adapter);
                    }
                    else if (GlobalData.isOnDebugMode()) {
                        Log.d(TAG_CAT, "Donations is null o size == 0");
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
            // Triggered by the swipe gesture; always refetches instead of reading the GlobalData
            // copy.
            loadDonations();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // donations only becomes non-null after gd is assigned in onViewCreated, so the check
        // below also keeps gd from being used before it is set.
        super.onSaveInstanceState(outState);
        // almacenamos la información del array en el objeto global
        if ((donations != null) && (donations.size() > 0))
            gd.setDonations(donations);
    }
}
