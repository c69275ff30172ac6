/*
 * Mirrors the JSON nesting data, then content, then a multimedia list of images, each holding only
 * a path. The field name must match the JSON key for the list to be filled.
 */
package com.dalvera.vidal.network.responses;

import com.dalvera.vidal.model.Images;

import java.util.List;

/**
 * Answer of the server's multimedia call: data.content.multimedia.
 */
public class MultimediaResponse extends BaseResponse {
    private MultimediaData data;

    public MultimediaData getData() {
        return data;
    }

    public static class MultimediaData {
        private Content content;

        public Content getContent() {
            return content;
        }

        public static class Content {
            private List<Images> multimedia;

            public List<Images> getMultimedia() {
                return multimedia;
            }
        }
    }
}
