/*
 * Mirrors the JSON nesting data, then content, then a single statistics object rather than a list:
 * the player's overall figures, unlike the per-team ones in the biography answer.
 */
package com.dalvera.vidal.network.responses;

import com.dalvera.vidal.model.Statistics;

/**
 * Answer of the server's statistics call: data.content.statistics.
 */
public class StatisticsResponse extends BaseResponse {
    private StatisticsData data;

    public StatisticsData getData() {
        return data;
    }

    public static class StatisticsData {
        private Content content;

        public Content getContent() {
            return content;
        }

        public static class Content {
            private Statistics statistics;

            public Statistics getStatistics() {
                return statistics;
            }
        }
    }
}
