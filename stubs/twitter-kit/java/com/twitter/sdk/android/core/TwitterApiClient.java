/*
 * Stand-in for the Twitter kit (not served here): only what the app calls, talking to the
 * Twitter API stand-in in stubs/server.
 */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.StatusesService;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Builds the API's services for one session, which signs every request with its token.
 */
public class TwitterApiClient {

    /**
     * Twitter's API: this machine, where the stand-in in stubs/server answers.
     */
    public static final String API_URL = "http://localhost:8089";

    private final RestAdapter restAdapter;

    public TwitterApiClient(final Session session) {
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(API_URL)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        if (session != null) {
                            request.addHeader("Authorization", "Bearer " + session.getAuthToken());
                        }
                    }
                })
                .build();
    }

    public StatusesService getStatusesService() {
        return getService(StatusesService.class);
    }

    protected <T> T getService(Class<T> service) {
        return restAdapter.create(service);
    }
}
