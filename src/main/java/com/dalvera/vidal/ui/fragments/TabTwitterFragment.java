/*
 * Shows one fixed account's Twitter timeline in a list, loads older pages as the user scrolls and
 * reloads the first page on a pull to refresh. onViewCreated uses the user's active Twitter
 * session when there is one. Otherwise it logs in as a guest, and that login's callback calls
 * loadTweets. All requests use the same userTimeline call, and typeSession picks which session
 * sends it. Near the end of the list the scroll listener calls loadMoreTweets, which asks for
 * tweets older than lastTweetId and appends them to the shared tweets list behind the adapter. On
 * state save the list is stored in GlobalData, and a recreated view takes it back from there
 * without a request.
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
import android.widget.Toast;

import com.dalvera.vidal.R;
import com.dalvera.vidal.ui.adapters.TwitterAdapter;
import com.dalvera.vidal.util.BaseFragment;
import com.dalvera.vidal.util.GlobalData;
import com.dalvera.vidal.util.Utils;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.AppSession;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.StatusesService;

import java.util.ArrayList;
import java.util.List;

public class TabTwitterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    // Logging
    private static final String TAG_CAT = TabTwitterFragment.class.getSimpleName();

    // For GlobalData
    private GlobalData gd;

    /**
     * Screen name whose timeline every request asks for.
     */
    private static final String TWITTER_ACCOUNT = "sample_player";
    /**
     * Number of tweets asked for in each request, for the first page and for every older page.
     */
    private static final int TWEET_COUNT_BY_PAGE = 60;

    // For Tweets
    private TwitterSession twitterSession;
    /**
     * Picks the session the requests use. It is set to TWITTER only when an active user session is
     * found, and to GUEST when a guest login starts.
     */
    private TypeSession typeSession;

    /**
     * Set only by a successful guest login. While it is null, loadTweets starts that login instead
     * of sending a request.
     */
    private AppSession guestSession;
    private TwitterAdapter adapter;
    /**
     * The list the current adapter shows. loadMoreTweets appends to it in place and then notifies
     * the adapter, so it must stay the same object the adapter was built with.
     */
    private List<Tweet> tweets;

    // RecyclerView
    private RecyclerView rv;
    private LinearLayoutManager lm;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * True while a page is awaited. The scroll listener clears it once the item count rises above
     * previousTotal, so scrolling asks for one page at a time.
     */
    private boolean loading = true;
    private int previousTotal = 0;
    /**
     * The next page is asked for when this many items or fewer remain below the visible ones.
     */
    private int visibleThreshold = 5;

    /**
     * Id of the oldest tweet shown, sent as max_id for the next page. It is -1 until a page has
     * loaded, and while it is -1 loadMoreTweets sends nothing.
     */
    private long lastTweetId = -1;

    // For controlling when loading more Tweets
    private boolean noMoreTweets;

    private SwipeRefreshLayout refreshLayout;
    /**
     * Only onRefresh sets this, so stopRefreshing changes the spinner only for loads started by a
     * pull.
     */
    private boolean loadNewTweets;
    /**
     * Set when the view is recreated from saved state. loadTweets uses it once and clears it.
     */
    private boolean restoreData;

    public TabTwitterFragment() {
        // Required empty public constructor
    }

    /**
     * Carries no arguments; the empty bundle only gives the fragment an arguments object.
     */
    public static TabTwitterFragment newInstance() {
        TabTwitterFragment fragment = new TabTwitterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tab_twitter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        gd = GlobalData.getInstance(getActivity());

        // Saved state means onSaveInstanceState stored the tweets in GlobalData, so the first load
        // takes them from there.
        if (savedInstanceState != null) {
            restoreData = true;
            if (GlobalData.isOnDebugMode()) {
                Log.d(TAG_CAT, "Restore data (tweets) from Global Data");
            }
        }

        // If the user is logged in but no session is active, or is not logged in at all, a guest
        // session is used.
        if (gd.isLoggedTwitter()) {
            twitterSession = Twitter.getSessionManager().getActiveSession();
            if (twitterSession != null) {
                typeSession = TypeSession.TWITTER;
                loadTweets();
            } else {
                loadTweetWithGuestSession();
            }
        } else {
            loadTweetWithGuestSession();
        }
    }

    private void initViews(View root) {
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.tab_twitter_refresh);
        refreshLayout.setOnRefreshListener(this);

        rv = (RecyclerView) root.findViewById(R.id.recycler_view);
        rv.setHasFixedSize(true);
        lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(lm);
        rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = rv.getChildCount();
                totalItemCount = lm.getItemCount();
                firstVisibleItem = lm.findFirstVisibleItemPosition();

                // While a page is awaited, the listener only waits for the count to rise past
                // previousTotal. After that, a scroll that leaves no more than visibleThreshold
                // items below the visible ones loads more. Example: 60 items, 8 children and first
                // visible 47 gives 60 - 8 <= 47 + 5, so loadMoreTweets runs.
                if(!noMoreTweets) {
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    } else if (totalItemCount - visibleItemCount
                            <= (firstVisibleItem + visibleThreshold)) {

                        // End has been called
                        Log.d("...", "end called");
                        // Load next tweets
                        loadMoreTweets();
                    }
                }
            }
        });
    }

    /**
     * Shows the saved tweets when a restore is due and some exist. Otherwise, when online, it
     * requests the first page with the current session, and on success it rebuilds both the list
     * and the adapter.
     */
    protected void loadTweets() {

        // We need to restore the Global data?
        if (restoreData) {
            // The flag is cleared before the check, so an empty or missing saved list falls
            // through to a network load and later calls never restore.
            restoreData = false;

            tweets = gd.getTweets();
            if (tweets != null && tweets.size() > 0) {
                adapter = new TwitterAdapter(getActivity(), tweets);
                // The oldest restored tweet becomes the max_id for the first scroll page.
                Tweet lastTweet = tweets.get(tweets.size() - 1);
                lastTweetId = lastTweet.id;
                rv.setAdapter(adapter);
                return;
            }
        }

        // Offline, nothing is requested and the list keeps what it already showed.
        if (!Utils.isNetworkAvailable(getActivity())) {

            // Stop refreshing
            stopRefreshing();


        } else {

            // Both session branches below send this callback.
            Callback<List<Tweet>> callback = new Callback<List<Tweet>>() {
                @Override
                public void success(Result<List<Tweet>> listResult) {
                    dismissDialog();

                    // Stop refreshing
                    stopRefreshing();

                    // Builds a fresh list, so a refresh drops the pages appended by scrolling, and
                    // paging starts again from this list.
                    previousTotal = 0;
                    loading = true;
                    noMoreTweets = false;
                    tweets = new ArrayList<Tweet>();
                    for (Tweet tweet : listResult.data) {
                        tweets.add(tweet);
                    }

                    // A new adapter is built because tweets now refers to a new list object.
                    adapter = new TwitterAdapter(getActivity(), tweets);

                    // Get last Tweet id
                    if (tweets.size() > 0) {
                        Tweet lastTweet = tweets.get(tweets.size() - 1);
                        lastTweetId = lastTweet.id;
                    }

                    rv.setAdapter(adapter);
                }

                @Override
                public void failure(TwitterException e) {
                    dismissDialog();

                    stopRefreshing();
                }
            };

            if (typeSession == TypeSession.TWITTER) {
                TwitterApiClient apiClient = TwitterCore.getInstance().getApiClient(twitterSession);

                StatusesService statusesService = apiClient.getStatusesService();
                // Asks for one page of TWITTER_ACCOUNT with no since or max id, replies excluded and
                // retweets not included.
                statusesService.userTimeline(null,
                        TWITTER_ACCOUNT, TWEET_COUNT_BY_PAGE, null, null, false, true, false, false, callback);
            } else if (guestSession == null) {
                // No guest session yet, as after a start offline: the guest login loads the page.
                loadTweetWithGuestSession();
                // Returns before showDialog because the guest login shows its own dialog.
                return;
            } else {
                TwitterApiClient apiClient = TwitterCore.getInstance().getApiClient(guestSession);

                StatusesService statusesService = apiClient.getStatusesService();
                statusesService.userTimeline(null,
                        TWITTER_ACCOUNT, TWEET_COUNT_BY_PAGE, null, null, false, true, false, false, callback);
            }

            // Shown after the request is queued; the callback dismisses it on success and on
            // failure.
            showDialog();

        }

    }

    /**
     * Requests the page ending at lastTweetId, passed in the max_id slot. Twitter includes the
     * tweet with that id, so it is skipped when appending, and a reply holding only that tweet
     * means the timeline is exhausted.
     */
    protected void loadMoreTweets() {
        if (Utils.isNetworkAvailable(getActivity())) {

            // Set before the request so further scroll events ask for nothing until the item count
            // grows.
            loading = true;
            Log.d(TAG_CAT, "loadMoreTweets()");
            if (lastTweetId != -1 && !noMoreTweets) {
                Callback<List<Tweet>> callback = new Callback<List<Tweet>>() {
                    @Override
                    public void success(Result<List<Tweet>> listResult) {
                        // The screen was left while the page was asked for.
                        if (getActivity() == null) {
                            return;
                        }

                        // Only the last known tweet came back: the timeline is exhausted
                        if (listResult.data.size() == 1) {
                            if (GlobalData.isOnDebugMode()) {
                                Log.d(TAG_CAT, "No more tweets");
                                if (tweets != null) {
                                    Log.d(TAG_CAT, "Tweets count = " + tweets.size());
                                }
                            }
                            // Show a Toast saying that there is no more tweets
                            Toast.makeText(getActivity(), "No more tweets :(", Toast.LENGTH_LONG).show();

                            // So we don't have to show this message again and again
                            noMoreTweets = true;

                            dismissDialog();

                        } else {

                            // With no adapter yet, the returned page becomes the adapter's data
                            // directly.
                            if (adapter == null) {
                                adapter = new TwitterAdapter(getActivity(), listResult.data);
                                rv.setAdapter(adapter);
                            } else {

                                if (tweets != null) {
                                    // Append new Tweets, skipping the one already shown
                                    for (Tweet tweet : listResult.data) {
                                        if (tweet.id != lastTweetId && !noMoreTweets) {
                                            tweets.add(tweet);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    // The last appended tweet, which is the oldest, becomes the
                                    // max_id for the following page.
                                    Tweet lastTweet = tweets.get(tweets.size() - 1);
                                    lastTweetId = lastTweet.id;
                                }

                                dismissDialog();
                            }
                        }
                    }

                    @Override
                    public void failure(final TwitterException e) {
                        dismissDialog();
                        // The next scroll near the end asks for the page again.
                        loading = false;
                    }
                };

                // The same request as the first page, except that lastTweetId fills the max_id
                // slot.
                if (typeSession == TypeSession.TWITTER) {
                    TwitterApiClient apiClient = TwitterCore.getInstance().getApiClient(twitterSession);
                    StatusesService statusesService = apiClient.getStatusesService();
                    statusesService.userTimeline(null,
                            TWITTER_ACCOUNT, TWEET_COUNT_BY_PAGE, null, lastTweetId, false, true, false, false, callback);
                } else {
                    TwitterApiClient apiClient = TwitterCore.getInstance().getApiClient(guestSession);
                    StatusesService statusesService = apiClient.getStatusesService();
                    statusesService.userTimeline(null,
                            TWITTER_ACCOUNT, TWEET_COUNT_BY_PAGE, null, lastTweetId, false, true, false, false, callback);
                }

                showDialog();

            }
        }
    }

    /**
     * Logs in as a guest when online and passes control to loadTweets once the session arrives.
     * Offline it does nothing.
     */
    private void loadTweetWithGuestSession() {
        if (Utils.isNetworkAvailable(getActivity())) {
            // Set before the login returns, so the loadTweets call from the callback takes the
            // guest branch.
            typeSession = TypeSession.GUEST;

            showDialog();

            TwitterCore.getInstance().logInGuest(new Callback<AppSession>() {
                @Override
                public void success(Result<AppSession> appSessionResult) {
                    dismissDialog();
                    // The screen was left during the login.
                    if (getActivity() == null) {
                        return;
                    }

                    // Kept so that later loads and pages reuse this session instead of logging in
                    // again.
                    guestSession = appSessionResult.data;

                    // Restores the saved tweets when due, else loads the first page.
                    loadTweets();
                }

                @Override
                public void failure(TwitterException e) {
                    dismissDialog();

                    stopRefreshing();
                }
            });
        }
    }

    /**
     * Stops the spinner of a running refresh, whatever the outcome of its load.
     */
    private void stopRefreshing() {
        if (loadNewTweets) {
            refreshLayout.setRefreshing(false);
            loadNewTweets = false;
        }
    }

    @Override
    public void onRefresh() {

        // loadNewTweets is set first so that stopRefreshing turns the spinner off whatever the
        // load's outcome.
        if (refreshLayout != null) {
            loadNewTweets = true;
            loadTweets();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // When there are no tweets nothing is stored, and whatever GlobalData held before stays.
        if (tweets != null && tweets.size() > 0) {
            // We save the tweets in our Global Data
            GlobalData.getInstance(getActivity()).setTweets(tweets);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Values for typeSession, which chooses the session each request is sent with.
     */
    protected enum TypeSession {
        TWITTER, GUEST
    }
}
