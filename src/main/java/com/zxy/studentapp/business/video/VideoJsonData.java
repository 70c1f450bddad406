/*
 * A plain bean whose getters and setters mirror the JSON fields start, size and sources, so a JSON
 * mapper can fill it.
 */
package com.zxy.studentapp.business.video;

import java.util.List;

/**
 * The video that the page hands to startup/startPlay: where to start (seconds), its size and its sources.
 */
public class VideoJsonData {

    /**
     * Kept as text, so start must be converted before use; the tests expect "5" to become a 5000
     * ms position.
     */
    private String start;
    private String size;
    private List<SourcesBean> sources;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public List<SourcesBean> getSources() {
        return sources;
    }

    public void setSources(List<SourcesBean> sources) {
        this.sources = sources;
    }

    /**
     * Each source carries only its URL; the tests expect the first source in the list to be
     * played.
     */
    public static class SourcesBean {

        private String src;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }
}
