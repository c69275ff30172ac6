/*
 * Stand-in for the Twitter kit (not served here): only what the app calls, talking to the
 * Twitter API stand-in in stubs/server.
 */
package com.twitter.sdk.android.core;

/**
 * A token that the API accepts: a guest's or a signed-in user's.
 */
public abstract class Session {
    public abstract String getAuthToken();
}
