/*
 * Mirrors the biography call's JSON nesting data, then content, then a list of per-team records.
 * BiographyActivity checks every one of these levels for null before it stores the list and builds
 * a page per entry.
 */
package com.dalvera.vidal.network.responses;

import com.dalvera.vidal.model.TeamStatistics;

import java.util.List;

/**
 * Answer of the server's teamStatistics call: data.content.teamStatistics.
 */
public class TeamStatisticsResponse extends BaseResponse {
    private TeamStatisticsData data;

    public TeamStatisticsData getData() {
        return data;
    }

    public static class TeamStatisticsData {
        private Content content;

        public Content getContent() {
            return content;
        }

        public static class Content {
            private List<TeamStatistics> teamStatistics;

            public List<TeamStatistics> getTeamStatistics() {
                return teamStatistics;
            }
        }
    }
}
