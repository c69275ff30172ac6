/*
 * Stand-in for the Twitter kit (not served here): only what the app calls, talking to the
 * Twitter API stand-in in stubs/server.
 */
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Timelines and retweets.
 */
public interface StatusesService {
    @GET("/1.1/statuses/user_timeline.json")
    void userTimeline(@Query("user_id") Long userId, @Query("screen_name") String screenName,
                      @Query("count") Integer count, @Query("since_id") Long sinceId,
                      @Query("max_id") Long maxId, @Query("trim_user") Boolean trimUser,
                      @Query("exclude_replies") Boolean excludeReplies,
                      @Query("contributor_details") Boolean contributeDetails,
                      @Query("include_rts") Boolean includeRetweets, Callback<List<Tweet>> callback);

    @POST("/1.1/statuses/retweet/{id}.json")
    void retweet(@Path("id") Long id, @Query("trim_user") Boolean trimUser, Callback<Tweet> callback);
}
