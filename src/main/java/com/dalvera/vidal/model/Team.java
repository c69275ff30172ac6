package com.dalvera.vidal.model;

/**
 * A football team: the player's or an opponent.
 */
public class Team {
    private String name;
    private String urlLogo;

    public String getName() {
        return name;
    }

    public String getUrlLogo() {
        return urlLogo;
    }
}
