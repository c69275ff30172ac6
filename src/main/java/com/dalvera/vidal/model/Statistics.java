/*
 * Holds the player's figures as read from a server answer: height, weight, match and goal counts
 * arrive as text, while the goals average is a number.
 */
package com.dalvera.vidal.model;

/**
 * The player's figures, in total or for one team.
 */
public class Statistics {
    private String height;
    private String weight;
    private String matches;
    private String goals;
    /**
     * A double, unlike the other figures, which are kept as strings.
     */
    private double goalsAverage;

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getMatches() {
        return matches;
    }

    public String getGoals() {
        return goals;
    }

    public double getGoalsAverage() {
        return goalsAverage;
    }
}
