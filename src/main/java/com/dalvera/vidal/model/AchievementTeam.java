package com.dalvera.vidal.model;

import java.util.List;

/**
 * A team with the tournaments the player won there.
 */
public class AchievementTeam {
    private String name;
    private List<Tournament> tournaments;

    public String getName() {
        return name;
    }

    public List<Tournament> getTournaments() {
        return tournaments;
    }
}
