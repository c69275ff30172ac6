/*
 * Stand-in for the Twitter kit (not served here): only what the app calls, talking to the
 * Twitter API stand-in in stubs/server.
 */
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Entry point of the kit: the signed-in user's session.
 */
public class Twitter {
    private static final Twitter INSTANCE = new Twitter();
    private static final SessionManager<TwitterSession> SESSION_MANAGER = new SessionManager<>();

    public static Twitter getInstance() {
        return INSTANCE;
    }

    public static SessionManager<TwitterSession> getSessionManager() {
        return SESSION_MANAGER;
    }

    public static void logOut() {
        SESSION_MANAGER.clearActiveSession();
    }
}
