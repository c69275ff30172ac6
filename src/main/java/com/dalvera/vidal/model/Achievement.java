package com.dalvera.vidal.model;

/**
 * A mention the player received.
 */
public class Achievement {
    private String achievement;

    public String getAchievement() {
        return achievement;
    }
}
