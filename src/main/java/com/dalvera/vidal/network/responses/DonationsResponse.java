/*
 * Mirrors the JSON nesting data, then content, then a donations list. Each level is reached
 * through its own getter and is null when the answer lacks that key.
 */
package com.dalvera.vidal.network.responses;

import com.dalvera.vidal.model.Donation;

import java.util.List;

/**
 * Answer of the server's donations call: data.content.donations.
 */
public class DonationsResponse extends BaseResponse {
    private DonationsData data;

    public DonationsData getData() {
        return data;
    }

    public static class DonationsData {
        private Content content;

        public Content getContent() {
            return content;
        }

        public static class Content {
            private List<Donation> donations;

            public List<Donation> getDonations() {
                return donations;
            }
        }
    }
}
