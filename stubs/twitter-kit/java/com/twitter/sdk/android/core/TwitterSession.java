/*
 * Stand-in for the Twitter kit (not served here): only what the app calls, talking to the
 * Twitter API stand-in in stubs/server.
 */
package com.twitter.sdk.android.core;

import com.google.gson.annotations.SerializedName;

/**
 * A signed-in user's session.
 */
public class TwitterSession extends Session {
    @SerializedName("oauth_token")
    private String authToken;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("screen_name")
    private String userName;

    @Override
    public String getAuthToken() {
        return authToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
