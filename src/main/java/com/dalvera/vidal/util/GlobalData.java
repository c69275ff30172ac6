/*
 * Holds app-wide state in one lazily created shared instance. The lists of matches, statistics,
 * images, donations, awards, mentions and tweets live only in memory behind plain getters and
 * setters. The session token, login flags, follow state, Twitter profile fields and per-match
 * alarms are kept in the default SharedPreferences. Callers go through getInstance, whose first
 * call fixes the context used for every later preference read and write. Each preference method
 * fetches the default SharedPreferences again from that context, and writers commit synchronously.
 * Logging out goes through cleanLogInData, which resets the login flags, follow state, Twitter
 * fields and token.
 */
package com.dalvera.vidal.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalvera.vidal.model.Achievement;
import com.dalvera.vidal.model.AchievementTeam;
import com.dalvera.vidal.model.Donation;
import com.dalvera.vidal.model.Images;
import com.dalvera.vidal.model.Matches;
import com.dalvera.vidal.model.TeamStatistics;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

/**
 * This class contains the global data of the Android application
 */
public class GlobalData {
    // Debug / server flags
    private static final boolean debugMode = true;
    /**
     * Compile-time constants returned unchanged by isOnDebugMode and isOnProductionServer;
     * changing either takes a rebuild.
     */
    private static final boolean productionServer = true;

    // private main properties
    private static GlobalData gd;
    /**
     * Refetched from the context at the start of every method that reads or writes preferences, so
     * the constructor's assignment is only a starting value.
     */
    private SharedPreferences prefs;
    /**
     * Context captured by the first getInstance call; later calls that pass another context do not
     * replace it.
     */
    private Context context;

    /**
     * These lists and the tweet fields live only in memory and stay null until their setters run;
     * nothing here persists them.
     */
    private List<TeamStatistics> teamStatistics; // Matches statistics
    private List<Matches> matches; // Matches
    private List<Images> images; // Images
    private List<Donation> donations; // Donations
    /**
     * In-memory copy of the persisted token; getToken refills it from preferences while it is null
     * or empty.
     */
    private String token;

    // awards - mentions
    private List<Achievement> mentions;
    private List<AchievementTeam> awards;

    // Twitter
    private List<Tweet> tweets; // Tweets
    private Tweet selectedTweet; // Selected tweet

    // Constants preferences
    private static final String EMPTY = "";
    /**
     * Preference keys: saveLogInData sets one of the three method flags plus PREFS_APP_LOGGED, and
     * isLogged checks only the latter.
     */
    private static final String PREFS_APP_LOG_IN_SIMPLE = "PrefsAppLoginSimple";
    private static final String PREFS_APP_LOGGED = "PrefsAppLogged";
    private static final String PREFS_APP_LOG_IN_TWITTER = "PrefsAppLoginTwitter";
    private static final String PREFS_APP_LOG_IN_FACEBOOK = "PrefsAppLoginFacebook";
    private static final String PREFS_APP_TOKEN = "PrefsToken";

    /**
     * Follow state and Twitter profile keys, all reset by cleanLogInData.
     */
    private static final String PREFS_APP_FOLLOW = "PrefsAppFollow";
    private static final String PREFS_USER_TWITTER_URL_PROFILE = "PrefsUserTwitterUrlProfile";
    private static final String PREFS_USER_TWITTER_USERNAME = "PrefsUserTwitterUsername";

    // Constructor
    private GlobalData(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }

    // Get / instance the class
    public static GlobalData getInstance(Context context) {
        // Lazy creation: the first call builds the instance with its context, and each later call
        // returns that same instance, ignoring its argument.
        if (gd == null) {
            gd = new GlobalData(context);
        }
        return gd;
    }

    public Context getContext() {
        return context;
    }

    public String getToken() {
        // Goes to preferences only when the cache is empty; with nothing stored the empty default
        // comes back, so callers get an empty string rather than null.
        if (token == null || token.equals("")) {
            token = rescueToken();
        }
        return token;
    }

    public void setToken(String token) {
        // Cache and storage are updated together, so the next getToken returns a non-empty value
        // without reading preferences.
        this.token = token;
        saveToken(token);
    }

    private String rescueToken() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        return prefs.getString(PREFS_APP_TOKEN, "");
    }

    private void saveToken(String token) {
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREFS_APP_TOKEN, token);
        editor.commit();
    }

    public void clearToken() {
        // Persists an empty token; the next getToken finds the cache empty, re-reads preferences
        // and gets the empty value as well.
        setToken("");
    }

    //-------------------- General configuration ------------------------------------------------//
    public static boolean isOnDebugMode() {
        return debugMode;
    }

    public static boolean isOnProductionServer() {
        return productionServer;
    }

    //-------------------- Login configuration --------------------------------------------------//
    public void saveLogInData(TypeLogIn typeLogIn) {
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        SharedPreferences.Editor editor = prefs.edit();
        // Only the flag for the given method is set; flags from an earlier login stay true unless
        // cleanLogInData ran, so several method flags can be true at once.
        switch (typeLogIn) {
            case LOG_IN_SIMPLE:
                editor.putBoolean(PREFS_APP_LOG_IN_SIMPLE, true);
                break;
            case LOG_IN_TWITTER:
                editor.putBoolean(PREFS_APP_LOG_IN_TWITTER, true);
                break;
            case LOG_IN_FACEBOOK:
                editor.putBoolean(PREFS_APP_LOG_IN_FACEBOOK, true);
                break;
            default:
                break;
        }
        // Written for every login type in the same commit as the method flag, so both become
        // visible together.
        editor.putBoolean(PREFS_APP_LOGGED, true);

        editor.commit();
    }

    public boolean isLogged() {
        // Defaults to false when no login was ever saved.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        return prefs.getBoolean(PREFS_APP_LOGGED, false);
    }

    public void cleanLogInData() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(PREFS_APP_LOGGED, false);
        editor.putBoolean(PREFS_APP_LOG_IN_SIMPLE, false);
        editor.putBoolean(PREFS_APP_LOG_IN_TWITTER, false);
        editor.putBoolean(PREFS_APP_LOG_IN_FACEBOOK, false);
        editor.putString(PREFS_USER_TWITTER_URL_PROFILE, EMPTY);

        editor.commit();

        // Each helper below commits on its own after the batch above, so the reset is a series of
        // writes rather than one atomic edit; clearToken also empties the in-memory token.
        clearFollowState();
        clearUserTwitterUsername();
        clearUserTwitterUrlProfile();
        clearToken();
    }

    public boolean isLoggedFacebook() {
        // Set true by saveLogInData and false by cleanLogInData; defaults to false when never
        // written.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        return prefs.getBoolean(PREFS_APP_LOG_IN_FACEBOOK, false);
    }

    public boolean isLoggedTwitter() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        return prefs.getBoolean(PREFS_APP_LOG_IN_TWITTER, false);
    }

    public boolean isLoggedSimple() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        return prefs.getBoolean(PREFS_APP_LOG_IN_SIMPLE, false);
    }

    public void saveFollowState(boolean state) {
        // Overwrites the follow flag; clearFollowState just stores false, the same value
        // getFollowState returns when nothing is stored.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREFS_APP_FOLLOW, state);
        editor.commit();
    }

    public void clearFollowState() {
        saveFollowState(false);
    }

    public boolean getFollowState() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        return prefs.getBoolean(PREFS_APP_FOLLOW, false);
    }

    public void setUserTwitterUrlProfile(String profile) {
        // Stored as given; clearing writes the empty string, which is also the getter's default
        // when nothing is stored.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREFS_USER_TWITTER_URL_PROFILE, profile);
        editor.commit();
    }

    public String getUserTwitterUrlProfile() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        return prefs.getString(PREFS_USER_TWITTER_URL_PROFILE, EMPTY);
    }

    public void clearUserTwitterUrlProfile() {
        setUserTwitterUrlProfile(EMPTY);
    }

    public void setUserTwitterUsername(String profile) {
        // Stored under the username key; the getter returns the empty string until a value is
        // written.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREFS_USER_TWITTER_USERNAME, profile);
        editor.commit();
    }

    public String getUserTwitterUsername() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        return prefs.getString(PREFS_USER_TWITTER_USERNAME, EMPTY);
    }

    public void clearUserTwitterUsername() {
        setUserTwitterUsername(EMPTY);
    }
    //---------------------------------------- Twitter -------------------------------------------//
    public Tweet getSelectedTweet() {
        return selectedTweet;
    }

    public void setSelectedTweet(Tweet selectedTweet) {
        this.selectedTweet = selectedTweet;
    }

    public List<Tweet> getTweets() {
        return tweets;
    }

    public void setTweets(List<Tweet> tweets) {
        this.tweets = tweets;
    }

    //---------------------------------------- Matches -------------------------------------------//
    public List<Matches> getMatches() {
        return matches;
    }

    public void setMatches(List<Matches> matches) {
        this.matches = matches;
    }

    public List<Donation> getDonations() {
        return donations;
    }

    public void setDonations(List<Donation> donations) {
        this.donations = donations;
    }

    //----------------------------------------------- Media --------------------------------------//
    public List<Images> getImages() {
        return images;
    }

    public void setImages(List<Images> images) {
        this.images = images;
    }

    //-------------------------------------- Awards & Mentions -----------------------------------//
    public List<Achievement> getMentions() {
        return mentions;
    }

    public void setMentions(List<Achievement> mentions) {
        this.mentions = mentions;
    }

    public List<AchievementTeam> getAwards() {
        return awards;
    }

    public void setAwards(List<AchievementTeam> awards) {
        this.awards = awards;
    }

    //-------------------------------------- Team statistics -------------------------------------//
    public List<TeamStatistics> getTeamStatistics() {
        return teamStatistics;
    }

    public void setTeamStatistics(List<TeamStatistics> teamStatistics) {
        this.teamStatistics = teamStatistics;
    }

    //----------------------------------------- Enums --------------------------------------------//
    public enum TypeLogIn {LOG_IN_SIMPLE, LOG_IN_TWITTER, LOG_IN_FACEBOOK}

    // Alarm
    public void setAlarm(int idMatch, int idEvent, boolean status) {
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        // Each match gets its own pair of keys built from its id, e.g. idMatch 12 writes
        // Alarm12IdEvent and Alarm12Status; a later call for the same match overwrites both.
        editor.putInt("Alarm" + idMatch + "IdEvent", idEvent);
        editor.putBoolean("Alarm" + idMatch + "Status", status);
        editor.commit();
    }

    public boolean getAlarmStatus(int idMatch) {
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        // False when no alarm was ever stored for this match.
        return prefs.getBoolean("Alarm" + idMatch + "Status", false);
    }

    public int getAlarmIdEvent(int idMatch) {
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        // -1 is the default when no event id was stored for this match.
        return prefs.getInt("Alarm" + idMatch + "IdEvent", -1);
    }
}
