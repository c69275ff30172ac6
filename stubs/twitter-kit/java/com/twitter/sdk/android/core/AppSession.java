/*
 * Stand-in for the Twitter kit (not served here): only what the app calls, talking to the
 * Twitter API stand-in in stubs/server.
 */
package com.twitter.sdk.android.core;

import com.google.gson.annotations.SerializedName;

/**
 * A guest session: reads public timelines only.
 */
public class AppSession extends Session {
    @SerializedName("access_token")
    private String accessToken;

    @Override
    public String getAuthToken() {
        return accessToken;
    }
}
