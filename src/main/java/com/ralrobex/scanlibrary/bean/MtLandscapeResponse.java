/*
 * Two-level reply: a list of MediaInfo entries, each carrying one media_data string; a null or
 * empty list means no processed media came back.
 */
package com.ralrobex.scanlibrary.bean;

import java.util.List;

/** Landscape processing reply: the processed media (Base64). */
public class MtLandscapeResponse {
    private List<MediaInfo> media_info_list;

    public List<MediaInfo> getMedia_info_list() {
        return media_info_list;
    }

    public static class MediaInfo {
        private String media_data;

        public String getMedia_data() {
            return media_data;
        }
    }
}
