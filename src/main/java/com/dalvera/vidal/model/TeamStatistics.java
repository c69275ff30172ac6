/*
 * Pairs a team with the player's figures there, the time spent as since and until texts, and a
 * biography text, as one entry of the biography answer.
 */
package com.dalvera.vidal.model;

/**
 * The player's time at one team: figures, years and biography.
 */
public class TeamStatistics {
    private Team team;
    private Statistics stats;
    private String since;
    private String until;
    private String biography;

    public Team getTeam() {
        return team;
    }

    public Statistics getStats() {
        return stats;
    }

    public String getSince() {
        return since;
    }

    public String getUntil() {
        return until;
    }

    public String getBiography() {
        return biography;
    }
}
