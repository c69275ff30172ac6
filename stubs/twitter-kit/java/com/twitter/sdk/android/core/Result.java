/*
 * Stand-in for the Twitter kit (not served here): only what the app calls, talking to the
 * Twitter API stand-in in stubs/server.
 */
package com.twitter.sdk.android.core;

import retrofit.client.Response;

/**
 * A successful call's value and HTTP response.
 */
public class Result<T> {
    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
