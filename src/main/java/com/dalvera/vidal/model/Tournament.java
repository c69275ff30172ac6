package com.dalvera.vidal.model;

/**
 * A tournament won, with its date.
 */
public class Tournament {
    private String name;
    private String date;

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }
}
