package com.dalvera.vidal.model;

/**
 * A match of the season. status and milliseconds are set by the app, not by the server.
 */
public class Matches {
    private int id;
    private String date;
    private Team vidalTeam;
    private Team opponentTeam;
    private transient boolean status;
    private transient long milliseconds;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public Team getVidalTeam() {
        return vidalTeam;
    }

    public Team getOpponentTeam() {
        return opponentTeam;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public long getMilliseconds() {
        return milliseconds;
    }

    public void setMilliseconds(long milliseconds) {
        this.milliseconds = milliseconds;
    }
}
