/*
 * Extends the Twitter kit's API client, which is built on the given session, with two extra
 * Retrofit services for following an account and looking up a user. Each getter asks the base
 * client's getService for an implementation of one interface below.
 */
package com.dalvera.vidal.network;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Twitter API client with the calls the kit does not offer: follow an account and show a user.
 */
public class VidalAppTwitterApiClient extends TwitterApiClient {

    public VidalAppTwitterApiClient(TwitterSession session) {
        super(session);
    }

    public FriendshipsService getFriendshipsService() {
        return getService(FriendshipsService.class);
    }

    public UsersService getUsersService() {
        return getService(UsersService.class);
    }

    public interface FriendshipsService {
        /**
         * Retrofit leaves out any query argument passed as null, so a caller may name the account
         * by screen name or by user id alone.
         */
        @POST("/1.1/friendships/create.json")
        void create(@Query("screen_name") String screenName, @Query("user_id") String userId,
                    @Query("follow") Boolean follow, Callback<User> callback);
    }

    public interface UsersService {
        /**
         * As with create, null arguments are dropped from the query, so either the id or the
         * screen name is enough.
         */
        @GET("/1.1/users/show.json")
        void show(@Query("user_id") Long userId, @Query("screen_name") String screenName,
                  @Query("include_entities") Boolean includeEntities, Callback<User> callback);
    }
}
