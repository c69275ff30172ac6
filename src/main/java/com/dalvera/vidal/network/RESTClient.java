/*
 * Builds one Retrofit service for the app's server on first request and hands that same instance
 * to every caller. Each call in the interface takes a callback instead of returning a value, so
 * the activities start a load and react in success or failure.
 */
package com.dalvera.vidal.network;

import com.dalvera.vidal.network.request.PurchaseDonation;
import com.dalvera.vidal.network.responses.AchievementsResponse;
import com.dalvera.vidal.network.responses.BaseResponse;
import com.dalvera.vidal.network.responses.DonationsResponse;
import com.dalvera.vidal.network.responses.MatchesResponse;
import com.dalvera.vidal.network.responses.MultimediaResponse;
import com.dalvera.vidal.network.responses.StatisticsResponse;
import com.dalvera.vidal.network.responses.TeamStatisticsResponse;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Client of the app's server. Callbacks run on the main thread.
 */
public class RESTClient {

    /**
     * The server's address: this machine, where the stand-in in stubs/ answers.
     */
    public static final String SERVER_URL = "http://localhost:8089";

    /**
     * Null until the first get() call creates it.
     */
    private static VidalService service;

    public static VidalService get() {
        if (service == null) {
            // The endpoint is prefixed to each path below, so statistics() requests SERVER_URL
            // followed by /api/statistics.
            service = new RestAdapter.Builder().setEndpoint(SERVER_URL).build().create(VidalService.class);
        }
        return service;
    }

    public interface VidalService {
        @GET("/api/statistics")
        void statistics(Callback<StatisticsResponse> callback);

        @GET("/api/donations")
        void donations(Callback<DonationsResponse> callback);

        /**
         * The id fills the {id} segment and the purchase object is sent as the body, so id 7 posts
         * to /api/donations/7/purchase.
         */
        @POST("/api/donations/{id}/purchase")
        void purchaseDonation(@Path("id") int id, @Body PurchaseDonation purchase, Callback<BaseResponse> callback);

        @GET("/api/matches")
        void matches(Callback<MatchesResponse> callback);

        @GET("/api/multimedia")
        void multimedia(Callback<MultimediaResponse> callback);

        @GET("/api/achievements")
        void achievements(Callback<AchievementsResponse> callback);

        /**
         * The method name differs from its path: teamStatistics() requests the biography endpoint,
         * whose answer BiographyActivity reads as per-team records.
         */
        @GET("/api/biography")
        void teamStatistics(Callback<TeamStatisticsResponse> callback);
    }
}
