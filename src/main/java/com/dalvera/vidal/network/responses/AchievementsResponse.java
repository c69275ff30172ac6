/*
 * Mirrors the JSON nesting data, then content, then two lists: mentions as plain achievements and
 * awards as teams with the tournaments won there.
 */
package com.dalvera.vidal.network.responses;

import com.dalvera.vidal.model.Achievement;
import com.dalvera.vidal.model.AchievementTeam;

import java.util.List;

/**
 * Answer of the server's achievements call: data.content.mentions and awards.
 */
public class AchievementsResponse extends BaseResponse {
    private AchievementsData data;

    public AchievementsData getData() {
        return data;
    }

    public static class AchievementsData {
        private Content content;

        public Content getContent() {
            return content;
        }

        /**
         * Either list may be missing from the answer; AchievementsActivity stores both without
         * checking, so the tabs can receive null.
         */
        public static class Content {
            private List<Achievement> mentions;

            public List<Achievement> getMentions() {
                return mentions;
            }

            private List<AchievementTeam> awards;

            public List<AchievementTeam> getAwards() {
                return awards;
            }
        }
    }
}
