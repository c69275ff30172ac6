/*
 * Mirrors the JSON nesting data, then content, then the list of matches. The transient status and
 * milliseconds of each match are never read from this answer.
 */
package com.dalvera.vidal.network.responses;

import com.dalvera.vidal.model.Matches;

import java.util.List;

/**
 * Answer of the server's matches call: data.content.matches.
 */
public class MatchesResponse extends BaseResponse {
    private MatchesData data;

    public MatchesData getData() {
        return data;
    }

    public static class MatchesData {
        private Content content;

        public Content getContent() {
            return content;
        }

        public static class Content {
            private List<Matches> matches;

            public List<Matches> getMatches() {
                return matches;
            }
        }
    }
}
