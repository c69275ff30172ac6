/*
 * Stand-in for the Twitter kit (not served here): only what the app calls, talking to the
 * Twitter API stand-in in stubs/server.
 */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.Twitter;

import retrofit.http.POST;

/**
 * Gives API clients and signs in: as a guest, or as the user.
 */
public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();

    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public TwitterApiClient getApiClient(Session session) {
        return new TwitterApiClient(session);
    }

    public void logInGuest(Callback<AppSession> callback) {
        new TokenClient().tokens().guest(callback);
    }

    /**
     * Signs the user in and makes the session the active one before the callback hears of it.
     */
    public void logIn(final Callback<TwitterSession> callback) {
        new TokenClient().tokens().user(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                Twitter.getSessionManager().setActiveSession(result.data);
                callback.success(result);
            }

            @Override
            public void failure(TwitterException exception) {
                callback.failure(exception);
            }
        });
    }

    interface TokenService {
        @POST("/oauth2/token")
        void guest(Callback<AppSession> callback);

        @POST("/oauth/access_token")
        void user(Callback<TwitterSession> callback);
    }

    private static class TokenClient extends TwitterApiClient {
        TokenClient() {
            super(null);
        }

        TokenService tokens() {
            return getService(TokenService.class);
        }
    }
}
